/*
 * A TextView used as a send-code button. A click resolves the country code and checks the phone
 * field. Depending on curType, it then either requests an SMS code directly or first asks the
 * server whether the number is registered. For registration a code is requested only for an
 * unregistered number, for password reset only for a registered one, and for binding verification
 * with no check. A code request starts a 60-second countdown at once that disables the button, and
 * any failure reported for that request calls onStop, which cancels the countdown and restores the
 * button.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.widget.PhoneEditText;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.HashMap;

/**
 * 验证手机号码是否注册并获取短信验证码
 *
 */
public class ValidPhoneView extends TextView {

    /**
     * These are the values for curType. Any other value, including the default 0, still runs the
     * registration check, but its result triggers nothing.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGET_PWD = 2;
    public static final int TYPE_VERIFY_BINDING_PHONE = 3;

    public final String TAG = LogBuilder.appendClassName(ValidPhoneView.class, LogBuilder.builder("----"));

    /**
     * Trimmed phone number captured by sendPhoneMessage and reused by both server requests.
     */
    public String inputPhone = "";

    public int curType;

    public Context mContext;

    //验证手机号码是否注册
    public ApiCallbackAdapter mVerifyPhonecallback = new ApiCallbackAdapter(){

        @Override
        public void onSuccess(Object response) {
            checkPhoneRegistered((String) response);
        }

        /**
         * 检查手机号码是否已注册
         */
        public void checkPhoneRegistered(String json) {
            LogUtils2.logDebug("----StringHttpCallbackCoverError",
                    "验证手机号码是否已经注册 Verify    " + json);
            // Boolean.valueOf is true only for the text "true" in any letter case, so any other
            // response body counts as not registered.
            Boolean result = Boolean.valueOf(json);

            if (curType == TYPE_REGISTER) {
                if (result) {//已注册
                    LogUtils2.logError("----StringHttpCallbackCoverError",
                            "验证手机号码是否已经注册 Verify    " + json);
                    BaseApplication.showToast(BaseApplication.getResString(R.string.tip_please_phone_has_been_registered));
                } else {//未注册
                    getVerificationCode();
                }
            } else if (curType == TYPE_FORGET_PWD) {
                if (result) {//已注册
                    getVerificationCode();
                } else {//未注册
                    LogUtils2.logError("----StringHttpCallbackCoverError",
                            "验证手机号码是否已经注册 Verify    " + json);
                    BaseApplication.showToast(BaseApplication.getResString(R.string.tip_phone_not_register));
                }
            }
        }

        // Errors from the registration check are only logged. No countdown has started yet, so
        // there is nothing to reset.
        @Override
        public void onClientError(String msg, String customMsg) {
            super.onClientError(msg, customMsg);
            LogUtils2.logError("----StringHttpCallbackCoverError",
                    "验证手机号码是否已经注册 onClientError msg=" + msg + "  customMsg=" + customMsg);
        }

        @Override
        public void onServerError(String serverMsg) {
            super.onServerError(serverMsg);
            LogBuilder.logError("验证手机号码是否已经注册 onServerError    ", serverMsg,"----StringHttpCallbackCoverError");

        }
    };


    /**
     * Runs for 60 seconds with a tick each second. Each tick disables the view and shows the whole
     * seconds left by integer division, so 42500 ms shows 42.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setText(String.format(BaseApplication.getResString(R.string.string_format_second), millisUntilFinished / 1000));
            //设置不可点击
            ValidPhoneView.this.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Runs at the natural end and also from onStop, putting back the clickable button
            // text.
            setEnabled(true);
            setText(R.string.send_verification_code);
        }
    };
    public PhoneEditText editPhone;
    public RegisterEditText countryCodeResult;

    public ValidPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    public void setEditPhone(PhoneEditText editPhone) {
        this.editPhone = editPhone;
    }

    public void setType(int curType) {
        this.curType = curType;
    }

    /**
     * 国家码：大陆用户为“86”
     * 其它用户为实际填写的国际代码
     */
    public String zone;
    /**
     * Sets zone before sending: "86" for mainland users, otherwise the trimmed country-code field.
     * A missing field or blank code shows a toast and stops the flow here.
     */
    private void getCountryCode(){
        if (AccountUtil.isMainlandUser()) {
            zone = "86";
        } else {
            if(countryCodeResult == null) {
                DialogUtils.makeToast(mContext, R.string.login_msg_unknow_error).show();
                return;
            }
            String mCountryCode = countryCodeResult.getTextString();
            //获取注册代码值
            if (TextUtils.isEmpty(mCountryCode) || TextUtils.isEmpty(mCountryCode.trim())) {
                DialogUtils.makeTextToast(mContext, "Please enter Country Code.").show();
                return;
            }
            zone = mCountryCode.trim();
        }
        sendPhoneMessage();

    }

