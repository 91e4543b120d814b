/*
 * Binds a SettingsFragment's view fields and click handlers to views in its inflated layout, and
 * clears those fields again on unbind. bind looks up each id with findRequiredView and casts it
 * with castView to the field's declared type. For click targets it installs a
 * DebouncingOnClickListener that forwards to a no-argument fragment method. The quoted description
 * strings name the field or method in the error raised when an id is missing or has the wrong
 * type. unbind nulls only the six view fields and leaves the listeners on the views.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

/**
 * The type bound on T lets this binder serve SettingsFragment or a subclass while writing its
 * public fields directly.
 */
public class SettingsFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the root view given to ButterKnife.bind; each id must exist under it, or binding
    // stops with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_freind_add_opt, "field 'tvFreindAddOpt'");
    target.tvFreindAddOpt = finder.castView(view, R.id.tv_freind_add_opt, "field 'tvFreindAddOpt'");
    view = finder.findRequiredView(source, R.id.setting_tv_current_version_info, "field 'm_tvCurrentVersionInfo'");
    target.m_tvCurrentVersionInfo = finder.castView(view, R.id.setting_tv_current_version_info, "field 'm_tvCurrentVersionInfo'");
    view = finder.findRequiredView(source, R.id.setting_tv_cache_size, "field 'm_tvCacheSize'");
    target.m_tvCacheSize = finder.castView(view, R.id.setting_tv_cache_size, "field 'm_tvCacheSize'");
    view = finder.findRequiredView(source, R.id.setting_tv_cache_video_size, "field 'm_tvVideoCacheSize'");
    target.m_tvVideoCacheSize = finder.castView(view, R.id.setting_tv_cache_video_size, "field 'm_tvVideoCacheSize'");
    view = finder.findRequiredView(source, R.id.setting_rl_current_version_info, "field 'rlCurrentVersionInfo'");
    target.rlCurrentVersionInfo = finder.castView(view, R.id.setting_rl_current_version_info, "field 'rlCurrentVersionInfo'");
    // hideView is declared as a plain View, so the found view is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.hide_friend_add_set, "field 'hideView'");
    target.hideView = view;
    // The friend-add row is only a click target, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.freind_add_opt_layout, "method 'freindAddoptSetting'");
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one tap runs
    // the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.freindAddoptSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_clear_cache, "method 'clearCacheClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clearCacheClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_clear_video_cache, "method 'clearVideoCacheClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clearVideoCacheClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_account_setting, "method 'accountSetting'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.accountSetting();
      }
    });
    // Debouncing here keeps a fast double tap from opening two logout confirmation dialogs.
    view = finder.findRequiredView(source, R.id.setting_btn_logout, "method 'logout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_check_for_updates, "method 'checkForUpdates'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.checkForUpdates();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_watermark, "method 'waterMarkSet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.waterMarkSet();
      }
    });
    // The last click binding, like the others, keeps a reference to target inside the listener for
    // as long as the view holds it.
    view = finder.findRequiredView(source, R.id.setting_rl_privacy, "method 'onPrivacyPolicy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onPrivacyPolicy();
      }
    });
  }

  /**
   * unbind clears only the view fields, which drops the fragment's references to the view tree;
   * the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvFreindAddOpt = null;
    target.m_tvCurrentVersionInfo = null;
    target.m_tvCacheSize = null;
    target.m_tvVideoCacheSize = null;
    target.rlCurrentVersionInfo = null;
    target.hideView = null;
  }
}
