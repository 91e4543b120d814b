/*
 * Binds seventeen views of the live-history introduction layout to the fragment's public fields
 * and attaches the apply button's click handler; unbind sets the same fields back to null. Each
 * view is looked up as required, so a layout lacking any listed id fails at bind time with the
 * quoted description in the error, and castView checks each view against its field's type. Unlike
 * the reply panel's binder, this one implements ButterKnife.ViewBinder directly and has no base
 * binder to call.
 */
package com.zaltator.medicalcloud.ui.fragment.livehistory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class LiveHistoryIntroductionFragment$$ViewBinder<T extends LiveHistoryIntroductionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ly_pay_for_grain, "field 'ly_pay_for_grain'");
        target.ly_pay_for_grain = finder.castView(view, R.id.ly_pay_for_grain, "field 'ly_pay_for_grain'");
        view = (View) finder.findRequiredView(source, R.id.tv_grain_apply_counts, "field 'tv_grain_apply_counts'");
        target.tv_grain_apply_counts = finder.castView(view, R.id.tv_grain_apply_counts, "field 'tv_grain_apply_counts'");
        // This view is both stored and given a listener, so the listener is attached before the
        // shared local is reused for the next lookup.
        view = (View) finder.findRequiredView(source, R.id.btn_applyfor_grain, "field 'btn_applyfor_grain' and method 'btn_applyfor_grain'");
        target.btn_applyfor_grain = finder.castView(view, R.id.btn_applyfor_grain, "field 'btn_applyfor_grain'");
        // The debouncing listener ignores clicks that follow too closely on an earlier one, so a
        // rapid double tap opens the pay dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_applyfor_grain();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ly_cardCoupon_none, "field 'lyCardCouponNone'");
        target.lyCardCouponNone = finder.castView(view, R.id.ly_cardCoupon_none, "field 'lyCardCouponNone'");
        // Some ids differ from the fields they fill: cardCoupon fills lyCardCoupon and tweet_icon
        // below fills avatarView, so renaming either side must keep the pair matched.
        view = (View) finder.findRequiredView(source, R.id.cardCoupon, "field 'lyCardCoupon'");
        target.lyCardCoupon = finder.castView(view, R.id.cardCoupon, "field 'lyCardCoupon'");
        view = (View) finder.findRequiredView(source, R.id.tv_video_title, "field 'tv_video_title'");
        target.tv_video_title = finder.castView(view, R.id.tv_video_title, "field 'tv_video_title'");
        view = (View) finder.findRequiredView(source, R.id.tweet_icon, "field 'avatarView'");
        target.avatarView = finder.castView(view, R.id.tweet_icon, "field 'avatarView'");
        view = (View) finder.findRequiredView(source, R.id.tv_host_name, "field 'tv_host_name'");
        target.tv_host_name = finder.castView(view, R.id.tv_host_name, "field 'tv_host_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_watch_count, "field 'tv_watch_count'");
        target.tv_watch_count = finder.castView(view, R.id.tv_watch_count, "field 'tv_watch_count'");
        view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
        target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = (View) finder.findRequiredView(source, R.id.effective, "field 'effective'");
        target.effective = finder.castView(view, R.id.effective, "field 'effective'");
        view = (View) finder.findRequiredView(source, R.id.tv_share_mode, "field 'tv_share_mode'");
        target.tv_share_mode = finder.castView(view, R.id.tv_share_mode, "field 'tv_share_mode'");
        view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
        target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
        view = (View) finder.findRequiredView(source, R.id.tv_tag_2, "field 'tv_tag_2'");
        target.tv_tag_2 = finder.castView(view, R.id.tv_tag_2, "field 'tv_tag_2'");
        // btn_applyfor_to is declared as a plain View, so it is assigned without a cast.
        view = (View) finder.findRequiredView(source, R.id.btn_applyfor_to, "field 'btn_applyfor_to'");
        target.btn_applyfor_to = view;
        view = (View) finder.findRequiredView(source, R.id.ly_applyfor_grain_btn, "field 'ly_applyfor_grain_btn'");
        target.ly_applyfor_grain_btn = finder.castView(view, R.id.ly_applyfor_grain_btn, "field 'ly_applyfor_grain_btn'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the fragment holds no views after its layout is
        // destroyed; code touching these fields afterwards reads null.
        target.ly_pay_for_grain = null;
        target.tv_grain_apply_counts = null;
        target.btn_applyfor_grain = null;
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
        target.btn_applyfor_to = null;
        target.ly_applyfor_grain_btn = null;
    }
}
