/*
 * Carries the group settings that ChatGroup also has, minus its IDs, owner, deletion state,
 * timestamps and mute flag, and adds MemberList. It does not extend Entity, so it cannot be a row
 * of EntityGrid.
 */
package com.zaltator.medicalcloud.bean;

public class ChatGroupParam
{
    public String GroupFaceUrl;
    public String GroupName;
    public int GroupType;
    public int MaxMemberCount;
    public String GroupIntroduction;
    public String GroupNotification;
    /**
     * The whole member list is one String; this class neither splits nor checks it, so its format
     * is set by the code that fills and reads it.
     */
    public String MemberList;
    /**
     * Matches ChatGroup.ApplyJoinOption in name and type; no code here maps between the two
     * classes.
     */
    public int ApplyJoinOption;

    public String getGroupFaceUrl()
    {
        return GroupFaceUrl;
    }

    public void setGroupFaceUrl(String groupFaceUrl)
    {
        GroupFaceUrl = groupFaceUrl;
    }

    public String getGroupName()
    {
        return GroupName;
    }

    public void setGroupName(String groupName)
    {
        GroupName = groupName;
    }

    public int getGroupType()
    {
        return GroupType;
    }

    public void setGroupType(int groupType)
    {
        GroupType = groupType;
    }

    public int getMaxMemberCount()
    {
        return MaxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount)
    {
        MaxMemberCount = maxMemberCount;
    }

    public String getGroupIntroduction()
    {
        return GroupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction)
    {
        GroupIntroduction = groupIntroduction;
    }

    public String getGroupNotification()
    {
        return GroupNotification;
    }

    public void setGroupNotification(String groupNotification)
    {
        GroupNotification = groupNotification;
    }

    public String getMemberList()
    {
        return MemberList;
    }

    public void setMemberList(String memberList)
    {
        MemberList = memberList;
    }

    public int getApplyJoinOption()
    {
        return ApplyJoinOption;
    }

    public void setApplyJoinOption(int applyJoinOption)
    {
        ApplyJoinOption = applyJoinOption;
    }
}
