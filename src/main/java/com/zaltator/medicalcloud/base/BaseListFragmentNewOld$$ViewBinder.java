/*
 * Binds BaseListFragmentNewOld's swipe layout, list and EmptyLayout by id from the given source,
 * and unbind clears them again. findRequiredView fails when an id is absent, and castView fails
 * when the view has the wrong type.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class BaseListFragmentNewOld$$ViewBinder<T extends BaseListFragmentNewOld> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field name is only used in the message raised when the view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");

        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the fragment no longer holds the views after they are unbound.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mErrorLayout = null;
    }
}
