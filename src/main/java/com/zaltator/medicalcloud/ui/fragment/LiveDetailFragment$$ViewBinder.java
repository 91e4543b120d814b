/*
 * Connects a LiveDetailFragment's public view fields to the widgets of an inflated layout, and
 * later disconnects them. bind looks up each resource id under the source view through the
 * ButterKnife Finder, casts the widget to the field's type and stores it on the target. unbind
 * nulls the same twelve fields. LiveDetailFragment calls ButterKnife.bind right after inflating
 * its layout and ButterKnife.unbind in onDestroyView, so the fields hold widgets only between
 * those two calls.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded by LiveDetailFragment, so the binder can assign that fragment's public view fields
 * directly.
 */
public class LiveDetailFragment$$ViewBinder<T extends LiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source
  ) {
    // One local is reused for every lookup. Each id is first resolved with findRequiredView and
    // then cast. The quoted field description goes along with both calls, so a missing or wrongly
    // typed view fails with the field named.
    View view;
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.tv_live_title, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, com.zaltator.medicalcloud.R.id.tv_live_title, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.host_name, "field 'hostName'");
    target.hostName = finder.castView(view, com.zaltator.medicalcloud.R.id.host_name, "field 'hostName'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.guest_name, "field 'guestName'");
    target.guestName = finder.castView(view, com.zaltator.medicalcloud.R.id.guest_name, "field 'guestName'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.live_des, "field 'liveDes'");
    target.liveDes = finder.castView(view, com.zaltator.medicalcloud.R.id.live_des, "field 'liveDes'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.rl_live_pre_remind, "field 'rlLivePreRemind'");
    target.rlLivePreRemind = finder.castView(view, com.zaltator.medicalcloud.R.id.rl_live_pre_remind, "field 'rlLivePreRemind'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.rl_live_cancle_remind, "field 'rlLiveCancleRemind'");
    target.rlLiveCancleRemind = finder.castView(view, com.zaltator.medicalcloud.R.id.rl_live_cancle_remind, "field 'rlLiveCancleRemind'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.rl_enter_live, "field 'rlEnterLive'");
    target.rlEnterLive = finder.castView(view, com.zaltator.medicalcloud.R.id.rl_enter_live, "field 'rlEnterLive'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.live_start_time, "field 'liveStartTime'");
    target.liveStartTime = finder.castView(view, com.zaltator.medicalcloud.R.id.live_start_time, "field 'liveStartTime'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.enter_live_room, "field 'enterLiveRoom'");
    target.enterLiveRoom = finder.castView(view, com.zaltator.medicalcloud.R.id.enter_live_room, "field 'enterLiveRoom'");
    // The cover image field ivLiveCover is filled from the id cfg_live_cover; the lookup goes by
    // the id alone, whatever the field is called.
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.cfg_live_cover, "field 'ivLiveCover'");
    target.ivLiveCover = finder.castView(view, com.zaltator.medicalcloud.R.id.cfg_live_cover, "field 'ivLiveCover'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.open_to_remind, "field 'tvOpenToRemind'");
    target.tvOpenToRemind = finder.castView(view, com.zaltator.medicalcloud.R.id.open_to_remind, "field 'tvOpenToRemind'");
    view = finder.findRequiredView(source, com.zaltator.medicalcloud.R.id.close_to_remind, "field 'tvCloseToRemind'");
    target.tvCloseToRemind = finder.castView(view, com.zaltator.medicalcloud.R.id.close_to_remind, "field 'tvCloseToRemind'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields set in bind, in the same order. The fragment then keeps no
    // references into a destroyed layout, and any field added to bind needs a matching line here.
    target.tvLiveTitle = null;
    target.hostName = null;
    target.guestName = null;
    target.liveDes = null;
    target.rlLivePreRemind = null;
    target.rlLiveCancleRemind = null;
    target.rlEnterLive = null;
    target.liveStartTime = null;
    target.enterLiveRoom = null;
    target.ivLiveCover = null;
    target.tvOpenToRemind = null;
    target.tvCloseToRemind = null;
  }
}
