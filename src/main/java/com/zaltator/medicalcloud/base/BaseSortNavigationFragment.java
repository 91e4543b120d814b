/*
 * Shows an indexed, searchable list that keeps the full data set in rows. Each change to a watched
 * text field filters rows through matches and redisplays the result. setGridData replaces rows and
 * reapplies the current search text, so new data arrives already filtered. Touching a SlideBar
 * letter jumps the list to the first item of that letter's section through the indexed adapter,
 * which the subclass's adapter must be.
 */
package com.zaltator.medicalcloud.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.widget.SlideBar;

import com.zaltator.medicalcloud.base.BaseEntityListFragment;
import com.zaltator.medicalcloud.adapter.IndexedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 有侧边导航，有搜索框的ListFragment
 * <p/>
 * 1 有带索引的导航栏
 * 2 快速搜索
 */
public abstract class BaseSortNavigationFragment<T extends Entity> extends BaseEntityListFragment<T> implements TextWatcher {

    @Bind(R.id.layout_top)
    public RelativeLayout layout_top;

    public IndexedListAdapter<T> indexedAdapter;

    @Bind(R.id.slidebar)
    public SlideBar mSlideBar;
    /**
     * 点击字母显示所在头部
     */
    @Bind(R.id.dialog)
    public TextView mTextDialog;

    /**
     * Unfiltered source data: filterList always reads from here, never from what is currently
     * shown.
     */
    public List<T> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sort_navagation_listview;
    }

    @Override
    public void showList(List<T> items, int total) {
        super.showList(items, total);
        // Every display, filtered or full, leaves the indexed adapter in STATE_NO_MORE. The step
        // is skipped until initView has assigned the adapter.
        if (indexedAdapter != null) {
            indexedAdapter.setState(ItemListAdapter.STATE_NO_MORE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void addTopView(View view) {
        if(layout_top!=null) {
            layout_top.addView(view);
            layout_top.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable str) {
        // The text is stored first, so a later setGridData reapplies the same filter.
        setSearchText(str.toString());
        filterList(str.toString());
    }

    @Override
    public void filterList(String searchString) {
        // Empty or null text shows all of rows; otherwise a new list is built. For example, rows
        // [Ann, Bob, Anna], with a matches that checks names by containsIgnoreCase, and the text
        // "an" give [Ann, Anna].
        if (TextUtils.isEmpty(searchString)) {
            showList(rows, rows.size());
            onListUpdated();
        } else {
            final List<T> searchRows = new ArrayList<>();

            for (T item : rows) {
                if (matches(item, searchString)) {
                    searchRows.add(item);
                }
            }
            showList(searchRows, searchRows.size());
            onListUpdated();
        }
    }

    public boolean containsIgnoreCase(String str, String searchStr) {

        // A null or empty str never matches; searchStr must not be null, since it is lowercased
        // unconditionally.
        if (!TextUtils.isEmpty(str)) {
            if (str.toLowerCase().contains(searchStr.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Throws ClassCastException if the subclass's adapter is not an IndexedListAdapter.
        indexedAdapter = (IndexedListAdapter<T>) mAdapter;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSlideBar.setTextView(mTextDialog);
        mSlideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 跳转到该字母对应的第一项
                int posion = indexedAdapter.getPositionForSection(s.charAt(0));
                if (posion != -1) {
                    mListView.setSelection(posion);
                }
            }
        });

    }


    @Override
    public void setGridData(EntityGrid<T> gridData) {
        this.rows = gridData.getRows();

        filterList(getSearchText());

    }

    public boolean matches(T item, String searchString) {
        // The default accepts every item, so without an override any non-empty search shows the
        // whole list.
        return true;
    }

}
