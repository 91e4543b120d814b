/*
 * Connects the password-change screen's three password fields and its confirm button to the
 * activity. bind looks up each view by id in the source, casts it into the matching field, and
 * attaches a click listener that calls confirmModify; unbind clears the fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing, and the quoted text names the field in
		// that error.
		view = finder.findRequiredView(source, R.id.ret_old_password, "field 'mOldPassword'");
		target.mOldPassword = finder.castView(view, R.id.ret_old_password, "field 'mOldPassword'");
		view = finder.findRequiredView(source, R.id.ret_new_password, "field 'mNewPassword'");
		target.mNewPassword = finder.castView(view, R.id.ret_new_password, "field 'mNewPassword'");
		view = finder.findRequiredView(source, R.id.ret_confirm_new_password, "field 'mConfirmPassword'");
		target.mConfirmPassword = finder.castView(view, R.id.ret_confirm_new_password, "field 'mConfirmPassword'");
		view = finder.findRequiredView(source, R.id.btn_confirm_modify, "method 'confirmModify'");
		// The debouncing listener ignores taps that arrive while an earlier tap is still being
		// handled, so a quick double tap does not send two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.confirmModify();
			}
		});
	}

	/**
	 * Only the field references are cleared here; the button's listener stays attached.
	 */
	@Override public void unbind(T target) {
		target.mOldPassword = null;
		target.mNewPassword = null;
		target.mConfirmPassword = null;
	}
}
