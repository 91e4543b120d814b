/*
 * Connects a LiveShowViewHolder's public view fields to the views in its item layout, and clears
 * them again. The holder's constructor calls ButterKnife.bind, which looks up this binder by its
 * class name. bind resolves each field from its resource id; unbind releases the same fields
 * afterwards.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class LiveShowAdapterNew$LiveShowViewHolder$$ViewBinder<T extends LiveShowAdapterNew.LiveShowViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and throws when it is
   * absent, then castView converts the view to the field's declared type. Both steps quote the
   * field name in their error text. Fields are bound in this order, so a missing id stops binding
   * at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_live_pre_remind, "field 'rlLivePreRemind'");
    target.rlLivePreRemind = finder.castView(view, R.id.rl_live_pre_remind, "field 'rlLivePreRemind'");
    view = finder.findRequiredView(source, R.id.live_start_time, "field 'tvLiveStartTime'");
    target.tvLiveStartTime = finder.castView(view, R.id.live_start_time, "field 'tvLiveStartTime'");
    view = finder.findRequiredView(source, R.id.open_to_remind, "field 'tvOpenToRemind'");
    target.tvOpenToRemind = finder.castView(view, R.id.open_to_remind, "field 'tvOpenToRemind'");
    view = finder.findRequiredView(source, R.id.close_to_remind, "field 'tvCloseToRemind'");
    target.tvCloseToRemind = finder.castView(view, R.id.close_to_remind, "field 'tvCloseToRemind'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_host_name, "field 'tvHostName'");
    target.tvHostName = finder.castView(view, R.id.tv_host_name, "field 'tvHostName'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_live_logo, "field 'ivLiveLogo'");
    target.ivLiveLogo = finder.castView(view, R.id.iv_live_logo, "field 'ivLiveLogo'");
    view = finder.findRequiredView(source, R.id.iv_live_prview_logo, "field 'ivLivePreviewLogo'");
    target.ivLivePreviewLogo = finder.castView(view, R.id.iv_live_prview_logo, "field 'ivLivePreviewLogo'");
    view = finder.findRequiredView(source, R.id.iv_live_logo_finish, "field 'ivFnishLogo'");
    target.ivFnishLogo = finder.castView(view, R.id.iv_live_logo_finish, "field 'ivFnishLogo'");
    // tvDel is declared as a plain View, so the found view is assigned directly with no cast step.
    target.tvDel = finder.findRequiredView(source, R.id.tv_live_del, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.tv_guest_title, "field 'tvGuestTitle'");
    target.tvGuestTitle = finder.castView(view, R.id.tv_guest_title, "field 'tvGuestTitle'");
    view = finder.findRequiredView(source, R.id.tv_guest_name, "field 'tvGuestName'");
    target.tvGuestName = finder.castView(view, R.id.tv_guest_name, "field 'tvGuestName'");
    view = finder.findRequiredView(source, R.id.tv_watch_count, "field 'tvWatchCount'");
    target.tvWatchCount = finder.castView(view, R.id.tv_watch_count, "field 'tvWatchCount'");
  }

  /**
   * Sets all fourteen fields that bind assigned back to null, so the holder no longer references
   * the layout's views.
   */
  @Override public void unbind(T target) {
    target.rlLivePreRemind = null;
    target.tvLiveStartTime = null;
    target.tvOpenToRemind = null;
    target.tvCloseToRemind = null;
    target.tvTitle = null;
    target.tvHostName = null;
    target.ivCover = null;
    target.ivLiveLogo = null;
    target.ivLivePreviewLogo = null;
    target.ivFnishLogo = null;
    target.tvDel = null;
    target.tvGuestTitle = null;
    target.tvGuestName = null;
    target.tvWatchCount = null;
  }
}
