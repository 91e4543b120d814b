/*
 * Wires LiveNotifyActivity's view fields to the inflated layout and connects its accept and refuse
 * views to their handlers. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target. The two button views also get click listeners that
 * call intoLive and refuseLive. unbind nulls every field that bind set, so the activity no longer
 * holds the views after unbinding.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class LiveNotifyActivity$$ViewBinder<T extends LiveNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both the field and the click source, so it is kept in a local variable
    // before it is cast.
    view = (View) finder.findRequiredView(source, R.id.live_notify_refuse, "field 'mBtnRefuse' and method 'refuseLive'");
    target.mBtnRefuse = finder.castView(view, R.id.live_notify_refuse, "field 'mBtnRefuse'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the guest
    // answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuseLive();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.live_notify_accept, "field 'mBtnAccept' and method 'intoLive'");
    target.mBtnAccept = finder.castView(view, R.id.live_notify_accept, "field 'mBtnAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intoLive();
      }
    });
    // The remaining views have no click handling, so each one is found and cast in a single
    // expression. A missing id fails with the quoted field name in its message.
    target.mIVComputer = finder.castView((View) finder.findRequiredView(source, R.id.live_notify_computer, "field 'mIVComputer'"), R.id.live_notify_computer, "field 'mIVComputer'");
    target.mIVPhone = finder.castView((View) finder.findRequiredView(source, R.id.live_notify_phone, "field 'mIVPhone'"), R.id.live_notify_phone, "field 'mIVPhone'");
    target.mIVConnecting = finder.castView((View) finder.findRequiredView(source, R.id.live_notify_connecting, "field 'mIVConnecting'"), R.id.live_notify_connecting, "field 'mIVConnecting'");
    target.mTVConnectingTips = finder.castView((View) finder.findRequiredView(source, R.id.live_notify_connecting_tips, "field 'mTVConnectingTips'"), R.id.live_notify_connecting_tips, "field 'mTVConnectingTips'");
    target.mAVAvatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'mAVAvatar'"), R.id.avatar, "field 'mAVAvatar'");
    target.mTVName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mTVName'"), R.id.name, "field 'mTVName'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnRefuse = null;
    target.mBtnAccept = null;
    target.mIVComputer = null;
    target.mIVPhone = null;
    target.mIVConnecting = null;
    target.mTVConnectingTips = null;
    target.mAVAvatar = null;
    target.mTVName = null;
  }
}
