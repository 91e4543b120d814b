/*
 * Walks the settings screens that openSettings reaches from the my tab after logging in with
 * password secret1. The tests change the password and log in again, log out, verify and rebind the
 * phone with codes read from the server's sent SMS, fill and clear caches on disk, ask for
 * updates, and open the privacy page. Outcomes are checked on the server's calls and rows, on
 * AccountUtil's login state, and on toasts and dialogs.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.AccountSettingActivity;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.ModifyPasswordActivity;
import com.zaltator.medicalcloud.ui.fragment.VerifyMobilePhoneFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.WebViewFragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, change password, change the bound phone, the privacy web page: my tab -> settings -> ... */
public class SettingsTest extends ServerTest {

    private Activity openSettings(String name, String phone) throws Exception {
        openMyTab(loginToMain(name, phone, "secret1")).getView().findViewById(R.id.mi_ll_setting).performClick();
        Activity settings = startNext();
        // Settling lets the settings page finish its startup work before the tests read its views
        // or tap them.
        settle();
        return settings;
    }

    @Test
    public void changedPasswordLeadsToLoginWhereOnlyTheNewOneWorks() throws Exception {
        openSettings("pwduser", "13700000021").findViewById(R.id.setting_rl_account_setting).performClick();
        AccountSettingActivity account = (AccountSettingActivity) startNext();
        account.findViewById(R.id.rl_modify_password).performClick();
        ModifyPasswordActivity modify = (ModifyPasswordActivity) startNext();
        modify.mOldPassword.setText("secret1");
        modify.mNewPassword.setText("newer22");
        modify.mConfirmPassword.setText("newer22");
        modify.findViewById(R.id.btn_confirm_modify).performClick();
        // A successful password change logs the user out, and the test waits until it has.
        waitUntil(() -> !AccountUtil.isLoggedIn());
        settle();
        // The logout must lead straight to LoginActivity, which is cast without a check.
        LoginActivity login = (LoginActivity) startNext();

        login.mEtUserName.setText("pwduser");
        login.mEtPassword.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The old password must now fail with the wrong-credentials toast before the new one is
        // tried.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.mEtPassword.setText("newer22");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AccountUtil.isLoggedIn());
    }

    @Test
    public void settingsShowVersionAndLogOutBackToLogin() throws Exception {
        Activity settings = openSettings("leaver", "13700000022");
        // The version line is the app name, two spaces and V1.0.
        assertEquals(settings.getString(R.string.app_name) + "  V1.0",
                ((TextView) settings.findViewById(R.id.setting_tv_current_version_info)).getText().toString());
        settings.findViewById(R.id.setting_btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !AccountUtil.isLoggedIn());
        settle();
        // Logging out must also reach the server, not only clear the local login.
        assertTrue(server.calls().contains("logoutRequest"));
        assertTrue(startNext() instanceof LoginActivity);
    }

    /**
     * Types the phone, asks for a code, waits for the sent toast, then submits the code the server
     * recorded for that number.
     */
    private void codeFor(VerifyMobilePhoneFragment page, String phone) throws Exception {
        page.retVerifyPhoneNO.setText(phone);
        page.vpv_VerifyCode.performClick();
        String sent = page.getString(R.string.send_verification_code_success);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the second codeFor call waits for a new sent toast instead of matching this
        // one.
        ShadowToast.reset();
        // lastSmsCode reads the code the server produced for this phone, so no real SMS is
        // involved.
        page.retVerificationCode.setText(server.lastSmsCode(phone));
        page.btnVerifyMobilePhone.performClick();
    }

    @Test
    public void boundPhoneIsVerifiedThenChanged() throws Exception {
        openSettings("phoneuser", "13700000023").findViewById(R.id.setting_rl_account_setting).performClick();
        startNext().findViewById(R.id.rl_binding_phone).performClick();
        Activity info = startNext();
        settle();
        info.findViewById(R.id.btn_binding_mobile_phone).performClick();
        androidx.fragment.app.FragmentActivity verify = (androidx.fragment.app.FragmentActivity) startNext();
        VerifyMobilePhoneFragment page = (VerifyMobilePhoneFragment) verify.getSupportFragmentManager().getFragments().get(0);
        // The first round verifies the number bound at login.
        codeFor(page, "13700000023");
        String bind = verify.getString(R.string.binding_mobile_phone);
        // After verification the same button reads as binding, which shows the page moved on to
        // taking the new number.
        waitUntil(() -> bind.equals(page.btnVerifyMobilePhone.getText().toString()));
        // The second round submits the new number, which must then appear in the users table.
        codeFor(page, "13700000099");
        waitUntil(() -> server.rows("users").contains("13700000099"));
    }

    /**
     * Accepts the latest AlertDialog, used for both clear-cache prompts.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cachesAreShownAndClearedAndTheUpdateCheckAnswers() throws Exception {
        File video = new File(AccountUtil.getVideoCachePath(), "a.ts");
        video.getParentFile().mkdirs();
        // 2048 bytes of video cache is shown as 2.0 KB.
        Files.write(video.toPath(), new byte[2048]);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 3 << 20 is 3 MiB in the app cache directory, so the total size starts with 3.
        Files.write(cached.toPath(), new byte[3 << 20]);
        // The read permission is granted before settings opens, when the sizes are computed and
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity settings = openSettings("cacheuser", "13700000024");
        TextView videoSize = settings.findViewById(R.id.setting_tv_cache_video_size);
        TextView allSize = settings.findViewById(R.id.setting_tv_cache_size);
        assertEquals("2.0 KB", videoSize.getText().toString());
        assertTrue(allSize.getText().toString().startsWith("3."));
        settings.findViewById(R.id.setting_rl_clear_video_cache).performClick();
        confirm();
        // An emptied video cache is shown as 0KB, without the space the non-zero sizes have.
        waitUntil(() -> "0KB".equals(videoSize.getText().toString()));
        settings.findViewById(R.id.setting_rl_clear_cache).performClick();
        confirm();
        // The total must fall below a megabyte and the seeded file must be deleted.
        waitUntil(() -> !allSize.getText().toString().endsWith("MB"));
        assertTrue(!cached.exists());
        settings.findViewById(R.id.setting_rl_check_for_updates).performClick();
        settle();
        // No update is offered, so the dialog names the current version 1.0.
        assertEquals(settings.getString(R.string.util_check_update_unavailable, "1.0"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void privacyLinkOpensTheWebPage() throws Exception {
        openSettings("privacyuser", "13700000025").findViewById(R.id.setting_rl_privacy).performClick();
        SimpleBackActivity page = (SimpleBackActivity) startNext();
        WebView web = ((WebViewFragment) page.getSupportFragmentManager().getFragments().get(0)).webView;
        // The privacy row loads this fixed URL in the WebViewFragment's web view.
        assertEquals("http://pub.cloud.example/App/privacy.html", shadowOf(web).getLastLoadedUrl());
    }
}
