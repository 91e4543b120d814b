/*
 * Runs one screen in two modes: verifying a phone that is already bound, and binding a new one.
 * The start helpers pass a mode and a number in the arguments, and initView turns them into the
 * title, button text and isVerifyMode. Each button click reads the form and sends either a verify
 * request or a bind request. A good verify resets the page to binding mode, and a good bind
 * returns the number to the caller and closes the page.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.RegisterEditText;
import com.zaltator.medicalcloud.widget.ValidPhoneView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;

public class VerifyMobilePhoneFragment extends BaseFragment2 {

  /**
   * Used as the argument key for the starting number and as the result extra key for the bound
   * number.
   */
  private static final String KEY_BINDING = "BINDING_VALUE";
  /**
   * 1 means verify mode and 2 means binding mode; initView treats any value other than 1 as
   * binding mode.
   */
  private static final String BUNDLE_TYPE = "BUNDLE_TYPE";

  @Bind(R.id.btn_verify_mobile_phone) public Button                btnVerifyMobilePhone;
  @Bind(R.id.ret_verify_phone_no) public RegisterEditText          retVerifyPhoneNO;
  @Bind(R.id.ret_verification_code) public RegisterEditText        retVerificationCode;
  @Bind(R.id.vpv_phone_verify_code) public ValidPhoneView          vpv_VerifyCode;
  @Bind(R.id.et_country_code) public RegisterEditText              countryCode;
  @Bind(R.id.country_code_default) public View                     country_code_default;
  @Bind(R.id.divide_country_code) public View                      divide_country_code;
  @Bind(R.id.ll_country_code) public View                          ll_country_code;
  /**
   * Chosen in initView and set to false by resetToBindingMode; onClickButton uses it to pick which
   * request to send.
   */
  public       boolean isVerifyMode;
  public       String  phoneNumber;

  /**
   * Show the verify Mobile page for the binding of mobile phone.
   */
  public static void startBindingMobilePhone(Object page, String orgPhoneNumber, int setToResult) {
    Bundle bundle = new Bundle();
    bundle.putInt(BUNDLE_TYPE, 2);
    bundle.putString(KEY_BINDING, orgPhoneNumber);
    // Both start helpers open the same page for a result and differ only in the mode value and the
    // number they pass.
    PageNavigator.startPageForResult(page, setToResult, bundle, SimpleBackPage.BINDING_MOBILE_PHONE_VERIFY.getValue());
  }

  /**
   * show the verify mobile phone page.
   */
  public static void startVerifyMobilePhone(Object page, String phoneNo, int setToResult) {
    Bundle bundle = new Bundle();
    bundle.putInt(BUNDLE_TYPE, 1);
    bundle.putString(KEY_BINDING, phoneNo);
    PageNavigator.startPageForResult(page, setToResult, bundle, SimpleBackPage.BINDING_MOBILE_PHONE_VERIFY.getValue());
  }

  /**
   * when binding success, setResult with "ok" and finish the page.
   */
  public void returnBindingResult() {
    // When the fragment is not visible, this returns without a toast or a result, so the caller's
    // result is left unset.
    if (!isVisible()) {
      return;
    }
    BaseApplication.showToastRes(R.string.binding);
    Intent intent = new Intent();
    // phoneNumber holds the text read at the last click, so the caller gets the number that was
    // actually bound.
    intent.putExtra(KEY_BINDING, phoneNumber);
    Activity activity = getActivity();
    if (null != activity) {
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  /**
   * Verify the binding mobile phone when the phone has been bound before.
   *
   * @param phone           the phone to check.
   * @param countryCode     the country code of the phone to check.
   * @param verificationSms the verify sms code.
   */
  public void verifyBindingPhone(final String phone, final String countryCode, final String verificationSms) {
    // The dialog stays up until the request ends; both callbacks dismiss it, so success and
    // network failure each clear it.
    PageNavigator.showLoadingDialog(getFragmentManager(), "VerifyBindingPhone");
    ApiCallbackAdapter apiCallback = new ApiCallbackAdapter() {

      @Override
      public void onSuccess(String pData) {
        PageNavigator.dismissLoadingDialog();
        try {
          ResponseHelper mResponseHelper = null;
          if (!mResponseHelper.isError(pData)) {
            // A successful verify does not finish the page; it clears the form so the next click
            // sends a bind request.
            resetToBindingMode(phone, countryCode, verificationSms);
          } else {
            BaseApplication.showToast(mResponseHelper.getMessage(pData));
          }

        } catch (Exception e) {
          // Parsing errors are only printed, and the dialog is already gone by then, so the user
          // sees no message.
          e.printStackTrace();
        }

      }

      @Override
      public void onFailure() {
        super.onFailure();
        PageNavigator.dismissLoadingDialog();
      }
    };
    ApiClient.verifyBindingPhone(phone, countryCode, verificationSms, apiCallback);
  }

  @Override
  public void initView(View view) {
    // The code view reads the number from the phone field. Type 3 is used on first show, and
    // resetToBindingMode changes it to 1.
    vpv_VerifyCode.setEditPhone(retVerifyPhoneNO);
    vpv_VerifyCode.setType(3);
    // The cast needs the host to be a SimpleBackActivity, the activity the start helpers open this
    // page in.
    SimpleBackActivity simpleBackPage = (SimpleBackActivity) getActivity();
    Bundle bundle = getArguments();
    // getInt gives 0 when the key is missing, which falls into the binding branch below.
    int type = bundle.getInt(BUNDLE_TYPE);
    if (type == 1) {
      simpleBackPage.setActionBarTitle(R.string.actionbar_title_verify_mobile_phone);
      isVerifyMode = true;
      phoneNumber = bundle.getString(KEY_BINDING);
      retVerifyPhoneNO.setText(phoneNumber);
      btnVerifyMobilePhone.setText(R.string.next_step);
    } else {
      simpleBackPage.setActionBarTitle(R.string.actionbar_title_binding_mobile_phone);
      isVerifyMode = false;
      // In binding mode the phone field starts empty, because the user types in the new number.
      phoneNumber = "";
      btnVerifyMobilePhone.setText(R.string.binding_mobile_phone);
    }
  }

  @OnClick(R.id.btn_verify_mobile_phone) public void onClickButton() {
    // For an invalid number the click returns here, so no request is sent and no dialog is shown.
    phoneNumber = retVerifyPhoneNO.getTextString();
    if (!PermissionUtils3.isValidPhone(phoneNumber)) {
      return;
    }
    String zone = vpv_VerifyCode.getCurrentCountryCode();
    String code = retVerificationCode.getTextString();
    LogBuilder.logPair("zone:", zone, logTag);
    LogBuilder.appendAndLog(LogBuilder.builder("phone:"), phoneNumber, logTag);
    LogBuilder.logPair("code:", code, logTag);
    if (isVerifyMode) {
      verifyBindingPhone(phoneNumber, zone, code);
    } else {
      bindMobilePhone(phoneNumber, zone, code);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_verify_mobile_phone, container, false);
    // Binding has to come before initView, since initView uses the bound views right away.
    ButterKnife.bind(this, view);
    initView(view);
    // With the default code, the country-code input row and its divider are hidden. Otherwise the
    // code view is linked to the countryCode field so the user can pick a code.
    if (AccountUtil.useDefaultCountryCode()) {
      country_code_default.setVisibility(View.VISIBLE);
      ll_country_code.setVisibility(View.GONE);
      divide_country_code.setVisibility(View.GONE);
    } else {
      vpv_VerifyCode.setCountryCodeResult(countryCode);
      country_code_default.setVisibility(View.GONE);
      ll_country_code.setVisibility(View.VISIBLE);
      divide_country_code.setVisibility(View.VISIBLE);
    }

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The null check avoids a crash when the view was never bound.
    if (vpv_VerifyCode != null) { vpv_VerifyCode.onStop();}
  }

  public void bindMobilePhone(final String phone, final String countryCode, String verificationSms) {
    PageNavigator.showLoadingDialog(getFragmentManager(), "BindingMobilePhone");
    ApiCallbackAdapter apiCallback = new ApiCallbackAdapter() {

      @Override
      public void onSuccess(String data) {
        PageNavigator.dismissLoadingDialog();
        // Errors reported in the response body only show a toast and keep the page open with the
        // form intact.
        if (!ResponseHelper.isError(data)) {
          returnBindingResult();
        } else {
          BaseApplication.showToast(ResponseHelper.getMessage(data));
        }
      }

      @Override
      public void onFailure() {
        super.onFailure();
        PageNavigator.dismissLoadingDialog();
      }
    };
    ApiClient.bindMobilePhone(phone, countryCode, verificationSms, apiCallback);
  }

  /**
   * reset the page to binding mode when "the mobile phone has been bound".
   * @param phoneNo     the phone to check.
   * @param countryCode the country Code of the phone to check.
   * @param verifyCode  the sms code.
   */
  public void resetToBindingMode(String phoneNo, String countryCode, String verifyCode) {
    // Stops the code view's work before the fields are cleared, so nothing left running from the
    // verify step acts on the fresh form.
    vpv_VerifyCode.onStop();
    retVerifyPhoneNO.requestFocus();
    SimpleBackActivity simpleBackPage = (SimpleBackActivity) getActivity();
    simpleBackPage.setActionBarTitle(R.string.actionbar_title_binding_mobile_phone);
    btnVerifyMobilePhone.setText(R.string.binding_mobile_phone);
    // After this, onClickButton sends bindMobilePhone. The arguments are not used; the phone and
    // code fields are cleared for new input.
    isVerifyMode = false;
    phoneNumber = "";
    retVerifyPhoneNO.setText(phoneNumber);
    retVerificationCode.setText("");
    vpv_VerifyCode.setType(1);
  }

}
