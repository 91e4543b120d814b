package com.zaltator.medicalcloud.adapter.coupon.provider;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.coupon.CouponListFragmentAdapter;
import com.zaltator.medicalcloud.R;

/**
 * A coupon that can still be used: its icon, title and value, and until when it is valid.
 */
public class CouponUnusedProvider extends CouponRowProvider {

    public CouponUnusedProvider(Fragment fragment, CouponListFragmentAdapter adapter) {
        super(fragment, adapter);
    }

    @Override
    public int viewType() {
        return CouponListFragmentAdapter.TYPE_COUPON_UNUSED;
    }

    @Override
    public int subtitleRes() {
        return R.string.widget_coupon_valid_until;
    }
}
