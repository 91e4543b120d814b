/*
 * Binds the tag edit screen's name input and its case-count text to the target's fields by id.
 * findRequiredView fails if either view is missing. unbind sets both fields back to null. No click
 * handlers are attached.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zaltator.medicalcloud.R;

public class TagUpdateActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.TagUpdateActivity> implements ViewBinder<T> {
  @Override 
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taginfoinput, "field 'etTaginfoEdittext'");
    target.etTaginfoEdittext = finder.castView(view, R.id.taginfoinput, "field 'etTaginfoEdittext'");
    view = finder.findRequiredView(source, R.id.taginfo, "field 'tvTaginfoTextview'");
    target.tvTaginfoTextview = finder.castView(view, R.id.taginfo, "field 'tvTaginfoTextview'");
  }

  @Override public void unbind(T target) {
    target.etTaginfoEdittext = null;
    target.tvTaginfoTextview = null;
  }
}
