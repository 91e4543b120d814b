/*
 * Connects the avatar, name and description fields of GroupChatSearchListAdapter.ViewHolder to
 * their views by id, and nulls them on unbind. Each lookup is required and cast, so a missing id
 * or a different widget type fails when binding.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class GroupChatSearchListAdapter$ViewHolder$$ViewBinder<T extends GroupChatSearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
  }

  @Override public void unbind(T target) {
    // Must mirror the three fields bound above.
    target.avatar = null;
    target.name = null;
    target.description = null;
  }
}
