/*
 * Carries the values for a new comment on a case within a cooperation: cooperation id, case id,
 * comment text and the id of the user being replied to. The single constructor sets all four, and
 * setters can change them afterwards.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CreateCooperationCaseCommentInfo extends Entity {

    public int CooperationID;
    public int CaseID;
    public String Comment;
    public int ReplyUserID;

    /**
     * Stores arguments as given, with no check for a null comment or zero ids.
     */
    public CreateCooperationCaseCommentInfo(int cooperationID, int caseID, String comment, int replyUserID) {
        CooperationID = cooperationID;
        CaseID = caseID;
        Comment = comment;
        ReplyUserID = replyUserID;
    }

    public int getCaseID() {
        return CaseID;
    }

    public String getComment() {
        return Comment;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public int getReplyUserID() {
        return ReplyUserID;
    }

    public void setCaseID(int caseID) {
        CaseID = caseID;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public void setReplyUserID(int replyUserID) {
        ReplyUserID = replyUserID;
    }
}
