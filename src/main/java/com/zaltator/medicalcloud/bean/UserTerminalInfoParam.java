/*
 * Holds a terminal code, terminal type and user ID with plain accessors. It does not extend
 * Entity, and both ints start at 0.
 */
package com.zaltator.medicalcloud.bean;

public class UserTerminalInfoParam {
	public String TerminalCode;
	public int TerminalType, UserID;
	
	public String getTerminalCode() {
		return TerminalCode;
	}
	
	public int getTerminalType() {
		return TerminalType;
	}
	
	public int getUserID() {
		return UserID;
	}
	
	public void setTerminalCode(String terminalCode) {
		TerminalCode = terminalCode;
	}
	
	public void setTerminalType(int terminalType) {
		TerminalType = terminalType;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}

}
