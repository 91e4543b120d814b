/*
 * Binds the phone-binding screen. bind finds the image, text and button views by ID in the source
 * and casts each into the matching public field of the target fragment. It also makes the button
 * call onClickBindingMobilePhone through a debouncing listener. unbind sets the three fields back
 * to null, so the fragment stops holding the views.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class BindingMobilePhoneInfoFragment$$ViewBinder<T extends BindingMobilePhoneInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_binding_mobile_phone, "field 'ivBindingMobilePhone'");
    target.ivBindingMobilePhone = finder.castView(view, R.id.iv_binding_mobile_phone, "field 'ivBindingMobilePhone'");
    view = finder.findRequiredView(source, R.id.tv_binding_mobile_phone, "field 'tvBindingMobilePhone'");
    target.tvBindingMobilePhone = finder.castView(view, R.id.tv_binding_mobile_phone, "field 'tvBindingMobilePhone'");
    // One view serves both a field and a click method, so its lookup description names both.
    view = finder.findRequiredView(source, R.id.btn_binding_mobile_phone, "field 'btnBindingMobilePhone' and method 'onClickBindingMobilePhone'");
    target.btnBindingMobilePhone = finder.castView(view, R.id.btn_binding_mobile_phone, "field 'btnBindingMobilePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBindingMobilePhone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBindingMobilePhone = null;
    target.tvBindingMobilePhone = null;
    target.btnBindingMobilePhone = null;
  }
}
