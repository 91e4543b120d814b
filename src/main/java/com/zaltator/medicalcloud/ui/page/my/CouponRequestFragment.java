package com.zaltator.medicalcloud.ui.page.my;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.coupon.CouponRequestAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;

import java.util.ArrayList;

/**
 * 券申请 (page COUPON_REQUEST_FRAGMENT): the coupon requests waiting for the user's answer
 * (CouponRequestAdapter rows).
 */
public class CouponRequestFragment extends PageListFragmentN<CouponRequestInfoGrid> {

    /** 0: waiting; 1: answered (the history page). */
    public int status;

    @Override
    public Class<CouponRequestInfoGrid> getGridClass() {
        return CouponRequestInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CouponRequestAdapter(this, R.layout.page_item_member, new ArrayList<CouponRequestInfo>(), status);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        ApiClient.getCouponRequests(status, pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
    }
}
