/*
 * Binds the five views of one live-member row to the fields of a LiveMemberInfoAdapter.ViewHolder
 * and later clears them. Each view is found by id in the source, cast to its field type, and
 * stored on the target. unbind sets the same five fields back to null.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class LiveMemberInfoAdapter$ViewHolder$$ViewBinder<T extends LiveMemberInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView reports the field name when the id is absent. castView checks that the view
    // matches the field type.
    target.avatar = ((AvatarView)finder.castView((View)finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'"));
    target.name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'"));
    target.tvIsOnlie = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.is_onlie, "field 'tvIsOnlie'"), R.id.is_onlie, "field 'tvIsOnlie'"));
    target.tvUserRole = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_role, "field 'tvUserRole'"), R.id.user_role, "field 'tvUserRole'"));
    target.tvUserIsPresenter = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_ispresenter, "field 'tvUserIsPresenter'"), R.id.user_ispresenter, "field 'tvUserIsPresenter'"));
  }

  @Override
  public void unbind(T target)
  {
    // Clears every field that bind set, so the holder drops its view references.
    target.avatar = null;
    target.name = null;
    target.tvIsOnlie = null;
    target.tvUserRole = null;
    target.tvUserIsPresenter = null;
  }
}
