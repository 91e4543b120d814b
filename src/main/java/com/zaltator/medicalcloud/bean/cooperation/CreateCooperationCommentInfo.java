/*
 * Carries a new comment on a cooperation: its text and cooperation id, optionally marked as a
 * reply to a given user.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CreateCooperationCommentInfo extends Entity {

    public String content;
    public int cooperationID;
    public boolean isReply;
    public int replyUserID;

    /**
     * Leaves isReply false and replyUserID 0 (the Java defaults), so this form builds a comment
     * that is not a reply.
     */
    public CreateCooperationCommentInfo(String content, int cooperationID) {
        this.content = content;
        this.cooperationID = cooperationID;
    }

    /**
     * Sets isReply and replyUserID independently; nothing ties a nonzero replyUserID to isReply
     * being true.
     */
    public CreateCooperationCommentInfo(String content, int cooperationID, boolean isReply, int replyUserID) {
        this.content = content;
        this.cooperationID = cooperationID;
        this.isReply = isReply;
        this.replyUserID = replyUserID;
    }

    public String getContent() {
        return content;
    }

    public int getCooperationID() {
        return cooperationID;
    }

    public int getReplyUserID() {
        return replyUserID;
    }

    public boolean isIsReply() {
        return isReply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCooperationID(int cooperationID) {
        this.cooperationID = cooperationID;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public void setReplyUserID(int replyUserID) {
        this.replyUserID = replyUserID;
    }
}
