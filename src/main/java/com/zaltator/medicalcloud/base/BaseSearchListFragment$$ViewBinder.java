/*
 * Binds BaseSearchListFragment's status bar by id and clears it on unbind. findRequiredView fails
 * for a missing id, and castView fails for a view that is not an FLRadioView.
 */
package com.zaltator.medicalcloud.base;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.FLRadioView;

public class BaseSearchListFragment$$ViewBinder<T extends BaseSearchListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'mFRStatusBar'");
        target.mFRStatusBar = (FLRadioView) finder.castView(view, R.id.status_bar, "field 'mFRStatusBar'");
    }

    @Override
    public void unbind(T target) {
        target.mFRStatusBar = null;
    }
}
