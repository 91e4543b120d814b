package com.zaltator.medicalcloud.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.Callback;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;

/**
 * Base of the reply lists under a comment (ForumCommentReplyFragment): a
 * {@link BaseListFragmentN} whose pages come from {@link #loadData(Callback)} (an OkGo call that
 * asks for page {@link #getPageIndex()} of {@link #mPageSize} rows and answers into the given
 * callback). {@link #mAdapter} is the list's adapter.
 */
public abstract class BaseListFragment2<T extends EntityGrid> extends BaseListFragmentN<T> {

    public BaseQuickAdapter mAdapter;
    public int mPageSize = 20;

    /** The grid bean of one page (a class literal: the base asks for it while it is built). */
    @Override
    public abstract Class<T> getDataClass();

    /** Asks for page {@link #getPageIndex()}; the answer goes to the callback. */
    public abstract void loadData(Callback<T> callback);

    @Override
    public Class<T> getEntityClass() {
        return getDataClass();
    }

    @Override
    public void startLoadMore(Callback<T> callback) {
        loadData(callback);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = adapter;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return isSwipeEnabled();
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    /** The page to ask for next (from 1). */
    public int getPageIndex() {
        return currentPage;
    }

    /** The last page was full: more may follow. */
    public boolean hasMoreData() {
        return isLoadingMore();
    }

    /** Loads from the first page again; showLoading shows the pull spinner instead of the empty layout's. */
    public void reloadData(boolean refresh, boolean showLoading) {
        startLoading(refresh, showLoading);
    }

    /** The comment whose replies are listed changed; the reply list overrides it. */
    public void setCommentInfo(ForumCommentInfo commentInfo) {
    }

    public void setReplyInfo(ForumCommentInfo commentInfo) {
        setCommentInfo(commentInfo);
    }
}
