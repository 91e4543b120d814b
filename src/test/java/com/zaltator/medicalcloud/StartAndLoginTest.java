package com.zaltator.medicalcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start (AppStart -> LoginActivity / MainActivity) and the login with name and password. */
public class StartAndLoginTest extends ServerTest {

    private LoginActivity openLogin() throws Exception {
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        Activity next = startNext();
        assertTrue("login screen expected, got " + next, next instanceof LoginActivity);
        return (LoginActivity) next;
    }

    private static void typeAndLogin(LoginActivity login, String name, String password) throws Exception {
        login.mEtUserName.setText(name);
        login.mEtPassword.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // ButterKnife's click guard is shared by all views until the looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWithoutStoredAccountOpensLogin() throws Exception {
        openLogin();
    }

    @Test
    public void rightPasswordOpensMainScreenWithItsTabs() throws Exception {
        server.registerUser("zhangsan", "13800000001", "secret1");
        LoginActivity login = openLogin();
        typeAndLogin(login, "zhangsan", "secret1");
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        Activity main = startNext();
        assertTrue("main screen expected, got " + main, main instanceof MainActivity);
        MainActivity tabs = (MainActivity) main;
        assertEquals(MainActivity.TAB_CASE, tabs.tabHost.getCurrentTabTag());
        tabs.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MY).isAdded());
    }

    @Test
    public void storedLoginStartsAtMainScreen() throws Exception {
        server.registerUser("lisi", "13800000002", "secret2");
        typeAndLogin(openLogin(), "lisi", "secret2");
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        startNext();
        Robolectric.buildActivity(AppStart.class).setup();
        Activity[] next = new Activity[1];
        waitUntil(() -> (next[0] = startNext()) != null);
        assertTrue("main screen expected, got " + next[0], next[0] instanceof MainActivity);
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        server.registerUser("wangwu", "13800000003", "secret3");
        LoginActivity login = openLogin();
        typeAndLogin(login, "wangwu", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(startNext());
        assertTrue(!AccountUtil.isLoggedIn());
    }

    @Test
    public void emptyPasswordShowsTheTip() throws Exception {
        LoginActivity login = openLogin();
        typeAndLogin(login, "zhaoliu", "");
        assertEquals(login.getString(R.string.tip_please_input_password), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().isEmpty());
    }
}
