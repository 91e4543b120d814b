/*
 * Copies views from an inflated layout into a BaseListFragment's fields and clears them again.
 * bind looks up the swipe-refresh layout, list view and error layout as required views and the
 * root view as optional, casting each to its field's type. unbind nulls the same four fields, so
 * the fragment keeps no view references after teardown.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(obj, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        t.mListView = (ListView) finder.castView((View) finder.findRequiredView(obj, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        // Only this lookup is optional, so mRootView stays null when the layout has no root_view.
        t.mRootView = (RelativeLayout) finder.castView((View) finder.findOptionalView(obj, R.id.root_view, null), R.id.root_view, "field 'mRootView'");
        t.mErrorLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(obj, R.id.error_layout, "field 'mErrorLayout'"), R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(T t) {
        t.mSwipeRefreshLayout = null;
        t.mListView = null;
        t.mRootView = null;
        t.mErrorLayout = null;
    }
}
