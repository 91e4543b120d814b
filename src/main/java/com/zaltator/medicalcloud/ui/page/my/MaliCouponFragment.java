package com.zaltator.medicalcloud.ui.page.my;

import com.zaltator.medicalcloud.adapter.MyCardCouponListAdapter;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.zaltator.medicalcloud.ui.page.MyCardCouponFragment;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

/**
 * 麦粒券 (page MALI_COUPON, from "my"): the user's coupons in the credit-coupon list style.
 */
public class MaliCouponFragment extends MyCardCouponFragment {

    /** MyCardCouponListAdapter's list type for this page. */
    public static final int LIST_TYPE_MALI = 1;

    @Override
    public ItemListAdapter<CouponInfo> createAdapter() {
        return new MyCardCouponListAdapter(LIST_TYPE_MALI, new ClickSmallImage(this));
    }
}
