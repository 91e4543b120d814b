/*
 * Models one comment with its author, the user it replies to, its text, its attached files and a
 * nested list of replies of the same type. Besides the data fields it keeps four values with
 * explicit initial values (showAllRelativeCommentCountTips, allRelativeCommentCountTips,
 * currentPosition, isSelectedComment) that have only getters and setters here. getCommentID and
 * getResouceID return -1 at this level, so a plain instance reports -1 for both.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class BaseCommentInfo extends Entity {
    // 发布者
    public String Avatar;
    /**
     * The author's ID. The author's display data (Nickname, FirstName, LastName, Sex, Avatar) is
     * carried alongside it and is not looked up from the ID here.
     */
    public int CreateUserID;

    /**
     * Two flags declared together. IsLiked and LikeCount are stored separately, so changing one
     * does not update the other.
     */
    public boolean IsLiked, IsDeleted;
    public int LikeCount;
    public String Nickname;
    public String FirstName;
    public String LastName;
    public int Sex;
    public boolean IsUltraExpert;
    // 被回复者
    public boolean IsReply;
    public int ReplyUserID;
    public String ReplyNickname;
    public String ReplyFirstName;
    public String ReplyLastName;
    public int ReplySex;
    public String ReplyAvatar;
    // 评论
    public String Content;
    /**
     * A plain int; no relation to ReplyList or ReplyCount is enforced.
     */
    public int RelativeCommentID;

    public String CreateTime;
    public String DeleteTime;

    /**
     * May be null until set. Each item is a BaseCommentFile, whose isVideoType separates video
     * from other files.
     */
    public List<BaseCommentFile> CommentFileList;

    /**
     * Stored on its own and not kept equal to ReplyList.size(), so it can count replies that the
     * list does not hold.
     */
    public int ReplyCount;
    /**
     * Has the same type as this class, so replies can nest to any depth; the list may be null.
     */
    public List<BaseCommentInfo> ReplyList;

    /**
     * These four carry initial values (false, 0, -1, false), unlike the data fields.
     * currentPosition starts at -1 rather than the int default 0, so a set position of 0 can be
     * told apart from one never set.
     */
    public boolean showAllRelativeCommentCountTips = false;
    public int allRelativeCommentCountTips = 0;
    public int currentPosition = -1;
    public boolean isSelectedComment = false;

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        this.CreateUserID = createUserID;
    }

    public boolean isIsLiked() {
        return IsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.IsLiked = isLiked;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * Named isUltraExpert and setUltraExpert, dropping the Is prefix that other flag accessors
     * such as isIsLiked keep.
     */
    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    public boolean isIsReply() {
        return IsReply;
    }

    public void setIsReply(boolean isReply) {
        this.IsReply = isReply;
    }

    public int getReplyUserID() {
        return ReplyUserID;
    }

    public void setReplyUserID(int replyUserID) {
        this.ReplyUserID = replyUserID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public int getRelativeCommentID() {
        return RelativeCommentID;
    }

    public void setRelativeCommentID(int relativeCommentID) {
        this.RelativeCommentID = relativeCommentID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.DeleteTime = deleteTime;
    }

    public List<BaseCommentFile> getCommentFileList() {
        return CommentFileList;
    }

    public void setCommentFileList(List<BaseCommentFile> commentFileList) {
        this.CommentFileList = commentFileList;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        this.ReplyCount = replyCount;
    }

    public List<BaseCommentInfo> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(List<BaseCommentInfo> replyList) {
        ReplyList = replyList;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.IsDeleted = isDeleted;
    }

    public int getReplySex() {
        return ReplySex;
    }

    public void setReplySex(int replySex) {
        ReplySex = replySex;
    }

    public String getReplyNickname() {
        return ReplyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        ReplyNickname = replyNickname;
    }

    public String getReplyFirstName() {
        return ReplyFirstName;
    }

    public void setReplyFirstName(String replyFirstName) {
        ReplyFirstName = replyFirstName;
    }

    public String getReplyLastName() {
        return ReplyLastName;
    }

    public void setReplyLastName(String replyLastName) {
        ReplyLastName = replyLastName;
    }

    public String getReplyAvatar() {
        return ReplyAvatar;
    }

    public void setReplyAvatar(String replyAvatar) {
        ReplyAvatar = replyAvatar;
    }

    public boolean isSelectedComment() {
        return isSelectedComment;
    }

    public void setSelectedComment(boolean selectedComment) {
        isSelectedComment = selectedComment;
    }

    public boolean isShowAllRelativeCommentCountTips() {
        return showAllRelativeCommentCountTips;
    }

    public void setShowAllRelativeCommentCountTips(
            boolean showAllRelativeCommentCountTips) {
        this.showAllRelativeCommentCountTips = showAllRelativeCommentCountTips;
    }

    public int getAllRelativeCommentCountTips() {
        return allRelativeCommentCountTips;
    }

    public void setAllRelativeCommentCountTips(int allRelativeCommentCountTips) {
        this.allRelativeCommentCountTips = allRelativeCommentCountTips;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Always returns -1 in this class, regardless of any field; nothing here stores a comment ID.
     */
    public int getCommentID() {
        return -1;
    }

    /**
     * Like getCommentID, returns a fixed -1 with no field behind it.
     */
    public int getResouceID() {
        return -1;
    }
}
