/*
 * Covers registration and forgotten-password reset, both reached through RegisterActivity from the
 * login screen. openFromLogin runs the start screen into login and clicks the given button.
 * sendCode asks the server for an SMS code, waits for the success toast, and then types the code
 * the server recorded for that phone. After submitting, each test waits for AccountUtil to report
 * a session and expects MainActivity next.
 */
package com.zaltator.medicalcloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltator.medicalcloud.AppStart;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.RegisterActivity;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register and reset a forgotten password, both through RegisterActivity from the login screen. */
public class RegisterTest extends ServerTest {

    /**
     * Both buttons lead to RegisterActivity. The cast fails with a ClassCastException if any other
     * activity was started.
     */
    private RegisterActivity openFromLogin(int button) throws Exception {
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        Activity login = startNext();
        assertTrue("login expected, got " + login, login instanceof LoginActivity);
        login.findViewById(button).performClick();
        return (RegisterActivity) startNext();
    }

    private void sendCode(RegisterActivity page, String phone) throws Exception {
        page.mEtPhone.setText(phone);
        page.mTvSendCode.performClick();
        String sent = page.getString(R.string.send_verification_code_success);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts removes the success message, so later waits on toast text cannot
        // match it.
        ShadowToast.reset();
        page.mEtVerificationCode.setText(server.lastSmsCode(phone));
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensMain() throws Exception {
        RegisterActivity page = openFromLogin(R.id.btn_to_register);
        page.metNickname.setText("新医生");
        sendCode(page, "13900000001");
        page.mEtPassword.setText("secret9");
        page.btnCommitRegister.performClick();
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        Activity main = startNext();
        assertTrue("main expected, got " + main, main instanceof MainActivity);
        assertTrue(server.rows("users"), server.rows("users").contains("新医生"));
    }

    @Test
    public void resetPasswordNeedsTheRightCodeThenLogsIn() throws Exception {
        server.registerUser("forgetful", "13900000002", "oldpass");
        RegisterActivity page = openFromLogin(R.id.btn_forget_password);
        sendCode(page, "13900000002");
        String code = page.mEtVerificationCode.getTextString();
        // Chooses a code sure to differ from the real one: "1111" when the real code is "0000",
        // else "0000". The server must refuse it, and no session may start.
        page.mEtVerificationCode.setText("0000".equals(code) ? "1111" : "0000");
        page.mEtPassword.setText("newpass1");
        page.btnCommitFindPassword.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!AccountUtil.isLoggedIn());

        // The same page is submitted again with the real code, which must log in and show the
        // reset message.
        page.mEtVerificationCode.setText(code);
        page.btnCommitFindPassword.performClick();
        waitUntil(() -> AccountUtil.isLoggedIn());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(startNext() instanceof MainActivity);
    }
}
