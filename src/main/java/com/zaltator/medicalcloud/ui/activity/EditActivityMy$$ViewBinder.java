/*
 * Binds EditActivityMy's four view fields to the inflated layout and releases them again. bind
 * fetches each id with findRequiredView, which stops binding with the quoted description if the
 * layout lacks that id, then castView gives the view the field's type. unbind nulls the same four
 * fields so the page no longer holds its views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TemplateTitle;

public class EditActivityMy$$ViewBinder<T extends EditActivityMy>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.editContent, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.editContent, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.tv_top_hint, "field 'tv_top_hint'");
    target.tv_top_hint = finder.castView(view, R.id.tv_top_hint, "field 'tv_top_hint'");
    view = finder.findRequiredView(source, R.id.tv_length_current, "field 'tv_length_current'");
    target.tv_length_current = finder.castView(view, R.id.tv_length_current, "field 'tv_length_current'");
    view = finder.findRequiredView(source, R.id.editTitle, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.editTitle, "field 'editTitle'");
  }

  /**
   * Only the references are cleared, because bind attaches no listeners here.
   */
  @Override
  public void unbind(T target) {
    target.editContent = null;
    target.tv_top_hint = null;
    target.tv_length_current = null;
    target.editTitle = null;
  }
}
