/*
 * Gives the exam time window filters on the "ExamTimeSpace" field, where op names the unit and
 * value the count. DiffDayWeek is expressed as "7" with "diffDay", while DiffDayMonth and
 * DiffDayYear both use "1" with "diffMonth" and "diffYear". Two constants can therefore share a
 * value and differ only in op.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import java.io.Serializable;

public enum ExamTimeSpace implements SearchOption, Serializable {
	DiffDayOne(BaseApplication.getResString(R.string.DiffDayOne), "1", "diffDay"),
	DiffDayTwo(BaseApplication.getResString(R.string.DiffDayTwo), "2", "diffDay"),
	DiffDayThree(BaseApplication.getResString(R.string.DiffDayThree), "3", "diffDay"),
	DiffDayWeek(BaseApplication.getResString(R.string.DiffDayWeek), "7", "diffDay"),
	DiffDayMonth(BaseApplication.getResString(R.string.DiffDayMonth), "1", "diffMonth"),
	/**
	 * The trailing comma before the semicolon is legal Java and adds no constant.
	 */
	DiffDayYear(BaseApplication.getResString(R.string.DiffDayYear), "1", "diffYear"), ;
	public String name;
	public String field;
	public String value;
	public String op;

	ExamTimeSpace(String name, String value, String op) {
		this.name = name;
		this.field = "ExamTimeSpace";
		this.value = value;
		this.op = op;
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
