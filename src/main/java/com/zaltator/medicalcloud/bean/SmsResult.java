/*
 * Holds an integer status and its text, read back through getStatusValue and getStatusInfo.
 */
package com.zaltator.medicalcloud.bean;

public class SmsResult {
	public int status;
	public String statusInfo;
	
	public String getStatusInfo() {
		return statusInfo;
	}
	public int getStatusValue() {
		return status;
	}
	
}
