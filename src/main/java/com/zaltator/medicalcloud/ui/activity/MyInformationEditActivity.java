/*
 * A single-value edit screen. The caller passes a title, the current value and an int type as
 * extras, and gets back RESULT_OK with that type and the edited text. Type 0 is a login name: a
 * changed value must pass a format check and a server lookup before the screen closes. Types 26
 * and 27 get a taller field with at least eight lines. The tick menu item starts the confirmation.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.PermissionUtils3;

public class MyInformationEditActivity extends BaseActivity {
	/**
	 * These keys hold the type and the text in the result Intent built by setResultAndFinish.
	 */
	public static final String RETURN_TYPE_KEY = "return_type";
	public static final String RETURN_VALUE_KEY = "return_value";

	@Bind(R.id.et_input_value)
	public EditText etInputValue;

	@Bind(R.id.tv_input_tips)
	public TextView tvInputTips;

	/**
	 * This is read from the "type" extra and defaults to -1. That value matches no special case,
	 * so the screen gets a single-line field with hidden tips.
	 */
	public int inputType;
	/**
	 * This is null when there is no "value" extra. The field then starts empty, and for type 0 any
	 * input counts as changed, since equals(null) is false.
	 */
	public String originalValue;

	@Override
	public boolean hasTitleBar(){
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_edit;
	}

	@Override
	public void initViews() {
		String title = getIntent().getStringExtra("title");
		originalValue = getIntent().getStringExtra("value");
		inputType = getIntent().getIntExtra("type", -1);

		setTitleText(title);

		// 类型 0 为登录名
		if (inputType == 0) {
			tvInputTips.setText(R.string.login_name_valid_format);
			tvInputTips.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the tip's space in the layout.
			tvInputTips.setVisibility(View.INVISIBLE);
		}

		// 类型 26、27 使用多行输入
		if (inputType == 26 || inputType == 27) {
			etInputValue.setMinLines(8);
		} else {
			etInputValue.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		if (originalValue != null) {
			etInputValue.setText(originalValue);
			// The cursor is placed after the prefilled text.
			etInputValue.setSelection(originalValue.length());
		}
		etInputValue.requestFocus();


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tick, menu);
		MenuUtil.setupMenu(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_tick) {
			onConfirmInput();
		}
		// The tick still reaches the base class, so its handling runs after the confirmation
		// starts.
		return super.onOptionsItemSelected(item);
	}

	private void onConfirmInput() {
		final String value = etInputValue.getText().toString();
		// 用户名
		if (inputType == 0 && !value.equals(originalValue)) {
			if (PermissionUtils3.isValidLoginName(value)) {
				checkNameAvailability(value);
			} else {
				BaseApplication.showToast(R.string.login_name_valid_input);
			}
		} else {
			// All other types return the current text with no checks, including an empty string.
			setResultAndFinish();
		}
	}

	private void setResultAndFinish() {
		Intent data = new Intent();
		data.putExtra(RETURN_TYPE_KEY, inputType);
		data.putExtra(RETURN_VALUE_KEY, etInputValue.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}

	public static void finishWithResult(MyInformationEditActivity act) {
		act.setResultAndFinish();
	}

	/**
	 * Within this code, the screen closes from here only through onSuccess.
	 */
	private void checkNameAvailability(final String value){
		ApiClient.checkLoginNameExists(value, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				// Boolean.valueOf gives true only for "true" in any case. Any other reply,
				// including null, counts as a free name; the screen finishes only while the
				// field still holds the name that was checked.
				boolean exists = Boolean.valueOf(result);
				if (exists) {
					BaseApplication.showToast(R.string.login_name_already_exists);
				} else if (value.equals(etInputValue.getText().toString())) {
					finishWithResult(MyInformationEditActivity.this);
				}
			}
		});
	}

	@Override
	public void initData() {

	}
}
