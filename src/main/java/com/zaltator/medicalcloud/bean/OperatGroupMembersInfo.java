/*
 * Pairs a string GroupID and an int Silence with UserList, which holds all members as one string.
 * This class does not split or parse that string, so its format is up to whoever fills it.
 */
package com.zaltator.medicalcloud.bean;

public class OperatGroupMembersInfo extends Entity{

	
	public String getGroupID() {
		return GroupID;
	}
	public int getSilence() {
		return Silence;
	}
	public String getUserList() {
		return UserList;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setSilence(int silence) {
		Silence = silence;
	}
	public void setUserList(String userList) {
		UserList = userList;
	}
	public String GroupID;
	public int Silence;
	public String UserList;
	
}
