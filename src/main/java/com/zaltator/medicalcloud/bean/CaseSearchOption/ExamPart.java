/*
 * Offers the exam body-part filter: all twelve constants search the "ExamPart" field with the
 * "equal" operator and differ only in label and value. The value sent is not always the constant
 * name. For example, Obstetrics_Mul sends "Mult Gest(OB)" and Peripheral_Arteries sends
 * "Peripheral Arteries", so editing a value string changes what is matched rather than just
 * renaming it.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import java.io.Serializable;

public enum ExamPart implements SearchOption, Serializable {
	Abdomen(BaseApplication.getResString(R.string.Abdomen), "Abdomen"),
	Urology(BaseApplication.getResString(R.string.Urology), "Urology"),
	Gynecology(BaseApplication.getResString(R.string.Gynecology), "Gynecology"),
	Obstetrics_Gen(BaseApplication.getResString(R.string.Obstetrics_Gen), "Obstetrics(Gen)"),
	Obstetrics_Mul(BaseApplication.getResString(R.string.Obstetrics_Mul), "Mult Gest(OB)"),
	Carotid(BaseApplication.getResString(R.string.Carotid), "Carotid"),
	Peripheral_Arteries(BaseApplication.getResString(R.string.Peripheral_Arteries), "Peripheral Arteries"),
	Small_Parts(BaseApplication.getResString(R.string.Small_Parts), "Small Parts"),
	Orthopedics(BaseApplication.getResString(R.string.Orthopedics), "Orthopedics"),
	Cardiology(BaseApplication.getResString(R.string.Cardiology), "Cardiology"),
	Emergency(BaseApplication.getResString(R.string.Emergency), "Emergency"),
	Brain(BaseApplication.getResString(R.string.Brain), "Brain");
	public String name;
	public String field;
	public String value;
	public String op;

	/**
	 * The second argument is the match value, not the field; field is fixed here, so setField is
	 * the only way a constant can search another field.
	 */
	ExamPart(String name, String value) {
		this.name = name;
		this.field = "ExamPart";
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
