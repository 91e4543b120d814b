/*
 * Binds the patient-info editor's value input and type label by ID into the activity's fields, and
 * unbind clears them.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class SetPatientInfoActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.SetPatientInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing ID; the quoted field name is passed as the description
    // for that failure.
    view = finder.findRequiredView(source, R.id.et_input_value, "field 'mEtInfo'");
    target.mEtInfo = finder.castView(view, R.id.et_input_value, "field 'mEtInfo'");
    view = finder.findRequiredView(source, R.id.age_type, "field 'mTVSelectedType'");
    target.mTVSelectedType = finder.castView(view, R.id.age_type, "field 'mTVSelectedType'");
  }

  @Override public void unbind(T target) {
    // Clearing both fields lets the activity drop its view references once unbound.
    target.mEtInfo = null;
    target.mTVSelectedType = null;
  }
}
