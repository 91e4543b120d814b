/*
 * Finds the list view and the error layout by their resource ids in the source and stores them in
 * the target activity's public fields, and ButterKnife's findRequiredView throws if either view is
 * absent.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class UserListBaseActivity$$ViewBinder<T extends UserListBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ful_lv_follow_user, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.ful_lv_follow_user, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    /**
     * Clears both fields so the activity no longer points at the views; they stay null until the
     * next bind.
     */
    @Override public void unbind(T target) {
        target.mListView = null;
        target.mErrorLayout = null;
    }
}
