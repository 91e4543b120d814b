/*
 * Binds the @Bind fields of MyLiveAdater.MoreViewHolder to views in the full-width row layout
 * through ButterKnife's Finder, and nulls them on unbind. bind runs findRequiredView for each id,
 * with a field description for the missing-view error, and castView checks the view against the
 * declared field type. MoreViewHolder calls ButterKnife.bind in its constructor, so this runs once
 * per created holder, before any onBindViewHolder call uses the fields.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyLiveAdater$MoreViewHolder$$ViewBinder<T extends MyLiveAdater.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The list_cell_live layout must contain every id looked up here; unlike the content
        // binder there is no rl_card lookup, matching MoreViewHolder's fields.
        target.rlLivePreRemind = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_live_pre_remind, "field 'rlLivePreRemind'"), R.id.rl_live_pre_remind, "field 'rlLivePreRemind'");
        target.tvLiveStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.live_start_time, "field 'tvLiveStartTime'"), R.id.live_start_time, "field 'tvLiveStartTime'");
        target.tvOpenToRemind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.open_to_remind, "field 'tvOpenToRemind'"), R.id.open_to_remind, "field 'tvOpenToRemind'");
        target.tvCloseToRemind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.close_to_remind, "field 'tvCloseToRemind'"), R.id.close_to_remind, "field 'tvCloseToRemind'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvHostName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_host_name, "field 'tvHostName'"), R.id.tv_host_name, "field 'tvHostName'");
        target.ivCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
        // ivLiveLogo is a TextView in this holder, and the full-width branch of onBindViewHolder
        // only hides it, never setting a checked state.
        target.ivLiveLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_live_logo, "field 'ivLiveLogo'"), R.id.iv_live_logo, "field 'ivLiveLogo'");
        target.ivLivePreviewLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_live_prview_logo, "field 'ivLivePreviewLogo'"), R.id.iv_live_prview_logo, "field 'ivLivePreviewLogo'");
        target.ivFnishLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_live_logo_finish, "field 'ivFnishLogo'"), R.id.iv_live_logo_finish, "field 'ivFnishLogo'");
        // tvDel is a plain View field, so the found view is assigned without a cast check.
        target.tvDel = (View) finder.findRequiredView(source, R.id.tv_live_del, "field 'tvDel'");
        target.tvGuestTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guest_title, "field 'tvGuestTitle'"), R.id.tv_guest_title, "field 'tvGuestTitle'");
        target.tvGuestName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guest_name, "field 'tvGuestName'"), R.id.tv_guest_name, "field 'tvGuestName'");
        target.tvWatchCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_count, "field 'tvWatchCount'"), R.id.tv_watch_count, "field 'tvWatchCount'");
    }

    @Override
    public void unbind(T target) {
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
