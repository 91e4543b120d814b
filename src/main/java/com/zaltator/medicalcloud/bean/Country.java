/*
 * Holds a country name, code and province list, shaped like City one level up.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class Country {
	public String Name;
	public String Code;
	public List<Province> ProvinceList;

	public Country() {
		super();
	}

	public Country(String name, String code, List<Province> ProvinceList) {
		super();
		Name = name;
		Code = code;
		// The parameter shares the field's name, so this. is needed or the field would stay null.
		this.ProvinceList = ProvinceList;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public List<Province> getProvinceList() {
		return ProvinceList;
	}

	public void setProvinceList(List<Province> ProvinceList) {
		this.ProvinceList = ProvinceList;
	}

	@Override
	public String toString() {
		// Code is left out of the printed form.
		return "Country [name=" + Name + ", ProvinceList=" + ProvinceList + "]";
	}

}
