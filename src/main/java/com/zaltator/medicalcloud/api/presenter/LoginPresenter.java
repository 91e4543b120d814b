package com.zaltator.medicalcloud.api.presenter;

import android.text.TextUtils;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the reply of a login call (ApiClient.requestWechatLogin; RegisterPresenter for
 * ApiClient.requestLogin) and reports to the login screen. On success the session (token and
 * user) is stored before the view hears of it; a refusal or a failed request is shown as a toast.
 * The reply's data: {"token":"..","user":{User}}.
 */
public class LoginPresenter extends ChatPageCallback {

    public final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showProgress();
    }

    @Override
    public void onSuccess(String data) {
        JSONObject result;
        try {
            result = new JSONObject(data);
        } catch (JSONException | RuntimeException e) {
            result = null;
        }
        String token = result == null ? null : result.optString("token", null);
        User user = result == null ? null : JsonParser.fromJson(String.valueOf(result.opt("user")), User.class);
        if (TextUtils.isEmpty(token) || user == null) {
            onError(-1, null, BaseApplication.getResString(R.string.login_msg_unknow_error));
            return;
        }
        AppContext.getInstance().setLoginToken(token);
        AppContext.getInstance().applyUser(user);
        view.onLoginSuccess(result, "");
    }

    /** The server refused the login (wrong name or password...). */
    @Override
    public void onFailure(int code, String message) {
        BaseApplication.showToast(TextUtils.isEmpty(message)
                ? BaseApplication.getResString(R.string.login_msg_unknow_error) : message);
        view.onFailure(code, null, message);
        view.onLoginError();
    }

    /** No usable reply: no connection, a broken reply. */
    @Override
    public void onFailure(String message) {
        onError(-1, null, BaseApplication.getResString(R.string.net_error_check_network_is_open_));
    }

    private void onError(int code, JSONObject result, String message) {
        BaseApplication.showToast(message);
        view.onError(code, result, message);
        view.onLoginError();
    }

    @Override
    public void onFinish() {
        view.onRequestFinished();
    }
}
