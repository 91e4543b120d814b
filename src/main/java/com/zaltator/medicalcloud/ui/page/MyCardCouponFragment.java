package com.zaltator.medicalcloud.ui.page;

import com.zaltator.medicalcloud.adapter.MyCardCouponListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponInfoGrid;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

/**
 * 卡券 (page MY_CARD_COUPON, from "my"): the coupons the user holds.
 */
public class MyCardCouponFragment extends PageListFragment<CouponInfo> {

    @Override
    public ItemListAdapter<CouponInfo> createAdapter() {
        return new MyCardCouponListAdapter(0, new ClickSmallImage(this));
    }

    @Override
    public Class<? extends EntityGrid<CouponInfo>> getGridClass() {
        return CouponInfoGrid.class;
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getCoupons(pageIndex, pageSize, callback);
    }
}
