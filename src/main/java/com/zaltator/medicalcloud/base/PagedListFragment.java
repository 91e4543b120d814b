/*
 * Shows a paged ListView whose rows come from requestPage and are parsed as a grid bean.
 * onViewCreated calls initView, then initData, which starts the first load through onRefresh when
 * autoLoad is set. A load's answer is appended to rows, or replaces them on a refresh, and
 * showRows passes rows to the adapter and sets the empty layout. Scrolling to the end loads the
 * next page. The fields page, total, loading and requestGeneration tie these steps together, and
 * select mode keeps its state in the adapter.
 */
package com.zaltator.medicalcloud.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged, filterable ListView list with a multi-select mode, as the cooperation centre
 * (ui.fragment.cooperation.BaseCooperationFragment) hosts it: the host sets a JSON filter
 * (applyFilter, resetPage, onRefresh), drives the select mode from its bottom bar
 * (onToolbarAction: 1 to the top, 2 leave the select mode, 3 delete the selected rows, 4 select
 * all or none) and hears when the select mode starts or ends (setRefreshStateListener). A long
 * tap on a row starts the select mode.
 */
public abstract class PagedListFragment<T extends Entity> extends BaseFragment2 {

    public static final int ACTION_UP = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_SELECT_ALL = 4;

    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EmptyLayout emptyLayout;
    public SimpleListAdapter<T> adapter;
    public final List<T> rows = new ArrayList<>();
    public String filter = "";
    /**
     * The next page to request. It starts at 1 and moves on only after an answer that holds rows.
     */
    public int page = 1;
    /**
     * Row count the server reported in its last answer. It is 0 before any answer, so scrolling
     * does not load more until one arrives.
     */
    public int total;
    /**
     * True from the start of a request until the current request's onFinish. While it is set,
     * scrolling starts no further load.
     */
    public boolean loading;
    public boolean autoLoad = true;
    public boolean allSelected;
    public ListLoadingCallback.OnLoadingStateChangedListener stateListener;
    /**
     * Incremented by each load. An answer whose generation is no longer current is dropped.
     */
    private int requestGeneration;

    public abstract SimpleListAdapter<T> createAdapter();

    /** The grid bean of one page. */
    public abstract Class<? extends EntityGrid<T>> getGridClass();

    /** Asks for one page (pageIndex from 1) with the current filter ("" = none). */
    public abstract void requestPage(int pageIndex, int pageSize, String filter, ChatPageCallback callback);

    /** The id that tells rows apart in the select mode. */
    public abstract int idOf(T item);

    public abstract void onRowClick(T item);

    /** Deletes the selected rows; the default offers no deletion. */
    public void deleteItems(List<T> items) {
        BaseApplication.showToast(R.string.page_no_delete);
    }

    public int getPageSize() {
        return 20;
    }

    public void applyFilter(String json) {
        // A null filter is stored as "", which requestPage treats as no filter.
        filter = json == null ? "" : json;
    }

    public void resetPage() {
        // Only resets the counter and sends no request.
        page = 1;
    }

    /**
     * Read only in initData, so it must be set before the view is created to affect the first
     * load.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setRefreshStateListener(ListLoadingCallback.OnLoadingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void pauseLoading() {
        if (swipeRefreshLayout != null) {
            // Hides the spinner only. A request in flight still completes and updates rows.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        if (adapter == null) {
            adapter = createAdapter();
        }
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PagedListFragment.this.onRefresh();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps at positions past the end of rows are ignored.
                if (position >= rows.size()) {
                    return;
                }
                T item = rows.get(position);
                if (adapter.selectMode) {
                    // Passes the item when its id is not yet selected and null when it is, so each
                    // tap flips the row.
                    adapter.setSelected(idOf(item), adapter.getSelectedItem(idOf(item)) == null ? item : null);
                } else {
                    onRowClick(item);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (!adapter.selectMode) {
                    setSelectMode(true);
                }
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int count) {
                // Example: total 45 and page size 20. Rows reach 20, then 40, then 45, and at 45
                // no further page is requested.
                if (count > 0 && first + visible >= count && !loading && rows.size() < total) {
                    load(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (autoLoad) {
            onRefresh();
        }
    }

    public void onRefresh() {
        // The loading state is shown only when the list is empty. Otherwise the old rows stay
        // visible until the answer arrives.
        if (emptyLayout != null && rows.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }
        load(true);
    }

    public void load(final boolean refresh) {
        if (refresh) {
            // A refresh always starts again from page 1, whatever resetPage or earlier loads left.
            page = 1;
        }
        loading = true;
        // If a refresh starts while a load-more is in flight, the older answer's onSuccess and
        // onFinish return early. Its rows are not mixed in, and it does not clear loading.
        final int generation = ++requestGeneration;
        requestPage(page, getPageSize(), filter, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (generation != requestGeneration) {
                    return;
                }
                EntityGrid<T> grid = com.zaltator.medicalcloud.api.JsonParser.fromJson(data, getGridClass());
                // Old rows are cleared only when the refresh answer arrives, not when the request
                // is sent.
                if (refresh) {
                    rows.clear();
                }
                // If the answer has no grid or no rows, page and total are unchanged. showRows
                // still runs, so an empty refresh shows the no-data state.
                if (grid != null && grid.getRows() != null) {
                    rows.addAll(grid.getRows());
                    total = grid.getTotal();
                    page++;
                }
                showRows();
            }

            @Override
            public void onError(String code, String message) {
                failed(message);
            }

            @Override
            public void onError(String message) {
                failed(message);
            }

            @Override
            public void onFinish() {
                // Only the current request clears loading, so a stale finish cannot allow a second
                // load while a newer one is running.
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void failed(String message) {
        // The error state replaces the list only when no rows are shown. Otherwise the rows stay
        // and only the toast appears.
        if (emptyLayout != null && rows.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
        }
        if (!TextUtils.isEmpty(message)) {
            BaseApplication.showToast(message);
        }
    }

    public void showRows() {
        // No layout means the view is not built yet, so the adapter is not updated either. Rows
        // are pushed at the next showRows.
        if (emptyLayout == null) {
            return;
        }
        adapter.setData(rows);
        emptyLayout.setErrorType(rows.isEmpty() ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
    }

    public void setSelectMode(boolean on) {
        // The selection is cleared both when entering and when leaving select mode, so a new
        // session starts with nothing chosen.
        adapter.selected.clear();
        allSelected = false;
        adapter.setSelectMode(on);
        if (stateListener != null) {
            // Tells the host true when select mode starts and false when it ends.
            stateListener.onLoadingStateChanged(on);
        }
    }

    public void onToolbarAction(int action) {
        switch (action) {
            case ACTION_UP:
                listView.setSelection(0);
                break;
            case ACTION_BACK:
                setSelectMode(false);
                break;
            case ACTION_DELETE: {
                List<T> chosen = new ArrayList<>();
                // Collects the rows stored in the adapter's selection, keyed by idOf. Nothing is
                // deleted when the selection is empty.
                for (int i = 0; i < adapter.selected.size(); i++) {
                    chosen.add(adapter.selected.valueAt(i));
                }
                if (!chosen.isEmpty()) {
                    deleteItems(chosen);
                }
                break;
            }
            case ACTION_SELECT_ALL:
                // Each action flips the flag. The first selects every loaded row and the next
                // clears them all. Rows not yet loaded are never included.
                allSelected = !allSelected;
                adapter.selected.clear();
                if (allSelected) {
                    for (T item : rows) {
                        adapter.selected.put(idOf(item), item);
                    }
                }
                // Redraws the rows so their selection marks match the new set.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
