/*
 * Holds the patient age range filters on the "PatientAge" field. Each value is a "low-high"
 * string, and op picks the unit: "rangebyday", "rangebymonth" or "rangebyyear". For example,
 * AgeTenToTwentyYear sends "10-20" with "rangebyyear", while AgeZeroToSixMonth sends "0-6" with
 * "rangebymonth".
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import java.io.Serializable;

public enum PatientAge implements SearchOption, Serializable {
	/**
	 * The two day ranges meet at 30, as adjacent year ranges meet at 10, 20 and so on; whether a
	 * shared bound belongs to both depends on how the value is read, which this enum does not
	 * decide.
	 */
	AgeZeroToThirtyDay(BaseApplication.getResString(R.string.age_zero_to_thirty_day), "0-30", "rangebyday"),
	AgeThirtyToSixtyDay(BaseApplication.getResString(R.string.age_thirty_to_sixty_day), "30-60", "rangebyday"),
	/**
	 * All four month ranges start at 0, so they nest rather than tile: 4 lies inside 0-6, 0-12 and
	 * 0-24 alike.
	 */
	AgeZeroToThreeMonth(BaseApplication.getResString(R.string.age_zero_to_three_month), "0-3", "rangebymonth"),
	AgeZeroToSixMonth(BaseApplication.getResString(R.string.age_zero_to_six_month), "0-6", "rangebymonth"),
	AgeZeroToTwelveMonth(BaseApplication.getResString(R.string.age_zero_to_twelve_month), "0-12", "rangebymonth"),
	AgeZeroTOTwentyFourMonth(BaseApplication.getResString(R.string.age_zero_to_twentyfour_month), "0-24", "rangebymonth"),
	AgeZeroToTenYear(BaseApplication.getResString(R.string.age_zero_to_ten_year), "0-10", "rangebyyear"),
	AgeTenToTwentyYear(BaseApplication.getResString(R.string.age_ten_to_twenty_year), "10-20", "rangebyyear"),
	AgeTwentyToThirtyYear(BaseApplication.getResString(R.string.age_twenty_to_thirty_year), "20-30", "rangebyyear"),
	AgeThirtyToFortyYear(BaseApplication.getResString(R.string.age_thirty_to_forty_year), "30-40", "rangebyyear"),
	AgeFortyToFiftyYear(BaseApplication.getResString(R.string.age_forty_to_fifty_year), "40-50", "rangebyyear"),
	AgeFiftyToSixtyYear(BaseApplication.getResString(R.string.age_fifty_to_sixty_year), "50-60", "rangebyyear"),
	AgeSixtyToSeventyYear(BaseApplication.getResString(R.string.age_sixty_to_seventy_year), "60-70", "rangebyyear"),
	AgeSeventyToEightyYear(BaseApplication.getResString(R.string.age_seventy_to_eighty_year), "70-80", "rangebyyear"),
	AgeEightyToNinetyYear(BaseApplication.getResString(R.string.age_eighty_to_ninety_year), "80-90", "rangebyyear"),
	AgeNinetyToHundredYear(BaseApplication.getResString(R.string.age_ninety_to_hundred_year), "90-100", "rangebyyear");
	public String name;
	public String field;
	public String value;
	public String op;

	/**
	 * field is fixed; only the label, range string and unit vary.
	 */
	PatientAge(String name, String value, String op) {
		this.name = name;
		this.field = "PatientAge";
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
