/*
 * Connects each widget field of CaseCooperationOfManagerAdapter.ViewHolder to its view in an
 * inflated item layout, and clears those fields again. bind looks up every id under the given
 * source through ButterKnife's Finder and casts it to the field's declared type. unbind sets the
 * same twelve fields back to null, so bind has to run before the holder's fields are read.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class CaseCooperationOfManagerAdapter$ViewHolder$$ViewBinder<T extends CaseCooperationOfManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order, each with one lookup followed by one cast that reuses
   * the local view variable.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the item layout. castView likewise fails when the
    // view is not of the field's type; for example, select_state must be a CheckBox.
    view = finder.findRequiredView(source, R.id.tv_cooperation_process, "field 'tv_cooperation_process'");
    target.tv_cooperation_process = finder.castView(view, R.id.tv_cooperation_process, "field 'tv_cooperation_process'");
    view = finder.findRequiredView(source, R.id.topic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.topic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.cooperation_process, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.cooperation_process, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_case_num, "field 'tvCaseNum'");
    target.tvCaseNum = finder.castView(view, R.id.tv_case_num, "field 'tvCaseNum'");
    view = finder.findRequiredView(source, R.id.tv_cooperation_sender, "field 'tvSender'");
    target.tvSender = finder.castView(view, R.id.tv_cooperation_sender, "field 'tvSender'");
    view = finder.findRequiredView(source, R.id.tv_case_expert, "field 'tvExpert'");
    target.tvExpert = finder.castView(view, R.id.tv_case_expert, "field 'tvExpert'");
    view = finder.findRequiredView(source, R.id.tag_new, "field 'tvNewTag'");
    target.tvNewTag = finder.castView(view, R.id.tag_new, "field 'tvNewTag'");
    view = finder.findRequiredView(source, R.id.msg_unread_tip, "field 'tvUnreadMsg'");
    target.tvUnreadMsg = finder.castView(view, R.id.msg_unread_tip, "field 'tvUnreadMsg'");
    view = finder.findRequiredView(source, R.id.sender_avatar, "field 'mAvatarIcon'");
    target.mAvatarIcon = finder.castView(view, R.id.sender_avatar, "field 'mAvatarIcon'");
    view = finder.findRequiredView(source, R.id.month_txt, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.month_txt, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.day_txt, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.day_txt, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.select_state, "field 'isSelected'");
    target.isSelected = finder.castView(view, R.id.select_state, "field 'isSelected'");
  }

  /**
   * Dropping the references lets the views be garbage-collected once the holder is released. Any
   * read of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.tv_cooperation_process = null;
    target.tvTopic = null;
    target.tvState = null;
    target.tvCaseNum = null;
    target.tvSender = null;
    target.tvExpert = null;
    target.tvNewTag = null;
    target.tvUnreadMsg = null;
    target.mAvatarIcon = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.isSelected = null;
  }
}
