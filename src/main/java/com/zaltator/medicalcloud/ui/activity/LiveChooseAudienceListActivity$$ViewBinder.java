/*
 * Looks up the audience picker's list view and empty-state layout by resource id and assigns them
 * to the activity's fields. findRequiredView and castView report the quoted field name when a view
 * is missing or has the wrong type.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class LiveChooseAudienceListActivity$$ViewBinder<T extends
		com.zaltator.medicalcloud.ui.activity.LiveChooseAudienceListActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.user_list,
				"field 'mListView'");
		target.mListView = finder.castView(view, R.id.user_list, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.error_layout,
				"field 'mErrorLayout'");
		target.mErrorLayout = finder.castView(view, R.id.error_layout, "field " +
				"'mErrorLayout'");
	}

	@Override
	public void unbind(T target) {
		// Clearing both fields means the activity no longer holds the bound views.
		target.mListView = null;
		target.mErrorLayout = null;
	}
}
