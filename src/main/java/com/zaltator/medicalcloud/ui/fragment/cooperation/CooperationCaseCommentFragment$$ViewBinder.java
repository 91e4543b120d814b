/*
 * Extends the base list binder: super.bind first fills the inherited list fields, then the send
 * button and message input are bound. Send clicks go to CommentSend through ButterKnife's
 * DebouncingOnClickListener, which drops further clicks that arrive before the next frame. unbind
 * clears the base fields first, then these two.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseListFragment$$ViewBinder;

public class CooperationCaseCommentFragment$$ViewBinder <T extends CooperationCaseCommentFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'tvSend' and method 'CommentSend'");
    target.tvSend = finder.castView(view, R.id.confirm_btn, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CommentSend();
      }
    });
    target.etInputMessage = finder.castView(finder.findRequiredView(source, R.id.et_input_message, "field 'etInputMessage'"), R.id.et_input_message, "field 'etInputMessage'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvSend = null;
    target.etInputMessage = null;
  }
}
