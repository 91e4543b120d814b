/*
 * Checks the my tab against the test server: the nickname and counts loaded from seeded rows, the
 * report dictionary download stored locally, the share page and its share sheet, QR scanning, and
 * that each row opens a page. The static scan helper fakes a scanner app by registering a resolver
 * for PageNavigator.ACTION_SCAN, taps the scan row and answers the started request with a chosen
 * text. This lets the scan tests try friend codes, links and unrecognised text without a camera.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;

import com.zaltator.medicalcloud.dictionary.ReportDictionaryStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zaltator.medicalcloud.qrcode.core.action.QrCodeAction;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivity;
import com.zaltator.medicalcloud.util.PageNavigator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.zaltator.medicalcloud.ui.activity.ShareAPPActivity;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab, its report dictionary update, share the app, scan a QR code. */
public class MyTabTest extends ServerTest {

    @Test
    public void myTabShowsNameAndCountsFromTheServer() throws Exception {
        MainActivity main = loginToMain("mydoc", "13700000001", "secret1");
        int fan = server.registerUser("fan1", "13700000002", "secret2");
        // One seeded follower makes the fan count 1, while the follow count stays 0 because no row
        // has this user as follower.
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + fan + ",\"FollowingUserID\":" + me + ",\"IsBlack\":false}");
        MyInformationFragment my = openMyTab(main);
        TextView fans = my.tvFanCount;
        // The counts arrive after a server call, so the fan count is polled and the other fields
        // are read only once it shows 1.
        waitUntil(() -> "1".equals(fans.getText().toString()));
        assertEquals("mydoc", my.mTvNickname.getText().toString());
        assertEquals("0", my.tvFollowCount.getText().toString());
    }

    @Test
    public void updatedReportDictionaryIsStoredForTheEditors() throws Exception {
        MyInformationFragment my = openMyTab(loginToMain("dictdoc", "13700000003", "secret1"));
        // Seeded after login but before the update row is tapped, so the download returns this
        // single entry.
        server.seed("reportDictionary", "ReportDictionaryID", "{\"UserID\":0,\"Type\":0,\"Title\":\"肺结节\",\"Description\":\"右肺结节\"}");
        my.getView().findViewById(R.id.mi_ll_update_report_dictionary).performClick();
        String done = my.getString(R.string.msg_update_report_dictionary_success);
        waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // Reading through ReportDictionaryStore shows the download was persisted for later use,
        // not just reported by toast.
        assertEquals("右肺结节", ReportDictionaryStore.load().get(0).Description);
    }

    @Test
    public void shareAppShowsTheDownloadCodeAndTheShareSheet() throws Exception {
        openMyTab(loginToMain("sharer", "13700000005", "secret1")).getView().findViewById(R.id.mi_ll_share).performClick();
        ShareAPPActivity share = (ShareAPPActivity) startNext();
        // The download code image is loaded asynchronously, so the menu is tapped only after the
        // drawable is set.
        waitUntil(() -> share.ivAppDownloadCode.getDrawable() != null);
        shadowOf(share).clickMenuItem(R.id.menu_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the last dialog Robolectric recorded; it must be a ShareDialog
        // and still showing.
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        find(sheet.getWindow().getDecorView(), share.getString(R.string.widget_share_wechat)).get(0).performClick();
        // String.valueOf turns a missing toast into the text null, so contains never throws while
        // the poll waits.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享服务不可用"));
        // A share that failed must not be reported to the server.
        assertTrue(!server.calls().contains("reportAppShared"));
    }

    @Test
    public void scanSaysThereIsNoScannerAndAScannedFriendCodeAddsHimAsFriend() throws Exception {
        MainActivity main = loginToMain("scandoc", "13700000006", "secret1");
        int friend = server.registerUser("friend", "13700000007", "secret2");
        View scan = openMyTab(main).getView().findViewById(R.id.mi_ll_scan_qr_code);
        // No resolver is registered for the scan intent yet, so this tap can only yield the
        // no-scanner toast; scan registers one afterwards.
        scan.performClick();
        settle();
        assertEquals(main.getString(R.string.base_no_scanner), ShadowToast.getTextOfLatestToast());
        // A friend code is JSON with action AddNewFriend and the user id as a string under
        // FollowingUserID.
        scan(main, scan, "{\"action\":\"AddNewFriend\",\"FollowingUserID\":\"" + friend + "\"}");
        UserDetailActivity page = (UserDetailActivity) startNext();
        waitUntil(() -> "friend".equals(page.tvName.getText().toString()));
        page.editMessage.setText("扫码加你");
        page.tvAddfreind.performClick();
        // The friend request stores the typed greeting as AddWording for the scanned user.
        waitUntil(() -> server.rows("friends").replaceAll("\\s", "").contains("\"FriendUserID\":" + friend + ",\"AddWording\":\"扫码加你\""));
    }

    /** A scanner app on the device reads this text after the user taps the scan row. */
    static void scan(MainActivity main, View row, String text) throws Exception {
        // A ResolveInfo with package and class names is what the shadow package manager needs in
        // order to report an activity for the scan intent.
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "scanner.example";
        scanner.activityInfo.name = "scanner.example.Scan";
        // With this in place the scan row finds a scanner and starts it for a result instead of
        // showing the no-scanner toast.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(PageNavigator.ACTION_SCAN), scanner);
        row.performClick();
        settle();
        // The request started for a result is taken so that its intent can be answered below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Drains the same start from the plain started-activity queue, so the next
        // getNextStartedActivity call in a test returns what the scan result opened.
        shadowOf(main).getNextStartedActivity();
        // The scanned text is handed back under QrCodeAction.EXTRA_SCAN_RESULT with RESULT_OK, as
        // a scanner app's reply would be.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(QrCodeAction.EXTRA_SCAN_RESULT, text));
        settle();
    }

    @Test
    public void scannedLinksOpenTheWebPageAndOtherTextsAreRefused() throws Exception {
        MainActivity main = loginToMain("linkdoc", "13700000009", "secret1");
        View row = openMyTab(main).getView().findViewById(R.id.mi_ll_scan_qr_code);
        scan(main, row, "https://pages.example/join");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pages.example/join", web.getBundleExtra(SimpleBackActivity.EXTRA_ARGS).getString(PageNavigator.ARG_URL));
        // Plain text, a friend action lacking FollowingUserID, an unknown action carrying an id,
        // and malformed JSON must each be refused.
        for (String text : new String[]{"hello", "{\"action\":\"AddNewFriend\"}", "{\"action\":\"Other\",\"FollowingUserID\":\"5\"}", "{broken"}) {
            // Reset so each assertion sees only the toast produced by this scan.
            ShadowToast.reset();
            scan(main, row, text);
            // The scanned text is the assertion message, so a failure names the input that got
            // through.
            assertEquals(text, main.getString(R.string.qrcode_unrecognized), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused texts may have started a page.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void everyRowOfTheMyTabOpensItsPage() throws Exception {
        server.seed("activities", "ID", "{\"Tip\":\"春季义诊\",\"URL\":\"https://pages.example/square\"}");
        MainActivity main = loginToMain("rowdoc", "13700000008", "secret1");
        MyInformationFragment my = openMyTab(main);
        assertTrue(texts(my.getView()).contains(main.getString(R.string.my_expert)));
        // Each id is a row of the my tab; the loop taps it in turn and expects an open page that
        // is not finishing.
        int[] rows = {R.id.ll_forum, R.id.mi_ll_order, R.id.mi_ll_expert, R.id.ll_fan, R.id.ll_follow, R.id.mi_ll_collect,
                R.id.mi_ll_advice, R.id.mi_ll_setting, R.id.mi_ll_share, R.id.member_center, R.id.mi_ll_message,
                R.id.mi_ll_cooperation, R.id.graded_treatment_group, R.id.mi_ll_shop, R.id.my_video, R.id.my_menu_bought,
                R.id.my_card_coupon, R.id.events_plaza, R.id.hide_sign, R.id.mi_ll_mission, R.id.mali_coupon, R.id.ll_edit_profile};
        for (int id : rows) {
            // The resource entry name, such as mi_ll_order, labels the failure message.
            String name = main.getResources().getResourceEntryName(id);
            my.getView().findViewById(id).performClick();
            // Polls with peek, which leaves the recorded start in place, because some rows may
            // start their page only after a delay.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Activity page = child(main);
            assertTrue(name + " -> " + page, !page.isFinishing());
        }
        // Menu item 0 of the main activity opens a dialog whose qr_code image must already be
        // filled.
        shadowOf(main).clickMenuItem(0);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing() && ((android.widget.ImageView) qr.findViewById(R.id.qr_code)).getDrawable() != null);
    }
}
