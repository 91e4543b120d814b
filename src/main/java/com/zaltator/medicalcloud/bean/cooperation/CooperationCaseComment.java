/*
 * Holds one comment on a case inside a collaboration group, with profile fields for both the
 * submitter and a second user listed under Replier. CommentType separates plain comments from
 * replies, and isIsReply turns it into a boolean. SubmitTime is formatted on read through
 * DateUtils, while the other getters return fields as stored. All fields are public, so getters
 * and setters are optional paths to the same values.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.DateUtils;

/**
 * 协作病例评论
 */
public class CooperationCaseComment extends Entity {
    /**
     * Id of this comment itself, separate from the group id and case id below.
     */
    public int CooperationCaseCommentID;
    /**
     * 协作组ID
     */
    public int CooperationID;
    /**
     * Submitter profile fields; the submitter's id is SubmitUserID further down.
     */
    public String SubmitterNickname;
    public String SubmitterLastName;
    public String SubmitterFirstName;
    public String SubmitterAvatar;
    public int SubmitterSex;
    /**
     * Together with CooperationID, this places the comment on one case within one group.
     */
    public int CaseMedicalID;
    /**
     * Read and written through isDeleted and setDeleted. DeleteTime is a separate field, and
     * neither setter updates the other.
     */
    public boolean IsDeleted;
    public String DeleteTime;
    public String SubmitTime;
    public String Comment;
    public int ReplyUserID;
    /**
     * 批复类型,0评论,1批复
     */
    public int CommentType;

    /**
     * Author id, placed apart from the Submitter fields above that hold the same person's name,
     * avatar and sex.
     */
    public int SubmitUserID;
    public String ReplierNickname;
    public String ReplierFirstName;
    public String ReplierLastName;
    public String ReplierAvatar;
    public int ReplierSex;
    /**是否是超级专家*/
    public boolean IsUltraExpert;
    /**
     * 是否在未读中
     */
    public boolean IsUnread;

    public int getCooperationCaseCommentID() {
        return CooperationCaseCommentID;
    }

    public void setCooperationCaseCommentID(int cooperationCaseCommentID) {
        CooperationCaseCommentID = cooperationCaseCommentID;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public String getSubmitterNickname() {
        return SubmitterNickname;
    }

    public void setSubmitterNickname(String submitterNickname) {
        SubmitterNickname = submitterNickname;
    }

    public String getSubmitterLastName() {
        return SubmitterLastName;
    }

    public void setSubmitterLastName(String submitterLastName) {
        SubmitterLastName = submitterLastName;
    }

    public String getSubmitterFirstName() {
        return SubmitterFirstName;
    }

    public void setSubmitterFirstName(String submitterFirstName) {
        SubmitterFirstName = submitterFirstName;
    }

    public String getSubmitterAvatar() {
        return SubmitterAvatar;
    }

    public void setSubmitterAvatar(String submitterAvatar) {
        SubmitterAvatar = submitterAvatar;
    }

    public int getSubmitterSex() {
        return SubmitterSex;
    }

    public void setSubmitterSex(int submitterSex) {
        SubmitterSex = submitterSex;
    }

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    /**
     * Returns the DateUtils-formatted form while the raw value stays in the field, so code reading
     * SubmitTime directly sees the unformatted text.
     */
    public String getSubmitTime() {
        return DateUtils.formatDate(SubmitTime);
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public int getReplyUserID() {
        return ReplyUserID;
    }

    public void setReplyUserID(int replyUserID) {
        ReplyUserID = replyUserID;
    }

    public int getCommentType() {
        return CommentType;
    }

    /**
     * Accepts any int; only 1 makes isIsReply return true.
     */
    public void setCommentType(int commentType) {
        CommentType = commentType;
    }

    public String getReplierNickname() {
        return ReplierNickname;
    }

    public void setReplierNickname(String replierNickname) {
        ReplierNickname = replierNickname;
    }

    public String getReplierFirstName() {
        return ReplierFirstName;
    }

    public void setReplierFirstName(String replierFirstName) {
        ReplierFirstName = replierFirstName;
    }

    public String getReplierLastName() {
        return ReplierLastName;
    }

    public void setReplierLastName(String replierLastName) {
        ReplierLastName = replierLastName;
    }

    public String getReplierAvatar() {
        return ReplierAvatar;
    }

    public void setReplierAvatar(String replierAvatar) {
        ReplierAvatar = replierAvatar;
    }

    public int getReplierSex() {
        return ReplierSex;
    }

    public void setReplierSex(int replierSex) {
        ReplierSex = replierSex;
    }

    public boolean isUnread() {
        return IsUnread;
    }

    public void setUnread(boolean unread) {
        IsUnread = unread;
    }

    /**
     * True only when CommentType is exactly 1. A value of 0, or any other value such as 2, counts
     * as not a reply. There is no named constant for 1 here, so this literal has to stay in step
     * with the documented 0/1 meaning.
     */
    public boolean isIsReply() {
        return CommentType == 1;
    }

    public int getSubmitUserID() {
        return SubmitUserID;
    }

    public void setSubmitUserID(int submitUserID) {
        SubmitUserID = submitUserID;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }
}
