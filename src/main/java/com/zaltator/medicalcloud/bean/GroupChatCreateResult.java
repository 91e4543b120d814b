/*
 * Carries the fields a group chat creation call returns: numeric and string group ids, name,
 * introduction, notice, face image URL, owner, type, size limit, join and mute options, and
 * deletion state. Each field has a plain getter and setter with no checks or conversions.
 */
package com.zaltator.medicalcloud.bean;

/**
 * 建群会接口返回的result
 */
public class GroupChatCreateResult extends Entity {

    public int ApplyJoinOption;
    public int ChatGroupID;
    public String CreateTime;
    /**
     * DeleteTime is typed as Object rather than String, so whatever value arrives is kept as is
     * and a reader must check its type before using it. getDeleteTime and setDeleteTime keep that
     * Object type.
     */
    public Object DeleteTime;
    public String GroupFaceUrl;
    /**
     * There are two ids: ChatGroupID is an int while GroupID is a String. They are separate
     * fields, and neither is derived from the other.
     */
    public String GroupID;
    public String GroupIntroduction;
    public String GroupName;
    public String GroupNotification;
    /**
     * GroupOwner, ApplyJoinOption, GroupType and ShutUpAllMember are ints whose codes are not
     * defined in this class.
     */
    public int GroupOwner;
    public int GroupType;
    public boolean IsDeleted;
    public int MaxMemberCount;
    public int ShutUpAllMember;

    public int getApplyJoinOption() {
        return ApplyJoinOption;
    }

    public void setApplyJoinOption(int ApplyJoinOption) {
        this.ApplyJoinOption = ApplyJoinOption;
    }

    public int getChatGroupID() {
        return ChatGroupID;
    }

    public void setChatGroupID(int ChatGroupID) {
        this.ChatGroupID = ChatGroupID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(Object DeleteTime) {
        this.DeleteTime = DeleteTime;
    }

    public String getGroupFaceUrl() {
        return GroupFaceUrl;
    }

    public void setGroupFaceUrl(String GroupFaceUrl) {
        this.GroupFaceUrl = GroupFaceUrl;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public String getGroupIntroduction() {
        return GroupIntroduction;
    }

    public void setGroupIntroduction(String GroupIntroduction) {
        this.GroupIntroduction = GroupIntroduction;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupNotification() {
        return GroupNotification;
    }

    public void setGroupNotification(String GroupNotification) {
        this.GroupNotification = GroupNotification;
    }

    public int getGroupOwner() {
        return GroupOwner;
    }

    public void setGroupOwner(int GroupOwner) {
        this.GroupOwner = GroupOwner;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int GroupType) {
        this.GroupType = GroupType;
    }

    /**
     * The boolean getter is named isIsDeleted, with setIsDeleted as its pair, following the field
     * name IsDeleted.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public int getMaxMemberCount() {
        return MaxMemberCount;
    }

    public void setMaxMemberCount(int MaxMemberCount) {
        this.MaxMemberCount = MaxMemberCount;
    }

    public int getShutUpAllMember() {
        return ShutUpAllMember;
    }

    public void setShutUpAllMember(int ShutUpAllMember) {
        this.ShutUpAllMember = ShutUpAllMember;
    }
}
