/*
 * Maps the chosen dialog index onto the customers array, stores that Customer as the activity's
 * selected option and shows its name on the label; the indexes line up because the dialog items
 * were built from the same array.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;

/**
 * 选择搜索的事件监听器
 */
public class CustomerTypeSelectListener implements DialogInterface.OnClickListener {
	public final CustomerTypeClickListener clickListener;

	public CustomerTypeSelectListener(CustomerTypeClickListener listener){
		this.clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {//选择的下标
		CaseSearchActivity.setSelectedOption(clickListener.activity, clickListener.customers[which]);
		clickListener.activity.mTVSelectCustomerInfo.setText(CaseSearchActivity.getSelectedOption(clickListener.activity).getName());
	}
}
