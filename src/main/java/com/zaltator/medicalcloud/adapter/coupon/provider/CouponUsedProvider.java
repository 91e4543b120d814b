package com.zaltator.medicalcloud.adapter.coupon.provider;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.coupon.CouponListFragmentAdapter;
import com.zaltator.medicalcloud.R;

/**
 * A coupon that is already used: its icon, title and value, and that it is used.
 */
public class CouponUsedProvider extends CouponRowProvider {

    public CouponUsedProvider(Fragment fragment, CouponListFragmentAdapter adapter) {
        super(fragment, adapter);
    }

    @Override
    public int viewType() {
        return CouponListFragmentAdapter.TYPE_COUPON_USED;
    }

    @Override
    public int subtitleRes() {
        return R.string.widget_coupon_used;
    }
}
