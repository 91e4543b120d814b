/*
 * Base for list screens made of a pull-to-refresh layout, a RecyclerView with a load-more footer,
 * and a full-page EmptyLayout that shows loading, error and empty states. initView builds the
 * adapter and listeners. After that, lazy loading, pulls, retries and the footer all lead into
 * startRequest or loadMore, which hand a refresh or load-more callback to the subclass's
 * onRequest. Both callbacks feed handleResult. It pages through results with pageIndex and
 * lastPage, decides whether more pages exist and switches the EmptyLayout state. Subclasses supply
 * the entity class, adapter and request, and tune behaviour by overriding the boolean and layout
 * hooks.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.activity.CooperationActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zaltator.medicalcloud.base.BaseFragment4;
import com.zaltator.medicalcloud.net.callback.JsonCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.util.List;

// 使用 RecyclerView+SwipeRefresh+EmptyLayout 的列表 Fragment 基类
public abstract class BaseListFragmentNewOld<T extends EntityGrid> extends BaseFragment4
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Only BUNDLE_KEY_CATALOG is read in this class, in onCreate.
     */
    public static final String BUNDLE_FORUM_ID = "BUNDLE_FORUM_ID";
    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
    public static final int REQUEST_CODE_501 = 501;
    public static final int REQUEST_CODE_502 = 502;
    public static final int REQUEST_CODE_503 = 503;
    public static final String LOG_TAG = "BaseListFragmentNew";
    /**
     * Pixel widths set by initSizes during onCreate.
     */
    public int itemWidth;
    public int contentWidth;
    @Bind(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Created in initView by createAdapter and null until then, which is why startRequest and the
     * callbacks check it.
     */
    public BaseQuickAdapter mAdapter;
    public ClickSmallImage clickSmallImage = new ClickSmallImage(this);
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    /**
     * pageIndex is the next page to request: startRequest resets it to 1, and each successful page
     * with rows advances it. lastPage copies pageIndex after every successful load, so onError and
     * resetLoadingState can roll back a failed request.
     */
    public int pageIndex = 1;
    public int lastPage = 1;
    /**
     * The default of 1 holds only when there are no arguments; with arguments but no catalog key,
     * onCreate stores 0.
     */
    public int catalogId = 1;
    /**
     * Handles the first page. It is built during construction, so getEntityClass runs before
     * subclass field initializers and must not depend on them.
     */
    public Callback<T> refreshCallback = new JsonCallback<T>(getEntityClass()) {

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            super.onStart(request);
            onRequestStart();
        }

        @Override
        public void onSuccess(Response<T> response) {
            LogUtils2.i("----CallbackOkGo", "---mCallbackOkGoRefresh---onSuccess-");
            // Rows replace the adapter's data and pageIndex advances, for example from 1 to 2.
            handleResult(true, response.body().getRows(), response.body().getTotal());
            onDataLoaded(response);
        }

        @Override
        public void onCacheSuccess(Response<T> response) {
            LogUtils2.d("----CallbackOkGo", "---mCallbackOkGoRefresh---onCacheSuccess-");
            // Cached responses take the same path as network ones.
            onSuccess(response);
        }

        @Override
        public void onFinish() {
            LogUtils2.i("----CallbackOkGo", "---mCallbackOkGoRefresh-----onFinish-");

            // Turns the footer back on, since startRequest switched it off while the refresh ran.
            if (mAdapter != null && isLoadMoreEnabled()) {
                mAdapter.setEnableLoadMore(true);
            }

            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }

            onRefreshFinished();
        }


        @Override
        public void onError(Response<T> response) {
            LogUtils2.d("----CallbackOkGo", "--mCallbackOkGoRefresh---onError-");
            super.onError(response);
            // Restores the page counter to the last successful value. If rows are already on
            // screen the error layout is hidden so they stay visible; otherwise the full-page
            // error shows.
            pageIndex = lastPage;
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                if (mErrorLayout != null)
                    mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            } else {
                if (mErrorLayout != null)
                    mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
        }
    };
    /**
     * Handles later pages. The full-page error shows only while pageIndex is still 1; otherwise
     * the adapter's footer reports the failure.
     */
    public Callback<T> loadMoreCallback = new JsonCallback<T>(getEntityClass()) {

        @Override
        public void onError(Response<T> response) {
            LogUtils2.d("----CallbackOkGo", "---mCallbackOkGoLoadMore--onError-");
            super.onError(response);
            if (pageIndex == 1) {
                if (mErrorLayout != null)
                    mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }

            if (mAdapter != null && isLoadMoreEnabled()) {
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onSuccess(Response<T> response) {
            LogUtils2.i("----CallbackOkGo", "----mCallbackOkGoLoadMore---onSuccess-");

            handleResult(false, response.body().getRows(), response.body().getTotal());

            onDataLoaded(response);
        }

        @Override
        public void onCacheSuccess(Response<T> response) {
            LogUtils2.d("----CallbackOkGo", "--mCallbackOkGoLoadMore--onCacheSuccess-");
            onSuccess(response);
        }

        @Override
        public void onFinish() {
            // Unlike refreshCallback, this leaves the swipe layout alone and only calls the
            // onLoadMoreFinished hook.
            super.onFinish();
            onLoadMoreFinished();
        }
    };
    /**
     * Set by handleResult; the load-more listener in initView requests another page only while it
     * is true.
     */
    public boolean hasMore = false;
    public View actionBarDivide;
    public ViewGroup bottomMenuLayout;
    public Context mContext;
    /**
     * String-based callback. Results pass through showError only while visible, errors switch to
     * the full-page error state, and onFinish stops the spinner as refreshCallback does.
     */
    public ResponseCallback statusCallback = new ResponseCallback() {
        @Override
        public void onResult(Object msg) {
            handleErrorMessage((String) msg);
        }

        @Override
        public void onFinish() {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            onRefreshFinished();
        }

        public void handleErrorMessage(String msg) {
            if (!isVisible()) {
                return;
            }
            if (mAdapter != null && mErrorLayout != null) {
                showError(mAdapter, msg);
            }
        }

        @Override
        public void onError(String msg) {
            if (mErrorLayout != null)
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
        }

        @Override
        public void onError(String res, String msg) {
            if (mErrorLayout != null)
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
        }
    };

    @Override
    public boolean useButterKnife() {
        return true;
    }

    public boolean canAutoRefresh() {
        return true;
    }

    public int getBottomMenuLayoutId() {
        return R.layout.fragment_base_recyclerview_bottom_menu;
    }

    public int getBottomMenuId() {
        return R.id.ly_bottom_menu;
    }

    public String getCacheKeyPrefix() {
        return "";
    }

    public abstract Class<T> getEntityClass();

    public abstract BaseQuickAdapter createAdapter();

    /**
     * Rows per page, compared in handleResult with totalCount and the returned page size to decide
     * whether another page exists.
     */
    public int getPageSize() {
        return 20;
    }

    public boolean hasBottomMenu() {
        return false;
    }

    /**
     * Either shows the swipe spinner via showLoadingAndRefresh, or goes through refreshIfIdle,
     * which ends in startRequest(true, false) and the full-page loading state unless a swipe
     * refresh is already running.
     */
    @Override
    public void onLazyLoad() {
        if (canAutoRefresh()) {
            if (shouldShowLoadingFirst()) {
                showLoadingAndRefresh();
            } else {
                refreshIfIdle();
            }
        }
    }

    public boolean shouldShowLoadingFirst() {
        //默认recyclerview自动刷新不展示页面置灰和loading
        return false;
    }

    public boolean isItemClickEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Returns the views to idle: stops the spinner, reopens the footer when more pages remain,
     * rolls pageIndex back, and swaps a stuck loading state for the no-network view when offline.
     */
    @Override
    public void resetLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
        if (mAdapter != null && isLoadMoreEnabled() && isHasMore()) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        }

        pageIndex = lastPage;
        if (!isNetworkAvailable()) {
            if (mErrorLayout != null)
                if (mErrorLayout.getErrorState() == EmptyLayout.TYPE_LOADING) {
                    showNoNetwork(true);
                }
        }
    }

    /**
     * Per-page key: a prefix of "news" with pageIndex 2 gives "news_2".
     */
    public String getCacheKey() {
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(pageIndex).toString();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Three equal columns inside the page margins with two 5dp gaps. With a 1080px screen, 36px
     * padding and dp2px(5) returning 15, itemWidth is (1080 - 72 - 30) / 3 = 326 and contentWidth
     * is 1008.
     */
    public void initSizes() {
        int padding = getResources().getDimensionPixelSize(R.dimen.page_margin_12dp);
        itemWidth = (AppContext.screenWidth - padding * 2 - AccountUtil.dp2px(5) * 2) / 3;
        contentWidth = AppContext.screenWidth - padding * 2;
    }

    /**
     * -1 means no dedicated empty state; any other value is passed to setErrorType by
     * showLoadMoreEnd.
     */
    public int getEmptyErrorType() {
        return -1;
    }

    /**
     * isRefresh with refreshOnce shows the swipe spinner, and isRefresh alone shows the full-page
     * loading state. With neither, as in a user pull, no indicator is added because the gesture
     * already shows one. Does nothing before initView has created the adapter.
     */
    public void startRequest(boolean isRefresh, boolean refreshOnce) {
        if (mAdapter == null) return;
        if (isRefresh) {
            if (refreshOnce) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            } else {
                if (mErrorLayout != null)
                    mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
            }
        }
        // Every refresh restarts from page 1. The footer is disabled so it cannot fire loadMore
        // until refreshCallback's onFinish turns it back on.
        pageIndex = 1;
        if (isLoadMoreEnabled()) {
            mAdapter.setEnableLoadMore(false);
        }
        onRequest(refreshCallback);
        sendCooperationBroadcast();
    }

    /**
     * Sends the broadcast only when this fragment is visible and the host is a
     * CooperationActivity; other hosts, MainActivity included, get nothing.
     */
    private void sendCooperationBroadcast() {
        if (!isVisible())
            return;
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        Class<? extends FragmentActivity> aClass = activity.getClass();
        if (aClass == null)
            return;
        if (!aClass.equals(MainActivity.class))
            if (aClass.equals(CooperationActivity.class)) {
                Intent mIntent = new Intent(Constants.INTENT_ACTION_SLIDING_TAB_COOPERATION);
                getActivity().sendBroadcast(mIntent);
            }
    }

    public boolean isHasMore() {
        return hasMore;
    }


    public void reloadData() {
        requestData(true);
    }

    /**
     * 刷新
     */
    public void refreshData() {
        reloadData();
    }

    /**
     * 如果不是正在刷新，开始刷新
     */
    public void refreshIfIdle() {
        if (mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) {
            refreshData();
        }
    }

    /**
     * 展示loading并下拉刷新
     */
    public void showLoadingAndRefresh() {
        if (mErrorLayout != null)
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        startRequest(true, true);
    }

    public void onRequestStart() {
    }

    public void onDataLoaded(Response<T> response) {
    }

    /**
     * Requests whatever pageIndex the last successful load left, through loadMoreCallback.
     */
    public void loadMore() {
        onRequest(loadMoreCallback);
    }

    /**
     * Empty here: subclasses send the request for pageIndex with the given callback, and can use
     * isRefreshCallback to tell which kind it is.
     */
    public void onRequest(Callback<T> callback) {
    }

    /**
     * The flag becomes startRequest's isRefresh with refreshOnce false: true shows the full-page
     * loading state, false shows no indicator.
     */
    public void requestData(boolean refreshOnce) {
        startRequest(refreshOnce, false);
    }

    @Override
    public void onAttach(Context context) {
        // Kept for createLayoutManager, which runs later in initView.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSizes only reads resources, so it can run here before any view exists.
        initSizes();
        Bundle arguments = getArguments();
        if (arguments != null)
            catalogId = arguments.getInt(BUNDLE_KEY_CATALOG, 0);
    }

    @Override
    public void onDestroyView() {
        // Cancels OkGo requests tagged with this fragment, so their callbacks do not reach views
        // being torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    public void setBottomMenuVisible(boolean visible) {
        if (bottomMenuLayout == null)
            return;
        bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void onErrorRetry() {
        refreshIfIdle();
    }

    /**
     * Runs from the footer when no pages remain: an empty adapter gets the end footer and any
     * empty-state type, while a non-empty one hides the full-page layout.
     */
    public void updateEmptyState() {
        //当 缓存也返回空数据时候，用emptyView占位，即显示暂无数据；
        if (isVisible()) {
            if (mAdapter != null && mAdapter.getData().size() == 0) {
                showLoadMoreEnd(true);
            } else if (mAdapter != null && mAdapter.getData().size() > 0) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
        }
    }

    public boolean shouldShowActionBarDivide() {
        return false;
    }

    /**
     * Marks the footer finished, then applies the subclass's empty-state type if it has one.
     */
    public void showLoadMoreEnd(boolean refresh) {
        if (isLoadMoreEnabled()) {
            mAdapter.loadMoreEnd(true);
        }

        if (getEmptyErrorType() != -1) {
            mErrorLayout.setErrorType(getEmptyErrorType());
        }
    }

    /**
     * A refresh always replaces the data and advances pageIndex. A load more clears the list when
     * totalCount is 0, appends and advances when rows came back, and changes nothing for an empty
     * page with a non-zero total.
     */
    public void handleResult(boolean refresh, List list, int totalCount) {
        if (!isVisible())
            return;
        if (mAdapter == null || mErrorLayout == null)
            return;
        int size = list == null ? 0 : list.size();
        if (refresh) {
            pageIndex++;
            lastPage = pageIndex;
            mAdapter.setNewData(list);
        } else {
            if (totalCount == 0) {
                mAdapter.setNewData(null);
            } else {
                if (size > 0) {
                    pageIndex++;
                    lastPage = pageIndex;
                    mAdapter.addData(list);
                }
            }
        }
        if (mErrorLayout != null)
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        // hasMore becomes true only in the last branch. With page size 20 and total 45: a refresh
        // of 20 rows leaves pageIndex 2 with more to come, page 2 with 20 rows gives 3, and page 3
        // with 5 rows gives 4, where 5 < 20 ends the footer.
        hasMore = false;
        if (isLoadMoreEnabled()) {
            if (totalCount == 0) {
                showLoadMoreEnd(refresh);
            } else if (pageIndex == 1 && totalCount <= getPageSize()) {
                mAdapter.loadMoreEnd(shouldStopLoading(pageIndex, refresh));
            } else if (pageIndex > 1 && size < getPageSize()) {
                mAdapter.loadMoreEnd(shouldStopLoading(pageIndex, refresh));
            } else {
                hasMore = true;
                mAdapter.loadMoreComplete();
            }
        } else if (totalCount == 0) {
            showLoadMoreEnd(refresh);
        }
    }

    /**
     * Value handed to loadMoreEnd when handleResult reaches the last page; false unless
     * overridden.
     */
    public boolean shouldStopLoading(int page, boolean refresh) {
        return false;
    }

    public void onRefreshFinished() {
    }

    public void onLoadMoreFinished() {
    }

    public void onErrorShown(BaseQuickAdapter mCurrentAdapter, String msg) {
    }

    /**
     * A message ResponseHelper does not class as an error hides the full-page layout and, with no
     * rows, shows the empty state. An error message shows the error layout and a toast of its
     * text.
     */
    public void showError(BaseQuickAdapter mCurrentAdapter, String msg) {
        LogUtils2.d(TAG, "------getIsError   " + ResponseHelper.isError(msg));
        if (!ResponseHelper.isError(msg)) {
            onErrorShown(mCurrentAdapter, msg);
            if (mErrorLayout != null)
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);

            LogUtils2.d(TAG, "------size  " + mAdapter.getData().size());

            //展示emptyview
            if (mAdapter.getData().size() == 0) {
                showLoadMoreEnd(true);
            }
        } else {
            if (mErrorLayout != null)
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            BaseApplication.showToast(ResponseHelper.getErrorMessage(msg));
        }
    }

    /**
     * Identity check, so only the refreshCallback field itself matches.
     */
    public boolean isRefreshCallback(Callback callback) {
        return callback == refreshCallback;
    }

    /**
     * Order matters: the swipe and error layouts are set up first, the layout manager goes on
     * before the adapter, listeners attach to the new adapter, and initData runs last once all of
     * these exist.
     */
    @Override
    public void initView(View view) {
        if (shouldShowActionBarDivide()) {
            actionBarDivide = view.findViewById(R.id.action_bar_divide);
            if (actionBarDivide != null) {
                actionBarDivide.setVisibility(View.VISIBLE);
            }
        }

        if (isSwipeRefreshEnabled()) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color2, R.color.swiperefresh_color1, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
            this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A pull during the full-page loading state is dropped and its spinner
                    // stopped, so it starts no second first-page request.
                    if (mErrorLayout != null && mErrorLayout.getErrorState() == EmptyLayout.TYPE_LOADING) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        requestData(false);
                    }

                }
            });
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            // Clearing the field makes every later null check skip the swipe layout.
            mSwipeRefreshLayout = null;
        }
        mErrorLayout.inflateLayout(getEmptyLayoutId());
        this.mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        });

        mRecyclerView.setLayoutManager(createLayoutManager());
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (isLoadMoreEnabled()) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    // With no further pages, the footer is closed and the empty state is
                    // re-checked instead of sending a request.
                    if (isHasMore()) {
                        BaseListFragmentNewOld.this.loadMore();
                    } else {
                        updateEmptyState();
                        mAdapter.loadMoreEnd(true);

                    }
                }
            }, mRecyclerView);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
        if (isItemClickEnabled()) {
            mAdapter.setOnItemClickListener(this);
        }
        mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        initData();
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    /**
     * Remembers the container found by getBottomMenuId so setBottomMenuVisible can toggle it, then
     * inflates layoutId into it. View.inflate given a parent returns that parent.
     */
    public View inflateBottomMenu(View root, @LayoutRes int layoutId) {
        bottomMenuLayout = (ViewGroup) root.findViewById(getBottomMenuId());
        return View.inflate(getContext(), layoutId, bottomMenuLayout);
    }
}
