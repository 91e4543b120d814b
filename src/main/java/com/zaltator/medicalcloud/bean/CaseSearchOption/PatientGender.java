package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import java.io.Serializable;

/**
 * Sex filter of the case search. The value is the sex code that cases store: 0 male, 1 female
 * (the index into R.array.gender; 2 is unknown).
 */
public enum PatientGender implements SearchOption, Serializable {
	Male(BaseApplication.getResString(R.string.male), "0"),
	Female(BaseApplication.getResString(R.string.female), "1");
	public String name;
	public String field;
	public String value;
	public String op;

	PatientGender(String name, String value) {
		this.name = name;
		this.field = "PatientSex";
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
}
