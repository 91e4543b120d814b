/*
 * Binds the activity's view fields to views found by id in the given source and routes clicks on
 * the type row and the circle picker to the activity's onClick. Unbind clears the same fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ForumAddVideoShareActivity$$ViewBinder<T extends ForumAddVideoShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, with the quoted description in the message.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.selecte_square, "field 'selecte_square'");
    target.selecte_square = finder.castView(view, R.id.selecte_square, "field 'selecte_square'");
    view = finder.findRequiredView(source, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    target.tvSlelecCircle = finder.castView(view, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = finder.castView(view, R.id.btn_select, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'llBottomLayout'");
    view = finder.findRequiredView(source, R.id.ly_attachment, "field 'ly_attachment'");
    // The field is a plain View, so no cast is needed.
    target.ly_attachment = view;
    view = finder.findRequiredView(source, R.id.forum_type, "field 'forum_type' and method 'onClick'");
    target.forum_type = view;
    // The debouncing listener ignores further clicks until the main looper re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    target.tv_slelec_forum_type = finder.castView(view, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    // This view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.selecte_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.selecte_square = null;
    target.tvSlelecCircle = null;
    target.btn_select = null;
    target.llBottomLayout = null;
    target.ly_attachment = null;
    target.forum_type = null;
    target.tv_slelec_forum_type = null;
  }
}
