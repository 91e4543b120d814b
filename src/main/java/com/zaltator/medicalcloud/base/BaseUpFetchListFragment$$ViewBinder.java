/*
 * Connects a BaseUpFetchListFragment to its layout: bind looks up the list and the empty layout by
 * ID, casts them and stores them on the target's fields.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class BaseUpFetchListFragment$$ViewBinder<T extends BaseUpFetchListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout without either ID fails here, and the error message
     * quotes the field name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        //rv
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        //empty_layout
        target.emptyLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");

    }

    /**
     * Clearing both fields drops the fragment's hold on the views once it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.emptyLayout = null;
    }
}
