/*
 * Binds and releases the six views of a coupon row holder through ButterKnife: bind() looks each
 * one up by id in the row and casts it to the holder field's type, and unbind() clears the same
 * fields so the holder stops referencing the views.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyCardCouponListAdapter$ViewHolder$$ViewBinder<T extends MyCardCouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent, so the
        // row layout must contain every one of these ids.
        view = (View) finder.findRequiredView(source, R.id.effectiveTimes, "field 'effectiveTimes'");
        target.effectiveTimes = finder.castView(view, R.id.effectiveTimes, "field 'effectiveTimes'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.description, "field 'tvDescription'");
        view = (View) finder.findRequiredView(source, R.id.tv_effective_date, "field 'tvEffectiveDate'");
        target.tvEffectiveDate = finder.castView(view, R.id.tv_effective_date, "field 'tvEffectiveDate'");
        view = (View) finder.findRequiredView(source, R.id.iv_coupon_expired, "field 'ivCouponExpired'");
        target.ivCouponExpired = finder.castView(view, R.id.iv_coupon_expired, "field 'ivCouponExpired'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's fields are cleared; the views themselves are left untouched.
        target.effectiveTimes = null;
        target.iv_avatar = null;
        target.name = null;
        target.tvDescription = null;
        target.tvEffectiveDate = null;
        target.ivCouponExpired = null;
    }
}
