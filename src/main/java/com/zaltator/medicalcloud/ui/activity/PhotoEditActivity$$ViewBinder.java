/*
 * Binds the activity's grid view. bind looks up R.id.gridView in the source and assigns it to
 * mGridView, failing if that view is absent, and unbind clears the field.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

// CHECKSTYLE:OFF
public class PhotoEditActivity$$ViewBinder<T extends PhotoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
// CHECKSTYLE:ON
