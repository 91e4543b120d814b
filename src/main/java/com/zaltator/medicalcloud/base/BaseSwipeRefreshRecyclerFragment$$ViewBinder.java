/*
 * Binds the swipe-refresh fragment's refresh layout, RecyclerView and error layout through
 * ButterKnife, with no parent binder to call. bind fails if any of the three ids is absent from
 * the view, and unbind sets all three fields back to null.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class BaseSwipeRefreshRecyclerFragment$$ViewBinder<T extends BaseSwipeRefreshRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, then cast to the declared field type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
  }
}
