/*
 * Fills the error layout and swipe-refresh fields of a CommonDetailFragment from its view, and
 * unbind nulls them again. CommonDetailFragment calls unbind from onDestroyView after cancelling
 * its cache read.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class CommonDetailFragment$$ViewBinder<T extends CommonDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required and fails with the quoted field name if the layout lacks that ID.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        //error_layout
        target.mErrorLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"), R.id.error_layout, "field 'mErrorLayout'");
        //swiperefreshlayout
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");

    }

    @Override
    public void unbind(T target) {
        target.mErrorLayout = null;
        target.mSwipeRefreshLayout = null;
    }
}
