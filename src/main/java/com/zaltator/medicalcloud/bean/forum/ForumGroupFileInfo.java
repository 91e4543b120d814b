/*
 * Holds one file of a forum group as public fields with plain getters and setters: a FileName
 * beside a separate FileShowName, plus size, suffix and address, with no logic.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class ForumGroupFileInfo extends Entity{
	public int ForumGroupID;
	public String FileName;
	public String FileShowName;
	/**
	 * FileSize is an int with no unit or range check here.
	 */
	public int FileSize;
	public String FileSuffix;
	public String FileUrl;
	
	public int getForumGroupID() {
		return ForumGroupID;
	}
	public void setForumGroupID(int forumGroupID) {
		ForumGroupID = forumGroupID;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public String getFileShowName() {
		return FileShowName;
	}
	public void setFileShowName(String fileShowName) {
		FileShowName = fileShowName;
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
	/**
	 * FileUrl is returned as stored; no base address is added, unlike the image address built in
	 * ForumSquareBannerItem.
	 */
	public String getFileUrl() {
		return FileUrl;
	}
	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}
	
}
