/*
 * Models one entry in a user's message center: sender identity fields, the receiver, the related
 * forum post and comment IDs, a read flag and an InfoType code. The CATALOG constants name five
 * message categories, 0 to 4, but no method here reads them or compares any field against them.
 * Each getter and setter reads or writes one field unchanged.
 */
package com.zaltator.medicalcloud.bean;

public class MyMessage extends Entity {

    //消息类型
    public static final int CATALOG_LIKED = 0;  //点赞
    public static final int CATALOG_COMMENTED = 1;  //评论
    public static final int CATALOG_REPLIED = 2;    //回复
    public static final int CATALOG_COLLECTED = 3;  //收藏
    /**
     * The category codes run from 0 to 4 with no gaps, so anything indexed by category needs five
     * slots.
     */
    public static final int CATALOG_FORUM_GROUP = 4;

    /**
     * InfoCenterID, RelateID, ForumID and RelativeCommentID are independent ints. Nothing here
     * keeps them consistent, and each reads 0 when the source left it unset.
     */
    public int InfoCenterID;
    public int RelateID;

    public String SenderAvatar;
    public int ReceiverID;
    public String CreateTime;
    public String SenderNickname;

    public int ForumID;
    public String SenderLastName;
    public int SenderID;
    public int ResourceType;

    public String SenderFirstName;
    public String TitleContent;
    public String ForumContent;
    /**
     * Exposed through isUltraExpert and setUltraExpert, so JavaBeans introspection names this
     * property ultraExpert.
     */
    public boolean IsUltraExpert;

    public boolean HasRead;
    public int RelativeCommentID;

    /**
     * InfoType, ResourceType and SenderSex are raw int codes with no validation, so each holds
     * whatever value the source sent.
     */
    public int InfoType;
    public int SenderSex;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getForumContent() {
        return ForumContent;
    }

    public int getForumID() {
        return ForumID;
    }

    public int getInfoCenterID() {
        return InfoCenterID;
    }

    public int getInfoType() {
        return InfoType;
    }

    public int getReceiverID() {
        return ReceiverID;
    }

    public int getRelateID() {
        return RelateID;
    }

    public int getRelativeCommentID() {
        return RelativeCommentID;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public String getSenderAvatar() {
        return SenderAvatar;
    }

    public String getSenderFirstName() {
        return SenderFirstName;
    }

    public int getSenderID() {
        return SenderID;
    }

    public String getSenderLastName() {
        return SenderLastName;
    }

    public String getSenderNickname() {
        return SenderNickname;
    }

    public int getSenderSex() {
        return SenderSex;
    }

    public String getTitleContent() {
        return TitleContent;
    }

    public boolean isHasRead() {
        return HasRead;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setForumContent(String forumContent) {
        ForumContent = forumContent;
    }

    public void setForumID(int forumID) {
        ForumID = forumID;
    }

    public void setHasRead(boolean hasRead) {
        HasRead = hasRead;
    }

    public void setInfoCenterID(int infoCenterID) {
        InfoCenterID = infoCenterID;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public void setReceiverID(int receiverID) {
        ReceiverID = receiverID;
    }

    public void setRelateID(int relateID) {
        RelateID = relateID;
    }

    public void setRelativeCommentID(int relativeCommentID) {
        RelativeCommentID = relativeCommentID;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    public void setSenderAvatar(String senderAvatar) {
        SenderAvatar = senderAvatar;
    }

    public void setSenderFirstName(String senderFirstName) {
        SenderFirstName = senderFirstName;
    }

    public void setSenderID(int senderID) {
        SenderID = senderID;
    }

    public void setSenderLastName(String senderLastName) {
        SenderLastName = senderLastName;
    }

    public void setSenderNickname(String senderNickname) {
        SenderNickname = senderNickname;
    }

    public void setSenderSex(int senderSex) {
        SenderSex = senderSex;
    }

    public void setTitleContent(String titleContent) {
        TitleContent = titleContent;
    }

    public void setUltraExpert(boolean isUltraExpert) {
        IsUltraExpert = isUltraExpert;
    }


}
