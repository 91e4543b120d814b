package com.zaltator.medicalcloud.ui.page.my;

import android.os.Bundle;

/**
 * 申请记录 (page COUPON_REQUEST_HISTORY): the coupon requests already answered.
 */
public class CouponRequestHistoryFragment extends CouponRequestFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        status = 1;
        super.onCreate(savedInstanceState);
    }
}
