/*
 * Opens a selection dialog listing the names of the given Customer values when the customer-type
 * label is clicked. The chosen index goes to a CustomerTypeSelectListener, which reads the
 * activity and customers back from this listener, so the dialog items and that array share one
 * order.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.CaseSearchOption.Customer;

import com.zaltator.medicalcloud.util.DialogUtils;

/**
 * 用户点击事件监听器：监听用户点击。
 */
public class CustomerTypeClickListener implements View.OnClickListener {
	public final CaseSearchActivity activity;
	public final Customer[] customers;
	public CustomerTypeClickListener(CaseSearchActivity activity,Customer[] customers){
		this.activity = activity;
		this.customers = customers;
	}

	@Override
	public void onClick(View v) {
		// 弹出选择对话框，选中后更新到textview上去
		DialogUtils.selectDialog(activity, BaseApplication.getResString(R.string.msg_select_search_type),
				CaseSearchActivity.getOptionNames(activity,customers),//选项
				new CustomerTypeSelectListener(this)).show();//选项的时候的监听
	}

}
