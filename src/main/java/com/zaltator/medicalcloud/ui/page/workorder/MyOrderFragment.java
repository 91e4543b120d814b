/*
 * Shows the user's work orders in a pull-to-refresh list backed by WorkOrderAdapter, loading them
 * in one request of up to 100 rows. Three paths trigger loadOrders: a pull, a tap on the empty or
 * error layout, and a REFRESH_WORK_ORDER_LIST broadcast received while the fragment exists;
 * closing an order's detail page triggers it too. The response callback sets the adapter data and
 * switches the empty layout between loading, no data, network error and hidden, and always stops
 * the refresh spinner.
 */
package com.zaltator.medicalcloud.ui.page.workorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.WorkOrderAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.WorkOrder.UltraWorkOrder;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrderGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.page.Pages;

/**
 * 我的工单 (page MY_ORDER, from "my"): the user's service tickets, newest first (WorkOrderAdapter
 * rows). The menu starts a new one (NEW_ORDER); a row opens its detail and chat
 * (WORK_ORDER_INFO). The list reloads on REFRESH_WORK_ORDER_LIST and when a detail closes.
 */
public class MyOrderFragment extends BaseFragment2 {

    /**
     * Request code for the order detail page; onActivityResult matches it to reload.
     */
    public static final int REQUEST_DETAIL = 0x0d1;

    public ListView listView;
    public EmptyLayout emptyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created with the fragment rather than the view, so loaded orders stay in it across view
     * recreation.
     */
    public final WorkOrderAdapter adapter = new WorkOrderAdapter();

    /**
     * Any broadcast with the refresh action reloads the orders, whether or not the view is
     * showing.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrders();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered on the activity here and unregistered in onDestroy, so both calls need the
        // fragment attached and must stay paired.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(Constants.INTENT_ACTION_REFRESH_WORK_ORDER_LIST));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout getLayoutId names; the views looked up in initView must exist
        // in it.
        return inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initData, because initData uses the empty layout that initView
        // finds.
        initView(view);
        initData();
    }

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is used as is because this list adds no header views; a null item
                // is ignored.
                UltraWorkOrder order = adapter.getItem(position);
                if (order == null) {
                    return;
                }
                // The detail page gets only the order's id under "work_order_detail_instance_tag"
                // and loads the rest itself.
                Bundle args = Pages.args("work_order_detail_instance_tag", order.getUltraWorkOrderID());
                startActivityForResult(Pages.intent(getActivity(), SimpleBackPage.WORK_ORDER_INFO, args), REQUEST_DETAIL);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });
    }

    @Override
    public void initData() {
        // The loading state is shown only for the first load; later reloads keep the current rows
        // on screen until the reply.
        emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        loadOrders();
    }

    public void loadOrders() {
        // Asks for page 1 with a page size of 100; there is no paging, so the list holds at most
        // what this one page returns.
        ApiClient.getWorkOrders(1, 100, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                WorkOrderGrid grid = JsonParser.fromJson(data, WorkOrderGrid.class);
                // A reply can come before initView has set the views, such as one started by the
                // broadcast, so it is dropped then.
                if (emptyLayout == null) {
                    return;
                }
                // A reply that does not parse clears the list, and an empty result then shows the
                // no-data state instead of the list.
                adapter.setData(grid == null ? null : grid.getRows());
                emptyLayout.setErrorType(adapter.getCount() == 0 ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
            }

            @Override
            public void onError(String code, String message) {
                // The network error state replaces only an empty list; rows already shown stay,
                // and the server's message is toasted either way.
                if (emptyLayout != null && adapter.getCount() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                }
                if (!TextUtils.isEmpty(message)) {
                    BaseApplication.showToast(message);
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner however the request ended, once the views
                // exist.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.confirm, 0, R.string.title_new_order).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            Pages.open(getActivity(), SimpleBackPage.NEW_ORDER, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the detail page returns, so changes made there show when coming back.
        if (requestCode == REQUEST_DETAIL) {
            loadOrders();
        }
    }
}
