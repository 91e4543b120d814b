/*
 * Holds three values with plain accessors. AddSource starts at 1 instead of the int default of 0,
 * and both strings start null.
 */
package com.zaltator.medicalcloud.bean;

public class UserFriendParam extends Entity {
	public int AddSource = 1;
	/**
	 * FriendUserIDs is one String, not a list; this class does no splitting or joining.
	 */
	public String AddWording, FriendUserIDs;

	public int getAddSource() {
		return AddSource;
	}

	public String getAddWording() {
		return AddWording;
	}

	public String getFriendUserIDs() {
		return FriendUserIDs;
	}

	public void setAddSource(int addSource) {
		AddSource = addSource;
	}

	public void setAddWording(String addWording) {
		AddWording = addWording;
	}

	public void setFriendUserIDs(String friendUserIDs) {
		FriendUserIDs = friendUserIDs;
	}
}
