/*
 * Drives ApiClient.requestLogin against the test server through a RegisterPresenter whose view is
 * a recording LoginView. Each callback appends a tag to the view's list, so the order of callbacks
 * can be checked as one string. The token held by ApiClient and by AccountUtil then shows whether
 * a session was stored.
 */
package com.zaltator.medicalcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.api.presenter.RegisterPresenter;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.view.LoginView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The login presenter stores the session only for the right password. */
@Config(application = AppContext.class)
public class LoginPresenterTest extends ServerTest {

    /**
     * Records every presenter callback in call order; a failure entry carries its message, so the
     * server's text is compared as well.
     */
    static final class View implements LoginView {
        final List<String> events = new ArrayList<>();

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showProgress() {
            events.add("progress");
        }

        @Override
        public void onLoginSuccess(JSONObject result, String message) {
            events.add("success");
        }

        @Override
        public void onFailure(int resultCode, JSONObject result, String message) {
            events.add("failure " + message);
        }

        @Override
        public void onError(int resultCode, JSONObject result, String message) {
            events.add("error");
        }

        @Override
        public void onLoginError() {
            events.add("loginError");
        }

        @Override
        public void onRequestFinished() {
            events.add("finished");
        }
    }

    @Test
    public void rightPasswordStoresTheSessionWrongOneDoesNot() throws Exception {
        // Clears any stored token first, so the later null check cannot pass or fail because of a
        // session left by another test.
        AccountUtil.saveToken(null);
        int userId = server.registerUser("doctor", "13800000011", "right");

        final View wrong = new View();
        ApiClient.requestLogin("doctor", ApiClientTest.Md5.hex("wrong"), new RegisterPresenter(wrong));
        // The request runs off the test thread; finished is the last callback, so once it is seen
        // the event list is complete.
        waitUntil(() -> wrong.events.contains("finished"));
        // A wrong password gives a failure with the server's message, then loginError, and the
        // sequence still ends with finished.
        assertEquals("[progress, failure 用户名或密码错误, loginError, finished]", wrong.events.toString());
        assertNull(ApiClient.getToken());

        final View right = new View();
        // Logs in with the phone number the user was registered with, not the name.
        ApiClient.requestLogin("13800000011", ApiClientTest.Md5.hex("right"), new RegisterPresenter(right));
        waitUntil(() -> right.events.contains("finished"));
        assertEquals("[progress, success, finished]", right.events.toString());
        assertEquals(AccountUtil.getToken(), ApiClient.getToken());
        assertEquals(userId, AppContext.getInstance().getUserId());
        // Leaves no session behind for the next test.
        AccountUtil.saveToken(null);
    }
}
