package com.zaltator.medicalcloud.adapter.coupon.provider;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.coupon.CouponListFragmentAdapter;
import com.zaltator.medicalcloud.adapter.liveschool.provider.MediaRowProvider;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * Base of the coupon rows: its icon, title and value, and under them a line about the coupon's
 * expiration time (the string {@link #subtitleRes()} with the time).
 */
public abstract class CouponRowProvider extends MediaRowProvider<CouponInfo> {
    public final Fragment fragment;
    public final CouponListFragmentAdapter adapter;

    public CouponRowProvider(Fragment fragment, CouponListFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    /** The line under the title, formatted with the coupon's expiration time. */
    public abstract int subtitleRes();

    @Override
    public int layout() {
        return R.layout.widgets_item_media;
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfo data, int position) {
        cover(helper, data.getCouponIcon());
        helper.setText(R.id.widgets_title, text(data.getCouponTitle()) + "  " + text(data.getCouponValue()));
        helper.setText(R.id.widgets_subtitle, mContext.getString(subtitleRes(), text(data.getExpirationTime())));
    }
}
