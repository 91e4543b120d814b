/*
 * Holds one forum group's details plus the current user's relation to it, with a few access checks
 * worked out from two codes. UserType 0, 1 or 2 counts as joined, 1 or 2 may manage forums and
 * members, and only 2 counts as creator. The home page can be entered when the user has joined or
 * when GroupType is 0. Because UserType starts at 0, a new object counts as joined until a real
 * value is set, so set UserType before trusting these checks.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.forum.ForumGroupTabInfo;

import java.util.List;

/**
 * 论坛组
 *
 */
public class VForumGroup extends Entity {
	/**
	 * IsNeedCodeConfirm is an int code and IsNeedVerify a boolean, so they are not
	 * interchangeable. GroupType 0 is the value that opens the home page to users who have not
	 * joined.
	 */
	public int ForumGroupID, CreateUserID, GroupType, ForumSum, MemberSum, IsNeedCodeConfirm, Sex,ShowType;
	/**
	 * 创建来源
	 */
	public int Source;
	public String Address, City, CreateTime, DeleteTime, GroupIcon, GroupName, GroupProfile, GroupTag,
			InvitationCode,Nickname, Organization, Avatar,Province,FirstName,LastName;
	public boolean IsDeleted;
	/**
	 * 是否需要验证
	 */
	public boolean IsNeedVerify;
	/**
	 * 表示有权访问的角色
	 */
	public int AccessAuthority;
	/**
	 * Defaults to 0, which isJoined treats as joined. An object that never receives a UserType
	 * therefore passes isJoined and isAbleToEnterForumGroupHomePage.
	 */
	public int UserType;
	/**
	 * Null until setTagList runs, so callers must check for null before iterating.
	 */
	public List<ForumGroupTabInfo> TagList;
	/**
	 * Lower-case field with an explicit false that equals the default. It is read by
	 * isHerselfGroup and written by setHerselfGroup.
	 */
	public boolean isHerselfGroup = false;

	public int getAccessAuthority() {
		return AccessAuthority;
	}

	public String getAddress() {
		return Address;
	}

	public String getAvatar() {
		return Avatar;
	}

	public String getCity() {
		return City;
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
	public String getFirstName() {
		return FirstName;
	}

	public int getForumGroupID() {
		return ForumGroupID;
	}

	public int getForumSum() {
		return ForumSum;
	}

	public String getGroupIcon() {
		return GroupIcon;
	}
	public String getGroupName() {
		return GroupName;
	}
	public String getGroupProfile() {
		return GroupProfile;
	}
	public String getGroupTag() {
		return GroupTag;
	}
	public int getGroupType() {
		return GroupType;
	}
	public String getInvitationCode() {
		return InvitationCode;
	}
	

	
	public int getIsNeedCodeConfirm() {
		return IsNeedCodeConfirm;
	}

	public String getLastName() {
		return LastName;
	}

	public int getMemberSum() {
		return MemberSum;
	}
	
	public String getNickname() {
		return Nickname;
	}



	public String getOrganization() {
		return Organization;
	}

	public String getProvince() {
		return Province;
	}

	public int getSex() {
		return Sex;
	}
	
	public int getShowType() {
		return ShowType;
	}
	
	public int getSource() {
		return Source;
	}

	public List<ForumGroupTabInfo> getTagList() {
		return TagList;
	}


	public int getUserType() {
		return UserType;
	}

	/**
	 * Example: UserType 5 with GroupType 0 gives true through the group type alone, and UserType 5
	 * with GroupType 1 gives false. Any UserType of 0 to 2 gives true whatever the GroupType.
	 */
	public boolean isAbleToEnterForumGroupHomePage() {
		return isJoined()||getGroupType() == 0;
	}
	
	/**
	 * Uses the same test as isAbleToManageMember, so today both rights go together: UserType 1 or
	 * 2 returns true, and 0 or any other value returns false.
	 */
	public boolean isAbleToManageForum() {
		return UserType==1||UserType==2;
	}
	
	public boolean isAbleToManageMember() {
		return UserType==1||UserType==2;
	}

	/**
	 * Only code 2 passes, so every creator also passes both manage checks and isJoined, but a user
	 * with code 1 is not a creator.
	 */
	public boolean isCreator() {
		return UserType==2;
	}

	public boolean isHerselfGroup() {
		return isHerselfGroup;
	}
	/**
	 * Reads IsDeleted and pairs with setIsDeleted. The doubled "Is" differs from User's isDeleted
	 * and setDeleted.
	 */
	public boolean isIsDeleted() {
		return IsDeleted;
	}
	public boolean isJoined() {
		// Only codes 0, 1 and 2 count as joined; a negative code or one above 2 does not.
		return UserType==0||UserType==1||UserType==2;
	}

	public boolean isNeedVerify() {
		return IsNeedVerify;
	}

	public void setAccessAuthority(int accessAuthority) {
		this.AccessAuthority = accessAuthority;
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

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}
	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setForumGroupID(int forumGroupID) {
		ForumGroupID = forumGroupID;
	}
	public void setForumSum(int forumSum) {
		ForumSum = forumSum;
	}
	public void setGroupIcon(String groupIcon) {
		GroupIcon = groupIcon;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public void setGroupProfile(String groupProfile) {
		GroupProfile = groupProfile;
	}

	public void setGroupTag(String groupTag) {
		GroupTag = groupTag;
	}

	public void setGroupType(int groupType) {
		GroupType = groupType;
	}



	public void setHerselfGroup(boolean isHerselfGroup) {
		// this. is required because the parameter shadows the field; a bare assignment would leave
		// the field false.
		this.isHerselfGroup = isHerselfGroup;
	}
	public void setInvitationCode(String invitationCode) {
		InvitationCode = invitationCode;
	}


	
	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}

	

	public void setIsNeedCodeConfirm(int isNeedCodeConfirm) {
		IsNeedCodeConfirm = isNeedCodeConfirm;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public void setMemberSum(int memberSum) {
		MemberSum = memberSum;
	}

	public void setNeedVerify(boolean isNeedVerify) {
		IsNeedVerify = isNeedVerify;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public void setOrganization(String organization) {
		Organization = organization;
	}

	public void setProvince(String province) {
		Province = province;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	
	public void setShowType(int showType) {
		ShowType = showType;
	}
	public void setSource(int source) {
		Source = source;
	}
	public void setTagList(List<ForumGroupTabInfo> tagList) {
		// Stores the caller's list reference itself, so later changes made through the caller's
		// list also show up through getTagList.
		TagList = tagList;
	}


	public void setUserType(int userType) {
		this.UserType = userType;
	}

}
