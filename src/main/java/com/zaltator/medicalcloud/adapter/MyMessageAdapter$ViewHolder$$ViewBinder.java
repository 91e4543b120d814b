/*
 * Connects each view field of a MyMessageAdapter.ViewHolder to the row view with the matching id,
 * and clears those fields again. ButterKnife.bind in the holder's constructor locates this class
 * by its name, so the class name has to follow the holder's nested name.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyMessageAdapter$ViewHolder$$ViewBinder<T extends MyMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.badge, "field 'tvBadge'");
    target.tvBadge = finder.castView(view, R.id.badge, "field 'tvBadge'");
    view = finder.findRequiredView(source, R.id.avatar_icon, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.avatar_icon, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
  }

  /**
   * Nulls every field bound above, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvBadge = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.tvTime = null;
  }
}
