/*
 * Supplies the read-state choices of the cooperation list filter, each giving a display name, a
 * field, a value and the op "equal" for the search.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

/**
 * Read-state filter for the cooperation lists. ALL carries an empty field and value, so it
 * filters nothing.
 */
public enum CooperationState implements SearchOption {
	ALL(BaseApplication.getResString(R.string.item_all), "", ""),
	/**
	 * IsRead takes the string "0" for unread and "1" for read.
	 */
	NOT_READ(BaseApplication.getResString(R.string.item_has_not_read), "IsRead", "0"),
	READ(BaseApplication.getResString(R.string.item_has_read), "IsRead", "1");
	public String name;
	public String field;
	public String value;
	public String op;

	CooperationState(String name, String field, String value) {
		this.name = name;
		this.field = field;
		this.value = value;
		// Every option shares the op "equal"; only the field and value differ.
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
}
