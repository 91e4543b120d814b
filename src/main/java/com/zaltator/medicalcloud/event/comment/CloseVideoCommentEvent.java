/*
 * Carries an open-or-close flag and an optional comment to reply to; the one-argument constructor
 * leaves the comment null.
 */
package com.zaltator.medicalcloud.event.comment;

import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;

/**
 * EventBus 消息：打开或关闭评论回复面板；打开时可带上要回复的评论。
 */
public class CloseVideoCommentEvent {

    private final boolean open;
    private final ForumCommentInfo comment;

    public CloseVideoCommentEvent(boolean open) {
        this(open, null);
    }

    public CloseVideoCommentEvent(boolean open, ForumCommentInfo comment) {
        this.open = open;
        this.comment = comment;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean hasComment() {
        return comment != null;
    }

    public ForumCommentInfo getComment() {
        return comment;
    }

    /**
     * hasReplyInfo and getReplyInfo are other names for hasComment and getComment and return the
     * same values.
     */
    public boolean hasReplyInfo() {
        return hasComment();
    }

    public ForumCommentInfo getReplyInfo() {
        return getComment();
    }
}
