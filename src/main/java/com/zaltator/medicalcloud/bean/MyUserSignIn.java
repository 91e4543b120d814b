/*
 * Holds one user's sign-in record: a year and month, a SignInHistory int, a SignInCount, a
 * CanSignIn flag and the last modified time as a string. Every accessor reads or writes one field
 * unchanged, so nothing here updates the count or the flag when another field changes.
 */
package com.zaltator.medicalcloud.bean;

public class MyUserSignIn extends Entity{
	
	public int getMyYear() {
		return MyYear;
	}

	public int getMyMonth() {
		return MyMonth;
	}

	public void setMyMonth(int myMonth) {
		MyMonth = myMonth;
	}

	public void setMyYear(int myYear) {
		MyYear = myYear;
	}

	public int getSignInHistory() {
		return SignInHistory;
	}

	public void setSignInHistory(int signInHistory) {
		SignInHistory = signInHistory;
	}

	/**
	 * MyMonth and MyYear are plain ints with no range check, so a month of 0 or 13 is kept as
	 * given.
	 */
	public int MyMonth;
	public int MyYear;
	public int SignInHistory;
	
	
	public boolean CanSignIn;
	public String LastModifyTime;
	
	public int SignInCount;
	public int UserID;
	
	
	

	public String getLastModifyTime() {
		return LastModifyTime;
	}


	public int getSignInCount() {
		return SignInCount;
	}


	public int getUserID() {
		return UserID;
	}


	public boolean isCanSignIn() {
		return CanSignIn;
	}


	public void setCanSignIn(boolean canSignIn) {
		CanSignIn = canSignIn;
	}


	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = lastModifyTime;
	}
	public int getUserSignInID() {
		return UserSignInID;
	}


	public void setUserSignInID(int userSignInID) {
		UserSignInID = userSignInID;
	}


	public int UserSignInID;
	
	
	public void setSignInCount(int signInCount) {
		SignInCount = signInCount;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	
	
}
