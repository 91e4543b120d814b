/*
 * Lists the coupons the user holds, page by page, from ApiClient.getCoupons. PageListFragment
 * parses each reply into CouponInfoGrid. The fragment also adds an always-visible toolbar item
 * that opens the coupon request page.
 */
package com.zaltator.medicalcloud.ui.page;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.MyCardCouponListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.coupon.CouponInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponInfoGrid;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

/**
 * 卡券 (page MY_CARD_COUPON, from "my"): the coupons the user holds; its menu opens the coupon
 * requests (COUPON_REQUEST_FRAGMENT).
 */
public class MyCardCouponFragment extends PageListFragment<CouponInfo> {

    /**
     * The menu item's ID. onOptionsItemSelected checks only this value and passes any other item
     * to the superclass.
     */
    public static final int MENU_COUPON_REQUEST = 1;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the request item never shows.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, MENU_COUPON_REQUEST, 0, R.string.coupon_request).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_COUPON_REQUEST) {
            return super.onOptionsItemSelected(item);
        }
        // Opens with no arguments and not for a result, so nothing on this page reacts when the
        // user comes back.
        Pages.open(getActivity(), SimpleBackPage.COUPON_REQUEST_FRAGMENT, null);
        return true;
    }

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
        // pageIndex counts from 1, as the base class passes it.
        ApiClient.getCoupons(pageIndex, pageSize, callback);
    }
}