    /**
     * 验证手机号码是否已经注册
     * 大陆手机号不带国家码验证，其它手机号带国家码验证
     */
    private void VerifyPhone() {
        // Mainland numbers are checked without a zone, but the code request later still sends zone
        // "86".
        if (AccountUtil.isMainlandUser()) {
            //大陆手机号验证是否注册
            ApiClient.checkPhoneRegistered(inputPhone, mVerifyPhonecallback);
        }else{
            //其它手机号带国家码验证是否注册
            ApiClient.checkPhoneRegisteredInZone(inputPhone,zone,mVerifyPhonecallback);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(){
        ApiClient.requestSmsCode(inputPhone,zone,new ApiCallbackAdapter(){

            @Override
            public void onSuccess(Object response) {
                onSmsCodeReceived((String) response);
            }

            /**
             * 检查获取验证码的结果，失败时停止倒计时
             */
            public void onSmsCodeReceived(String json) {
                HashMap map = JsonParser.fromJson(json, HashMap.class);
                LogBuilder.logInfo("获取验手机证码 SMS  onSuccess  ", json, "----StringHttpCallbackCoverError");
                if (map != null) {
                    //{"result":"0","errmsg":"错误信息提示"}
                    String result = (String) map.get("result");
                    // Success needs a "result" value that parses to 0, such as "0". Anything else
                    // falls through to the error handling below.
                    if (result != null && Integer.parseInt(result) == 0) {
                        BaseApplication.showToastRes(R.string.send_verification_code_success);
                        return;
                    }
                }
                LogBuilder.logError("获取验手机证码 SMS  onSuccess  ", json, "----StringHttpCallbackCoverError");
                // The server's errmsg is shown when present, otherwise a generic failure message.
                if(map != null && !TextUtils.isEmpty((String) map.get("errmsg"))){
                    BaseApplication.showToast((String) map.get("errmsg"));
                }else{
                    BaseApplication.showToastRes(R.string.send_verification_code_fail);
                }
                onStop();
            }

            @Override
            public void onClientError(String msg, String customMsg) {
                super.onClientError(msg, customMsg);
                LogUtils2.logError("----StringHttpCallbackCoverError",
                        "获取验手机证码 SMS  onClientError  msg=" + msg + "  customMsg=" + customMsg);
                onStop();
            }

            @Override
            public void onServerError(String serverMsg) {
                super.onServerError(serverMsg);
                LogBuilder.logError("获取验手机证码 SMS  onServerError  msg=", serverMsg,
                        "----StringHttpCallbackCoverError");
                onStop();
            }
        });
        // The countdown starts as soon as the request is sent, and the failure callbacks above
        // undo it through onStop.
        countDownTimer.start();
    }

    public String[] tips;
    private void init(Context context, AttributeSet attrs) {
        tips = getResources().getStringArray(R.array.register_tip);
        // init runs before mContext is assigned in the constructor. That works because the
        // listener reads mContext only on a click.
        setOnClickListener(view -> {
            //获取国家码
            getCountryCode();
        });
    }

    /**
     * Resolves the code the same way as getCountryCode but returns it. When it can't, it shows a
     * toast and returns "". It neither sets zone nor sends anything.
     */
    public String getCurrentCountryCode(){
        if (AccountUtil.isMainlandUser()) {
            return "86";
        }else {
            if (countryCodeResult == null) {
                DialogUtils.makeToast(mContext, R.string.login_msg_unknow_error).show();
                return "";
            }
            String mCountryCode = countryCodeResult.getTextString();
            //获取注册代码值
            if (TextUtils.isEmpty(mCountryCode) || TextUtils.isEmpty(mCountryCode.trim())) {
                BaseApplication.showToastRes(R.string.send_code_again_plz);
                return "";
            }
            return mCountryCode.trim();
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneMessage() {
        // The checks run in order, and each failure stops the flow: network, a phone field that is
        // present, a non-empty number, then PermissionUtils3.isValidPhone.
        if (!ScreenUtils2.isNetworkConnected()) {
            BaseApplication.showToastRes(R.string.tip_no_internet);
            return;
        }

        if(editPhone == null){
            BaseApplication.showToast("editPhone == null");
            return;
        }
        inputPhone = editPhone.getText().toString().trim();
        if (inputPhone.isEmpty()) {
            BaseApplication.showToastRes(R.string.tip_please_input_registerID);
            return;
        }

        //标准合法手机号
        if (!PermissionUtils3.isValidPhone(inputPhone)) {
            return;
        }

        //判断是否是验证绑定手机
        if(curType == TYPE_VERIFY_BINDING_PHONE){
            //直接获取验证码
            getVerificationCode();
        }else{
            //手机号码是否已经注册
            VerifyPhone();
        }

    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the view and
     * reset its text.
     */
    public void onStop(){
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    public void setCountryCodeResult(RegisterEditText countryCodeResult) {
        this.countryCodeResult = countryCodeResult;
    }

    /**
     * Cancelling first makes the full 60 seconds start again from now.
     */
    public void startTimer() {
        countDownTimer.cancel();
        countDownTimer.start();
    }
}
