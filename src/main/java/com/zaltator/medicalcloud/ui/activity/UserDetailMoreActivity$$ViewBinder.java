/*
 * Looks up UserDetailMoreActivity's avatar, name and five row views by id through ButterKnife,
 * casting only civAvatar and tvName. unbind nulls all seven fields, and no click listeners are
 * set.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class UserDetailMoreActivity$$ViewBinder<T extends UserDetailMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The five rows are kept as plain Views; the activity finds each row's first and second text
    // views inside them.
    view = finder.findRequiredView(source, R.id.lo_user_name, "field 'loUserName'");
    target.loUserName = view;
    view = finder.findRequiredView(source, R.id.lo_user_sex, "field 'loUserSex'");
    target.loUserSex = view;
    view = finder.findRequiredView(source, R.id.lo_user_birthday, "field 'loUserBirthday'");
    target.loUserBirthday = view;
    view = finder.findRequiredView(source, R.id.lo_user_locate, "field 'loUserLocate'");
    target.loUserLocate = view;
    view = finder.findRequiredView(source, R.id.lo_user_register_time, "field 'loUserRegisterTime'");
    target.loUserRegisterTime = view;
  }

  @Override public void unbind(T target) {
    target.civAvatar = null;
    target.tvName = null;
    target.loUserName = null;
    target.loUserSex = null;
    target.loUserBirthday = null;
    target.loUserLocate = null;
    target.loUserRegisterTime = null;
  }
}
