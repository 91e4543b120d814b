/*
 * Holds a user's credit and ranking figures as public int fields with plain accessors. Every value
 * starts at 0, and nothing is computed or cross-checked here.
 */
package com.zaltator.medicalcloud.bean;

/**
 * 用户积分
 */
public class UserCredit extends Entity {
	/**
	 * No rule ties HistoryCredits to TotalCredits, and Rank is stored as given, not derived from
	 * the other fields.
	 */
	public int UserID, HistoryCredits, Rank, TotalCredits, TotalExperience;
	
	public int getHistoryCredits() {
		return HistoryCredits;
	}
	
	public int getRank() {
		return Rank;
	}
	
	public int getTotalCredits() {
		return TotalCredits;
	}
	
	public int getTotalExperience() {
		return TotalExperience;
	}
	
	public int getUserID() {
		return UserID;
	}
	
	public void setHistoryCredits(int historyCredits) {
		HistoryCredits = historyCredits;
	}
	
	public void setRank(int rank) {
		Rank = rank;
	}
	
	public void setTotalCredits(int totalCredits) {
		TotalCredits = totalCredits;
	}
	
	public void setTotalExperience(int totalExperience) {
		TotalExperience = totalExperience;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}
}
