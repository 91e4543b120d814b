package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltator.medicalcloud.AppStart;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.robolectric.Robolectric;

/** Tests that start as a logged-in user: AppStart -> LoginActivity -> MainActivity, then the "my" tab. */
public abstract class LoggedInTest extends ServerTest {

    protected int me;

    protected MainActivity loginToMain(String name, String phone, String password) throws Exception {
        me = server.registerUser(name, phone, password);
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        LoginActivity login = (LoginActivity) startNext();
        login.mEtUserName.setText(name);
        login.mEtPassword.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        Activity main = startNext();
        assertTrue("main expected, got " + main, main instanceof MainActivity);
        return (MainActivity) main;
    }

    protected MyInformationFragment openMyTab(MainActivity main) throws Exception {
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        return (MyInformationFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MY);
    }
}
