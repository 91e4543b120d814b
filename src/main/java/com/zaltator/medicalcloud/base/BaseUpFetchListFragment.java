/*
 * Base for a list that loads older pages upward, with the newest rows at the bottom. initView gets
 * the adapter from the subclass, anchors the list to its end and asks for an up-fetch when the top
 * row is bound. startUpFetch marks the adapter busy and hands fetchCallback to attachCallback,
 * which a subclass overrides to send the request. A successful reply goes to onPageDataReceived,
 * which prepends the rows and derives currentPage. That value then decides, through
 * updateUpFetchState, whether another up-fetch may run or whether showNoData ends paging with a
 * header.
 */
package com.zaltator.medicalcloud.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.base.BaseCurPageGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.util.List;

public abstract class BaseUpFetchListFragment<T extends BaseCurPageGrid> extends BaseFragment3 implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv)
    public RecyclerView mRecyclerView;
    @Bind(R.id.empty_layout)
    public EmptyLayout emptyLayout;
    /**
     * 当前页码，小于等于 0 时不再向上拉取。
     */
    public int currentPage = -1;
    /**
     * One instance handles every request. A success hides the empty layout, and the page is parsed
     * only while the list and the adapter still exist, so a reply that arrives after the views are
     * cleared is ignored.
     */
    public ChatPageCallback fetchCallback = new ApiCallbackAdapter() {
        @Override
        public void onSuccess(String data) {
            LogBuilder.concat("data=", data, "----StringHttpCallbackCoverError");
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
            if (mRecyclerView != null && adapter != null) {
                onPageDataReceived(data);
            }
        }

        @Override
        public void onError() {
            // Clearing the fetching flag lets a later up-fetch fire again. The error state turns
            // the empty layout into the tap-to-retry target set in initView.
            super.onError();
            LogUtils2.error("----StringHttpCallbackCoverError", "onError=");
            if (adapter != null) {
                adapter.setUpFetching(false);
            }
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        }
    };

    public EmptyLayout headerView;
    public BaseQuickAdapter adapter;

    /**
     * Retries before the first page has come or while up-fetch is still enabled, so tapping the
     * empty layout after showNoData starts nothing.
     */
    public static void retryUpFetch(BaseUpFetchListFragment fragment) {
        fragment.startUpFetchIfEnabled();
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upfetch_recycleview;
    }

    public abstract BaseQuickAdapter createAdapter();

    public boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void initView(View view) {
        // This header shows the no-more state; only showNoData attaches it.
        headerView = new EmptyLayout(getContext(), 1);
        headerView.setErrorType(EmptyLayout.TYPE_NO_MORE);
        emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryUpFetch(BaseUpFetchListFragment.this);
            }
        });

        adapter = createAdapter();
        if (isItemClickEnabled()) {
            adapter.setOnItemClickListener(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest rows in view at the bottom, while older pages are
        // inserted above them.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

        // With position 0, the adapter calls onUpFetch once the top row is bound, as long as
        // up-fetch is enabled and no fetch is running.
        adapter.setStartUpFetchPosition(0);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                LogUtils2.debug(logTag, "onUpFetch=");
                startUpFetch();
            }
        });
    }

    private void startUpFetchIfEnabled() {
        // currentPage is -1 only before any page has arrived, so the first load can start even
        // while up-fetch is off.
        if (adapter.isUpFetchEnable() || currentPage == -1) {
            startUpFetch();
        }
    }

    public void updateUpFetchState() {
        // Example: curPage 1 gives currentPage 0, so the top has been reached and showNoData runs.
        // curPage 3 gives 2, so the busy flag is cleared and up-fetch is turned on.
        if (currentPage <= 0) {
            showNoData();
        } else {
            if (adapter == null) {
                return;
            }
            adapter.setUpFetching(false);
            LogUtils2.debug(logTag, "isUpFetchEnable=" + adapter.isUpFetchEnable());
            if (!adapter.isUpFetchEnable()) {
                LogUtils2.debug(logTag, "setUpFetchEnable  true");
                adapter.setUpFetchEnable(true);
            }
        }
    }

    public void showNoData() {
        LogUtils2.debug(logTag, "setNoData  mAdapter=" + adapter);
        if (adapter != null) {
            adapter.setUpFetching(false);
            // Turning up-fetch off stops further onUpFetch calls, and the header then marks the
            // oldest row as the end.
            adapter.setUpFetchEnable(false);
            adapter.setHeaderView(headerView);
        }
    }

    public void startUpFetch() {
        LogUtils2.debug(logTag, "startUpFetch mAdapter=" + adapter);
        if (adapter != null) {
            adapter.setUpFetching(true);
        }
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }
        attachCallback(fetchCallback);
    }

    /**
     * 子类重写，使用 callback 请求上一页数据。
     *
     * @param callback
     */
    public void attachCallback(ChatPageCallback callback) {

    }

    public void setUpFetchEnabled(boolean enabled) {
        LogUtils2.debug(logTag, "setUpFetchEnable mAdapter=" + adapter);
        if (adapter != null) {
            adapter.setUpFetchEnable(enabled);
        }
    }

    public abstract Class<T> getItemClass();

    public void onPageDataReceived(String data) {
        T pageResult = JsonParser.fromJson(data, getItemClass());
        List rows = pageResult.getRows();
        if (CollectionUtils.isEmpty(rows)) {
            LogUtils2.debug(logTag,"isEmpty=");
            showNoData();
        } else {
            LogUtils2.debug(logTag,"addData");
            // Rows go in at index 0 because each page is older than everything already shown.
            adapter.addData(0, rows);
        }
        // curPage is the page just received, so one less is the next older page to request.
        currentPage = pageResult.getCurPage() - 1;
        LogUtils2.debug(logTag,"mCurrentPage=" + currentPage);

        // An empty page keeps the no-data header and up-fetch off. Otherwise currentPage decides
        // if up-fetch stays enabled.
        if (!CollectionUtils.isEmpty(rows)) {
            updateUpFetchState();
        }
    }
}
