/*
 * Holds a province's name, code and City list, filled through either constructor or the setters.
 * The list is stored by reference rather than copied, so later changes the caller makes to it also
 * show here.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class Province {

	public String Name;
	public String Code;
	public List<City> CityList;

	public List<City> getCityList() {
		return CityList;
	}

	public String getCode() {
		return Code;
	}

	public String getName() {
		return Name;
	}

	public void setCityList(List<City> cityList) {
		CityList = cityList;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setName(String name) {
		Name = name;
	}

	@Override
	public String toString() {
		// Prints Name and CityList but leaves out Code; an unset field prints as null.
		return "Province [name=" + Name + ", CityList=" + CityList + "]";
	}

	public Province(String name, String code, List<City> cityList) {
		super();
		Name = name;
		Code = code;
		CityList = cityList;
	}

	public Province() {
		super();
	}

}
