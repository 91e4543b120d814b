/*
 * Holds one forum post as public fields, including author display data, content fields, view, like
 * and comment counts, and status flags. Every method reads or writes exactly one field, and
 * nothing is derived or validated. Counts are stored as given and never incremented here.
 * Timestamps stay as strings. The setters for lower-case fields need this. because each parameter
 * has the same name as its field.
 */
package com.zaltator.medicalcloud.bean;

/**
 * 论坛
 *
 */
public class VForum extends Entity {
	/**
	 * likerCount and commentCount are lower case, unlike the other fields, and are reached through
	 * getLikerCount and getCommentCount. All ints start at 0.
	 */
	public int ForumID, Sex, ForumType, PageViews, CreateUserID, CaseMedicalID, ResourceID, ResourceType,likerCount,commentCount;
	/**
	 * All start null, including the name parts. Unlike User, no full-name helper joins FirstName
	 * and LastName.
	 */
	public String CustomTitle, CustomDescription, DescriptionInfo, ConclusionInfo, PatientInfo, PostURL, VideoUrl,
			VideoFaceUrl, CreateTime, ModifyTime, DeleteTime, Avatar,FirstName,LastName, Nickname,ForumCategory;
	/**
	 * All six flags start false. Their getters and setters drop the "Is" prefix, for example isTop
	 * and setTop.
	 */
	public boolean IsTop, IsGroupTop, IsEssential, IsRecommended, IsUltraExpert, IsDeleted;

	public String getAvatar() {
		return Avatar;
	}

	public int getCaseMedicalID() {
		return CaseMedicalID;
	}
	
	/**
	 * 获取该Topic的评论数
	 */
	public int getCommentCount() {
		// Returns the stored field as set by setCommentCount; it does not count any comment list.
		return commentCount;
	}

	public String getConclusionInfo() {
		return ConclusionInfo;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public String getCustomDescription() {
		return CustomDescription;
	}

	public String getCustomTitle() {
		return CustomTitle;
	}

	public String getDeleteTime() {
		return DeleteTime;
	}

	public String getDescriptionInfo() {
		return DescriptionInfo;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getForumCategory() {
		return ForumCategory;
	}

	public int getForumID() {
		return ForumID;
	}

	public int getForumType() {
		return ForumType;
	}

	public String getLastName() {
		return LastName;
	}
	
	/**
	 * 获取该Topic点赞数
	 */
	public int getLikerCount() {
		// Returns the stored field written by setLikerCount; no likes are counted here.
		return likerCount;
	}

	public String getModifyTime() {
		return ModifyTime;
	}

	public String getNickname() {
		return Nickname;
	}

	/**
	 * A stored figure that nothing in this class increments, so a view only changes it when
	 * setPageViews is called.
	 */
	public int getPageViews() {
		return PageViews;
	}

	public String getPatientInfo() {
		return PatientInfo;
	}

	public String getPostURL() {
		return PostURL;
	}

	public int getResourceID() {
		return ResourceID;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public int getSex() {
		return Sex;
	}



	public String getVideoFaceUrl() {
		return VideoFaceUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	/**
	 * Reads IsDeleted; setDeleted is the matching setter.
	 */
	public boolean isDeleted() {
		return IsDeleted;
	}
	public boolean isEssential() {
		return IsEssential;
	}
	
	public boolean isGroupTop() {
		return IsGroupTop;
	}
	
	
	public boolean isRecommended() {
		return IsRecommended;
	}

	public boolean isTop() {
		return IsTop;
	}
	public boolean isUltraExpert() {
		return IsUltraExpert;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public void setCaseMedicalID(int caseMedicalID) {
		CaseMedicalID = caseMedicalID;
	}
	
	public void setCommentCount(int commentCount) {
		// this. is required here because the parameter shadows the field. Without it, the value
		// would be assigned to the parameter and the field would stay at 0.
		this.commentCount = commentCount;
	}

	public void setConclusionInfo(String conclusionInfo) {
		ConclusionInfo = conclusionInfo;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	public void setCustomDescription(String customDescription) {
		CustomDescription = customDescription;
	}

	public void setCustomTitle(String customTitle) {
		CustomTitle = customTitle;
	}

	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}

	public void setDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}

	public void setDescriptionInfo(String descriptionInfo) {
		DescriptionInfo = descriptionInfo;
	}

	public void setEssential(boolean isEssential) {
		IsEssential = isEssential;
	}
	
	

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setForumCategory(String forumCategory) {
		ForumCategory = forumCategory;
	}

	public void setForumID(int forumID) {
		ForumID = forumID;
	}

	public void setForumType(int forumType) {
		ForumType = forumType;
	}

	public void setGroupTop(boolean isGroupTop) {
		IsGroupTop = isGroupTop;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	
	public void setLikerCount(int likerCount) {
		// Same shadowing as setCommentCount: dropping this. would leave likerCount unchanged.
		this.likerCount = likerCount;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public void setPageViews(int pageViews) {
		PageViews = pageViews;
	}

	public void setPatientInfo(String patientInfo) {
		PatientInfo = patientInfo;
	}
	
	public void setPostURL(String postURL) {
		PostURL = postURL;
	}

	public void setRecommended(boolean isRecommended) {
		IsRecommended = isRecommended;
	}

	public void setResourceID(int resourceID) {
		ResourceID = resourceID;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public void setTop(boolean isTop) {
		IsTop = isTop;
	}

	public void setUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}

	public void setVideoFaceUrl(String videoFaceUrl) {
		VideoFaceUrl = videoFaceUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

}
