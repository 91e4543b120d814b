/*
 * Binds the edit screen's input field and tip text to the activity, failing if either id is
 * missing from the layout. unbind clears both references, and no click handlers are attached.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyInformationEditActivity$$ViewBinder<T extends MyInformationEditActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_input_value, "field 'etInputValue'");
		target.etInputValue = finder.castView(view, R.id.et_input_value, "field 'etInputValue'");
		view = finder.findRequiredView(source, R.id.tv_input_tips, "field 'tvInputTips'");
		target.tvInputTips = finder.castView(view, R.id.tv_input_tips, "field 'tvInputTips'");
	}

	@Override public void unbind(T target) {
		target.etInputValue = null;
		target.tvInputTips = null;
	}
}
