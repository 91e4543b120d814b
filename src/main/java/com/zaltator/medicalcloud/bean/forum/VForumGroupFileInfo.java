/*
 * Holds one forum group file as listed: the file's name, display name, size, suffix and download
 * address, plus deletion state and the creating user's ID, names, avatar and expert flag. It is
 * the item type of VForumGroupFileGrid. All members are public fields with plain getters and
 * setters and no logic.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class VForumGroupFileInfo extends Entity {
	public int ForumGroupFileID;
	public int ForumGroupID;
	/**
	 * IsDeleted and DeleteTime are only carried; no accessor hides deleted files.
	 */
	public boolean IsDeleted;
	public String DeleteTime;
	public String FileName;
	public String FileShowName;
	/**
	 * FileSize is an int with no unit or range check here.
	 */
	public int FileSize;
	public String FileSuffix;
	/**
	 * DownUrl is returned as stored; unlike ForumAccessory, no leading slashes are removed here.
	 */
	public String DownUrl;
	public boolean IsUltraExpert;
	public String Nickname;
	public String LastName;
	public String FirstName;
	public String Avatar;
	public int CreateUserID;
	/**
	 * CreateTime stays the string received, not parsed.
	 */
	public String CreateTime;

	public int getForumGroupFileID() {
		return ForumGroupFileID;
	}

	public void setForumGroupFileID(int forumGroupFileID) {
		ForumGroupFileID = forumGroupFileID;
	}

	public int getForumGroupID() {
		return ForumGroupID;
	}

	public void setForumGroupID(int forumGroupID) {
		ForumGroupID = forumGroupID;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}

	public String getDeleteTime() {
		return DeleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}

	public String getFileShowName() {
		return FileShowName;
	}

	public void setFileShowName(String fileShowName) {
		FileShowName = fileShowName;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public int getFileSize() {
		return FileSize;
	}

	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}

	public String getFileSuffix() {
		return FileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		FileSuffix = fileSuffix;
	}

	public String getDownUrl() {
		return DownUrl;
	}

	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
	}

	/**
	 * isIsUltraExpert follows the field name, so JavaBeans tools see the property as
	 * isUltraExpert, unlike VForumGroupBlack, whose accessor maps to ultraExpert.
	 */
	public boolean isIsUltraExpert() {
		return IsUltraExpert;
	}

	public void setIsUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
