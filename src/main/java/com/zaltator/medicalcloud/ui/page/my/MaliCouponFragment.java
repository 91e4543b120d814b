package com.zaltator.medicalcloud.ui.page.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.adapter.coupon.CouponListFragmentAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

import java.util.ArrayList;

/**
 * 麦粒券 (page MALI_COUPON, from "my"): the user's coupons in the credit-coupon list style
 * (CouponListFragmentAdapter: a provider for the unused and one for the used coupons).
 */
public class MaliCouponFragment extends PageListFragmentN<CouponInfoGrid> {

    /** CouponListFragmentAdapter's list type for this page. */
    public static final int LIST_TYPE_MALI = 1;

    @Override
    public Class<CouponInfoGrid> getGridClass() {
        return CouponInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CouponListFragmentAdapter(new ArrayList<CouponInfo>(), this, LIST_TYPE_MALI);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getCoupons(pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
    }
}
