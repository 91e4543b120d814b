/*
 * Drives the app's launch and password login under Robolectric against the test server that
 * ServerTest provides as `server`. Each test builds AppStart and lets pending work run with
 * settle(). It then reads the activity the app launched next through startNext() and asserts
 * whether it is LoginActivity or MainActivity. openLogin and typeAndLogin form the shared path:
 * storage permission is granted first, the start screen hands over to login, and there the fields
 * are filled and the login button clicked. Other tests cover the storage-permission detour through
 * system settings, a cached start-screen advert, and a WeChat authorisation code that arrives
 * while WeChat itself is absent.
 */
package com.zaltator.medicalcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.bean.AppStartBannersList;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (AppStart -> LoginActivity / MainActivity) and the login with name and password. */
public class StartAndLoginTest extends ServerTest {

    /**
     * Storage is allowed before AppStart is built, so the start screen does not stop at the
     * permission request. The assertion names the activity actually reached when login is not the
     * next screen.
     */
    private LoginActivity openLogin() throws Exception {
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        Activity next = startNext();
        assertTrue("login screen expected, got " + next, next instanceof LoginActivity);
        return (LoginActivity) next;
    }

    /**
     * Sets the activity's own edit texts and clicks the real button, so the same validation and
     * request path a user triggers is run.
     */
    private static void typeAndLogin(LoginActivity login, String name, String password) throws Exception {
        login.mEtUserName.setText(name);
        login.mEtPassword.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // ButterKnife's click guard is shared by all views until the looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no account stored, the start screen must lead to login, and openLogin already asserts
     * that.
     */
    @Test
    public void startWithoutStoredAccountOpensLogin() throws Exception {
        openLogin();
    }

    @Test
    public void storageAllowedOnTheSettingsPageGoesOnToLogin() throws Exception {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // Simulates the user refusing storage. The dialog that follows is taken as the latest
        // dialog, and its positive button is clicked, which is expected to start the app's system
        // settings page.
        start.onRequestPermissionsResult(start.PERMISSION_REQUEST_STORAGE,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Other intents may have been started before the settings one, so the loop drains started
        // activities until it finds the application-details action. If the queue runs out,
        // getNextStartedActivity returns null and the loop fails the test with a
        // NullPointerException.
        Intent settings;
        do {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()));
        // Permission is granted before the settings result comes back, so AppStart finds storage
        // allowed this time. RESULT_CANCELED is used because the settings page sets no result of
        // its own.
        allowStorage();
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        Activity next = startNext();
        assertTrue("login screen expected, got " + next, next instanceof LoginActivity);
    }

    @Test
    public void rightPasswordOpensMainScreenWithItsTabs() throws Exception {
        // registerUser creates the account on the test server, so the typed name and password
        // match it.
        server.registerUser("zhangsan", "13800000001", "secret1");
        LoginActivity login = openLogin();
        typeAndLogin(login, "zhangsan", "secret1");
        // Login completes asynchronously, so the test waits until AccountUtil reports a session
        // before settling and reading the next activity.
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        Activity main = startNext();
        assertTrue("main screen expected, got " + main, main instanceof MainActivity);
        MainActivity tabs = (MainActivity) main;
        // The main screen opens on the case tab. Switching to the "my" tab and settling must
        // attach that tab's fragment, which isAdded checks.
        assertEquals(MainActivity.TAB_CASE, tabs.tabHost.getCurrentTabTag());
        tabs.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MY).isAdded());
    }

    @Test
    public void storedLoginStartsAtMainScreen() throws Exception {
        // The first login stores the account. The bare startNext call consumes the MainActivity
        // intent from that login, so the intent read after the second AppStart is the one this
        // test is about.
        server.registerUser("lisi", "13800000002", "secret2");
        typeAndLogin(openLogin(), "lisi", "secret2");
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        startNext();
        Robolectric.buildActivity(AppStart.class).setup();
        Activity[] next = new Activity[1];
        // The one-element array lets the lambda keep the activity it polled, because a lambda
        // captures only effectively final locals. startNext is retried until an intent appears,
        // since the stored-login start does not launch at once.
        waitUntil(() -> (next[0] = startNext()) != null);
        assertTrue("main screen expected, got " + next[0], next[0] instanceof MainActivity);
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        server.registerUser("wangwu", "13800000003", "secret3");
        LoginActivity login = openLogin();
        typeAndLogin(login, "wangwu", "wrong");
        // The server's error message is shown unchanged as a toast. After it, no activity may have
        // been started and no session may exist.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(startNext());
        assertTrue(!AccountUtil.isLoggedIn());
    }

    @Test
    public void emptyPasswordShowsTheTip() throws Exception {
        // An empty password is rejected on the device: the tip toast is checked straight after the
        // click, and the server must have recorded no call.
        LoginActivity login = openLogin();
        typeAndLogin(login, "zhaoliu", "");
        assertEquals(login.getString(R.string.tip_please_input_password), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().isEmpty());
    }

    /**
     * Builds one start-screen advert row. The image path is derived from the id, so id 7 gives
     * "/ad7.png".
     */
    private static AppStartBannersList.RowsBean ad(int id, int seconds, String link) {
        AppStartBannersList.RowsBean row = new AppStartBannersList.RowsBean();
        row.setBannersID(id);
        row.setAllowSeconds(seconds);
        row.setImageURL("/ad" + id + ".png");
        row.setLinkURL(link);
        return row;
    }

    @Test
    public void cachedAdShowsWithCountdownReportsATapAndIsSkipped() throws Exception {
        // seed inserts one banner row on the server and returns its id, so the rows at shown + 100
        // and shown + 200 have ids the server was not given. Only the middle row gets a real
        // picture, uploaded with putFile, so its image can load and be checked.
        int shown = server.seed("banners", "BannersID", "{\"Title\":\"新品\"}");
        AppStartBannersList ads = new AppStartBannersList();
        ads.setRows(new ArrayList<>());
        ads.getRows().add(ad(shown + 100, 0, "http://pages.example/never"));
        ads.getRows().add(ad(shown, 3, "http://pages.example/ad"));
        String picture = server.putFile("ad.png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(pngs("ad.png").get(0))));
        ads.getRows().get(1).setImageURL(picture);
        ads.getRows().add(ad(shown + 200, 2, "http://pages.example/second"));
        ads.setTotal(3);
        // The list and the cached flag are put into DataCache for AppStart to read. The finally
        // block removes both keys, so later tests start without them.
        DataCache.put("AppStartBannersList", ads);
        DataCache.put("IsAdvertisementCached", true);
        try {
            allowStorage();
            AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
            texts(start.banner);
            shadowOf(Looper.getMainLooper()).idle();
            // The expected "5s" equals the sum 0 + 3 + 2 of the three rows' allowed seconds.
            assertEquals("5s", ((TextView) start.findViewById(R.id.advertising_show_time)).getText().toString());
            // The first view inside the banner's first child must come to show the uploaded
            // picture. Clicking it must raise that row's ClickCount on the server to 1, which is
            // polled because it is reported asynchronously.
            waitShown(((ViewGroup) start.banner.getChildAt(0)).getChildAt(0), picture);
            ((ViewGroup) start.banner.getChildAt(0)).getChildAt(0).performClick();
            waitUntil(() -> server.rows("banners").contains("\"ClickCount\":1"));
            // The row's link must open through SimpleBackActivity with the WEBVIEW page and the
            // URL in its argument bundle.
            Intent web = shadowOf(start).getNextStartedActivity();
            assertEquals(SimpleBackActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(SimpleBackPage.WEBVIEW.getValue(), web.getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0));
            assertEquals("http://pages.example/ad",
                    web.getBundleExtra(SimpleBackActivity.EXTRA_ARGS).getString(PageNavigator.ARG_URL));
            // No account is stored, so skipping the advert must lead on to login.
            start.findViewById(R.id.skip_advertising).performClick();
            settle();
            assertTrue(startNext() instanceof LoginActivity);
        } finally {
            DataCache.remove("AppStartBannersList");
            DataCache.remove("IsAdvertisementCached");
        }
    }

    @Test
    public void wechatIsMissingButAnAuthorisedCodeLogsIn() throws Exception {
        // addWechatCode ties the code to the id of the newly registered user, so the login made
        // with that code belongs to this user.
        server.addWechatCode("wx-code-1", server.registerUser("wxuser", "13800000005", "secret5"));
        LoginActivity login = openLogin();
        // Under Robolectric WeChat is not installed, so the button only shows the not-installed
        // toast. The authorised response is then handed straight to WXEntryActivity.onResp.
        login.findViewById(R.id.wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.wechat_is_not_installed), ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // WXEntryActivity finishes itself on the response, while the login with the code goes on.
        // The test waits for the session and then expects the main screen.
        assertTrue(entry.isFinishing());
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        assertTrue(startNext() instanceof MainActivity);
    }
}
