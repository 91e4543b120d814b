/*
 * Lists coupon requests with the query, adapter mode, menu and tap handling all driven by status.
 * With status 0 the page shows waiting requests, offers a history menu item, and opens coupon
 * sending for a tapped request's video. With status 1 the menu is not requested and taps do
 * nothing.
 */
package com.zaltator.medicalcloud.ui.page.my;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.coupon.CouponRequestAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.general.SimplePopMenu;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfoGrid;
import com.zaltator.medicalcloud.ui.page.PageListFragmentN;
import com.zaltator.medicalcloud.ui.page.Pages;

import java.util.ArrayList;

/**
 * 券申请 (page COUPON_REQUEST_FRAGMENT): the coupon requests waiting for the user's answer
 * (CouponRequestAdapter rows); its menu opens the history, a row sends coupons for the video.
 */
public class CouponRequestFragment extends PageListFragmentN<CouponRequestInfoGrid> {

    /** 0: waiting; 1: answered (the history page). */
    public int status;

    /**
     * This is the grid type the paged coupon request rows come in.
     */
    @Override
    public Class<CouponRequestInfoGrid> getGridClass() {
        return CouponRequestInfoGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter receives status when it is made and reuses the member row layout; the rows
        // start empty.
        return new CouponRequestAdapter(this, R.layout.page_item_member, new ArrayList<CouponRequestInfo>(), status);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // status selects which requests come back, waiting (0) or answered (1).
        ApiClient.getCouponRequests(status, pageIndex, pageSize, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the waiting list gets the history item, so the history page opens no further
        // history.
        setHasOptionsMenu(status == 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SimplePopMenu history = SimplePopMenu.MENU_COUPON_REQUEST_HISTORY;
        // The item's ID and title both come from the same SimplePopMenu entry, so
        // onOptionsItemSelected can match it by that value.
        menu.add(0, history.getValue(), 0, history.getMenuName()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != SimplePopMenu.MENU_COUPON_REQUEST_HISTORY.getValue()) {
            // Items other than history go to the base class.
            return super.onOptionsItemSelected(item);
        }
        // The history page opens with no arguments.
        Pages.open(getActivity(), SimpleBackPage.COUPON_REQUEST_HISTORY, null);
        return true;
    }

    /** A waiting request opens sending coupons for its video. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        CouponRequestInfo request = (CouponRequestInfo) adapter.getItem(position);
        // A null item is skipped, and so are taps on the answered list.
        if (status == 0 && request != null) {
            Bundle args = new Bundle();
            // Only the request's video info is passed, as "video_info", to the coupon sending
            // page.
            args.putSerializable("video_info", request.getVideoInfo());
            Pages.open(getActivity(), SimpleBackPage.SEND_VIDEO_COUPON_FRAGMENT, args);
        }
    }
}
