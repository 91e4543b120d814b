/*
 * Carries an open flag and the live replay comment to reply to, both final; there is no
 * one-argument constructor, so replyInfo is always passed, possibly as null.
 */
package com.zaltator.medicalcloud.event.comment;

import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentInfo;

/**
 * EventBus 消息：打开或关闭直播回看的评论回复面板；打开时带上要回复的评论。
 */
public class LiveHistoryReplyEvent {

    private final boolean open;
    private final LiveHistoryCommentInfo replyInfo;

    public LiveHistoryReplyEvent(boolean open, LiveHistoryCommentInfo replyInfo) {
        this.open = open;
        this.replyInfo = replyInfo;
    }

    public boolean isOpen() {
        return open;
    }

    public LiveHistoryCommentInfo getReplyInfo() {
        return replyInfo;
    }
}
