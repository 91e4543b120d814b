/*
 * Connects the name, avatar, follow toggle, letter header and selection checkbox of a follow-list
 * row to FollowUserAdapter.ViewHolder by resource id. unbind clears all five fields. If any id is
 * missing, or a view is not the field's type, bind fails with the field named in the error.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class FollowUserAdapter$ViewHolder$$ViewBinder<T extends FollowUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fuli_tv_user_name, "field 'name'"), R.id.fuli_tv_user_name, "field 'name'");
        target.icon = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.fuli_civ_user_avatar, "field 'icon'"), R.id.fuli_civ_user_avatar, "field 'icon'");
        // mutual is the follow/unfollow toggle. isSelected is the separate checkbox used in select
        // mode.
        target.mutual = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.fuli_cb_follow_user, "field 'mutual'"), R.id.fuli_cb_follow_user, "field 'mutual'");
        target.tvTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lv_item_tag, "field 'tvTag'"), R.id.tv_lv_item_tag, "field 'tvTag'");
        target.isSelected = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_state, "field 'isSelected'"), R.id.select_state, "field 'isSelected'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are nulled; the adapter's own state is not affected.
        target.name = null;
        target.icon = null;
        target.mutual = null;
        target.tvTag = null;
        target.isSelected = null;
    }
}
