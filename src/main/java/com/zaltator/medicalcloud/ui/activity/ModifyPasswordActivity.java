/*
 * Lets the signed-in user change their password. initViews loads the stored user, whose ID is sent
 * with the request. confirmModify reads the three fields and stops if validatePasswords reports a
 * problem. Otherwise it shows a progress page and sends the encrypted old and new passwords. A
 * reply that ResponseHelper marks as an error is shown as a wrong old password; any other
 * successful reply logs the user out and opens the login screen.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.widget.RegisterEditText;

import com.zaltator.medicalcloud.ActivityLauncher;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

	@Bind(R.id.ret_old_password)
	public RegisterEditText mOldPassword;
	@Bind(R.id.ret_new_password)
	public RegisterEditText mNewPassword;
	@Bind(R.id.ret_confirm_new_password)
	public RegisterEditText mConfirmPassword;

	/**
	 * This is set in initViews and read when confirm is pressed. If it is null, the resulting
	 * exception is caught in confirmModify and shown as a toast.
	 */
	public User user;

	@Override
	public boolean hasTitleBar(){
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_password;
	}

	@Override
	public void initViews() {
		setTitleRes(R.string.modify_password);
		user = AppContext.getInstance().loadUser();
	}

	@Override
	public void initData() {

	}

	/**
	 * The try covers reading the fields and building the request. Exceptions raised later inside
	 * the asynchronous callbacks are not caught here.
	 */
	@OnClick(R.id.btn_confirm_modify) public void confirmModify() {
		try {
			String currPassword = mOldPassword.getTextString();
			String newPassword = mNewPassword.getTextString();
			String confirmPassword = mConfirmPassword.getTextString();

			// validatePasswords returns true when a check failed, so true means stop without
			// sending anything.
			if (validatePasswords(currPassword, newPassword, confirmPassword)) {
				return;
			}

			// 提交修改
			PageNavigator.show(this.getSupportFragmentManager(), "ModifyPassword", false);
			ApiClient.modifyPassword(user.getUserID(), AccountUtil.encrypt(currPassword), AccountUtil.encrypt(newPassword), new ApiCallbackAdapter() {

				@Override
				public void onSuccess(String result) {
					PageNavigator.dismiss();
					// The reply is treated as meaning a wrong old password whenever it counts as
					// an error, whatever the actual cause.
					boolean oldPwdWrong = ResponseHelper.isError(result);
					if (!oldPwdWrong) {
						onPasswordModified();
					} else {
						BaseApplication.showToast(R.string.old_password_error);
					}
				}

				@Override
				public void onFailure() {
					// The adapter's default failure handling still runs, and then the progress
					// page opened before the request is closed, as it also is in onSuccess.
					super.onFailure();
					PageNavigator.dismiss();
				}
			});
		} catch (Exception e) {
			BaseApplication.showToastText(e.toString());
		}
	}

	public void onPasswordModified() {
		BaseApplication.showSuccessToast(R.string.password_modify_success);
		// The user is logged out before the login screen opens, so they must sign in again with
		// the new password.
		AppContext.getInstance().logout();
		Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
		ActivityLauncher.start(intent);
	}

	/**
	 * The checks run in order, and the first one that fails shows its toast and returns true.
	 * Empty or null fields are caught before equals is called. For example, new "abc12" with
	 * confirm "abc12" passes the match check but fails the length check, since 5 < 6.
	 */
	public boolean validatePasswords(String currPassword, String newPassword, String confirmPassword) {
		if (TextUtils.isEmpty(currPassword)) {
			BaseApplication.showToast(R.string.pwd_can_not_be_empty);
			return true;
		}
		if (TextUtils.isEmpty(newPassword)) {
			BaseApplication.showToast(R.string.new_pwd_can_not_be_empty);
			return true;
		}
		if (TextUtils.isEmpty(confirmPassword)) {
			BaseApplication.showToast(R.string.confirm_pwd_can_not_be_empty);
			return true;
		}

		if (!newPassword.equals(confirmPassword)) {
			BaseApplication.showToast(R.string.new_confiem_pwd_not_match);
			return true;
		}
		// Accepted lengths are 6 to 64 characters, inclusive.
		if (newPassword.length() < 6) {
			BaseApplication.showToast(R.string.pwd_less_than_6);
			return true;
		}
		if (newPassword.length() > 64) {
			BaseApplication.showToast(R.string.pwd_more_than_64);
			return true;
		}
		return false;
	}
}
