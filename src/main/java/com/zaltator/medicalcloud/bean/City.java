/*
 * Holds a city name, code and the list of its regions; Country is built the same way one level up,
 * with provinces.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class City {
	public String Name;
	public String Code;
	public List<Region> RegionList;

	public City() {
		super();
	}

	public City(String name, String code, List<Region> regionList) {
		super();
		Name = name;
		Code = code;
		this.RegionList = regionList;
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

	public List<Region> getRegionList() {
		return RegionList;
	}

	public void setRegionList(List<Region> regionList) {
		this.RegionList = regionList;
	}

	@Override
	public String toString() {
		// Prints name and regions but leaves out Code; the region list prints through
		// List.toString, which calls each element's toString.
		return "City [name=" + Name + ", RegionList=" + RegionList + "]";
	}

}
