package com.zaltator.medicalcloud.cases;

import static com.zaltator.medicalcloud.ServerTest.waitUntil;

import android.content.Context;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.presenter.RegisterPresenter;
import com.zaltator.medicalcloud.server.StubServer;
import com.zaltator.medicalcloud.view.LoginView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Registers a user on the server stand-in and logs in through the app's own login path. */
public final class Login {

    private Login() {
    }

    /**
     * ButterKnife's click guard is static and re-armed by a posted runnable; a test that ends
     * before its looper ran leaves @OnClick views dead for the next test. Re-arm it.
     */
    public static void armClicks() throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    public static int as(StubServer server, String name, String phone) throws Exception {
        int id = server.registerUser(name, phone, "pw" + name);
        final boolean[] done = new boolean[2];
        LoginView view = new LoginView() {
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void showProgress() {
            }

            public void onLoginSuccess(JSONObject result, String message) {
                done[1] = true;
            }

            public void onFailure(int resultCode, JSONObject result, String message) {
            }

            public void onError(int resultCode, JSONObject result, String message) {
            }

            public void onLoginError() {
            }

            public void onRequestFinished() {
                done[0] = true;
            }
        };
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("pw" + name).getBytes("UTF-8"));
        ApiClient.requestLogin(name, String.format("%032x", new BigInteger(1, md5)), new RegisterPresenter(view));
        waitUntil(() -> done[0]);
        if (!done[1]) {
            throw new AssertionError("login failed for " + name);
        }
        return id;
    }
}
