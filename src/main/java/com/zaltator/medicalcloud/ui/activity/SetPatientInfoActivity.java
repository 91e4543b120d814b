/*
 * Edits one patient value passed in through extras and returns it as RESULT_OK data under
 * RETURN_VALUE. The "type" extra chooses the keyboard. Types 3, 4 and 5 also show a unit selector,
 * and their value travels as "<number> <option index>". initView parses the incoming value and
 * setupTypeSelector reads the index from it. The selector's dialog updates selectedIndex, and
 * returnResult joins the text and index back together.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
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

import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MenuUtil;

public class SetPatientInfoActivity extends BaseActivity {

	@Bind(R.id.et_input_value)
	public EditText mEtInfo;
	@Bind(R.id.age_type)
	public TextView mTVSelectedType;

	public static final String RETURN_VALUE = "return_value";
	public static final String RETURN_TYPE = "return_type";

	/**
	 * Set only for types 3, 4 and 5, and decides whether returnResult appends the option index.
	 */
	public boolean hasSelectableType = false;
	public String initialValue;
	/**
	 * Index into options; it starts as the second token of the incoming value and changes when a
	 * dialog item is picked.
	 */
	public int selectedIndex;

	public String[] options;
	public int inputType =-1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_edit;
	}

	@Override
	public void initView() {
		int title = getIntent().getIntExtra("title", 0);
		initialValue = getIntent().getStringExtra("value");
		// Falls back to -1 when absent, which ends in the plain-text branch below.
		inputType = getIntent().getIntExtra("type", -1);

		if(title != 0)
			setActionBarTitle(title);
		if(initialValue != null){
			// Only the first space-separated token is shown, so "170 1" displays "170".
			String showValue = initialValue.split(" ")[0];
			mEtInfo.setText(showValue);
			mEtInfo.setSelection(showValue.length());
			mEtInfo.requestFocus();
		}

		// Types 3, 4 and 5 call setupTypeSelector, which needs a non-null initial value with a
		// second token that is a valid index into the options.
		if (inputType == 3)
		{
			hasSelectableType = true;
			mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
			setupTypeSelector(R.string.msg_select_age_type, R.array.age_type_description);
		}
		else if (inputType == 4) {
			hasSelectableType = true;
			mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			setupTypeSelector(R.string.msg_select_height_type, R.array.height_type_description);
		}
		else if (inputType == 5) {
			hasSelectableType = true;
			mEtInfo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			setupTypeSelector(R.string.msg_select_weight_type, R.array.weight_type_description);
		}
		else if (inputType == 7){
			// Type 7 gets a phone keypad and no unit selector.
			mEtInfo.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		else {
			mEtInfo.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tick, menu);
		MenuUtil.applyMenuStyle(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.menu_tick) {
			returnResult();
		}
		// Runs after returnResult has already called finish.
		return super.onOptionsItemSelected(item);
	}

	private void returnResult() {
		Intent intent = new Intent();
		if (hasSelectableType) {
			// Text and index are joined by one space; for example, text "65" with option 2 returns
			// "65 2", the same shape initView splits.
			intent.putExtra(RETURN_VALUE, mEtInfo.getText().toString() + " " + selectedIndex);
		}
		else
			intent.putExtra(RETURN_VALUE, mEtInfo.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setupTypeSelector(final int titleRes, final int optionsRes) {
		options = getResources().getStringArray(optionsRes);
		// For "170 0" the index is 0, so options[0] is shown first.
		selectedIndex = Integer.parseInt(initialValue.split(" ")[1]);
		mTVSelectedType.setText(options[selectedIndex]);
		mTVSelectedType.setVisibility(View.VISIBLE);
		mTVSelectedType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.createListDialog(SetPatientInfoActivity.this, BaseApplication.getResString(titleRes), options,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mTVSelectedType.setText(options[which]);
								selectedIndex = which;
							}

						}).show();
			}
		});
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

}
