/*
 * Connects the views of the LiveHistoryPlayActivity layout to that activity's fields and click
 * methods. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. Views that have a click method also get a debouncing listener that
 * calls that method on target. unbind clears every field that bind set, so the activity stops
 * holding the views, but the listeners stay attached to the views themselves.
 */
package com.zaltator.medicalcloud.ui.activity.livehistory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.R;

/**
 * T is bounded by LiveHistoryPlayActivity so bind can write its fields and call its click methods
 * directly, which requires those members to be visible from this package.
 */
public class LiveHistoryPlayActivity$$ViewBinder<T extends LiveHistoryPlayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the layout, and castView fails when
		// the view's type differs from the field. In both cases the last argument names the field
		// or method in the error, and binding stops at that view.
		view = (View) finder.findRequiredView(source, R.id.show_live_title, "field 'showLiveTitle'");
		target.showLiveTitle = (RelativeLayout) finder.castView(view, R.id.show_live_title, "field 'showLiveTitle'");
		view = (View) finder.findRequiredView(source, R.id.bt_back, "field 'btnBack' and method 'bt_back'");
		target.btnBack = (TextView) finder.castView(view, R.id.bt_back, "field 'btnBack'");
		// DebouncingOnClickListener runs doClick only for the first of taps arriving in quick
		// succession, so a fast double tap on back does not call bt_back twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.bt_back();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.bt_overflow, "field 'bt_overflow' and method 'bt_overflow'");
		target.bt_overflow = (TextView) finder.castView(view, R.id.bt_overflow, "field 'bt_overflow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.bt_overflow();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.live_title, "field 'tvLiveTitle'");
		target.tvLiveTitle = (TextView) finder.castView(view, R.id.live_title, "field 'tvLiveTitle'");
		view = (View) finder.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'btn_collect'");
		target.btn_collect = (TextView) finder.castView(view, R.id.btn_collect, "field 'btn_collect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btn_collect();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.video_preview, "field 'video_preview'");
		target.video_preview = (ImageView) finder.castView(view, R.id.video_preview, "field 'video_preview'");
		view = (View) finder.findRequiredView(source, R.id.player_cover, "field 'player_cover' and method 'player_cover'");
		target.player_cover = (FrameLayout) finder.castView(view, R.id.player_cover, "field 'player_cover'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.player_cover();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
		target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
		view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
		target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
		view = (View) finder.findRequiredView(source, R.id.btn_player, "field 'btn_player' and method 'btn_player'");
		target.btn_player = (TextView) finder.castView(view, R.id.btn_player, "field 'btn_player'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btn_player();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.video_comment, "field 'lyvideo_comment'");
		target.lyvideo_comment = (FrameLayout) finder.castView(view, R.id.video_comment, "field 'lyvideo_comment'");
		view = (View) finder.findRequiredView(source, R.id.fragment, "field 'fragment'");
		target.fragment = (FrameLayout) finder.castView(view, R.id.fragment, "field 'fragment'");
		view = (View) finder.findRequiredView(source, R.id.ly_btn, "field 'ly_btn'");
		target.ly_btn = (LinearLayout) finder.castView(view, R.id.ly_btn, "field 'ly_btn'");
		view = (View) finder.findRequiredView(source, R.id.content_part, "field 'content_part'");
		target.content_part = (LinearLayout) finder.castView(view, R.id.content_part, "field 'content_part'");
		// view_share is typed as a plain View, so it is stored without castView.
		view = (View) finder.findRequiredView(source, R.id.view_share, "field 'view_share'");
		target.view_share = view;
		view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'btn_share'");
		target.btn_share = (TextView) finder.castView(view, R.id.btn_share, "field 'btn_share'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btn_share();
			}
		});
		// Both like views are typed View, so they skip the intermediate variable and the cast.
		target.view_like = (View) finder.findRequiredView(source, R.id.view_like, "field 'view_like'");
		target.btn_like = (View) finder.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
		// btn_play_video_now has no field, and its only binding is a listener. That listener calls
		// the same btn_player method as the btn_player view, so both controls go through one pay
		// check and one play/pause toggle.
		view = (View) finder.findRequiredView(source, R.id.btn_play_video_now,
				"method 'btn_player'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btn_player();
			}
		});
		// btn_comment also has no field. The lookup still fails when the id is missing, then a
		// listener forwards taps to btn_comment.
		view = (View) finder.findRequiredView(source, R.id.btn_comment,
				"method 'btn_comment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btn_comment();
			}
		});
	}

	/**
	 * Only fields are cleared here, and calling unbind before bind simply leaves nulls. Clicks
	 * after unbind still reach target through the listeners, which keep their own reference to it.
	 */
	@Override
	public void unbind(T target) {
		target.showLiveTitle = null;
		target.btnBack = null;
		target.bt_overflow = null;
		target.tvLiveTitle = null;
		target.btn_collect = null;
		target.video_preview = null;
		target.player_cover = null;
		target.mViewPager = null;
		target.mTabLayout = null;
		target.btn_player = null;
		target.lyvideo_comment = null;
		target.fragment = null;
		target.ly_btn = null;
		target.content_part = null;
		target.view_share = null;
		target.btn_share = null;
		target.view_like = null;
		target.btn_like = null;
	}
}
