/*
 * Holds one coupon request as public fields with pass-through accessors. It carries a creator ID
 * with an avatar and nickname, a target user's ID, avatar, names and nickname, a status, read and
 * deleted flags, a resource ID and type, and one video. Nothing is validated or derived, and every
 * accessor reads or writes its field directly.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.VideoInfo;

public class CouponRequestInfo extends Entity {
	public String Avatar;
	public int CouponRequestID;
	public String CreateTime;
	public int CreateUserID;
	public String DeleteTime;
	public boolean IsDeleted;
	/**
	 * IsRead and IsDeleted default to false, so an unfilled request reads as unread and not
	 * deleted.
	 */
	public boolean IsRead;
	public boolean IsUltraExpert;
	public String Nickname;
	public String ObjectAvatar;
	public String ObjectFirstName;
	public String ObjectLastName;
	public String ObjectNickname;
	public int ObjectUserID;
	/**
	 * RequestStatus is a bare int code with no range check.
	 */
	public int RequestStatus;
	/**
	 * ResourceID and ResourceType are plain ints, and this class does not interpret ResourceType
	 * or tie it to the ID.
	 */
	public int ResourceID;
	public int ResourceType;
	/**
	 * The field VVideo is exposed through getVideoInfo and setVideoInfo, so by JavaBeans naming
	 * the property is videoInfo, not the field's own name.
	 */
	public VideoInfo VVideo;

	/* Getter methods */
	public String getAvatar() {
		return Avatar;
	}

	public int getCouponRequestID() {
		return CouponRequestID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public String getDeleteTime() {
		return DeleteTime;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public boolean isIsRead() {
		return IsRead;
	}

	/**
	 * Unlike isIsRead and isIsDeleted, this getter drops the field's Is, so together with
	 * setUltraExpert it names the property ultraExpert.
	 */
	public boolean isUltraExpert() {
		return IsUltraExpert;
	}

	public String getNickname() {
		return Nickname;
	}

	public String getObjectAvatar() {
		return ObjectAvatar;
	}

	public String getObjectFirstName() {
		return ObjectFirstName;
	}

	public String getObjectLastName() {
		return ObjectLastName;
	}

	public String getObjectNickname() {
		return ObjectNickname;
	}

	public int getObjectUserID() {
		return ObjectUserID;
	}

	public int getRequestStatus() {
		return RequestStatus;
	}

	public int getResourceID() {
		return ResourceID;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public VideoInfo getVideoInfo() {
		return VVideo;
	}

	/* Setter methods */
	public void setAvatar(String value) {
		this.Avatar = value;
	}

	public void setCouponRequestID(int value) {
		this.CouponRequestID = value;
	}

	public void setCreateTime(String value) {
		this.CreateTime = value;
	}

	public void setCreateUserID(int value) {
		this.CreateUserID = value;
	}

	public void setDeleteTime(String value) {
		this.DeleteTime = value;
	}

	public void setIsDeleted(boolean value) {
		this.IsDeleted = value;
	}

	public void setIsRead(boolean value) {
		this.IsRead = value;
	}

	public void setUltraExpert(boolean value) {
		this.IsUltraExpert = value;
	}

	public void setNickname(String value) {
		this.Nickname = value;
	}

	public void setObjectAvatar(String value) {
		this.ObjectAvatar = value;
	}

	public void setObjectFirstName(String value) {
		this.ObjectFirstName = value;
	}

	public void setObjectLastName(String value) {
		this.ObjectLastName = value;
	}

	public void setObjectNickname(String value) {
		this.ObjectNickname = value;
	}

	public void setObjectUserID(int value) {
		this.ObjectUserID = value;
	}

	public void setRequestStatus(int value) {
		this.RequestStatus = value;
	}

	public void setResourceID(int value) {
		this.ResourceID = value;
	}

	public void setResourceType(int value) {
		this.ResourceType = value;
	}


	public void setVideoInfo(VideoInfo value) {
		this.VVideo = value;
	}
}
