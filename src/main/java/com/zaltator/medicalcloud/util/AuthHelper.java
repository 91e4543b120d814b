package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.event.LoginResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The session of the app and the first screen: at start AppStart asks {@link #shouldSkipLogin()};
 * with a stored login it calls {@link #autoLogin(Activity)}, which checks the login with the
 * server and posts a {@link LoginResult}; then it opens {@link #openAfterLogin()} (the main
 * screen) or {@link #openDefault()} (the login screen). The login and register screens end with
 * {@link #afterLogin(Activity)} / {@link #completeLogin(Activity)}, the settings with
 * {@link #logout()}. A stored login counts as checked once the server accepted it in this run
 * ({@link #needLogin()}); pages that need a checked login call {@link #login(Activity, LoginCallback)}.
 */
public class AuthHelper {

    /** The screens are started by name so that this class does not depend on them. */
    public static final String MAIN_ACTIVITY = "com.zaltator.medicalcloud.ui.activity.MainActivity";
    public static final String LOGIN_ACTIVITY = AccountUtil.LOGIN_ACTIVITY;

    /** Code of a LoginResult when no session is stored. */
    public static final int CODE_NO_LOGIN = 401;

    /** The server accepted the stored login in this run of the app. */
    private static boolean sessionChecked;

    private Activity activity;
    private LoginCallback callback;

    /** What a page hears from {@link #login(Activity, LoginCallback)}. */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailed();
    }

    public AuthHelper(Activity activity) {
        this.activity = activity;
    }

    // ---------------------------------------------------------------- state

    /** A login (token and user) is stored on this device. */
    public static boolean isLoggedIn() {
        return AccountUtil.isLoggedIn();
    }

    /** The stored login has not been accepted by the server in this run (or there is none). */
    public static boolean needLogin() {
        return !sessionChecked || !isLoggedIn();
    }

    /** Nothing to log in with at start: no stored login, so the start goes straight on. */
    public static boolean shouldSkipLogin() {
        return !isLoggedIn();
    }

    /**
     * Stores a changed avatar and/or nickname (an empty value is left as it is) in the local
     * copy of the logged-in user.
     */
    public static void saveValue(String avatar, String nickname) {
        UserCacheUtils.update(avatar, nickname);
    }

    // ---------------------------------------------------------------- checking the stored login

    /**
     * Checks the stored login with the server and posts the outcome as a LoginResult (AppStart
     * waits for it). The server refusing the session is a failure with its message; no answer at
     * all (no network) keeps the stored session, which the pages use when the network is back.
     */
    public void autoLogin(Activity starter) {
        if (starter != null) {
            activity = starter;
        }
        checkSession(new LoginCallback() {
            @Override
            public void onLoginSuccess() {
                EventBus.getDefault().post(new LoginResult(true, 0, null));
            }

            @Override
            public void onLoginFailed() {
                EventBus.getDefault().post(new LoginResult(false, lastCode, lastMessage));
            }
        });
    }

    /**
     * Logs in with the stored login: the server checks it; the callback hears the outcome
     * (a session the server no longer knows is cleared). Without a stored login it fails at once.
     */
    public void login(Activity page, LoginCallback loginCallback) {
        if (page != null) {
            activity = page;
        }
        callback = loginCallback;
        checkSession(new LoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed() {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }
        });
    }

    /** The page is done with this helper: a late answer of login() reaches nobody. */
    public void release() {
        callback = null;
        activity = null;
    }

    private int lastCode;
    private String lastMessage;

    private void checkSession(final LoginCallback outcome) {
        if (!isLoggedIn()) {
            lastCode = CODE_NO_LOGIN;
            lastMessage = AppContext.HEADER_TOKEN_EMPTY;
            outcome.onLoginFailed();
            return;
        }
        AccountUtil.restoreToken();
        ApiClient.getUserInfo(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                User user = JsonParser.fromJson(data, User.class);
                if (user != null && user.getUserID() > 0) {
                    AccountUtil.saveLoginUser(user);
                }
                sessionChecked = true;
                outcome.onLoginSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                sessionChecked = false;
                lastCode = code;
                lastMessage = message;
                if (code == CODE_NO_LOGIN) {
                    AccountUtil.clearLogin();
                }
                outcome.onLoginFailed();
            }

            @Override
            public void onError(String message) {
                // no answer: the server said nothing against the session
                outcome.onLoginSuccess();
            }
        });
    }

    // ---------------------------------------------------------------- screens

    private Intent screen(Context from, String className) {
        Intent intent = new Intent();
        intent.setClassName(from, className);
        return intent;
    }

    private Context context() {
        return activity != null ? activity : AppContext.getContext();
    }

    /** Starts a screen as the only one of the app, closing the current one. */
    private void openAlone(String className) {
        Context from = context();
        Intent intent = screen(from, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /** No valid login: the login screen. */
    public void openDefault() {
        openAlone(LOGIN_ACTIVITY);
    }

    /** Logged in: the main screen. */
    public void openAfterLogin() {
        openAlone(MAIN_ACTIVITY);
    }

    /**
     * The login screen logged in (the session is stored): a screen that asked for the login gets
     * RESULT_OK back, else the main screen opens.
     */
    public void afterLogin(Activity loginScreen) {
        sessionChecked = true;
        if (loginScreen != null) {
            activity = loginScreen;
            if (loginScreen.getCallingActivity() != null) {
                loginScreen.setResult(Activity.RESULT_OK);
                loginScreen.finish();
                return;
            }
        }
        openAfterLogin();
    }

    /** The register screen registered and stored the new session: the main screen opens. */
    public void completeLogin(Activity registerScreen) {
        afterLogin(registerScreen);
    }

    /** Logs out on this device: the stored login is cleared and only the login screen stays. */
    public void logout() {
        AppContext.getInstance().logout();
        sessionChecked = false;
        BaseApplication.showToast(R.string.base_logged_out);
        openDefault();
    }
}
