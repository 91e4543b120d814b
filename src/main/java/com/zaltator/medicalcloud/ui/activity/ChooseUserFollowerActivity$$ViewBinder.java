/*
 * Binds ChooseUserFollowerActivity's list view and error layout by id from the inflated layout,
 * failing if either id is missing, and clears both references in unbind.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class ChooseUserFollowerActivity$$ViewBinder<T extends ChooseUserFollowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.user_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mErrorLayout = null;
  }
}
