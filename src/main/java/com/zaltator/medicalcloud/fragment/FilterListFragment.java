package com.zaltator.medicalcloud.fragment;

import com.zaltator.medicalcloud.base.PagedListFragment;
import com.zaltator.medicalcloud.bean.Entity;

/**
 * The result list of a search page (base.BaseSearchListFragment): a {@link PagedListFragment}
 * whose filter is set from the page's option bar ({@link #setFilter(String)}, then resetPage and
 * onRefresh). Its select mode (long tap) needs the bottom menu; a host without one hides it
 * with {@link #setBottomMenuVisible(boolean)}.
 */
public abstract class FilterListFragment<T extends Entity> extends PagedListFragment<T> {

    public boolean bottomMenuVisible = true;

    public void setFilter(String json) {
        applyFilter(json);
    }

    /** Whether the select mode with its bottom menu is offered. */
    public void setBottomMenuVisible(boolean visible) {
        bottomMenuVisible = visible;
        if (!visible && adapter != null && adapter.selectMode) {
            setSelectMode(false);
        }
    }

    @Override
    public void setSelectMode(boolean on) {
        if (on && !bottomMenuVisible) {
            return;
        }
        super.setSelectMode(on);
    }

    /** The page went out of sight: the spinner stops and the select mode ends. */
    public void onHide() {
        pauseLoading();
        if (adapter != null && adapter.selectMode) {
            setSelectMode(false);
        }
    }
}
