/*
 * Holds one chat group's settings and state as plain values: public fields plus matching getters
 * and setters, so reading a field directly or through its accessor gives the same result. It
 * extends Entity, which lets EntityGridOfChatGroup page lists of it. No method validates or
 * converts anything; each setter only assigns.
 */
package com.zaltator.medicalcloud.bean;

public class ChatGroup extends Entity
{
    /**
     * Int key kept separately from the String GroupID below; nothing here ties the two together.
     */
    public int ChatGroupID;
    public String GroupFaceUrl;
    public String GroupID;
    public String GroupName;
    /**
     * The owner is held as an int, unlike the String GroupID.
     */
    public int GroupOwner;
    /**
     * Stored as given; nothing compares it with any member count.
     */
    public int MaxMemberCount;
    /**
     * Read through isIsDeleted, the accessor name built from the field name.
     */
    public boolean IsDeleted;
    public String GroupIntroduction;
    public String GroupNotification;
    public int GroupType;
    /**
     * Both timestamps stay as unparsed strings; nothing checks that DeleteTime is set only when
     * IsDeleted is true.
     */
    public String CreateTime;
    public String DeleteTime;
    /**
     * Int flag and option codes with no allowed values defined in this class.
     */
    public int ShutUpAllMember;
    public int ApplyJoinOption;

    public int getChatGroupID()
    {
        return ChatGroupID;
    }

    public void setChatGroupID(int chatGroupID)
    {
        ChatGroupID = chatGroupID;
    }

    public String getGroupFaceUrl()
    {
        return GroupFaceUrl;
    }

    public void setGroupFaceUrl(String groupFaceUrl)
    {
        GroupFaceUrl = groupFaceUrl;
    }

    public String getGroupID()
    {
        return GroupID;
    }

    public void setGroupID(String groupID)
    {
        GroupID = groupID;
    }

    public String getGroupName()
    {
        return GroupName;
    }

    public void setGroupName(String groupName)
    {
        GroupName = groupName;
    }

    public int getGroupOwner()
    {
        return GroupOwner;
    }

    public void setGroupOwner(int groupOwner)
    {
        GroupOwner = groupOwner;
    }

    public int getMaxMemberCount()
    {
        return MaxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount)
    {
        MaxMemberCount = maxMemberCount;
    }

    public boolean isIsDeleted()
    {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted)
    {
        IsDeleted = isDeleted;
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

    public int getGroupType()
    {
        return GroupType;
    }

    public void setGroupType(int groupType)
    {
        GroupType = groupType;
    }

    public String getCreateTime()
    {
        return CreateTime;
    }

    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }

    public String getDeleteTime()
    {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime)
    {
        DeleteTime = deleteTime;
    }

    public int getShutUpAllMember()
    {
        return ShutUpAllMember;
    }

    public void setShutUpAllMember(int shutUpAllMember)
    {
        ShutUpAllMember = shutUpAllMember;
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
