package com.zaltator.medicalcloud.ui.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import java.io.Serializable;

/**
 * A ListView page (base.BaseListFragment) that always loads from the server: each page comes
 * from {@link #requestPage(int, int, ChatPageCallback)} as a data reply {"Total":n,"Rows":[..]}.
 */
public abstract class PageListFragment<T extends Entity> extends BaseListFragment<T> {

    /** The search box above the list (see {@link #addSearchBox(int)}); null while there is none. */
    public EditText searchInput;

    /** The grid bean the reply is parsed into. */
    public abstract Class<? extends EntityGrid<T>> getGridClass();

    /** Asks the server for one page (pageIndex from 1); the reply goes to the callback. */
    public abstract void requestPage(int pageIndex, int pageSize, ChatPageCallback callback);

    @Override
    public void onRefreshSkipped() {
        requestPage(mPage, getPageSize(), mCallback);
    }

    @Override
    public boolean shouldLoadFromNetwork(boolean isForce) {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public String getCacheKeyPrefix() {
        return getClass().getSimpleName();
    }

    @Override
    public EntityGrid<T> parseGrid(String str) {
        EntityGrid<T> grid = JsonParser.fromJson(str, getGridClass());
        return grid != null ? grid : new EntityGrid<T>();
    }

    @Override
    public EntityGrid<T> parseCache(Serializable serializable) {
        return (EntityGrid<T>) serializable;
    }

    /** Loads page 1 again (after a change made elsewhere). */
    public void reload() {
        mPage = 1;
        if (mErrorLayout != null && mAdapter != null && mAdapter.getDataSize() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        }
        requestPage(mPage, getPageSize(), mCallback);
    }

    /** Puts a one-line search box with this hint above the list (once); its search key runs {@link #search(String)}. */
    public void addSearchBox(int hintRes) {
        if (searchInput == null) {
            searchInput = new EditText(getContext());
            searchInput.setSingleLine(true);
            searchInput.setHint(hintRes);
            searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    search(v.getText().toString().trim());
                    return true;
                }
            });
            mListView.addHeaderView(searchInput, null, false);
        }
    }

    /** Lists the rows that match this keyword, from page 1. */
    public void search(String keyword) {
        setKeyword(keyword);
        reload();
    }
}
