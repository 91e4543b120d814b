package com.zaltator.medicalcloud.ui.page;

import android.text.TextUtils;

import com.lzy.okgo.callback.Callback;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

/**
 * A RecyclerView page (base.BaseListFragmentN) whose pages come from an ApiClient data call:
 * {@link #requestPage(int, int, ChatPageCallback)} gets {"Total":n,"Rows":[..]}, parsed into
 * {@link #getGridClass()} and handed to onDataLoaded as the base does with its OkGo replies.
 */
public abstract class PageListFragmentN<T extends EntityGrid> extends BaseListFragmentN<T> {

    /** The grid bean of one page (a class literal: the base asks for it while it is built). */
    public abstract Class<T> getGridClass();

    /** Asks the server for one page (pageIndex from 1). */
    public abstract void requestPage(int pageIndex, int pageSize, ChatPageCallback callback);

    public Class<T> getEntityClass() {
        return getGridClass();
    }

    public Class<T> getDataClass() {
        return getGridClass();
    }

    public void startLoadMore(Callback<T> cb) {
        loadPage(isRefreshCallback(cb));
    }

    public void onRequestStart(Callback<T> cb) {
        startLoadMore(cb);
    }

    /** The page in a reply; a page that comes as a bare array overrides this. */
    public T parseGrid(String data) {
        return JsonParser.fromJson(data, getGridClass());
    }

    /** A bare JSON array of rows as one page holding them all. */
    public T gridOfArray(String data, java.lang.reflect.Type rowListType) {
        java.util.List rows = JsonParser.fromJson(data, rowListType);
        T grid;
        try {
            grid = getGridClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        grid.setRows(rows == null ? new java.util.ArrayList() : rows);
        grid.setTotal(rows == null ? 0 : rows.size());
        return grid;
    }

    /** Page 1 again (refresh = true) or the next page. */
    public void loadPage(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        requestPage(currentPage, getPageSize(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                T grid = parseGrid(data);
                onDataLoaded(refresh, grid == null ? null : grid.getRows(), grid == null ? 0 : grid.getTotal());
            }

            @Override
            public void onFailure(int code, String message) {
                showFailure(refresh, message);
            }

            @Override
            public void onError(String message) {
                showFailure(refresh, message);
            }

            @Override
            public void onFinish() {
                if (adapter != null && refresh && isLoadMoreEnabled()) {
                    adapter.setEnableLoadMore(true);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                onRequestFinished();
            }
        });
    }

    private void showFailure(boolean refresh, String message) {
        if (!TextUtils.isEmpty(message) && isVisible()) {
            BaseApplication.showToast(message);
        }
        if (adapter == null) {
            return;
        }
        if (isDataEmpty()) {
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        } else if (!refresh && isLoadMoreEnabled()) {
            adapter.loadMoreFail();
        }
    }

    /** The first page loads as soon as the list is built (not on a later visibility hint). */
    @Override
    public void initData() {
        super.initData();
        refreshData(true);
    }

    @Override
    public boolean shouldAutoLoad() {
        return false;
    }

    /** Loads page 1 again, showing the loading view while the list is empty. */
    public void reload() {
        refreshData(true);
    }
}
