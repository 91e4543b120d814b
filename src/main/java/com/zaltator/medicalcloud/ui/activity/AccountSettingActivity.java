/*
 * Shows the account-settings screen: setup reads the stored user's mobile phone and shows either
 * that number or a not-bound label. The user can open a phone-binding page or a password page,
 * each for a result. When the binding page returns a non-empty number, it is saved through
 * AppContext and shown again, keeping bindingPhone and the label in step.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.SimpleBackPage;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.util.PermissionUtils3;

public class AccountSettingActivity extends BaseActivity
{
	public static final int REQUEST_MODIFY_PASSWORD = 1;
	public static final int REQUEST_BINDING_PHONE = 2;

	public static final String EXTRA_BINDING_VALUE = "BINDING_VALUE";
	public static final String EXTRA_BUNDLE_TYPE = "BUNDLE_TYPE";

	public final static int RESULT_OK_CODE = 1;
	public final static int RESULT_CANCEL_CODE = 2;

	@Bind(R.id.tv_binding_phone)
	public TextView tvBindingPhone;

	/**
	 * Last phone shown on screen. It is passed to the binding page as the current value and may be
	 * null or empty when nothing is bound.
	 */
	public String bindingPhone;
	public String pendingPhone;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_account_setting;
	}

	@Override
	public void initData()
	{

	}

	private void loadBindingPhone()
	{
		showBindingPhone(AppContext.getInstance().loadUser().getMobilePhone());
	}

	/**
	 * Keeps bindingPhone and the label in sync. When PermissionUtils3.isNotEmpty rejects the
	 * phone, the not-bound string is shown instead of the number.
	 */
	private void showBindingPhone(String phone)
	{
		bindingPhone = phone;
		if (PermissionUtils3.isNotEmpty(phone))
			tvBindingPhone.setText(phone);
		else
			tvBindingPhone.setText(R.string.setting_not_binding);
	}

	@Override
	public void initContent()
	{
		setActionBarTitle(R.string.setting_account_setup);

		loadBindingPhone();
	}

	@Override
	public boolean hasBackButton()
	{
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_MODIFY_PASSWORD)
		{

		}
		else if (requestCode == REQUEST_BINDING_PHONE)
		{
			// Only Activity.RESULT_OK with an intent carrying a non-empty EXTRA_BINDING_VALUE
			// updates storage and the label. A cancelled or data-less return keeps the old phone.
			if (resultCode == RESULT_OK && data != null)
			{
				String bindingPhone = data.getStringExtra(EXTRA_BINDING_VALUE);
				if (bindingPhone != null && !bindingPhone.isEmpty())
				{
					AppContext.getInstance().saveMobilePhone(bindingPhone);
					showBindingPhone(bindingPhone);
				}
			}
		}
	}

	@OnClick(R.id.rl_binding_phone)
	public void onClickBindingPhone()
	{
		// The current phone travels under EXTRA_BINDING_VALUE inside the page arguments hosted by
		// SimpleBackActivity. The page's result comes back to onActivityResult tagged
		// REQUEST_BINDING_PHONE.
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_BINDING_VALUE, bindingPhone);

		Intent bindPhoneIntent = new Intent(this, SimpleBackActivity.class);
		LogBuilder.putPageArgs(SimpleBackPage.BINDING_MOBILE_PHONE, bindPhoneIntent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", bundle);
		startActivityForResult(bindPhoneIntent, REQUEST_BINDING_PHONE);
	}

	@OnClick(R.id.rl_modify_password)
	public void modifyPassword()
	{
		Intent modifyPasswordIntent = new Intent(this, ModifyPasswordActivity.class);
		startActivityForResult(modifyPasswordIntent, REQUEST_MODIFY_PASSWORD);
	}

	@Override
	public void onClick(View v)
	{
		
	}
}
