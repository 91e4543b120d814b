/*
 * Fills the fragment's swipe-refresh layout and recycler view fields from the inflated source view
 * on bind, looking each up by id as a required view, and clears both references on unbind.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class BaseListFragmentN$$ViewBinder<T extends com.zaltator.medicalcloud.base.BaseListFragmentN> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {

        // Once unbound, both fields read as null, which the fragment's null checks on these views
        // rely on.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
