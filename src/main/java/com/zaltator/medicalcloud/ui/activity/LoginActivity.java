/*
 * Signs the user in either with an account name and an MD5-hashed password or through WeChat
 * authorization. Password login runs validateInput, then ApiClient.requestLogin with
 * registerPresenter. WeChat login sends an authorization request whose answer comes back as an
 * AuthEvent on the EventBus, and an OK code is traded in through ApiClient.requestWechatLogin with
 * loginPresenter. onLoginSuccess records userName as the last account and hands over to
 * AuthHelper. onCreate must build the presenters and register the EventBus before either path
 * runs, and onDestroy unregisters it.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.UmengEvent;
import com.zaltator.medicalcloud.widget.LoginAutoCompleteEdit;
import com.zaltator.medicalcloud.widget.RegisterEditText;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.presenter.LoginPresenter;
import com.zaltator.medicalcloud.api.presenter.RegisterPresenter;
import com.zaltator.medicalcloud.event.AuthEvent;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.Md5Utils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.view.LoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.jaeger.library.StatusBarUtil;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

public class LoginActivity extends BaseActivity implements LoginView {

    @Bind(R.id.et_username)
    public LoginAutoCompleteEdit mEtUserName;
    @Bind(R.id.ret_login_password)
    public RegisterEditText mEtPassword;
    @Bind(R.id.login_tip)
    public TextView login_tip;

    public LoginPresenter loginPresenter;
    public RegisterPresenter registerPresenter;
    /**
     * Last submitted account name, which onLoginSuccess saves; it stays empty until a password
     * login is attempted.
     */
    public String userName = "";
    /**
     * Holds the MD5 of the typed password, not the plain text.
     */
    public String password = "";
    /**
     * Created in initWechat from onCreate; loginByWechat needs it.
     */
    public IWXAPI wxApi;

    /**
     * 处理登录
     */
    private void handleLogin() {
        //验证输入
        if (validateInput()) {
            // validateInput returns true when something is wrong, so the login stops here after
            // its toast.
            return;
        }

        AccountUtil.setKeyboardVisible(this, mEtUserName, false);

        userName = mEtUserName.getText().toString();
        // Only the MD5 hash of the password is sent with the request.
        password = Md5Utils.md5(mEtPassword.getTextString());

        reportUmengEvent(UmengEvent.USER, "用户打开登录页面");
        LogUtils2.debug(TAG, "handleLogin 用户登录");

        // registerPresenter, not loginPresenter, receives the result of the password request.
        ApiClient.requestLogin(userName, password, registerPresenter);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.divide_section), 0);
    }

    private void initWechat() {
        // This registration lets onAuthorizedLoginResult receive WeChat results; onDestroy undoes
        // it.
        registerEventBus();
        // The same app id string goes to createWXAPI, with signature checking on, and to
        // registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginSuccess(JSONObject result, String message) {
        // After a WeChat login, userName still holds its last value, which is empty if no password
        // login was tried.
        AppContext.getInstance().setLastLoginAccount(userName);
        new AuthHelper(this).afterLogin(this);
    }

    @Override
    public void onFailure(int resultCode, JSONObject result, String message) {

    }

    @Override
    public void onError(int resultCode, JSONObject result, String message) {

    }

    @Override
    public void onLoginError() {
        hideProgress();
    }

    @Override
    public void initView() {
        String lastLoginAccount = AppContext.getInstance().getLastLoginAccount();

        // A saved account prefills the name field, with setDisableAuto(true) set only while the
        // text is filled in.
        if (!TextUtils.isEmpty(lastLoginAccount)) {
            mEtUserName.setDisableAuto(true);
            mEtUserName.setText(lastLoginAccount);
            mEtUserName.setDisableAuto(false);
        }
        if (AccountUtil.shouldHideLoginTip()) {
            login_tip.setVisibility(View.GONE);
        } else {
            login_tip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.wechat_login)
    public void loginByWechat() {
        // Checks run in order: network, WeChat installed, supported API level; the first failure
        // shows a toast and no request is sent.
        if (!ScreenUtils2.isNetworkConnected()) {
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return;
        } else if (!isWechatInstalled()) {
            BaseApplication.showToast(R.string.wechat_is_not_installed);
            return;
        } else if (!isWechatSupported()) {
            BaseApplication.showToast(R.string.unsupported_version);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; state is a fixed string carried along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_medical_cloud_1615";
        wxApi.sendReq(req);
    }

    private boolean isWechatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    private boolean isWechatSupported() {
        // Supported when the installed app's API level is at least the SDK's MIN_SDK_INT.
        return wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
    }

    /**
     * @return 输入是否有误
     */
    private boolean validateInput() {
        // Network is checked before the fields, so an offline user gets that toast even with empty
        // fields; for a missing field, that field also gets focus.
        if (!ScreenUtils2.isNetworkConnected()) {
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return true;
        }
        if (mEtUserName.length() == 0) {
            BaseApplication.showShortToast(R.string.tip_please_input_loginID);
            mEtUserName.requestFocus();
            return true;
        }
        if (mEtPassword.getTextString().length() == 0) {
            BaseApplication.showShortToast(R.string.tip_please_input_password);
            mEtPassword.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its own login and share callbacks can
        // run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread; a null response is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorizedLoginResult(AuthEvent event) {

        BaseResp resp = event.getResp();
        if (resp == null) {
            return;
        }

        int code = resp.errCode;
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                // On success the response is a SendAuth.Resp, and its code is exchanged with the
                // server for a login.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String authCode = authResp.code;
                loginByWechatCode(authCode);


                StringBuilder sb = new StringBuilder();
                sb.append("授权成功：");
                sb.append(authCode.toString());
                sb.append("");
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                break;
            case -5: // 版本不支持
                BaseApplication.showToast(R.string.unsupported_version);
                break;
            default:
                break;
        }
    }

    private void loginByWechatCode(String authCode) {
        ApiClient.requestWechatLogin(authCode, loginPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.btn_to_register, R.id.btn_forget_password})
    @Override
    public void onClick(View view) {
        // type 1: register, type 2: forgot password
        switch (view.getId()) {
            case R.id.btn_login:
                handleLogin();
                break;
            case R.id.btn_to_register:
                openRegisterPage(1);
                break;
            case R.id.btn_forget_password:
                openRegisterPage(2);
                break;
            default:
                break;
        }
    }

    /**
     * Register and forgot-password both open RegisterActivity; only the type extra differs.
     */
    private void openRegisterPage(int type) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return R.string.login;
    }

    @Override
    public boolean needsBackButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built after super.onCreate; both login paths pass them to ApiClient.
        loginPresenter = new LoginPresenter(this);
        registerPresenter = new RegisterPresenter(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.divide_section)));
        }

        // customMsg may be null; comparing with constant.equals(customMsg) sends that case to the
        // last branch.
        String customMsg = getIntent().getStringExtra("customMsg");

        if (AppContext.TOKEN_LOSS_EFFICACY.equals(customMsg)) {
            BaseApplication.showToast(R.string.token_loss_efficacy);
            // Every branch finishes all other activities so only this login screen stays; the
            // branches differ only in their toast.
            ActivityUtils.finishAllActivitiesExceptNewest();
        } else if (AppContext.HEADER_TOKEN_EMPTY.equals(customMsg)) {
            BaseApplication.showToast(R.string.token_empty);
            ActivityUtils.finishAllActivitiesExceptNewest();
        } else if (AppContext.TOKEN_NOT_EXIST.equals(customMsg)) {
            BaseApplication.showToast(R.string.token_is_not_exist);
            ActivityUtils.finishAllActivitiesExceptNewest();
        } else {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }

        // WeChat setup comes last, once the presenters exist.
        initWechat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any login progress dialog when the screen is left.
        hideProgress();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(R.string.progress_login);
    }

    @Override
    public void onRequestFinished() {

    }
}
