package com.zaltator.medicalcloud.event.comment;

/**
 * EventBus 消息：显示评论区。
 */
public class CommentShowEvent {
}
