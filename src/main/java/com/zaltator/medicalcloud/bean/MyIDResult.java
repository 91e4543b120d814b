/*
 * Wraps a single int ID, which is 0 until set, with a getter and a setter.
 */
package com.zaltator.medicalcloud.bean;

public class MyIDResult{
	public int ID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
