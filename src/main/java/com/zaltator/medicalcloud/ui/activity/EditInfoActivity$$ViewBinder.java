/*
 * Binds EditInfoActivity's etContent field to the editText_content view, failing at bind time if
 * the layout lacks that id, and nulls the field on unbind.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.editText_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.editText_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
  }
}
