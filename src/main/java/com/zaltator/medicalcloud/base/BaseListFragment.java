/*
 * Base for a fragment that shows a paged list with pull-to-refresh and load-more on scroll, backed
 * by a cache with one entry per page. Subclasses supply the adapter, the JSON and cache parsing,
 * and the onRefreshSkipped hook. Every load goes through loadPage: it either reads the current
 * page's cache in LoadCacheTask or calls onRefreshSkipped, and network results come back through
 * mCallback. showResult fills the adapter and sets the footer state, and later scroll events check
 * that state before asking for the next page. mPage and the static sLoadState tie refresh, retry,
 * scroll and the callbacks together: refresh and retry set sLoadState to 1, scroll loading sets it
 * to 2, and resetLoadingState sets it back to 0.
 */
package com.zaltator.medicalcloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.activity.CooperationActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.cache.CacheUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新上拉加载数据的fragment基类
 */
public abstract class BaseListFragment<T extends Entity> extends BaseFragment2
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {

    public static final String KEY_FORUM_ID = "BUNDLE_FORUM_ID";
    /**
     * The same string onCreate uses to read the catalog from the arguments.
     */
    public static final String KEY_CATALOG = "BUNDLE_KEY_CATALOG";
    /**
     * -1 means nothing is saved. onDestroyView stores the error layout's state here, and
     * initErrorState reapplies it over the loading or gone state it has just set.
     */
    public int mSavedErrorState = -1;
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @Bind(R.id.list_view)
    public ListView mListView;
    /**
     * 当前页码
     */
    public int mPage = 1;
    /**
     * 数据总数
     */
    public int mTotal = 100000;
    /**
     * 默认栏目类型
     */
    public int mCatalog = 1;
    /**
     * 搜索关键字
     */
    public String mKeyword = "";
    public String mQuery = "";
    public String mFilter = "";
    public String mExtra = "";
    /**
     * listview数据填充adapter
     */
    public ItemListAdapter<T> mAdapter;

    /**
     * Nullable because the view binder looks this view up as optional.
     */
    @Bind(R.id.root_view)
    @Nullable
    public RelativeLayout mRootView;
    @Bind(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * On success, passes the JSON string to onDataReceived, which caches and shows it. On failure
     * or error, it keeps the parent handling, rolls back or flags the page through
     * onPageLoadFailed, and then clears the spinner and sLoadState.
     */
    public ChatPageCallback mCallback = new ResponseCallback() {

        @Override
        public void onSuccess(Object obj) {
            // The response object is cast straight to String, so any other type throws
            // ClassCastException here.
            onStringResult((String) obj);
        }

        public void onStringResult(String json) {
            BaseListFragment.this.onDataReceived(json);
        }

        @Override
        public void onFailure(String code, String message) {
            super.onFailure(code, message);
            BaseListFragment.this.onPageLoadFailed();
            BaseListFragment.this.resetLoadingState();
        }

        @Override
        public void onError(String message) {
            super.onError(message);
            BaseListFragment.this.onPageLoadFailed();
            BaseListFragment.this.resetLoadingState();
        }
    };
    /**
     * 单行ITEM宽度
     */
    public int mItemWidth;
    /**
     * 网格（multiImg）宽度
     */
    public int mGridWidth;
    /**
     * At most one cache read is held here. readCache cancels the earlier read before replacing it,
     * and onDestroy cancels it as well.
     */
    public AsyncTask<String, Void, EntityGrid<T>> mLoadTask;

    private void cancelTask() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    /**
     * Key for the current page: a prefix of "news" with mPage 3 gives "news_3". isCacheExpired and
     * showPagedCache build the same format inline.
     */
    private String buildCacheKey() {
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(mPage).toString();
    }

    /**
     * Passes only the prefix to CacheUtil.clearCache, not a page key. onRefresh calls this while
     * online, before it reloads page 1.
     */
    public void deleteCache() {
        CacheUtil.clearCache(getActivity(), getCacheKeyPrefix());
    }

    /**
     * Same as showResult, except a total of 0 still sets STATE_NO_MORE and the empty check is skipped.
     */
    public void showResultSimple(List<T> list, int total) {
        // No adapter exists before initView, so there is nothing to fill yet.
        if (mAdapter == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mTotal = total;
        if (this.mErrorLayout != null) {
            this.mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        // Page 1 replaces the list; later pages are appended.
        if (this.mPage == 1) {
            this.mAdapter.clear();
        }
        int state = ItemListAdapter.STATE_NO_MORE;
        if (total != 0) {
            if (this.mPage == 1 && total <= getPageSize()) {
                this.mAdapter.notifyDataSetChanged();
            } else if (this.mPage > 1 && list.size() < getPageSize()) {
                this.mAdapter.notifyDataSetChanged();
            } else {
                state = ItemListAdapter.STATE_LOAD_MORE;
            }
        }
        this.mAdapter.setState(state);
        this.mAdapter.addItems(list);
    }

    /**
     * On page 1 the whole layout switches to TYPE_ERROR. On a later page, mPage is rolled back
     * from the increment made in onScrollStateChanged, so the next scroll asks for the same page
     * again. Footer STATE_NETWORK_ERROR lets that retry pass the state check.
     */
    public void onPageLoadFailed() {
        if (this.mPage == 1) {
            if (this.mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
            return;
        }
        this.mPage--;
        if (this.mErrorLayout != null) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        if (this.mAdapter != null) {
            this.mAdapter.setState(ItemListAdapter.STATE_NETWORK_ERROR);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists that cache override this. Page keys add "_" and the page number to it.
     */
    public String getCacheKeyPrefix() {
        return null;
    }

    /**
     * Returning true makes initView skip initErrorState, so no first load starts when the adapter
     * is created.
     */
    public boolean isEmptyViewDisabled() {
        return false;
    }

    /**
     * Controls only the page 1 refresh stamp and the expiry check. onDataReceived still writes
     * each page through SaveCacheTask either way.
     */
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * Wires the listeners and the adapter. If mAdapter is still set because the fragment outlived
     * its view, it is reattached with the error layout hidden and nothing is reloaded. Otherwise a
     * new adapter is created, and the first load starts unless the empty view is disabled.
     */
    @Override
    public void initView(View view) {
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        this.mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseListFragment.this.onRetryClick(view);
            }
        });
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnItemLongClickListener(this);
        this.mListView.setOnScrollListener(this);
        if (this.mAdapter != null) {
            this.mListView.setAdapter(this.mAdapter);
            this.mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        } else {
            this.mAdapter = createAdapter();
            this.mListView.setAdapter(this.mAdapter);
            this.mAdapter.setOnAdapterListener(new ItemListAdapter.OnAdapterListener() {
                @Override
                public void onAdapterEvent() {
                }
            });
            if (!isEmptyViewDisabled()) {
                initErrorState();
            }
        }
    }

    public boolean isCacheExpired() {
        // Only page 1 gets a refresh stamp (onDataReceived), so the page 1 key is always read.
        // Expiry is never reported when caching is off.
        long diff = DateUtils.getTimeDiff(AppContext.getRefreshValue(new StringBuilder(getCacheKeyPrefix()).append("_").append(1).toString()), DateUtils.getCurrentTime());
        // onResume refreshes when this returns true.
        return isCacheEnabled() && diff > getCacheExpireSeconds();
    }

    /**
     * Only initErrorState passes this to loadPage. true makes the first load skip the page 1 cache
     * shortcut in shouldLoadFromNetwork.
     */
    public Boolean isForceNetwork() {
        return false;
    }

    /**
     * Splits the row, minus both 12dp margins and two 5dp gaps, into three. Example: a width of
     * 1080, a 36px margin (72 for both) and a 15px gap give (1080 - 72 - 30) / 3 = 326 for the
     * item and 1008 for the grid.
     */
    public void initGridSizes() {
        int dimensionPixelSize = 2 * getResources().getDimensionPixelSize(R.dimen.page_margin_12dp);
        int width = AppContext.screenWidthPx;
        this.mItemWidth = (width - dimensionPixelSize - (AccountUtil.dp2px(5) * 2)) / 3;
        this.mGridWidth = AppContext.screenWidthPx - dimensionPixelSize;
    }

    public void initErrorState() {
        if (isNetworkRequired()) {
            this.mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
            // The first load starts from the idle value, so scroll loading and pull refresh are
            // not blocked while it runs.
            sLoadState = 0;
            loadPage(isForceNetwork());
        } else {
            this.mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        // The load above still runs; only the displayed state is replaced by the one saved in
        // onDestroyView.
        if (this.mSavedErrorState != -1) {
            this.mErrorLayout.setErrorType(this.mSavedErrorState);
        }
    }

    /**
     * true sends showResult to showResultSimple.
     */
    public boolean useSimpleResult() {
        return false;
    }

    /**
     * false means no first load starts and the error layout is hidden.
     */
    public boolean isNetworkRequired() {
        return true;
    }

    /**
     * isCacheExpired compares the page 1 stamp's age against this value.
     */
    public long getCacheExpireSeconds() {
        return 900;
    }

    /**
     * Rewrites the cached page that holds index itemCount, with rows taken from the adapter's
     * current data. itemCount is treated as a zero-based index: with 20 per page, 19 maps to page
     * 1 and 20 maps to page 2.
     */
    public void showPagedCache(int itemCount, boolean isMultiSelect) {
        ArrayList<T> data = this.mAdapter.getData();
        // A double keeps the division from being truncated before the ceil.
        double pageSize = getPageSize();
        int page = (int) Math.ceil((itemCount + 1) / pageSize);
        int fromIndex = getPageSize() * (page - 1);

        int lastIndex;
        // Example with 20 per page, page 2 and 50 rows: 40 < 50, so lastIndex is 39, or 38 for
        // multi-select, and rows 20 to 39 are taken. With 30 rows, lastIndex is 29.
        if (getPageSize() * page < data.size()) {
            lastIndex = (getPageSize() * page) - 1;
            if (isMultiSelect) {
                lastIndex = (getPageSize() * page) - 2;
            }
        } else {
            lastIndex = data.size() - 1;
        }
        List<T> subList = data.subList(fromIndex, lastIndex + 1);
        EntityGrid entityGrid = new EntityGrid();

        entityGrid.setRows(subList);
        // Each multi-select call lowers mTotal by one, and that total is stored with the page.
        if (isMultiSelect) {
            this.mTotal--;
        }
        entityGrid.setTotal(this.mTotal);
        // Goes through JSON and parseGrid to get a typed grid, then saves it under this page's key
        // without waiting for the write.
        new SaveCacheTask(getActivity(), parseGrid(JsonParser.toJson(entityGrid)), new StringBuilder().append(getCacheKeyPrefix()).append("_").append(page).toString()).execute();
    }

    /**
     * false makes an empty result show an empty-item footer instead of the full-layout error.
     */
    public boolean showErrorOnEmpty() {
        return true;
    }

    public int getErrorType() {
        return EmptyLayout.TYPE_NO_DATA;
    }

    /**
     * Turns the object read from the cache into a grid. Returning null makes LoadCacheTask treat
     * the read as failed.
     */
    public EntityGrid<T> parseCache(Serializable serializable) {
        return null;
    }

    public void checkEmptyState() {
        // An adapter count of exactly 1, not 0, is the empty check.
        if (this.mAdapter.getCount() == 1) {
            if (showErrorOnEmpty()) {
                if (this.mErrorLayout != null) {
                    mErrorLayout.setErrorType(getErrorType());
                }
            } else {
                this.mAdapter.setState(ItemListAdapter.STATE_EMPTY_ITEM);
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onHeaderClick(View view) {
    }

    /**
     * Used both for network JSON in onDataReceived and for the re-serialized page in
     * showPagedCache.
     */
    public EntityGrid<T> parseGrid(String json) {
        return null;
    }

    /**
     * initView calls this only when no adapter is kept from an earlier view.
     */
    public abstract ItemListAdapter<T> createAdapter();

    public void onSearchChanged(String str) {
    }

    /**
     * Used by the end-of-paging checks and by the page ranges in showPagedCache.
     */
    public int getPageSize() {
        return 20;
    }

    public void resetKeyword() {
        setKeyword("");
    }

    public void stopRefreshing() {
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setRefreshing(false);
            this.mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * The layout is disabled while refreshing so a second pull cannot start; stopRefreshing
     * enables it again.
     */
    public void startRefreshing() {
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setRefreshing(true);
            this.mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * loadPage calls this when shouldLoadFromNetwork returns false. The base version does nothing
     * and does not call resetLoadingState.
     */
    public void onRefreshSkipped() {
    }

    /**
     * Retry restarts at page 1 with sLoadState 1. That value blocks both scroll loading and pull
     * refresh until a result resets it, and the forced load skips the page 1 cache shortcut.
     */
    public void onRetryClick(View view) {
        mPage = 1;
        sLoadState = 1;
        mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        loadPage(true);
    }

    /**
     * mPage must already be the page these rows belong to, because page 1 clears the list first
     * and the end-of-paging checks compare against it.
     */
    public void showResult(List<T> list, int total) {
        if (useSimpleResult()) {
            showResultSimple(list, total);
            return;
        }
        if (this.mAdapter == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mTotal = total;
        if (this.mErrorLayout != null) {
            this.mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        }
        if (this.mPage == 1) {
            this.mAdapter.clear();
        }
        // With a page size of 20: page 1 with total 15 ends paging (STATE_NO_MORE). Page 3 returning 7
        // rows also ends it. Page 1 with total 45 keeps STATE_LOAD_MORE, and scroll-loading depends on
        // that state.
        int state = ItemListAdapter.STATE_NO_MORE;
        if (total == 0) {
            // A total of 0 sets the empty-item footer. checkEmptyState then decides between
            // keeping it and showing the full error layout.
            state = ItemListAdapter.STATE_EMPTY_ITEM;
        } else if (this.mPage == 1 && total <= getPageSize()) {
            this.mAdapter.notifyDataSetChanged();
        } else if (this.mPage > 1 && list.size() < getPageSize()) {
            this.mAdapter.notifyDataSetChanged();
        } else {
            state = ItemListAdapter.STATE_LOAD_MORE;
        }
        this.mAdapter.setState(state);
        this.mAdapter.addItems(list);
        checkEmptyState();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public int getLayoutId() {
        // The view binder requires swiperefreshlayout, list_view and error_layout in this layout;
        // root_view may be absent.
        return R.layout.fragment_pull_refresh_listview;
    }

    /**
     * Only page 1 records a refresh stamp, the one isCacheExpired reads. Every page is saved under
     * its own key and then shown, and showGrid also resets the loading state.
     */
    public void onDataReceived(String json) {
        if (this.mPage == 1 && isCacheEnabled()) {
            AppContext.putRefreshValue(buildCacheKey(), DateUtils.getCurrentTime());
        }
        EntityGrid<T> grid = parseGrid(json);
        new SaveCacheTask(getActivity(), grid, buildCacheKey()).execute();
        showGrid(grid);
    }

    // 返回 true 时读取本地缓存，否则交给 onRefreshSkipped()
    public boolean shouldLoadFromNetwork(boolean isForce) {
        String cacheKey = buildCacheKey();
        // Offline, the cache is always used, whatever the page or isForce.
        if (!ScreenUtils2.isNetworkConnected()) {
            return true;
        }
        // Online, page 1 uses a valid cache only when the load is not forced, so refresh and retry
        // fall through to the next check.
        if (!isForce && CacheUtil.hasCache(getActivity(), cacheKey) && !CacheUtil.isCacheInvalid(getActivity(), cacheKey) && this.mPage == 1) {
            return true;
        }
        // Later pages use a valid cache whatever isForce is. Otherwise this returns false: online,
        // a forced page 1 or a page 2 with no cache sends loadPage to onRefreshSkipped.
        return CacheUtil.hasCache(getActivity(), cacheKey) && !CacheUtil.isCacheInvalid(getActivity(), cacheKey) && this.mPage != 1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void showGrid(EntityGrid<T> entityGrid) {
        showResult(entityGrid.getRows(), entityGrid.getTotal());
        resetLoadingState();
    }

    public void loadPage(boolean isForce) {
        if (shouldLoadFromNetwork(isForce)) {
            readCache();
        } else {
            onRefreshSkipped();
        }
    }

    /**
     * Reads only the local cache for the current page.
     */
    private void readCache() {
        String cacheKey = buildCacheKey();
        // The earlier read is cancelled first so it cannot deliver its result after this one.
        cancelTask();
        this.mLoadTask = new LoadCacheTask(getActivity());
        this.mLoadTask.execute(cacheKey);
    }

    public void resetLoadingState() {
        stopRefreshing();
        sLoadState = 0;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String str) {
        this.mKeyword = str;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGridSizes();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives 0, not the field's default of 1.
            this.mCatalog = arguments.getInt("BUNDLE_KEY_CATALOG", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mInflater = layoutInflater;
        View view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Binding happens here so that initView, called from onViewCreated, sees the views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        cancelTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.mErrorLayout != null) {
            // Saved before unbind nulls mErrorLayout; initErrorState restores it when the view is
            // rebuilt.
            this.mSavedErrorState = this.mErrorLayout.getErrorState();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh or retry holds sLoadState 1 and when the fragment is not
        // visible; scroll loading (2) does not block it.
        if (BaseFragment2.sLoadState != 1) {
            if (!isVisible()) {
                return;
            }
            if (this.mListView != null) {
                this.mListView.setSelection(0);
            }
            startRefreshing();
            this.mPage = 1;
            // This value also blocks scroll loading until the result resets it.
            sLoadState = 1;
            // When online, the old cache is cleared before loading so a stale first page is not served.
            if (ScreenUtils2.isNetworkConnected()) {
                deleteCache();
            }
            loadPage(true);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Only a CooperationActivity host gets the tab broadcast.
            if (!activity.getClass().equals(MainActivity.class) && activity.getClass().equals(CooperationActivity.class)) {
                activity.sendBroadcast(new Intent(Constants.INTENT_ACTION_SLIDING_TAB_COOPERATION));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An expired page 1 stamp starts a full refresh, which onRefresh still skips when the
        // fragment is not visible or already refreshing.
        if (isCacheExpired()) {
            onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Paging advances only when sLoadState is 0, the footer is the last visible row, and the
        // footer state allows more. Network error counts, so a failed page can be retried by
        // scrolling.
        if (this.mAdapter != null && this.mAdapter.getCount() != 0 && BaseFragment2.sLoadState != 2 && BaseFragment2.sLoadState != 1) {
            boolean atBottom;
            try {
                // Any exception from the footer lookup counts as not being at the bottom.
                atBottom = absListView.getPositionForView(this.mAdapter.getFooterView()) == absListView.getLastVisiblePosition();
            } catch (Exception e) {
                atBottom = false;
            }
            if (sLoadState == 0 && atBottom && (this.mAdapter.getState() == ItemListAdapter.STATE_LOAD_MORE || this.mAdapter.getState() == ItemListAdapter.STATE_NETWORK_ERROR)) {
                // mPage goes up before the load so that onPageLoadFailed can roll it back.
                this.mPage++;
                sLoadState = 2;
                loadPage(false);
                this.mAdapter.setFooterLoading();
            }
        }
    }

    /**
     * Reads one page's cached object off the main thread. A parsed grid goes to showResult, while
     * a missing entry or a null parse goes to onPageLoadFailed, and the loading state is reset in
     * both cases. The context is held through a WeakReference, so the task does not keep the
     * activity reachable.
     */
    public class LoadCacheTask extends AsyncTask<String, Void, EntityGrid<T>> {
        public final WeakReference<Context> mContextRef;

        public LoadCacheTask(Context context) {
            this.mContextRef = new WeakReference<>(context);
        }

        @Override
        public EntityGrid<T> doInBackground(String... strArr) {
            Serializable cached = CacheUtil.readObject(this.mContextRef.get(), strArr[0]);
            if (cached == null) {
                return null;
            }
            return BaseListFragment.this.parseCache(cached);
        }

        @Override
        public void onPostExecute(EntityGrid<T> entityGrid) {
            super.onPostExecute(entityGrid);
            if (entityGrid != null) {
                BaseListFragment.this.showResult(entityGrid.getRows(), entityGrid.getTotal());
            } else {
                BaseListFragment.this.onPageLoadFailed();
            }
            BaseListFragment.this.resetLoadingState();
        }
    }

    /**
     * Writes one object under one key off the main thread. Nothing reports back when the write
     * finishes or fails.
     */
    public class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        public final String mCacheKey;
        public final Serializable mData;
        public final WeakReference<Context> mContextRef;

        public SaveCacheTask(Context context, Serializable data, String cacheKey) {
            this.mContextRef = new WeakReference<>(context);
            this.mData = data;
            this.mCacheKey = cacheKey;
        }

        @Override
        public Void doInBackground(Void... voids) {
            CacheUtil.saveObject(this.mContextRef.get(), this.mData, this.mCacheKey);
            return null;
        }
    }
}
