/*
 * Base for paged list screens: it wires a RecyclerView to the BaseQuickAdapter from createAdapter,
 * with optional pull-to-refresh, an empty/error layout and scroll-triggered load-more. A refresh
 * (pull, retry, search or lazyLoad) goes through startLoading, which resets currentPage to 1 and
 * passes refreshCallback to onRequestStart, where a subclass sends the request; load-more passes
 * loadMoreCallback to the same hook. Both callbacks feed onDataLoaded, which replaces or appends
 * rows, advances currentPage and requestedPage, and sets loadingMore when another page is
 * expected. On error or cancel, currentPage falls back to requestedPage.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SearchView;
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
import com.zaltator.medicalcloud.widget.MyPopTabView;
import com.zaltator.medicalcloud.widget.SearchDialogFragment;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zaltator.medicalcloud.net.callback.DataCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment4;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.UrlUtils;
import com.zaltator.medicalcloud.search.dialog.listener.OnSearchClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import com.lzy.okgo.OkGo;

/**
 * 列表Fragment基类
 */
public abstract class BaseListFragmentN<T extends EntityGrid> extends BaseFragment4 implements BaseQuickAdapter.OnItemClickListener {

  public static final int REQUEST_CODE_REFRESH = 0x01f5;
  public static final int REQUEST_CODE_LOAD_MORE = 0x01f6;
  public static final int REQUEST_CODE_SEARCH = 0x01f7;

  public static final String LOG_TAG = "BaseListFragmentNew";
  public static final String FORUM_ID_KEY = "BUNDLE_FORUM_ID";
  /**
   * Read in initArguments into catalogId, which stays -1 when the argument is absent.
   */
  public static final String CATALOG_KEY = "BUNDLE_KEY_CATALOG";
  public Context context;
  /**
   * Null until initView runs createAdapter, so most methods below check it before use.
   */
  public BaseQuickAdapter adapter;
  public View emptyView;
  public EmptyLayout emptyLayout;
  public View actionBarDivider;
  public ViewGroup bottomMenuContainer;
  public View popTabView;
  @Bind(R.id.recyclerView)
  public RecyclerView mRecyclerView;
  @Bind(R.id.swiperefreshlayout)
  public SwipeRefreshLayout mSwipeRefreshLayout;
  public ClickSmallImage clickSmallImage = new ClickSmallImage(this);

  /**
   * Set in computeItemSizes during onCreate, before any view exists.
   */
  public int itemWidth;// 适配3列
  public int itemFullWidth;
  public int emptyTipsGravity = 0;
  /**
   * The page the next request should fetch: startLoading sets it to 1, and each successful load
   * that adds rows moves it one ahead.
   */
  public int currentPage = 1;
  /**
   * Copy of currentPage taken after the last successful load, used to restore currentPage when a
   * request fails or is cancelled.
   */
  public int requestedPage = 1;
  public int catalogId = -1;

  //keywords
  public String keywords = "";
  /**
   * Plain holders exposed through the getters and setters below, for subclasses to read when they
   * build a request.
   */
  public String statusFilter = "";
  public String typeFilter = "";
  public String sortOrder = "";

  /**
   * Free-form request values keyed by name; putting an existing key replaces its value.
   */
  public HashMap<String, Object> extraParams = new HashMap<String, Object>();


  /**
   * Handles page-1 loads started by startLoading; isRefreshCallback tells it apart from
   * loadMoreCallback by identity.
   */
  public Callback<T> refreshCallback = new DataCallbackAdapter<T>(getEntityClass()) {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
      super.onStart(request);
      onBeforeRequest();
    }

