/*
 * Holds one group message as data: who sent it and the sender's display fields, who receives it,
 * which forum group it came from, its audit and read state, and when it was made. All fields are
 * public and each getter or setter only reads or writes one of them, so no value is checked,
 * derived or kept in step with another. Times are kept as the strings they were given, and unset
 * int IDs read as 0.
 */
package com.zaltator.medicalcloud.bean;

public class VGroupMessage extends Entity {

    public int SenderID;                // 发送消息人
    public String SenderAvatar;         // 发送消息人头像
    public String SenderNickname;       // 发送消息人昵称
    public String SenderFirstName;      // 发送消息人姓
    public String SenderLastName;       // 发送消息人名
    /**
     * The accessors for this flag are isUltraExpert and setUltraExpert, so bean-style tools name
     * the property ultraExpert.
     */
    public boolean IsUltraExpert;    // 发送人是否是超级大牛
    public int ReceiveUserID;           // 接收人ID
    public int GroupMessageID;          // 消息ID
    public int ForumGroupID;            // 消息来自哪个论坛
    public String GroupName;            // 论坛名
    /**
     * A bare int with no range check, so any number is stored as given.
     */
    public int AuditStatus;             // 审核状态
    public String AuditProfile;         // 审核内容描述
    public String AuditTime;            // 审核时间
    public String CreateTime;           // 创建时间
    /**
     * Carries no checks or constants here, so the meaning of each value lives in the code that
     * reads it.
     */
    public int MessageType;

    /**
     * A primitive boolean, so a new object starts as false until set.
     */
    public boolean HasRead;             // 是否阅读

    /**
     * An int like the other IDs, so an unset auditor reads as 0; AuditStatus, AuditProfile and
     * AuditTime are not touched when this changes.
     */
    public int AuditUserID;

    public int getSenderID() {
        return SenderID;
    }

    public void setSenderID(int senderID) {
        SenderID = senderID;
    }

    public String getSenderAvatar() {
        return SenderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        SenderAvatar = senderAvatar;
    }

    public String getSenderNickname() {
        return SenderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        SenderNickname = senderNickname;
    }

    public String getSenderFirstName() {
        return SenderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        SenderFirstName = senderFirstName;
    }

    public String getSenderLastName() {
        return SenderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        SenderLastName = senderLastName;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    public int getReceiveUserID() {
        return ReceiveUserID;
    }

    public void setReceiveUserID(int receiveUserID) {
        ReceiveUserID = receiveUserID;
    }

    public int getGroupMessageID() {
        return GroupMessageID;
    }

    public void setGroupMessageID(int groupMessageID) {
        GroupMessageID = groupMessageID;
    }

    public int getForumGroupID() {
        return ForumGroupID;
    }

    public void setForumGroupID(int forumGroupID) {
        ForumGroupID = forumGroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getAuditProfile() {
        return AuditProfile;
    }

    public void setAuditProfile(String auditProfile) {
        AuditProfile = auditProfile;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Named isHasRead, which keeps the field name and adds an is prefix.
     */
    public boolean isHasRead() {
        return HasRead;
    }

    public void setHasRead(boolean hasRead) {
        HasRead = hasRead;
    }

    public int getAuditUserID() {
        return AuditUserID;
    }

    public void setAuditUserID(int auditUserID) {
        AuditUserID = auditUserID;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }
}
