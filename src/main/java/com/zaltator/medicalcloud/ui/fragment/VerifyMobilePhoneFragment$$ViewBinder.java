/*
 * Binds the verify-phone fragment's fields to views looked up in a source by resource id, and sets
 * the button's click to call the fragment. bind must run before the fragment reads any of these
 * fields, and unbind clears them all again.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class VerifyMobilePhoneFragment$$ViewBinder<T extends VerifyMobilePhoneFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so any id missing from the layout makes binding fail instead of
   * leaving a null field. The string passed with each lookup names the field for that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_code_default, "field 'country_code_default'");
    target.country_code_default = view;
    view = finder.findRequiredView(source, R.id.divide_country_code, "field 'divide_country_code'");
    target.divide_country_code = view;
    view = finder.findRequiredView(source, R.id.ll_country_code, "field 'll_country_code'");
    target.ll_country_code = view;
    view = finder.findRequiredView(source, R.id.et_country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.et_country_code, "field 'countryCode'");
    // This view gets both a field and a click listener, so its description names the method as
    // well.
    view = finder.findRequiredView(source, R.id.btn_verify_mobile_phone, "field 'btnVerifyMobilePhone' and method 'onClickButton'");
    target.btnVerifyMobilePhone = finder.castView(view, R.id.btn_verify_mobile_phone, "field 'btnVerifyMobilePhone'");
    // The debouncing listener drops repeated taps that come in close together, so one quick double
    // tap sends one request, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButton();
        }
      });
    view = finder.findRequiredView(source, R.id.ret_verify_phone_no, "field 'retVerifyPhoneNO'");
    target.retVerifyPhoneNO = finder.castView(view, R.id.ret_verify_phone_no, "field 'retVerifyPhoneNO'");
    view = finder.findRequiredView(source, R.id.ret_verification_code, "field 'retVerificationCode'");
    target.retVerificationCode = finder.castView(view, R.id.ret_verification_code, "field 'retVerificationCode'");
    view = finder.findRequiredView(source, R.id.vpv_phone_verify_code, "field 'vpv_VerifyCode'");
    target.vpv_VerifyCode = finder.castView(view, R.id.vpv_phone_verify_code, "field 'vpv_VerifyCode'");
  }

  /**
   * Sets to null every field that bind filled. The click listener stays on the button view, but
   * the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.country_code_default = null;
    target.divide_country_code = null;
    target.ll_country_code = null;
    target.countryCode = null;
    target.btnVerifyMobilePhone = null;
    target.retVerifyPhoneNO = null;
    target.retVerificationCode = null;
    target.vpv_VerifyCode = null;
  }
}
