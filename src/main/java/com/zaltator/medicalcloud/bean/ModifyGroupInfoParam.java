/*
 * Bundles the group settings to change (name, face URL, introduction, notification, member limit,
 * join option and mute-all value), keyed by a string GroupID. Each getter and setter reads or
 * writes one field as is, and the fields are declared after the accessors that use them, which
 * Java permits.
 */
package com.zaltator.medicalcloud.bean;

public class ModifyGroupInfoParam extends Entity{	
	public String getFaceUrl() {
		return FaceUrl;
	}
	public String getGroupID() {
		return GroupID;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public int getMaxMemberNum() {
		return MaxMemberNum;
	}
	public String getName() {
		return Name;
	}
	public String getNotification() {
		return Notification;
	}
	/**
	 * ShutUpAllMember and ApplyJoinOption are plain ints; this class gives no meaning to their
	 * values and accepts any int.
	 */
	public int getShutUpAllMember() {
		return ShutUpAllMember;
	}
	public void setFaceUrl(String faceUrl) {
		FaceUrl = faceUrl;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
	public void setMaxMemberNum(int maxMemberNum) {
		MaxMemberNum = maxMemberNum;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNotification(String notification) {
		Notification = notification;
	}
	public void setShutUpAllMember(int shutUpAllMember) {
		ShutUpAllMember = shutUpAllMember;
	}
	
	
	public String Name;
	public int getApplyJoinOption() {
		return ApplyJoinOption;
	}
	public void setApplyJoinOption(int applyJoinOption) {
		ApplyJoinOption = applyJoinOption;
	}
	public int ApplyJoinOption;
	public String GroupID;
	public String FaceUrl;
	public String Introduction;
	
	
	public String Notification;
	public int MaxMemberNum;
	public int ShutUpAllMember;
	
	
	
	
}
