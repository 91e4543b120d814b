package com.zaltator.medicalcloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;

/**
 * Base of the pages that load their data lazily: the first time the page is shown to the user
 * (its view exists and it is the visible page of its pager or activity), {@link #lazyLoad()}
 * runs, which by default calls {@link #onLazyLoad()}, which calls {@link #loadData()}.
 *
 * <p>onCreateView inflates {@link #getLayoutId()}, binds the ButterKnife views when
 * {@link #useButterKnife()} and calls {@link #initView(View)}; the default initView calls
 * {@link #initData()} (the list bases call initData at the end of their own initView).
 * A page that wants its data at once, shown or not, says {@link #turnOffLazyLoad()}.
 * {@link #setNeedReload(boolean)} makes the next showing load again. When the view goes away,
 * the requests of the page are over (the list bases cancel theirs) and
 * {@link #onLoadCancelled()} lets the page undo its loading state.
 */
public abstract class BaseFragment4 extends BaseFragment {

    private boolean lazyLoadEnabled = true;
    private boolean viewCreated;
    private boolean lazyLoaded;
    private boolean needReload;
    private boolean eventsRegistered;

    // ---------------------------------------------------------------- creation

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        if (useButterKnife()) {
            ButterKnife.bind(this, view);
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoaded = false;
        if (!lazyLoadEnabled) {
            tryLazyLoad();
        }
    }

    /** Sets the views up; by default it goes on with {@link #initData()}. */
    @Override
    public void initView(View view) {
        initData();
    }

    @Override
    public void initData() {
    }

    // ---------------------------------------------------------------- showing and loading

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!viewCreated || getView() == null) {
            return;
        }
        if (lazyLoaded && !needReload) {
            return;
        }
        lazyLoaded = true;
        needReload = false;
        lazyLoad();
    }

    /** The page is shown for the first time (or again after setNeedReload(true)). */
    public void lazyLoad() {
        onLazyLoad();
    }

    public void onLazyLoad() {
        loadData();
    }

    /** Loads the data of the page; a page whose data came with it has it ready. */
    public void loadData() {
        onDataReady();
    }

    /** The data of the page is at hand (pages that get it from their arguments or host). */
    public void onDataReady() {
    }

    /** A load ended (a page's request callback tells it). */
    public void onLoadFinished() {
    }

    /** The requests of the page were dropped before their answer came. */
    public void onLoadCancelled() {
        resetLoadingState();
    }

    /** Undoes the loading state (spinners, load-more footer) after a dropped request. */
    public void resetLoadingState() {
    }

    /** The page's tab was tapped again: back to the top of the list. */
    public void onScrollToTop() {
    }

    /** Loads on creation of the view, shown or not. */
    public void turnOffLazyLoad() {
        lazyLoadEnabled = false;
    }

    /** The next time the page is shown it loads again. */
    public void setNeedReload(boolean reload) {
        needReload = reload;
        if (reload && isResumed() && getUserVisibleHint() && !isHidden()) {
            tryLazyLoad();
        }
    }

    /** The list of the page shows rows. */
    public boolean hasLoadedData() {
        return hasContent();
    }

    /**
     * The page shows content: its list (R.id.recyclerView) holds rows. A page without such a
     * list tells by overriding.
     */
    public boolean hasContent() {
        View root = getView();
        if (root == null) {
            return false;
        }
        View list = root.findViewById(R.id.recyclerView);
        if (!(list instanceof RecyclerView)) {
            return false;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return !((BaseQuickAdapter) adapter).getData().isEmpty();
        }
        return adapter != null && adapter.getItemCount() > 0;
    }

    // ---------------------------------------------------------------- empty and error views

    private EmptyLayout findEmptyLayout() {
        View root = getView();
        if (root == null) {
            return null;
        }
        View view = root.findViewById(R.id.error_layout);
        return view instanceof EmptyLayout ? (EmptyLayout) view : null;
    }

    /** Shows (or hides) the "no data" state of the page's empty layout. */
    public void showEmptyView(boolean show) {
        EmptyLayout layout = findEmptyLayout();
        if (layout != null) {
            layout.setErrorType(show ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
        }
    }

    /** Shows (or hides) the "network error" state of the page's empty layout. */
    public void showNoNetwork(boolean show) {
        EmptyLayout layout = findEmptyLayout();
        if (layout != null) {
            layout.setErrorType(show ? EmptyLayout.TYPE_NETWORK_ERROR : EmptyLayout.TYPE_GONE);
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    // ---------------------------------------------------------------- hooks of the list pages

    /** Whether the page offers pull-to-refresh. */
    public boolean isSwipeEnabled() {
        return true;
    }

    /** The bean class of one page of data (list pages). */
    public Class<?> getDataClass() {
        return null;
    }

    /** Receives EventBus events until it is destroyed (the page has @Subscribe methods). */
    public void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
                eventsRegistered = true;
            } catch (EventBusException e) {
                // no @Subscribe method: nothing to receive
            }
        }
    }

    // ---------------------------------------------------------------- end

    @Override
    public void onDestroyView() {
        onLoadCancelled();
        viewCreated = false;
        lazyLoaded = false;
        if (useButterKnife()) {
            ButterKnife.unbind(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (eventsRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        eventsRegistered = false;
        super.onDestroy();
    }
}