    @Override
    public void onFinish() {
      LogUtils2.debug("----CallbackOkGo", "---mCallbackOkGoRefresh-----onFinish-");

      // Turns load-more back on, since startLoading turned it off for the duration of the refresh.
      if (adapter != null && isLoadMoreEnabled()) {
        adapter.setEnableLoadMore(true);
      }

      // Stops the spinner whether the request succeeded or failed, and re-enables pulling.
      if (mSwipeRefreshLayout != null) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
      }
      onRequestFinished();
    }


    @Override
    public void onError(Response<T> response) {
      LogUtils2.error("----CallbackOkGo", "--mCallbackOkGoRefresh---onError-");

      // The base error handling runs only while the fragment is visible; the state changes below
      // run regardless.
      if (isVisible()) {
        super.onError(response);
      }
      // The refresh set currentPage to 1 before sending; for example, with requestedPage at 4 from
      // earlier loads, restoring 4 lets load-more continue after the rows still on screen.
      currentPage = requestedPage;  // 有错误的时候，重置为正确的页码
      // With nothing on screen the full error view is shown; otherwise the existing rows stay and
      // only the retry state is updated.
      if (isDataEmpty()) {
        if (emptyLayout != null) {
          emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
        }
      } else {
        updateErrorState();
      }
    }


    @Override
    public void onSuccess(Response<T> response) {
      LogUtils2.debug("----CallbackOkGo", "---mCallbackOkGoRefresh---onSuccess-");

      // true makes onDataLoaded replace the adapter's rows rather than append.
      onDataLoaded(true, response.body().getRows(), response.body().getTotal());
      BaseListFragmentN.this.onRequestSuccess(response);
    }


    @Override
    public void onCacheSuccess(Response<T> response) {
      LogUtils2.error("----CallbackOkGo", "---mCallbackOkGoRefresh---onCacheSuccess-");
      // A cached response is handled exactly like a fresh one.
      onSuccess(response);
    }
  };

  /**
   * Handles the second and later pages; unlike refreshCallback it leaves the swipe layout alone
   * and calls onLoadMoreFinished when done.
   */
  public Callback<T> loadMoreCallback = new DataCallbackAdapter<T>(getEntityClass()) {
    @Override
    public void onFinish() {
      super.onFinish();
      onLoadMoreFinished();
    }

    @Override
    public void onError(Response<T> response) {
      LogUtils2.error("----CallbackOkGo", "---mCallbackOkGoLoadMore--onError-");
      if (isVisible()) {
        super.onError(response);
      }
      // currentPage is not changed on failure, because onDataLoaded only advances it on success,
      // so a retry asks for the same page again.
      if (currentPage == 1 && emptyLayout != null)
        updateErrorState();
      if (adapter != null && isLoadMoreEnabled()) {
        // Puts the adapter's load-more footer into its failed state.
        adapter.loadMoreFail();
      }

    }

    @Override
    public void onSuccess(Response<T> response) {
      LogUtils2.debug("----CallbackOkGo", "----mCallbackOkGoLoadMore---onSuccess-");
      onDataLoaded(false, response.body().getRows(), response.body().getTotal());
      BaseListFragmentN.this.onRequestSuccess(response);
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
      LogUtils2.error("----CallbackOkGo", "--mCallbackOkGoLoadMore--onCacheSuccess-");
      onSuccess(response);
    }
  };

  /**
   * Set by onDataLoaded to true only when another page is expected; the load-more listener reads
   * it through isLoadingMore to choose between requesting and ending.
   */
  public boolean loadingMore = false;

  /**
   * getDataClass is called while this class's field initializers build the two callbacks, before
   * any subclass field has been assigned.
   */
  @SuppressWarnings("unchecked")
  public Class<T> getEntityClass() {
    return (Class<T>) getDataClass();
  }

  /**
   * Called once in initView; the result then receives the empty view, the load-more listener and
   * the item click listener.
   */
  public abstract BaseQuickAdapter createAdapter();// 创建adapter

  /**
   * Path for responses delivered as raw strings; successful ones go to handleListResponse, which
   * leaves adding rows to onAdapterData.
   */
  public ResponseCallback errorListener = new ResponseCallback() {

    @Override
    public void onResponse(Object obj) {
      // The object is cast to String, so any other type throws ClassCastException here.
      handleResponse((String) obj);
    }

    public void handleResponse(String responseString) {
      if (!isVisible()) {
        return;
      }

      // Both are created in initView, so a response arriving before that is dropped.
      if (adapter == null || emptyLayout == null) {
        return;
      }

      handleListResponse(adapter, responseString);
    }

    @Override
    public void onFailure(String messageToUser) {
      if (emptyLayout != null) {
        emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
      }
    }

    @Override
    public void onError(String type, String message) {
      if (emptyLayout != null) {
        emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
      }
    }

    @Override
    public void onFinish() {
      // Like refreshCallback, this stops and re-enables the swipe layout when done.
      if (mSwipeRefreshLayout != null) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
      }
      onRequestFinished();
    }
  };


  /**
   * 发送切换到共建选项卡广播
   */
  private void sendCooperationTabBroadcast() {
    if (!isVisible()) {
      return;
    }

    FragmentActivity act = getActivity();
    if (act == null) {
      return;
    }

    Class<?> actClass = act.getClass();
    if (actClass == null) {
      return;
    }

    // Classes are compared exactly, so the broadcast goes out only when the host is
    // CooperationActivity itself, not a subclass of it.
    if (!actClass.equals(MainActivity.class)) {
      if (actClass.equals(CooperationActivity.class)) {
        Intent intent = new Intent(
            Constants.INTENT_ACTION_SLIDING_TAB_COOPERATION);
        getActivity().sendBroadcast(intent);
      }
    }
  }

  @Override
  public void lazyLoad() {
    if (shouldAutoLoad()) {
      if (shouldShowLoadingOnRefresh()) {
        setSwipeRefreshLoadingState();
      } else {
        refreshIfNotRefreshing();
      }
    }
  }

  @Override
  public void onLoadCancelled() {
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setEnabled(true);
    }
    // Only when more pages were expected is the load-more footer reset to its idle state.
    if (adapter != null && isLoadMoreEnabled() && isLoadingMore()) {
      adapter.setEnableLoadMore(true);
      adapter.loadMoreComplete();
    }
    currentPage = requestedPage;
    // If nothing has been loaded and the empty layout is in state 2, the fragment is flagged to
    // reload later.
    if (!hasLoadedData()) {
      if (emptyLayout != null && emptyLayout.getErrorState() == 2) {
        setNeedReload(true);
      }
    }
  }

  @Override
  public boolean useButterKnife() {
    return true;
  }

  public boolean shouldAutoLoad() {
    return true;
  }

  public int getEmptyTipsGravity() {
    return emptyTipsGravity;
  }

  /**
   * 刷新
   */
  public void refreshList() {
    reloadList();
  }

  /**
   * Goes through refreshData(true), so the empty layout shows its loading view while page 1 loads.
   */
  public void reloadList() {
    refreshData(true);
  }

  /**
   * 如果当前没正在刷新
   */
  public void refreshIfNotRefreshing() {
    // A null layout, as when pull-to-refresh is disabled in initView, counts as not refreshing.
    if (mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) {
      refreshList();
    }
  }

  /**
   * 显示加载状态并刷新
   */
  public void setSwipeRefreshLoadingState() {
    // The empty layout is hidden first so that only the swipe spinner shows during the load.
    if (emptyLayout != null) {
      emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
    }
    startLoading(true, true);
  }

  /**
   * 默认 false
   */
  public boolean hasActionBarDivider() {
    return false;
  }

  /**
   * 是否可以刷新
   */
  public boolean isPullRefreshEnabled() {
    return true;
  }

  /**
   * 滚动到顶部
   */
  @Override
  public void onScrollToTop() {
    scrollToTopIfNeeded();
  }

  public void scrollToTopIfNeeded() {
    // Only scrolls for a fragment the user can see and only while no refresh is running.
    if (isVisible() && getUserVisibleHint()
        && (mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing())) {
      if (adapter != null && adapter.getItemCount() > 0) {
        if (mRecyclerView != null) {
          mRecyclerView.scrollToPosition(0);
        }
      }
    }
  }

  @Override
  public void initArguments(Bundle bundle) {
    super.initArguments(bundle);
    // The bundle must be non-null; each key falls back to its default when missing.
    catalogId = bundle.getInt(CATALOG_KEY, -1);
    emptyTipsGravity = bundle.getInt("empty_tips_gravity", 0);
    if (bundle.getBoolean("lazy_load_turn_off", false)) {
      turnOffLazyLoad();
    }
  }

  @Override
  public void onAttach(Context context) {
    // Stored before super.onAttach so that createLayoutManager and other later calls can use it.
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The options menu is requested only when a subclass turns search on, so onCreateOptionsMenu
    // adds the search item only in that case.
    if (hasSearchOptionsMenu()) {
      setHasOptionsMenu(true);
    }
    // Runs here, before any view is created, because it needs only resources and
    // AppContext.screenWidthPx.
    computeItemSizes();
    if (needRegisterEvents()) {
      registerEvents();
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels OkGo requests tagged with this fragment before the views go away, so pending pages
    // are not delivered to unbound views.
    OkGo.getInstance().cancelTag(this);
    super.onDestroyView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.base_list_fragment;
  }

  /**
   * 添加查询菜单
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (hasSearchOptionsMenu()) {
      inflateSearchMenu(menu, inflater);
    }
  }

  public boolean hasSearchOptionsMenu() {
    return false;
  }

  public boolean needRegisterEvents() {
    return false;
  }

  /**
   * 填充查询菜单
   *
   * @param menu
   * @param inflater
   */
  public void inflateSearchMenu(Menu menu, MenuInflater inflater) {
    // The inflated menu must contain R.id.action_search for bindSearchItem to configure anything.
    inflater.inflate(R.menu.memu_searchview_single, menu);
    bindSearchItem(menu, R.id.action_search);
  }

  /**
   * 绑定查询item view
   *
   * @param menu
   * @param searchId
   */
  public void bindSearchItem(Menu menu, int searchId) {
    MenuItem item = menu.findItem(searchId);
    // A menu without that item is left unconfigured.
    if (item == null) {
      return;
    }

    // The action view must be an appcompat SearchView, or this cast throws.
    configureSearchView((SearchView) item.getActionView());
  }

  /**
   * 配置查询视图
   *
   * @param searchView
   */
  public void configureSearchView(final SearchView searchView) {
    searchView.setQueryHint(getSearchHint());
    searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchView.setIconified(isSearchIconified());// 是否默认收起为搜索图标

    // 更改输入框,字体大小
    SearchView.SearchAutoComplete searchAutoCompleteTextView =
        (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

    // Assumes the SearchView layout contains R.id.search_src_text; a null lookup would throw here.
    searchAutoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    // 添加查询 规则
    searchAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action applies keywords, but returning true consumes every editor
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          applyKeywords(v.getText().toString());
          searchView.clearFocus(); // 查询完成，清除焦点
        }
        return true;
      }


    });
  }

  /**
   * 弹出查询对话框
   */
  public void showSearchDialog() {
    SearchDialogFragment searchDialog = SearchDialogFragment.newInstance();
    String text;
    try {
      // 显示前对关键字进行URL解码
      text = URLDecoder.decode(keywords, "utf-8");
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
      text = "";
    }
    // The dialog is prefilled only when there is decoded text; the chosen keyword then goes
    // through applyKeywords like the menu search.
    if (!TextUtils.isEmpty(text)) {
      searchDialog.setText(text);
    }
    searchDialog.setOnSearchClickListener(new OnSearchClickListener() {
      @Override
      public void onSearchClick(String keyword) {
        applyKeywords(keyword);
      }
    });
    searchDialog.showFragment(getFragmentManager(), "SearchFragment");
  }

  @Override
  public void initView(final View view) {
    if (hasActionBarDivider()) {
      actionBarDivider = view.findViewById(R.id.action_bar_divide);
      if (actionBarDivider != null) {
        actionBarDivider.setVisibility(View.VISIBLE);
      }
    }

    // Views are set up in order: swipe layout, empty layout, layout manager, adapter, load-more,
    // item clicks; initData runs last, once all of these exist.
    if (isPullRefreshEnabled()) {
      //设置 下拉进度的主题颜色
      mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color2,
          R.color.swiperefresh_color1,
          R.color.swiperefresh_color3,
          R.color.swiperefresh_color4);

      //加载中时忽略下拉，防止多次重复请求数据
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // In error state 2 a pull is refused and its spinner is stopped at once.
          if (emptyLayout != null
              && emptyLayout.getErrorState() == 2) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
          }
          clearKeywords();
          // false means no extra loading view, because the pull spinner is already showing.
          refreshData(false);
        }
      });

    } else {
      mSwipeRefreshLayout.setEnabled(false);
      // Nulling the field makes every later check treat pull-to-refresh as absent; it must still
      // be bound at this point for setEnabled to work.
      mSwipeRefreshLayout = null;
    }

    if (hasEmptyView()) {
      // Inflated with the recycler view's parent only for its layout params, not attached; the
      // adapter shows it when there are no rows.
      emptyView = LayoutInflater.from(getContext()).inflate(getEmptyLayoutId(),
          (ViewGroup) mRecyclerView.getParent(), false);
      emptyLayout = (EmptyLayout) emptyView.findViewById(R.id.error_layout);
    } else {
      // A subclass that turns hasEmptyView off must return a non-null layout here, because the
      // lines below use emptyLayout without a check.
      emptyLayout = createEmptyLayout(view);
    }

    emptyLayout.setTipsShowGravity(getEmptyTipsGravity()); // 设置tips 显示gravity
    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retrying from the empty view drops any search keywords, just as a pull-to-refresh does.
        clearKeywords();
        onRetryClick();
      }
    });
    mRecyclerView.setLayoutManager(createLayoutManager());

    adapter = createAdapter();
    if (hasEmptyView()) {
      adapter.setEmptyView(emptyView);
      adapter.setHeaderAndEmpty(hasEmptyHeader()); // 使头部显示在empyview上面
    }

    mRecyclerView.setAdapter(adapter);

    if (isLoadMoreEnabled()) {
      adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          // loadingMore is true only when onDataLoaded expected another page; otherwise the
          // adapter is told the list has ended.
          if (isLoadingMore()) {
            //加载更多
            requestLoadMore();
          } else {
            checkEmptyState();
            adapter.loadMoreEnd(shouldShowLoadMoreEnd());
          }
        }
      }, mRecyclerView);
    } else {
      adapter.setEnableLoadMore(false);
    }
    if (isItemClickEnabled()) {
      adapter.setOnItemClickListener(this);
    }

    // Starts hidden (TYPE_GONE) before any data request is made.
    emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
    // initData runs only after the adapter and all listeners are in place.
    initData();

  }

  /**
   * item click
   */
  public boolean isItemClickEnabled() {
    return true;
  }


  /**
   * 默认:显示加载更多
   */
  public boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * 计算item宽度
   */
  public void computeItemSizes() {
    // Example: with 1080 px screen width, a 36 px margin (72 for both sides) and dpToPx(5) giving
    // 15 (30 for both gaps), itemWidth is (1080 - 72 - 30) / 3 = 326 after integer division, and
    // itemFullWidth is 1008.
    int commpeWith = getResources().getDimensionPixelSize(R.dimen.page_margin_12dp) * 2;
    itemWidth =
        (AppContext.screenWidthPx - commpeWith - AccountUtil.dpToPx(5) * 2)
            / 3;
    itemFullWidth = AppContext.screenWidthPx - commpeWith;
  }

  /**
   * 默认为垂直列表
   */
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(context);
  }

  /**
   * 检测控件是否已经准备就绪
   */
  public boolean isRecyclerViewReady() {
    // True once the view is bound and the fragment is not detached.
    return !isDetached() && mRecyclerView != null;
  }

  /**
   * 自定义emptyLayout
   */
  public EmptyLayout createEmptyLayout(View view) {
    return null;
  }

  /**
   * 数据是否为空
   */
  public boolean isDataEmpty() {
    // adapter must not be null here; a null list and an empty list both count as empty.
    return adapter.getData() == null || adapter.getData().size() == 0;
  }

  /**
   * @param refresh 是否显示加载状态
   */
  public void refreshData(boolean refresh) {
    // This path never shows the swipe spinner; with refresh true the empty layout's loading view
    // is shown instead.
    startLoading(refresh, false);
  }

  /**
   * 从第一页开始加载
   *
   * @param refresh need show loading UI or not.
   * @param showLoading true:下拉刷新样式，false:emptyLayout加载样式
   */
  public void startLoading(boolean refresh, boolean showLoading) {
    // Before initView has created the adapter, no request is sent.
    if (adapter == null) {
      return;
    }

    if (refresh) {
      if (showLoading) {
        if (mSwipeRefreshLayout != null) {
          mSwipeRefreshLayout.setEnabled(true);
          mSwipeRefreshLayout.setRefreshing(true);
        }
      } else {
        if (emptyLayout != null) {
          emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }
      }
    }

    // Every refresh starts again from page 1; onDataLoaded moves it to 2 once the first page
    // arrives.
    currentPage = 1;
    if (isLoadMoreEnabled()) {
      // Blocks the adapter's scroll trigger from starting a second page while page 1 loads;
      // refreshCallback.onFinish turns it back on.
      adapter.setEnableLoadMore(false);//刷新状态，禁止加载更多
    }

    startLoadMore(refreshCallback);

    sendCooperationTabBroadcast(); // 切换到 共建 Tab
  }

  /**
   * 是否还可以加载更多
   */
  public boolean isLoadingMore() {
    // Reports whether another page is expected, not whether a request is in progress.
    return loadingMore;
  }

  /**
   * @param cb
   */
  public void startLoadMore(Callback<T> cb) {
    // Refresh and load-more both go through onRequestStart; only the callback decides whether rows
    // are replaced or appended.
    onRequestStart(cb);
  }

  /**
   * Sends the request for one page; the answer goes to the callback.
   */
  public void onRequestStart(Callback<T> cb) {
  }

  /**
   * 加载更多
   */
  public void requestLoadMore() {
    // currentPage is not changed here, since onDataLoaded already advanced it to the next page
    // after the last success.
    startLoadMore(loadMoreCallback);
  }

  /**
   * 检查空状态
   */
  public void checkEmptyState() {
    if (isVisible() && adapter != null) {
      // An empty list shows the end state, and the retry type when one is set; a non-empty one
      // only refreshes the error state.
      if (isDataEmpty()) {
        showLoadMoreEnd(true);
      } else {
        updateErrorState();
      }
    }
  }

  /**
   * 是否为刷新回调
   *
   * @param cb
   * @return
   */
  public boolean isRefreshCallback(Callback cb) {
    // Compared by reference against this fragment's own refresh callback.
    return cb == refreshCallback;
  }

  /**
   * 是否包含empty头部
   */
  public boolean hasEmptyHeader() {
    return true;
  }

  /**
   * 是否需要空状态view的显示
   */
  public boolean hasEmptyView() {
    return true;
  }

  public boolean supportsCache() {
    return false;
  }

  /**
   * 加载失败时点击重试
   */
  public void onRetryClick() {
    refreshIfNotRefreshing();
  }

  public CacheMode getCacheMode() {
    // Returns REQUEST_FAILED_READ_CACHE only when currentPage is -3 or lower; for page 1 it
    // returns NO_CACHE.
    return currentPage <= -3 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE;
  }

  public CacheMode getDefaultCacheMode() {
    return CacheMode.NO_CACHE;
  }


  /**
   * 进行添加数据操作
   */
  public void onAdapterData(BaseQuickAdapter adapter, String response) {

  }

  public int getPageSize() {
    // The threshold onDataLoaded uses to decide whether a page was the last one.
    return 20;
  }

  /**
   * 加上页数特征
   */
  public String buildCacheKey() {
    // For example, a prefix of "list" with currentPage 2 gives "list_2".
    StringBuilder sb = new StringBuilder(getCacheKeyPrefix());
    sb.append('_').append(currentPage);
    return sb.toString();
  }

  /**
   * 获取缓存前缀
   *
   * @return
   */
  public String getCacheKeyPrefix() {
    return "";
  }

  /**
   * 默认false
   */
  public boolean shouldShowLoadingOnRefresh() {
    return false;
  }

  /**
   * 加载完毕，显示没有更多
   */
  public void showLoadMoreEnd(boolean refresh) {
    // Unlike updateErrorState, this uses emptyLayout without a null check and shows the retry type
    // even when hasEmptyView is false.
    if (isLoadMoreEnabled()) {
      adapter.loadMoreEnd(shouldShowLoadMoreEnd());
    }
    if (getErrorRetryType() != -1) {
      emptyLayout.setErrorType(getErrorRetryType());
    }
  }

  public void updateErrorState() {

    if (emptyLayout != null) {
      // Shows the retry state only when an empty view is in use and a retry type is set; otherwise
      // it falls back to TYPE_GONE.
      if (hasEmptyView() && getErrorRetryType() != -1) {
        emptyLayout.setErrorType(getErrorRetryType());
      } else {
        emptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
      }
    }
  }

  public boolean shouldShowLoadMoreEnd() {
    // Passed as-is to adapter.loadMoreEnd everywhere the list reaches its end.
    return false;
  }

  /**
   * get error retry Type
   */
  public int getErrorRetryType() {

    // Returning -1 from an override stops showLoadMoreEnd and updateErrorState from showing a
    // retry type.
    return EmptyLayout.TYPE_NO_DATA; // default
  }

  public MyPopTabView findPopTabView(View viewParent) {
    MyPopTabView v =
        (MyPopTabView) viewParent.findViewById(R.id.expandpop);
    return v;
  }

  /**
   * @param view the view
   * @param dividerType the dividerType
   */
  public static void setTopDividerVisibility(View view, int dividerType) {

    if (view == null) {
      return;
    }

    // 10dp divider
    View topDivider10 = view.findViewById(R.id.top_divide_10);
    // 1dp divider
    View topDivider1 = view.findViewById(R.id.top_divide_1);

    // Type 2 hides both dividers, type 1 shows only the 1dp one, and any other value leaves both
    // as they were.
    switch (dividerType) {
      case 2:
        if (topDivider10 != null) {
          topDivider10.setVisibility(View.GONE);
        }

        if (topDivider1 != null) {
          topDivider1.setVisibility(View.GONE);
        }
        break;

      case 1:
        if (topDivider10 != null) {
          topDivider10.setVisibility(View.GONE);
        }

        if (topDivider1 != null) {
          topDivider1.setVisibility(View.VISIBLE);
        }
        break;

      default:
        break;
    }

  }

  public CharSequence getSearchHint() {
    return BaseApplication.getResString(R.string.please_enter_key_words);
  }

  public String getKeywords() {
    return keywords;
  }

  public void setKeywords(String query) {
    // Stored as given, without the URL decoding that applyKeywords applies.
    this.keywords = query;
  }

  public void clearKeywords() {
    keywords = "";
  }

  public boolean isSearchIconified() {
    return true;
  }


  /**
   * 直接查询
   *
   * @param queryString
   */
  public void applyKeywords(String queryString) {
    try {
      keywords = UrlUtils.decode(queryString);
    } catch (UnsupportedEncodingException e1) {
      // When decoding fails, the search falls back to no keywords, and the reload below still
      // runs.
      clearKeywords();
      BaseApplication.showToast(R.string.error_getting_keywords);
      e1.printStackTrace();
    }

    // Each search reloads from page 1 with the swipe spinner shown.
    startLoading(true, true);
  }

  /**
   * 创建底部菜单
   */
  public View inflateBottomMenu(View content, @LayoutRes int bottomMenuLayoutId) {
    bottomMenuContainer = (ViewGroup) content.findViewById(getBottomMenuContainerId());
    // With a non-null container the layout is attached to it and the container is returned; if the
    // id is not found, the inflated view is returned unattached.
    return View.inflate(getContext(), bottomMenuLayoutId, bottomMenuContainer);
  }

  /**
   * bottom menu
   */
  public void setBottomMenuVisible(boolean visible) {
    // Does nothing until inflateBottomMenu has found a container.
    if (bottomMenuContainer == null) {
      return;
    }
    bottomMenuContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public int getBottomMenuLayoutId() {
    return R.layout.base_list_fragment_bottom_menu;
  }

  public int getBottomMenuContainerId() {
    return R.id.ly_bottom_menu;
  }

  public int getEmptyLayoutId() {
    return R.layout.base_list_fragment_empty;
  }

  public String getTypeFilter() {
    return typeFilter;
  }

  public void setTypeFilter(String typeFilter) {
    this.typeFilter = typeFilter;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getStatusFilter() {
    return statusFilter;
  }

  public void setStatusFilter(String statusFilter) {
    this.statusFilter = statusFilter;
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public void putExtraParam(String key, Object paramValue) {
    extraParams.put(key, paramValue);
  }

  public Object getExtraParam(String key) {
    return extraParams.get(key);
  }

  /**
   * handle the list response
   */
  public void handleListResponse(BaseQuickAdapter adapter, String paramList) {
    LogUtils2.error(TAG, "------getIsError   " + ResponseHelper.isError(paramList));
    // On success the subclass adds rows through onAdapterData, and the list is then always marked
    // as ended, so this path loads a single page.
    if (!ResponseHelper.isError(paramList)) {
      updateErrorState();
      onAdapterData(adapter, paramList);
      LogUtils2.error(TAG, "------size  " + this.adapter.getData().size());
      if (isDataEmpty()) {
        showLoadMoreEnd(true);
      } else {
        adapter.loadMoreEnd(shouldShowLoadMoreEnd());
      }
    } else {
      if (isDataEmpty()) {
        if (emptyLayout != null) {
          emptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
        }
      } else {
        updateErrorState();
      }

      // On error the message taken from the response is shown as a toast, whatever the list state.
      BaseApplication.showToast(ResponseHelper.getMessage(paramList));
    }

  }

  public View getPopTabView() {

    Context context = getContext();
    if (context == null) {
      return null;
    }

    // Inflated once and reused on later calls; without a context nothing is inflated or cached.
    if (popTabView == null) {
      popTabView = View.inflate(context, getPopTabLayoutId(), null);
    }

    return popTabView;

  }

  public int getPopTabLayoutId() {
    return R.layout.pop_tab_view;
  }

  public BaseQuickAdapter getAdapter() {

    return adapter;
  }

  /**
   * Called from the onFinish of refreshCallback and errorListener, but not from loadMoreCallback.
   */
  public void onRequestFinished() {
  }

  /**
   * Called only from refreshCallback.onStart, so load-more requests do not trigger it.
   */
  public void onBeforeRequest() {
  }

  /**
   * Called after onDataLoaded for both refresh and load-more responses.
   */
  public void onRequestSuccess(Response<T> response) {

  }

  public void onDataLoaded(boolean refresh, List items, int total) {
    // Results for a fragment that is detached, hidden or without a view are dropped, and no page
    // counter changes.
    if (!isAdded() || isHidden() || getView() == null) {
      return;
    }

    if (adapter == null || emptyLayout == null) return;

    int size = (items == null || items.isEmpty() ? 0 : items.size());
    // A refresh always replaces the rows, even when items is null or empty; a load-more that
    // brings no rows while total is above 0 leaves both the rows and currentPage unchanged.
    if (refresh) {
      currentPage++;
      requestedPage = currentPage;
      adapter.setNewData(items);
    } else if (total == 0) {
      adapter.setNewData(null);
    } else if (size > 0) {
      currentPage++;
      requestedPage = currentPage;
      adapter.addData(items);
    }
    updateErrorState();

    loadingMore = false;
    if (isLoadMoreEnabled()) {
      // Example with page size 20 and total 50: a refresh brings 20 rows, so currentPage becomes 2
      // and loadingMore is true; page 2 brings 20 (currentPage 3, more); page 3 brings 10, and
      // since 10 < 20 the list ends.
      if (total == 0) {
        showLoadMoreEnd(refresh);
      } else if (currentPage == 1 && total <= getPageSize()) {
        adapter.loadMoreEnd(shouldShowLoadMoreEnd());
      } else if (currentPage > 1 && size < getPageSize()) {
        adapter.loadMoreEnd(shouldShowLoadMoreEnd());
      } else {
        loadingMore = true;
        adapter.loadMoreComplete();
      }
    } else if (total == 0) {
      showLoadMoreEnd(refresh);
    }
  }

  /**
   * Called from loadMoreCallback.onFinish after the base handling, whether the page succeeded or
   * failed.
   */
  public void onLoadMoreFinished() {

  }

}
