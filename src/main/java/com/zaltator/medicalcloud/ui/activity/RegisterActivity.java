/*
 * Runs one screen for both new-account registration and password recovery, and picks the mode from
 * the "type" intent extra, where 2 means recovery. initData loads the status message arrays, and
 * initViews sets up the mode and the country-code layout. onClick snapshots the form, validates it
 * with hasInputError, and then calls ApiClient.register or ApiClient.findPassword. The reply's
 * status code indexes a message array for the user, and a success status stores the returned token
 * and user through saveSession. phone and nickname are shared between onClick and the validator,
 * so onClick fills them before validating.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.UmengEvent;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;
import com.zaltator.medicalcloud.widget.RegisterEditText;
import com.zaltator.medicalcloud.widget.ValidPhoneView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Labels for the account-type picker. The chosen position goes into accountTypeIndex and is
     * sent to register.
     */
    public String[] accountTypes;
    public int accountTypeIndex = 0;
    @Bind(R.id.account_type)
    public View account_type;
    @Bind(R.id.btn_commit_find_password)
    public Button btnCommitFindPassword;
    @Bind(R.id.btn_commit_register)
    public Button btnCommitRegister;
    @Bind(R.id.et_country_code)
    public RegisterEditText countryCode;
    @Bind(R.id.country_code_default)
    public View country_code_default;
    @Bind(R.id.divide_country_code)
    public View divide_country_code;
    /**
     * One message per find-password status code; the server's status value is used directly as the
     * index.
     */
    public String[] findPasswordTips;
    @Bind(R.id.lcv_account_type)
    public LineControllerViewMy lcv_account_type;
    @Bind(R.id.nickname_input)
    public LinearLayout llNicknameInput;
    @Bind(R.id.ll_country_code)
    public View ll_country_code;
    @Bind(R.id.et_password)
    public RegisterEditText mEtPassword;
    @Bind(R.id.et_phone)
    public RegisterEditText mEtPhone;
    @Bind(R.id.et_verificationCode)
    public RegisterEditText mEtVerificationCode;
    @Bind(R.id.tv_sendCode)
    public ValidPhoneView mTvSendCode;
    @Bind(R.id.et_nickname)
    public RegisterEditText metNickname;
    /**
     * One message per register status code, indexed directly by the server's status value.
     */
    public String[] registerTips;
    @Bind(R.id.nickname_input_divide)
    public View vNicknameDivide;
    /**
     * A snapshot of the form taken on each commit. hasInputError reads phone and nickname from
     * these fields rather than from the views.
     */
    public String phone = "", encryptedPassword = "", nickname = "";
    /**
     * Comes from the "type" intent extra and defaults to 0. A value of 2 selects find-password
     * mode, a value of 1 makes the nickname required, and the value is also handed to mTvSendCode.
     */
    public int type;

    // Shows a hint and focuses the offending field; returns true if the input is not complete.
    private boolean hasInputError() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one hint at
        // a time. The network check comes first, so no field takes focus while offline.
        if (!ScreenUtils2.isNetworkAvailable()) {
            BaseApplication.showToast(R.string.tip_no_internet);
            return true;
        } else if (type == 1 && nickname.trim().isEmpty()) {
            BaseApplication.showToast(R.string.tip_please_input_nickname);
            metNickname.requestFocus();
            return true;
        } else if (mEtPhone.isEmpty()) {
            BaseApplication.showToast(R.string.tip_please_input_registerID);
            mEtPhone.requestFocus();
            return true;
        } else if (!PermissionUtils3.isValidPhone(phone)) {
            mEtPhone.requestFocus();
            return true;
        } else if (mEtPassword.isEmpty()) {
            BaseApplication.showToast(R.string.tip_please_input_password);
            mEtPassword.requestFocus();
            return true;
        } else if (mEtPassword.getText().length() < 6) {
            BaseApplication.showTip(R.string.pwd_less_than_6);
            mEtPassword.requestFocus();
            return true;
        } else if (64 < mEtPassword.getText().length()) {
            BaseApplication.showTip(R.string.pwd_more_than_64);
            mEtPassword.requestFocus();
            return true;
        } else if (!mEtVerificationCode.isEmpty()) {
            return false;
        } else {
            BaseApplication.showToast(R.string.tip_please_input_verification_code);
            mEtVerificationCode.requestFocus();
            return true;
        }
    }

    private void toastRegisterTipAt(int status) {
        // For example, status 1 shows registerTips[1], taken from the register_tip array loaded in
        // initData.
        BaseApplication.showMessage(registerTips[status]);
    }

    private void toastFindPasswordTipAt(int status) {
        BaseApplication.showMessage(findPasswordTips[status]);
    }

    private void setAccountType(int index) {
        // Out-of-range indices are ignored and leave both the label and accountTypeIndex
        // unchanged; for example, index -1 does nothing.
        if (index >= 0 && index < accountTypes.length) {
            lcv_account_type.setContent(accountTypes[index]);
            accountTypeIndex = index;
        }
    }

    @OnClick({R.id.account_type})
    public void account_type() {
        // The dialog's which is the tapped position, and it matches accountTypes because the same
        // array fills the list.
        DialogUtils.createListDialog(this, R.string.account_type, this.accountTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RegisterActivity.this.setAccountType(which);
            }
        }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        Resources res = getResources();
        // Both arrays must be loaded before any server reply arrives, because the toast helpers
        // index into them.
        registerTips = res.getStringArray(R.array.register_tip);
        findPasswordTips = res.getStringArray(R.array.find_password_tip);
        // Records an analytics event under the USER category when the page opens.
        trackUmengEvent(UmengEvent.USER, "\u7528\u6237\u6ce8\u518c\u9875\u9762");
    }

    @Override
    public void initViews() {
        accountTypes = BaseApplication.getStringArray(R.array.account_type_arr);
        // The first type is preselected, so register sends index 0 if the user never opens the
        // picker.
        setAccountType(0);
        // The send-code view reads the phone number from this field and uses type to decide which
        // flow the code is for.
        mTvSendCode.setEditPhone(mEtPhone);
        type = getIntent().getIntExtra("type", 0);
        mTvSendCode.setType(type);
        // Recovery mode swaps the visible commit button and hides the nickname row, since
        // findPassword sends no nickname.
        if (type == 2) {
            setActionBarTitle(R.string.actionbar_title_find_password);
            btnCommitRegister.setVisibility(View.GONE);
            btnCommitFindPassword.setVisibility(View.VISIBLE);
            llNicknameInput.setVisibility(View.GONE);
            vNicknameDivide.setVisibility(View.GONE);
        }
        // With a default country code, the editable row and its divider are hidden and the method
        // returns early, so the account-type row stays visible only in this branch.
        if (AccountUtil.useDefaultCountryCode()) {
            country_code_default.setVisibility(View.VISIBLE);
            ll_country_code.setVisibility(View.GONE);
            divide_country_code.setVisibility(View.GONE);
            return;
        }
        // Otherwise the send-code view takes its country code from the editable field. The
        // account-type row is hidden, which leaves accountTypeIndex at 0.
        mTvSendCode.setCountryCodeResult(countryCode);
        country_code_default.setVisibility(View.GONE);
        ll_country_code.setVisibility(View.VISIBLE);
        divide_country_code.setVisibility(View.VISIBLE);
        account_type.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.btn_commit_register, R.id.btn_commit_find_password})
    public void onClick(View v) {
        // Every field is read before validation. The password is encoded here, and hasInputError
        // only checks the raw text's length.
        phone = mEtPhone.getTextString();
        String countryCode2 = mTvSendCode.getCurrentCountryCode();
        encryptedPassword = AccountUtil.encodePassword(mEtPassword.getTextString());
        String verificationCode = mEtVerificationCode.getTextString();
        nickname = metNickname.getTextString();
        if (!hasInputError()) {
            // Hides the keyboard once the input passes, before any request starts.
            AccountUtil.setSoftInputVisible(this, mEtPhone, false);
            // If the country code is still empty after a second read, the commit returns silently
            // with no hint.
            if (TextUtils.isEmpty(countryCode2)) {
                countryCode2 = mTvSendCode.getCurrentCountryCode();
                if (TextUtils.isEmpty(countryCode2)) {
                    return;
                }
            }
            if (v.getId() == R.id.btn_commit_register) {
                // Shows a loading dialog that is dismissed on both success and failure; the
                // find-password path shows none.
                PageNavigator.showLoading(getSupportFragmentManager(), "RegisterActivity");
                ApiClient.register(this.accountTypeIndex, nickname, phone, countryCode2, verificationCode, encryptedPassword, new ApiCallbackAdapter() {
                    @Override
                    public void onFailure() {
                        PageNavigator.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String str) {
                        LogUtils2.log("----StringHttpCallbackCoverError", "UserRegister  data=" + str);
                        PageNavigator.dismissLoading();
                        try {
                            JSONObject jsonO = new JSONObject(str);
                            // optInt gives 0 when status is missing, so such a reply shows tip 0,
                            // the same tip shown for unparsable JSON.
                            int resultCode = jsonO.optInt("status");
                            toastRegisterTipAt(resultCode);
                            // status 1: registered, the response carries the new session
                            if (resultCode == 1) {
                                String loginToken = jsonO.optString("token");
                                // The token and the user both come from this same reply, and
                                // saveSession then completes the login.
                                saveSession(loginToken, JsonParser.parseObject(jsonO.optString("user"), User.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toastRegisterTipAt(0);
                        }
                    }
                });
            } else if (v.getId() == R.id.btn_commit_find_password) {
                ApiClient.findPassword(phone, countryCode2, verificationCode, encryptedPassword, new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String str) {
                        LogBuilder.concatAndLog("FindPassword  data=", str, "----StringHttpCallbackCoverError");
                        try {
                            JSONObject jsonO = new JSONObject(str);
                            int resultCode = jsonO.optInt("status");
                            // Uses the same status indexing as register, but into
                            // findPasswordTips.
                            toastFindPasswordTipAt(resultCode);
                            // status 2: password reset, the response carries the new session
                            if (resultCode == 2) {
                                String loginToken = jsonO.optString("token");
                                saveSession(loginToken, JsonParser.parseObject(jsonO.optString("user"), User.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toastFindPasswordTipAt(0);
                        }
                    }
                });
            }
        }
    }

    private void saveSession(String loginToken, User u) {
        // Order: store the token, then apply the user, then call AuthHelper.completeLogin with
        // this activity.
        AppContext.getInstance().setLoginToken(loginToken);
        AppContext.getInstance().applyUser(u);
        new AuthHelper(this).completeLogin(this);
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Opts this screen into immersive display.
        return true;
    }
}
