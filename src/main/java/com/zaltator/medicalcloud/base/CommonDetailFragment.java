/*
 * Base for a detail screen that shows one entity, read either from a local cache or from the
 * network, with pull-to-refresh and sharing. loadData picks the path: when shouldLoadFromNetwork
 * answers true, LoadEntityTask reads the cached entity in the background; otherwise the subclass's
 * loadFromNetwork runs. When responseCallback is used for that request, it parses the reply,
 * stores it in entity and writes it to the cache. Both paths end in onLoadFinished, and a failure
 * shows a tap-to-retry error layout. onResume refreshes once the cache time has run out.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.cache.CacheUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 显示详情的页面的基类，支持缓存、下拉刷新和分享
 */
public abstract class CommonDetailFragment<T extends Entity> extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @Bind(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public T entity;

    public int loadFlag;
    public AsyncTask<String, Void, T> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A host that is a SimpleBackActivity is switched to detail mode before any view exists.
        FragmentActivity context = getActivity();
        if (context != null && context instanceof SimpleBackActivity) {
            ((SimpleBackActivity) context).setDetailMode(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.inflater = inflater;
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because the swipe layout, initView and initData all use the bound
        // fields.
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask skips onPostExecute, so cancelling before unbind keeps a pending
        // cache read from touching the error layout after its field is cleared.
        cancelLoadTask();
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        loadData(true);
    }

    /**
     * @param forceUpdate 强制更新，如果为false，在读取到缓存数据时将不会再更新
     */
    private void loadData(boolean forceUpdate) {
        // With forceUpdate true, an online device always goes to loadFromNetwork. A true answer,
        // which comes when offline or when a live cached copy exists and forceUpdate is false,
        // reads the cache instead.
        if (shouldLoadFromNetwork(forceUpdate)) {
            startLoadTask(getCacheKey());
        } else {
            loadFromNetwork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldRefreshOnResume()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        loadData(true);
    }

    private boolean shouldRefreshOnResume() {
        long refreshTime = AppContext.getRefreshValue(getCacheKey());
        long currentTime = DateUtils.now();
        // elapsed runs from the time AppContext holds for this cache key to now, in the unit
        // DateUtils.diff returns, and is compared with getCacheDuration.
        long elapsed = DateUtils.diff(refreshTime, currentTime);

        return isCacheEnabled() && elapsed > getCacheDuration();
    }

    public abstract String getCacheKey();

    /**
     * 是否在 onResume 时检查缓存是否过期并刷新
     */
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * 缓存时间
     */
    public long getCacheDuration() {
        return 43200L;
    }

    /**
     * 不读取缓存时调用，由子类加载数据
     */
    public abstract void loadFromNetwork();

    public abstract T parseEntity(String text);

    private void startLoadTask(String cacheKey) {
        // Only one cache read runs at a time, because any previous task is cancelled first.
        cancelLoadTask();
        loadTask = new LoadEntityTask(getActivity()).execute(cacheKey);
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public ChatPageCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data) {
            handleResponse((String) data);
        }

        public void handleResponse(String body) {
            // A reply that arrives after the fragment is detached is dropped before parsing or
            // touching views.
            if (!isAdded())
                return;

            T result = parseEntity(body);
            setEntity(result);
            // The cached copy lets a later offline visit show this entity through LoadEntityTask.
            saveEntity(result);

            onLoadFinished();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            showLoadError();
            onLoadFinished();
        }

        @Override
        public void onException(String strMsg) {
            super.onException(strMsg);
            showLoadError();
            onLoadFinished();
        }
    };

    public void setEntity(T entity) {
        this.entity = entity;

        // A null entity, from a failed parse or an empty cache, is shown as the error layout.
        if (this.entity == null) {
            showLoadError();
        }
    }

    public void showLoadError() {
        if (mErrorLayout == null)
            return;

        mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
        // Tapping the error layout shows loading and reloads with forceUpdate true, the same path
        // a pull to refresh takes.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
                loadData(true);
            }
        });
    }

    public void onLoadFinished() {
        hideRefreshing();
    }

    /**
     * 显示分享列表
     */
    public void share() {
        // Sharing needs a loaded entity and a non-empty title, text and URL; if any of them is
        // missing, the load-failed toast appears instead.
        if (entity == null || TextUtils.isEmpty(getShareTitle()) || TextUtils.isEmpty(getShareText()) || TextUtils.isEmpty(getShareUrl())) {
            BaseApplication.showToast(R.string.common_detail_load_failed);
        } else {
            ShareDialog dialog = new ShareDialog(getActivity());
            dialog.setCancelOnBack(true);
            dialog.setCancelOnOutside(true);
            dialog.setDialogTitle(R.string.share_to);
            dialog.setShareContent(getShareUrl(), getShareTitle(), getShareText());
            dialog.showDialog();
        }
    }

    public abstract String getShareUrl();

    public abstract String getShareText();

    public abstract String getShareTitle();

    public void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // The swipe gesture is disabled while refreshing so a second pull cannot start;
            // hideRefreshing, reached through onLoadFinished, turns it back on.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void saveEntity(T entity) {
        new SaveEntityTask(getActivity(), entity, getCacheKey()).execute();
    }

    /**
     * 判断是否从缓存读取数据
     *
     * @param ignoreSavedCache 是否忽略缓存数据
     * @return 是否读取缓存数据
     */
    public boolean shouldLoadFromNetwork(boolean ignoreSavedCache) {
        // Offline, the answer is always true, so the cache is read. Online, it is true only when
        // ignoreSavedCache is false and a saved copy exists and has not expired. For example,
        // online with ignoreSavedCache true gives false.
        String cacheKey = getCacheKey();
        if (!ScreenUtils2.isOnline()) {
            return true;
        }

        return !(ignoreSavedCache || !CacheUtil.exists(getActivity(), cacheKey) || CacheUtil.isExpired(getActivity(), cacheKey));
    }

    public class LoadEntityTask extends AsyncTask<String, Void, T> {
        /**
         * The context is held weakly so the background read does not keep the activity alive; once
         * the reference is cleared, doInBackground returns null.
         */
        public final WeakReference<Context> contextRef;

        public LoadEntityTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }

        @Override
        public T doInBackground(String... params) {
            if (contextRef.get() != null) {
                Serializable serializable = CacheUtil.read(contextRef.get(), params[0]);
                if (serializable == null) {
                    return null;
                } else {
                    // This is an unchecked cast, so the cache must hold an object of the
                    // subclass's entity type under this key.
                    return (T) serializable;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(T entity) {
            super.onPostExecute(entity);
            // The loading state set in onPreExecute is cleared first, and a null result then
            // switches to the error state instead.
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            if (entity != null) {
                setEntity(entity);
            } else {
                showLoadError();
            }
            onLoadFinished();
        }
    }

    public class SaveEntityTask extends AsyncTask<Void, Void, Void> {
        public final WeakReference<Context> contextRef;
        public final Serializable entityData;
        public final String cacheKey;

        public SaveEntityTask(Context context, Serializable entityData, String cacheKey) {
            contextRef = new WeakReference<Context>(context);
            this.entityData = entityData;
            this.cacheKey = cacheKey;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The write runs off the main thread and has no completion step, so nothing on screen
            // waits for it.
            CacheUtil.save(contextRef.get(), entityData, cacheKey);
            return null;
        }
    }

}
