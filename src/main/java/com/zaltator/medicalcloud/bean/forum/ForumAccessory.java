/*
 * Holds one attachment record of a forum post as plain public fields with matching getters and
 * setters, and derives an object key from its download address. getDownUrlObjectKey is the only
 * method with logic; every other method reads or writes a single field with no checks.
 */
package com.zaltator.medicalcloud.bean.forum;

import android.text.TextUtils;

import com.zaltator.medicalcloud.bean.Entity;

public class ForumAccessory extends Entity {
	//主键ID
	public int ForumAccessoryID;
	//帖子ID
	public int ForumID;
	//附件名称
	public String AccessoryName;
	//下载地址
	public String DownUrl;
	//文件名称
	public String FileName;
	//文件大小
	public int FileSize;
	//文件后缀
	public String FileSuffix;
	//创建时间
	public String CreateTime;
	//创建用户
	public int CreateUserID;
	//是否删除
	public boolean IsDeleted;
	//删除时间
	public String DeleteTime;
	/**待上传的本地文件路径**/
	public String LocalFilePath;

	//去掉下载地址开头的所有斜杠
	public String getDownUrlObjectKey(){
		// Stays null unless the emptiness check passes; the loop then works on this local copy, so
		// DownUrl itself is left as it was.
		String originkey =null;
		if(!TextUtils.isEmpty(DownUrl)){
			originkey =new String(DownUrl);
			// Strips one leading slash per pass until none is left, e.g. "//forum/a.pdf" becomes
			// "forum/a.pdf"; a value made only of slashes, such as "///", ends as an empty string
			// because startsWith fails on it.
			while (originkey.startsWith("/")){
				originkey =originkey.substring(1,originkey.length());
			}
			return originkey;
		}
		// Reached only for a null or empty DownUrl, which is returned as it is, so callers can get
		// null back.
		return DownUrl;

	}

	public int getForumAccessoryID() {
		return ForumAccessoryID;
	}
	public void setForumAccessoryID(int forumAccessoryID) {
		ForumAccessoryID = forumAccessoryID;
	}
	public int getForumID() {
		return ForumID;
	}
	public void setForumID(int forumID) {
		ForumID = forumID;
	}
	public String getAccessoryName() {
		return AccessoryName;
	}
	public void setAccessoryName(String accessoryName) {
		AccessoryName = accessoryName;
	}
	public String getDownUrl() {
		return DownUrl;
	}
	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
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
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getCreateUserID() {
		return CreateUserID;
	}
	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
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
	public String getLocalFilePath() {
		return LocalFilePath;
	}
	public void setLocalFilePath(String localFilePath) {
		LocalFilePath = localFilePath;
	}
	
}
