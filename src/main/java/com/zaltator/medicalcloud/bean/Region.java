/*
 * Holds a region's name and code, set by the two-argument constructor or by the setters. The
 * no-argument constructor leaves both values null, and toString then prints them as null.
 */
package com.zaltator.medicalcloud.bean;

public class Region {

	public String Name;
	public String Code;

	public String getCode() {
		return Code;
	}

	public String getName() {
		return Name;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setName(String name) {
		Name = name;
	}

	@Override
	public String toString() {
		return "Region [Name=" + Name + ", Code=" + Code + "]";
	}

	public Region(String name, String code) {
		super();
		Name = name;
		Code = code;
	}

	public Region() {
		super();
	}

}
