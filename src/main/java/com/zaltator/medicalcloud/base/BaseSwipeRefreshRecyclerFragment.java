/*
 * Runs a pull-to-refresh RecyclerView list whose EmptyLayout tracks loading and error states.
 * initView wires the refresh and retry listeners, installs the layout manager and the subclass's
 * adapter, and starts in the loading state with pulling disabled. loadData and both retry paths
 * call refreshData, which reaches the onLoadData hook. Replies sent to requestListener go to
 * onMessage as strings, errors switch the layout to its error state, and completion stops the
 * spinner and re-enables pulling.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.base.BaseFragment4;
import com.zaltator.medicalcloud.api.response.ResponseCallback;

/**
 * 基于BaseQuickAdapter，具有下拉刷新的基类列表Fragment
 */
public abstract class BaseSwipeRefreshRecyclerFragment extends BaseFragment4 {

    @Bind(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    public BaseQuickAdapter adapter;

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void onLoadFinished() {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }

        // If nothing is shown and the layout is still in its loading state when a load ends,
        // showEmptyView(true) is called.
        if (!hasContent()) {
            // 2: 加载中
            if (mErrorLayout != null && mErrorLayout.getErrorState() == EmptyLayout.TYPE_LOADING) {
                showEmptyView(true);
            }
        }
    }


    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    public int getErrorLayoutOffset() {
        return 0;
    }

    /**
     * Single entry point for pull, retry and the initial load; subclasses start their requests in
     * onLoadData.
     */
    public void refreshData() {
        onLoadData();
    }

    public void onLoadData() {

    }

    public void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


    public void disableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }


    /**
     * Pass this to requests. A successful reply must be a String, otherwise the cast throws
     * ClassCastException.
     */
    public ResponseCallback requestListener = new ResponseCallback() {

        @Override
        public void onSuccess(Object jsonObject) {
            dispatchMessage((String) jsonObject);
        }

        public void dispatchMessage(String jsonObject) {
            onMessage(jsonObject);
        }

        @Override
        public void onError(String errorString) {
            // 1: 网络错误
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        }

        @Override
        public void onError(String errorCode, String errorString) {
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }

        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Stops the spinner and allows pulling again once a request completes.
            stopRefreshing();
        }
    };


    /**
     * Implement in inherit class to handler returned data.
     */
    public void onMessage(String jsonObject) {

    }

    public abstract BaseQuickAdapter createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color2, R.color.swiperefresh_color1,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load is refused by disabling the layout; stopRefreshing turns it
                // back on.
                if (mErrorLayout.getErrorState() != EmptyLayout.TYPE_LOADING) {
                    refreshData();
                } else {
                    disableRefresh();
                }
            }
        });

        mErrorLayout.inflateLayout(getErrorLayoutOffset());
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap retries only when no load or pull is in progress, so a second request is
                // not started on top of a running one.
                if (mErrorLayout.getErrorState() != EmptyLayout.TYPE_LOADING) {
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
                        disableRefresh();
                        refreshData();
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(createLayoutManager());

        adapter = createAdapter();


        mRecyclerView.setAdapter(adapter);

        // The first load starts in the loading state with pulling disabled, until onLoadFinished
        // or stopRefreshing enables it again.
        mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        disableRefresh();
    }


    /**
     * Whether show swipe refresh layout, default will show.
     */
    @Override
    public boolean isSwipeEnabled() {
        return true;
    }
}
