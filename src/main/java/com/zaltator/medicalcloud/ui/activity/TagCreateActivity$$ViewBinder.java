/*
 * Binds TagCreateActivity's info text view and name input by id, failing when either is missing,
 * and clears both on unbind.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class TagCreateActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.TagCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taginfo, "field 'tvTaginfoTextview'");
    target.tvTaginfoTextview = finder.castView(view, R.id.taginfo, "field 'tvTaginfoTextview'");
    view = finder.findRequiredView(source, R.id.taginfoinput, "field 'etTaginfoEdittext'");
    target.etTaginfoEdittext = finder.castView(view, R.id.taginfoinput, "field 'etTaginfoEdittext'");
  }

  /**
   * Only the two fields are nulled; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.tvTaginfoTextview = null;
    target.etTaginfoEdittext = null;
  }
}
