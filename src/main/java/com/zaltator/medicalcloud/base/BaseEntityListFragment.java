package com.zaltator.medicalcloud.base;

import android.view.View;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseListFragment} that shows a whole list at once and can narrow it by a search text
 * (the base of BaseSortNavigationFragment). A loaded grid goes to {@link #setGridData(EntityGrid)},
 * which by default shows all its rows; {@link #filterList(String)} shows the rows that match,
 * {@link #showList(List, int)} puts a list in the adapter.
 */
public abstract class BaseEntityListFragment<T extends Entity> extends BaseListFragment<T> {

    /** The text that the list is narrowed by; "" shows every row. */
    private String searchText = "";

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String text) {
        searchText = text == null ? "" : text;
    }

    /** A loaded page goes to setGridData instead of being appended. */
    @Override
    public void showGrid(EntityGrid<T> grid) {
        if (grid != null) {
            setGridData(grid);
        }
        resetLoadingState();
    }

    /** The full list arrived; by default every row is shown. */
    public void setGridData(EntityGrid<T> grid) {
        List<T> rows = grid.getRows();
        showList(rows, rows == null ? 0 : rows.size());
        onListUpdated();
    }

    /** Shows the rows that match the text; this base keeps no full list, so it has nothing to narrow. */
    public void filterList(String text) {
        setSearchText(text);
    }

    /** Puts these rows in the list, replacing what it showed; no further pages follow. */
    public void showList(List<T> items, int total) {
        if (mAdapter == null) {
            return;
        }
        mTotal = total;
        mAdapter.clear();
        mAdapter.addItems(items == null ? new ArrayList<T>() : items);
        mAdapter.setState(items == null || items.isEmpty() ? ItemListAdapter.STATE_EMPTY_ITEM : ItemListAdapter.STATE_NO_MORE);
        mAdapter.notifyDataSetChanged();
        if (mErrorLayout != null) {
            boolean searching = searchText.length() > 0;
            mErrorLayout.setErrorType(items != null && !items.isEmpty() || searching
                    ? EmptyLayout.TYPE_GONE : getErrorType());
        }
    }

    /** The shown list changed (after a load or a search). */
    public void onListUpdated() {
    }

    /** Puts a view above the list. */
    public void addTopView(View view) {
        if (mListView != null) {
            mListView.addHeaderView(view);
        }
    }
}
