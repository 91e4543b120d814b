/*
 * Pairs a string GroupID with an int Silence value; neither is validated, and Silence is 0 until
 * set.
 */
package com.zaltator.medicalcloud.bean;

public class OperatGroupInfo extends Entity{
	public String getGroupID() {
		return GroupID;
	}
	public int getSilence() {
		return Silence;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setSilence(int silence) {
		Silence = silence;
	}
	public String GroupID;
	public int Silence;
	
}
