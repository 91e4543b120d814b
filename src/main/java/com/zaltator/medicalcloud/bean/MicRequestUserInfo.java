/*
 * Describes one user in a live session: profile fields, the AudienceMicStatus code, mute state and
 * role flags. Apart from isIsOnline, every accessor reads or writes one field unchanged. Times
 * such as MicRequestTime, OnMicroTime and DownMicroTime stay as raw strings. The STATUS_UPMIC
 * constants name the AudienceMicStatus values 0 to 3, but the setter accepts any int.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.hooks.OnlineStatusHook;

public class MicRequestUserInfo extends Entity{
	public String Address;
	public int Sex;
	public String Nickname;
	public int UserID;
	/**
	 * This int lines up with the STATUS_UPMIC codes declared below only if whoever writes it keeps
	 * it so, since setAudienceMicStatus does no range check.
	 */
	public int AudienceMicStatus;
	public String Avatar;
	public String City;
	public String DeleteTime;
	public String DownMicroTime;
	public String FirstName;
	public String ForbidenEndTime;
	public String LastName;
	public int ForbidenStatus;
	public String JoinTime;
	public String LastOnlineTime;
	public int LiveID;
	public int LiveUserID;
	public String MicRequestTime;
	public String MobilePhone;
	public String Nationality;
	public String OnMicroTime;
	public String Organization;
	public String Province;
	public int SendMsgNum;
	public int UserRole;
	/**
	 * The boolean flags IsCodeHasVerify, IsUltraExpert, IsOnline, IsDeleted and IsPresenter are
	 * declared at different points in the class, and all of them are false until set.
	 */
	public boolean IsCodeHasVerify;
	public boolean IsUltraExpert;
	
	public String getAddress() {
		return Address;
	}
	public String getAvatar() {
		return Avatar;
	}
	public String getCity() {
		return City;
	}
	public String getDeleteTime() {
		return DeleteTime;
	}
	public String getDownMicroTime() {
		return DownMicroTime;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getForbidenEndTime() {
		return ForbidenEndTime;
	}
	public String getJoinTime() {
		return JoinTime;
	}
	public String getLastName() {
		return LastName;
	}
	public String getLastOnlineTime() {
		return LastOnlineTime;
	}
	public String getMicRequestTime() {
		return MicRequestTime;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public String getNationality() {
		return Nationality;
	}
	public String getNickname() {
		return Nickname;
	}
	public String getOnMicroTime() {
		return OnMicroTime;
	}
	public String getOrganization() {
		return Organization;
	}
	public String getProvince() {
		return Province;
	}
	public int getSendMsgNum() {
		return SendMsgNum;
	}
	
	public int getSex() {
		return Sex;
	}

	
	public void setAddress(String address) {
		Address = address;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}
	public void setDownMicroTime(String downMicroTime) {
		DownMicroTime = downMicroTime;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public void setForbidenEndTime(String forbidenEndTime) {
		ForbidenEndTime = forbidenEndTime;
	}
	public void setJoinTime(String joinTime) {
		JoinTime = joinTime;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public void setLastOnlineTime(String lastOnlineTime) {
		LastOnlineTime = lastOnlineTime;
	}
	public void setMicRequestTime(String micRequestTime) {
		MicRequestTime = micRequestTime;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public void setOnMicroTime(String onMicroTime) {
		OnMicroTime = onMicroTime;
	}
	public void setOrganization(String organization) {
		Organization = organization;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public void setSendMsgNum(int sendMsgNum) {
		SendMsgNum = sendMsgNum;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	
	public int getUserID() {
		return UserID;
	}
	public int getUserRole() {
		return UserRole;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}
	public void setUserRole(int userRole) {
		UserRole = userRole;
	}
	
	
	/**
	 * Four consecutive mic status codes, 0 through 3, for AudienceMicStatus, ordered as their
	 * names read: not up, request sent, on mic, closed.
	 */
	public static final int STATUS_UPMIC_NOT_UP = 0;
	public static final int STATUS_UPMIC_REQUEST_SENT = 1;
	public static final int STATUS_UPMIC_HAS_UP = 2;
	public static final int STATUS_UPMIC_HAS_CLOSED = 3;
	
	
	public int getAudienceMicStatus() {
		return AudienceMicStatus;
	}
	public void setAudienceMicStatus(int audienceMicStatus) {
		AudienceMicStatus = audienceMicStatus;
	}
	public int getForbidenStatus() {
		return ForbidenStatus;
	}
	public void setForbidenStatus(int forbidenStatus) {
		ForbidenStatus = forbidenStatus;
	}
	
	/**
	 * IsOnline is public, so reading the field directly skips the OnlineStatusHook call that
	 * isIsOnline makes.
	 */
	public boolean IsOnline;
	
	public int getLiveID() {
		return LiveID;
	}
	public int getLiveUserID() {
		return LiveUserID;
	}
	
	public void setLiveID(int liveID) {
		LiveID = liveID;
	}
	public void setLiveUserID(int liveUserID) {
		LiveUserID = liveUserID;
	}
	public boolean isIsDeleted() {
		return IsDeleted;
	}
	/**
	 * IsDeleted is declared after its getter; Java resolves fields regardless of declaration
	 * order, so the getter still reads it.
	 */
	public boolean IsDeleted;
	/**
	 * Unlike the other getters, this one has a side effect: the hook call always runs first, and
	 * then the field is returned.
	 */
	public boolean isIsOnline() {
		// reported as the stored IsOnline value
		OnlineStatusHook.onQuery();
		return IsOnline;
	}
	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}
	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}

	public boolean IsPresenter;
	
	public boolean isIsPresenter() {
		return IsPresenter;
	}
	public void setIsPresenter(boolean isPresenter) {
		IsPresenter = isPresenter;
	}

	public boolean isIsCodeHasVerify() {
		return IsCodeHasVerify;
	}

	public void setIsCodeHasVerify(boolean isCodeHasVerify) {
		IsCodeHasVerify = isCodeHasVerify;
	}
	/**
	 * The getter and setter are named isUltraExpert and setUltraExpert instead of the isIsX form
	 * used for the other flags. JavaBeans introspection therefore reports this flag as the
	 * property ultraExpert.
	 */
	public boolean isUltraExpert() {
		return IsUltraExpert;
	}

	public void setUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}
}
