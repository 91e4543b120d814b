/*
 * Lists the filter choices for the state of received cooperation cases, each giving a display
 * label plus a field, value and operator triple through SearchOption. ALL leaves field and value
 * empty, and every constant uses the "equal" operator. Labels are read from string resources once,
 * when the enum is first initialized.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

public enum CooperationOfReceiveState implements SearchOption {
	ALL(BaseApplication.getResString(R.string.item_all), "", ""),
	NOT_CHECK(BaseApplication.getResString(R.string.item_not_check), "OperateStatus", "0"),
	DEALING(BaseApplication.getResString(R.string.item_dealing), "OperateStatus", "1"),
	CHECKING(BaseApplication.getResString(R.string.item_checking), "Status", "0"),
	FINISHED(BaseApplication.getResString(R.string.item_finished), "OperateStatus", "3"),
	END(BaseApplication.getResString(R.string.item_ended), "Status", "1"),
	CANCEL(BaseApplication.getResString(R.string.item_cancel), "OperateStatus", "2");
	/**
	 * Public and settable, so a setter call changes the shared constant for every reader in the
	 * process.
	 */
	public String name;
	public String field;
	public String value;
	public String op;

	/**
	 * Four background drawables picked by position; an index above 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int []statusBackgroundDrawable = 
		{
			R.drawable.cooperation_status_blue,
			R.drawable.cooperation_status_green,
			R.drawable.cooperation_status_gray,
			R.drawable.cooperation_status_green,
		}; 
			
	
	CooperationOfReceiveState(String name, String field, String value) {
		this.name = name;
		this.field = field;
		this.value = value;
		this.op = "equal";
	}

	public String getName() {
		return name;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}

	public String getOp() {
		return op;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setOp(String op) {
		this.op = op;
	}

}
