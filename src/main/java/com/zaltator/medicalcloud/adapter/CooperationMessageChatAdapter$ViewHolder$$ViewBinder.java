/*
 * Connects the views of a CooperationMessageChatAdapter row to the public fields of its
 * ViewHolder, looking each one up by resource id in the given source, and clears those fields
 * again on unbind. bind fills all eight fields, one statement per field. unbind sets the same
 * fields to null so the holder no longer refers to the row's views.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class CooperationMessageChatAdapter$ViewHolder$$ViewBinder<T extends CooperationMessageChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the view is not of the field's type. The quoted field name identifies the field in that
        // error.
        target.avatarViewLeft = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.left_avatar, "field 'avatarViewLeft'"), R.id.left_avatar, "field 'avatarViewLeft'");
        target.tvCommentLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_comment, "field 'tvCommentLeft'"), R.id.left_comment, "field 'tvCommentLeft'");
        target.LayoutLeft = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_left_layout, "field 'LayoutLeft'"), R.id.rl_left_layout, "field 'LayoutLeft'");
        target.avatarViewRight = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.right_avatar, "field 'avatarViewRight'"), R.id.right_avatar, "field 'avatarViewRight'");
        target.tvCommentRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_comment, "field 'tvCommentRight'"), R.id.right_comment, "field 'tvCommentRight'");
        target.LayoutRight = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_right_layout, "field 'LayoutRight'"), R.id.rl_right_layout, "field 'LayoutRight'");
        target.tvIntervalTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_interval_time, "field 'tvIntervalTime'"), R.id.tv_interval_time, "field 'tvIntervalTime'");
        target.tvCooperationMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.inform_msg, "field 'tvCooperationMsg'"), R.id.inform_msg, "field 'tvCooperationMsg'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are cleared; the views themselves are left untouched.
        target.avatarViewLeft = null;
        target.tvCommentLeft = null;
        target.LayoutLeft = null;
        target.avatarViewRight = null;
        target.tvCommentRight = null;
        target.LayoutRight = null;
        target.tvIntervalTime = null;
        target.tvCooperationMsg = null;
    }
}
