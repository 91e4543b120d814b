package com.zaltator.medicalcloud.event.comment;

/**
 * EventBus 消息：隐藏评论区。
 */
public class CommentHideEvent {
}
