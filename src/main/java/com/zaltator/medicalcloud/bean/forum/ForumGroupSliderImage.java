/*
 * Carries one slider image record of a forum group as public fields and plain accessors with no
 * logic. ForumSquareBannerItem wraps an instance and reads its ImageURL, Title and LinkURL to feed
 * the banner, placing a fixed base address before the image address.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class ForumGroupSliderImage extends Entity {
	public int ForumGroupSliderImageID;
	public String Title;
	/**
	 * Stored without a host; ForumSquareBannerItem passes this value to LogBuilder after a fixed
	 * base address to form the address it shows.
	 */
	public String ImageURL;
	public String LinkURL;
	/**
	 * LinkType is a raw int; no value of it is interpreted anywhere in this class.
	 */
	public int LinkType;
	public int PageViews;
	public int CreateUserID;
	public String CreateUserName;
	public String CreateTime;
	/**
	 * ImagePath is a separate field from ImageURL; the banner wrapper reads only ImageURL.
	 */
	public String ImagePath;
	/**
	 * IsDeleted and IsEnabled are separate flags, and no accessor here combines or checks them.
	 */
	public boolean IsDeleted;
	public String DeleteTime;
	public int BindID;
	public boolean IsEnabled;
	
	public int getForumGroupSliderImageID() {
		return ForumGroupSliderImageID;
	}
	public void setForumGroupSliderImageID(int forumGroupSliderImageID) {
		ForumGroupSliderImageID = forumGroupSliderImageID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImageURL() {
		return ImageURL;
	}
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}
	public String getLinkURL() {
		return LinkURL;
	}
	public void setLinkURL(String linkURL) {
		LinkURL = linkURL;
	}
	public int getLinkType() {
		return LinkType;
	}
	public void setLinkType(int linkType) {
		LinkType = linkType;
	}
	public int getPageViews() {
		return PageViews;
	}
	public void setPageViews(int pageViews) {
		PageViews = pageViews;
	}
	public int getCreateUserID() {
		return CreateUserID;
	}
	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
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
	public int getBindID() {
		return BindID;
	}
	public void setBindID(int bindID) {
		BindID = bindID;
	}
	public boolean isIsEnabled() {
		return IsEnabled;
	}
	public void setIsEnabled(boolean isEnabled) {
		IsEnabled = isEnabled;
	}
}
