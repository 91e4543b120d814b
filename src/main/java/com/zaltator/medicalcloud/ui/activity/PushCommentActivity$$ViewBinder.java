/*
 * Looks up the three views that PushCommentActivity marks with Bind and stores them in its fields.
 * findRequiredView fails with the quoted field description if an id is absent, and unbind clears
 * the same three fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class PushCommentActivity$$ViewBinder<T extends PushCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_content, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ll_reply_title, "field 'llReplyTitle'");
    target.llReplyTitle = finder.castView(view, R.id.ll_reply_title, "field 'llReplyTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etComment = null;
    target.llReplyTitle = null;
  }
}
