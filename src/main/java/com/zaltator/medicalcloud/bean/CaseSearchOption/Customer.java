/*
 * Defines the customer text fields a case search can match on, with the field name equal to the
 * constant name and the "like" operator for each. value starts empty and carries a term only after
 * setValue is given the user's text. Because enum constants are shared, that text stays set for
 * every later reader until it is changed again.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import java.io.Serializable;

public enum Customer implements SearchOption, Serializable {
	Name(BaseApplication.getResString(R.string.Name), "Name"),
	PatientID(BaseApplication.getResString(R.string.PatientID), "PatientID"),
	ExamID(BaseApplication.getResString(R.string.ExamID), "ExamID"),
	Phone(BaseApplication.getResString(R.string.Phone), "Phone"),
	Address(BaseApplication.getResString(R.string.Address), "Address"), 
	ExamHospital(BaseApplication.getResString(R.string.ExamHospital), "ExamHospital"),
	ExamPhysician(BaseApplication.getResString(R.string.ExamPhysician), "ExamPhysician"),
	ReferringPhysician(BaseApplication.getResString(R.string.ReferringPhysician), "ReferringPhysician"),
	UploadSN(BaseApplication.getResString(R.string.UploadSN), "UploadSN"),
	ExamOperator(BaseApplication.getResString(R.string.ExamOperator), "ExamOperator");
	public String name;
	public String field;
	public String value;
	public String op;

	/**
	 * Only name and field come from each constant; value and op get the same defaults for all ten.
	 */
	Customer(String name, String field) {
		this.name = name;
		this.field = field;
		this.value = "";
		this.op = "like";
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
