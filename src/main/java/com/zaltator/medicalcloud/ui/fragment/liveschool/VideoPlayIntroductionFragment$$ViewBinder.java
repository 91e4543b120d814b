/*
 * Connects a VideoPlayIntroductionFragment to its inflated layout through ButterKnife. bind looks
 * up each required view by resource id in source, casts it to the field's type and stores it on
 * the target. It then attaches debounced click handlers that call the target's btn_applyfor_grain
 * and btn_applyfor methods. unbind clears the same view fields so the fragment no longer holds its
 * views. bind needs the layout to exist first, because every lookup is required and fails when its
 * id is absent.
 */
package com.zaltator.medicalcloud.ui.fragment.liveschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class VideoPlayIntroductionFragment$$ViewBinder<T extends VideoPlayIntroductionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a description that goes into the error raised when the id is missing
        // or the view has the wrong type; for example, a missing ly_pay_for_grain is reported as
        // field 'ly_pay_for_grain'.
        target.ly_pay_for_grain = finder.castView(finder.findRequiredView(source, R.id.ly_pay_for_grain,
                "field 'ly_pay_for_grain'"),
                R.id.ly_pay_for_grain, "field 'ly_pay_for_grain'");

        target.tv_grain_apply_counts = finder.castView(finder.findRequiredView(source, R.id.tv_grain_apply_counts,
                "field 'tv_grain_apply_counts'"), R.id.tv_grain_apply_counts,
                "field 'tv_grain_apply_counts'");

        target.lyCardCouponNone = finder.castView(finder.findRequiredView(source, R.id.ly_cardCoupon_none,
                "field 'lyCardCouponNone'"),
                R.id.ly_cardCoupon_none, "field 'lyCardCouponNone'");
        target.lyCardCoupon = finder.castView(finder.findRequiredView(source, R.id.cardCoupon,
                "field 'lyCardCoupon'"),
                R.id.cardCoupon, "field 'lyCardCoupon'");

        target.tv_video_title = finder.castView(finder.findRequiredView(source, R.id.tv_video_title,
                "field 'tv_video_title'"), R.id.tv_video_title, "field 'tv_video_title'");
        // The field and id names differ here: avatarView is bound to tweet_icon, and above
        // lyCardCoupon is bound to cardCoupon.
        target.avatarView = finder.castView(finder.findRequiredView(source, R.id.tweet_icon, "field 'avatarView'"),
                R.id.tweet_icon, "field 'avatarView'");
        target.tv_host_name = finder.castView(finder.findRequiredView(source, R.id.tv_host_name,
                "field 'tv_host_name'"), R.id.tv_host_name, "field 'tv_host_name'");
        target.tv_watch_count = finder.castView(finder.findRequiredView(source, R.id.tv_watch_count,
                "field 'tv_watch_count'"), R.id.tv_watch_count, "field 'tv_watch_count'");
        target.tv_des = finder.castView(finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'"),
                R.id.tv_des, "field 'tv_des'");
        target.tv_type = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"),
                R.id.tv_type, "field 'tv_type'");
        target.effective = finder.castView(finder.findRequiredView(source, R.id.effective, "field 'effective'"),
                R.id.effective, "field 'effective'");
        target.tv_share_mode = finder.castView(finder.findRequiredView(source, R.id.tv_share_mode,
                "field 'tv_share_mode'"), R.id.tv_share_mode, "field 'tv_share_mode'");
        target.tv_tag = finder.castView(finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"),
                R.id.tv_tag, "field 'tv_tag'");
        target.tv_tag_2 = finder.castView(finder.findRequiredView(source, R.id.tv_tag_2, "field 'tv_tag_2'"),
                R.id.tv_tag_2, "field 'tv_tag_2'");
        target.btn_applyfor_grain = finder.castView(finder.findRequiredView(source, R.id.btn_applyfor_grain,
                "field 'btn_applyfor_grain'"), R.id.btn_applyfor_grain, "field 'btn_applyfor_grain'");
        // btn_applyfor_to is kept as a plain View, so there is no cast step.
        target.btn_applyfor_to = finder.findRequiredView(source, R.id.btn_applyfor_to, "field 'btn_applyfor_to'");

        // One lookup serves both the ly_applyfor_grain_btn field and its click handler, hence the
        // combined description.
        View view = finder.findRequiredView(source, R.id.ly_applyfor_grain_btn,
                "field 'ly_applyfor_grain_btn' and method 'btn_applyfor_grain'");
        target.ly_applyfor_grain_btn = finder.castView(view, R.id.ly_applyfor_grain_btn,
                "field 'ly_applyfor_grain_btn'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // btn_applyfor_grain only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btn_applyfor_grain();
            }
        });
        // btn_applyfor gets only a click handler and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btn_applyfor, "method 'btn_applyfor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btn_applyfor();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are set to null here; the click listeners attached in bind are not
        // removed.
        target.ly_pay_for_grain = null;
        target.tv_grain_apply_counts = null;

        target.lyCardCouponNone = null;
        target.lyCardCoupon = null;

        target.tv_video_title = null;
        target.avatarView = null;
        target.tv_host_name = null;
        target.tv_watch_count = null;
        target.tv_des = null;
        target.tv_type = null;
        target.effective = null;
        target.tv_share_mode = null;
        target.tv_tag = null;
        target.tv_tag_2 = null;

        target.btn_applyfor_grain = null;
        target.btn_applyfor_to = null;
        target.ly_applyfor_grain_btn = null;
    }
}
