/*
 * Walks a host through the one-key live page in its create, config detail, update preview and
 * import modes against the test server, checking the lives table after each save. The host is
 * first registered as an expert, and the test waits for AccountUtil.isAdvancedUser before tapping
 * the page's row on the my tab. The create run fills the title, start time, invitation code, guest
 * and a cropped cover through dialogs and child pages, then saves twice. open builds the page
 * directly in a given mode with the LiveInfo fetched through getLiveInfo; click and find are local
 * dialog and view helpers.
 */
package com.zaltator.medicalcloud.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.activity.AKeyForLiveActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * From the my tab's 一键直播 row a one-key device live is scheduled with a title, a start time, an invitation code,
 * a followed guest and a cropped cover and saved for its QR code; then edited, shown in detail, imported and started.
 */
public class AKeyForLiveTest extends ServerTest {

    @Test
    public void hostSchedulesLiveThenImportsAndStartsIt() throws Exception {
        // The guest gets an account of its own; the follow row seeded below makes the host follow
        // it, so the guest chooser can list it.
        int guest = server.registerUser("guest", "13800000502", "pw");
        MainActivity main = loginToMain("host", "13800000501", "pw");
        // me is the logged-in host's id as seen by the test base class.
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + guest + ",\"IsBlack\":false}");
        server.addExpert(me, "协和医院", "超声");
        openMyTab(main).mavAvatar.performClick();
        startNext();  // his own page loads him again, now an expert
        waitUntil(com.zaltator.medicalcloud.util.AccountUtil::isAdvancedUser);
        openMyTab(main).getView().findViewById(R.id.mi_ll_akeyforlive).performClick();
        AKeyForLiveActivity create = child(main);
        // aKeyForLive is set once the page has loaded its data, so no field is touched before
        // that.
        waitUntil(() -> create.aKeyForLive != null);
        create.findViewById(R.id.cfg_live_title_item).performClick();
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.edit)).setText("远程会诊直播");
        click(title, Dialog.BUTTON_POSITIVE);
        create.findViewById(R.id.rl_live_start_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((DatePicker) find(time.getWindow().getDecorView(), DatePicker.class)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 5);
        click(time, Dialog.BUTTON_POSITIVE);
        create.findViewById(R.id.get_live_invite_code).performClick();
        // The invitation code is requested from the server; the wait ends once the field holds
        // more than two characters, and the stored code is checked later to be six digits.
        waitUntil(() -> create.tvLiveInviteCode.getText().length() > 2);
        create.findViewById(R.id.cfg_live_guest_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity chooser = child(create);
        clickRow(waitFor(chooser.getWindow().getDecorView(), "guest"));
        // The chooser's confirm menu item sets its result, which giveBack then hands to the create
        // page.
        shadowOf(chooser).clickMenuItem(R.id.confirm);
        giveBack(create, chooser);
        assertEquals("guest", create.tvLiveGuest.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.cfg_live_cover).performClick();
        create.coverDialog.findViewById(R.id.pic_lib).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The picked image comes back as a file Uri, after which the page starts a crop request
        // read right below.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pngs("cover.png").get(0)))));
        Intent crop = shadowOf(create).getNextStartedActivity();
        // the crop app is handed a content Uri, as Android 7+ requires, and writes the page's file
        assertEquals("content", ((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
        // The test plays the crop app: it writes a second image to the path the page named in
        // cropImageUri and reports success with no data, so the page must read the file it chose
        // itself.
        Files.copy(new File(pngs("crop.png").get(0)).toPath(), new File(create.cropImageUri.getPath()).toPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        // The cover tip hides once the cropped cover is in place.
        waitUntil(() -> create.tvPicTip.getVisibility() == View.GONE);

        // 保存配置并扫码发布 creates the live and shows its QR code; saving again changes that live
        for (int i = 0; i < 2; i++) {
            // Each pass saves, waits until the QR dialog shows its title, then closes it with the
            // positive button.
            create.findViewById(R.id.live_scan_code_release).performClick();
            waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(create.getString(R.string.base_live_qrcode_title)));
            click(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        }
        // After two saves the page still holds live 1 and no LiveID 2 row exists, so the second
        // save changed the first live instead of creating one.
        assertEquals(1, create.aKeyForLive.getLiveID());
        // The regex requires the fields in this order in the stored text, with a six-digit
        // invitation code.
        assertTrue(server.rows("lives"), server.rows("lives").matches(".*\"LiveType\":2.*\"LiveTitle\":\"远程会诊直播\".*\"InvitationCode\":\"\\d{6}\".*"));
        // The guest's id is stored as the guest list string, and the row must contain CROP_, which
        // the cropped cover's stored name is expected to carry.
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"LiveGuestList\":\"" + guest + "\"") && server.rows("lives").contains("CROP_"));
        assertTrue(server.rows("lives"), !server.rows("lives").contains("\"LiveID\":2"));

        // the live's config detail keeps its onlooker switch on; editing the preview changes that live
        AKeyForLiveActivity detail = open(AKeyForLiveActivity.MODE_CONFIG_DETAIL, 1);
        assertTrue(detail.swIsOnlooker.isChecked());
        assertTrue(detail.findViewById(R.id.cfg_onlooker_list_item).isShown());  // the expert may choose his onlookers
        detail.findViewById(R.id.live_config_update).performClick();
        // server.calls records the API names requested; the settle afterwards lets the page handle
        // the reply before the row is read.
        waitUntil(() -> server.calls().contains("updateLiveAppointment"));
        settle();
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"IsOnLooker\":true"));
        AKeyForLiveActivity edit = open(AKeyForLiveActivity.MODE_UPDATE_PREVIEW, 1);
        edit.findViewById(R.id.cfg_live_title_item).performClick();
        AlertDialog retitle = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) retitle.findViewById(R.id.edit)).setText("远程会诊直播（改）");
        click(retitle, Dialog.BUTTON_POSITIVE);
        edit.findViewById(R.id.live_start_update).performClick();
        waitUntil(() -> server.rows("lives").contains("远程会诊直播（改）"));
        assertTrue(server.rows("lives"), !server.rows("lives").contains("\"LiveID\":2"));

        // Import mode is opened with liveId 0, so no LiveInfo is passed and the page starts empty.
        AKeyForLiveActivity start = open(AKeyForLiveActivity.MODE_IMPORT_CONFIG, 0);
        start.findViewById(R.id.live_config_import).performClick();
        waitUntil(() -> start.importDialog != null && start.importDialog.isShowing());
        texts(start.importDialog.getWindow().getDecorView());
        RecyclerView lives = start.importDialog.findViewById(R.id.lv_live_config_choose);
        // The second row of the import list is clicked; the wait then checks that the page took
        // over the edited title.
        lives.getChildAt(1).performClick();
        waitUntil(() -> "远程会诊直播（改）".equals(start.tvLiveTitle.getText().toString()));
        start.findViewById(R.id.live_config_complete).performClick();
        // Completing asks for confirmation; only after the positive button does the page finish
        // and the live go on air.
        click(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        waitUntil(start::isFinishing);
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"IsLiving\":true"));
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"LiveID\":1,"));
    }

    /** The page in a mode that nothing in the app opens yet, with the live (getLiveInfo) as its caller would pass it. */
    private AKeyForLiveActivity open(int mode, int liveId) throws Exception {
        // A one-element array lets the anonymous callback store the body in a variable the lambda
        // below can read.
        String[] reply = new String[1];
        ApiClient.getLiveInfo(String.valueOf(liveId), new ResponseCallback<LiveInfo>() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }
        });
        waitUntil(() -> liveId == 0 || reply[0] != null);
        LiveInfo live = liveId == 0 ? null : JsonParser.fromJson(ResponseHelper.getResultData(reply[0]), LiveInfo.class);
        AKeyForLiveActivity page = Robolectric.buildActivity(AKeyForLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AKeyForLiveActivity.class).putExtra("live_request_code", mode).putExtra("LiveInfo", live)).setup().get();
        // The page is returned only after it has loaded, so callers can click its views at once.
        waitUntil(() -> page.aKeyForLive != null);
        return page;
    }

    /**
     * Presses a button on either an androidx or a platform AlertDialog, then idles the main looper
     * so the click's handlers run; any other Dialog type throws ClassCastException.
     */
    private static void click(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view, root included, that is an instance of the
     * type, or null when the tree holds none.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
