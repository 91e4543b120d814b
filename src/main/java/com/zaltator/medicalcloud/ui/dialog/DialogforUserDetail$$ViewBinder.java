/*
 * Connects a DialogforUserDetail to its layout. bind looks up each view by id in the source, casts
 * it to the field's type and stores it in the target's public fields, then wires the close button
 * to closeDialog. findRequiredView throws when an id is absent, and the quoted field or method
 * name goes into the message, so a layout that drops one of these ids fails at bind time. unbind
 * clears the same thirteen fields, and onDestroyView reaches it through ButterKnife.unbind.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

public class DialogforUserDetail$$ViewBinder<T extends DialogforUserDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.error_layout = finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'error_layout'"), R.id.error_layout, "field 'error_layout'");
        target.avUserAvatar = finder.castView((View) finder.findRequiredView(source, R.id.av_user_avatar, "field 'avUserAvatar'"), R.id.av_user_avatar, "field 'avUserAvatar'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivSex = finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
        target.tvFans = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'"), R.id.tv_fans, "field 'tvFans'");
        target.tvFollows = finder.castView((View) finder.findRequiredView(source, R.id.tv_follows, "field 'tvFollows'"), R.id.tv_follows, "field 'tvFollows'");
        target.cbFollowCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.cb_followCheckbox, "field 'cbFollowCheckbox'"), R.id.cb_followCheckbox, "field 'cbFollowCheckbox'");
        // The row containers and linearLayout1 are kept as plain View, so they skip castView;
        // their child text views are found later by id.
        target.loUserName = (View) finder.findRequiredView(source, R.id.lo_user_name, "field 'loUserName'");
        target.loUserSex = (View) finder.findRequiredView(source, R.id.lo_user_sex, "field 'loUserSex'");
        target.loUserBirthday = (View) finder.findRequiredView(source, R.id.lo_user_birthday, "field 'loUserBirthday'");
        target.loUserLocate = (View) finder.findRequiredView(source, R.id.lo_user_locate, "field 'loUserLocate'");
        target.loUserRegisterTime = (View) finder.findRequiredView(source, R.id.lo_user_register_time, "field 'loUserRegisterTime'");
        target.linearLayout1 = (View) finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
        // The close button is not stored in a field, so unbind has nothing to clear for it and its
        // listener stays on the view.
        View view = (View) finder.findRequiredView(source, R.id.close_dialog, "method 'closeDialog'");
        // The debouncing listener ignores repeat clicks until it re-enables itself on the next
        // main-loop pass, so a quick double tap calls closeDialog once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }

        });
    }

    @Override
    public void unbind(T target) {
        target.error_layout = null;
        target.avUserAvatar = null;
        target.tvName = null;
        target.ivSex = null;
        target.tvFans = null;
        target.tvFollows = null;
        target.cbFollowCheckbox = null;
        target.loUserName = null;
        target.loUserSex = null;
        target.loUserBirthday = null;
        target.loUserLocate = null;
        target.loUserRegisterTime = null;
        target.linearLayout1 = null;
    }
}
