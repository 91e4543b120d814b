/*
 * Connects the twelve widget fields of CooperationCaseCommentAdapter.ViewHolder to views in a
 * comment row and clears them again. Each row holds a left and a right copy of the same widget
 * set: avatar, reply hint, comment, name, time and enclosing layout. bind fills the left set and
 * then the right set from ids under the given source, and unbind nulls them in the same order.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class CooperationCaseCommentAdapter$ViewHolder$$ViewBinder<T extends CooperationCaseCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled with one required lookup and then a cast to the field's type. All twelve
   * ids must resolve, even though the adapter shows only one side at a time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the quoted field when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.left_avatar, "field 'avatarViewLeft'");
    target.avatarViewLeft = finder.castView(view, R.id.left_avatar, "field 'avatarViewLeft'");
    view = finder.findRequiredView(source, R.id.left_reply, "field 'tvReplyLeft'");
    target.tvReplyLeft = finder.castView(view, R.id.left_reply, "field 'tvReplyLeft'");
    view = finder.findRequiredView(source, R.id.left_comment, "field 'tvCommentLeft'");
    target.tvCommentLeft = finder.castView(view, R.id.left_comment, "field 'tvCommentLeft'");
    view = finder.findRequiredView(source, R.id.left_name, "field 'tvSenderLeft'");
    target.tvSenderLeft = finder.castView(view, R.id.left_name, "field 'tvSenderLeft'");
    view = finder.findRequiredView(source, R.id.left_create_time, "field 'tvCreateTimeLeft'");
    target.tvCreateTimeLeft = finder.castView(view, R.id.left_create_time, "field 'tvCreateTimeLeft'");
    // The two rl_ ids must be RelativeLayouts, because castView throws when the view's type
    // differs from the field's type.
    view = finder.findRequiredView(source, R.id.rl_left_layout, "field 'LayoutLeft'");
    target.LayoutLeft = finder.castView(view, R.id.rl_left_layout, "field 'LayoutLeft'");
    view = finder.findRequiredView(source, R.id.right_avatar, "field 'avatarViewRight'");
    target.avatarViewRight = finder.castView(view, R.id.right_avatar, "field 'avatarViewRight'");
    view = finder.findRequiredView(source, R.id.right_reply, "field 'tvReplyRight'");
    target.tvReplyRight = finder.castView(view, R.id.right_reply, "field 'tvReplyRight'");
    view = finder.findRequiredView(source, R.id.right_comment, "field 'tvCommentRight'");
    target.tvCommentRight = finder.castView(view, R.id.right_comment, "field 'tvCommentRight'");
    view = finder.findRequiredView(source, R.id.right_name, "field 'tvSenderRight'");
    target.tvSenderRight = finder.castView(view, R.id.right_name, "field 'tvSenderRight'");
    view = finder.findRequiredView(source, R.id.right_create_time, "field 'tvCreateTimeRight'");
    target.tvCreateTimeRight = finder.castView(view, R.id.right_create_time, "field 'tvCreateTimeRight'");
    view = finder.findRequiredView(source, R.id.rl_right_layout, "field 'LayoutRight'");
    target.LayoutRight = finder.castView(view, R.id.rl_right_layout, "field 'LayoutRight'");
  }

  /**
   * After this call the holder's fields are null, so binding again is required before reuse.
   */
  @Override public void unbind(T target) {
    target.avatarViewLeft = null;
    target.tvReplyLeft = null;
    target.tvCommentLeft = null;
    target.tvSenderLeft = null;
    target.tvCreateTimeLeft = null;
    target.LayoutLeft = null;
    target.avatarViewRight = null;
    target.tvReplyRight = null;
    target.tvCommentRight = null;
    target.tvSenderRight = null;
    target.tvCreateTimeRight = null;
    target.LayoutRight = null;
  }
}
