package com.zaltator.medicalcloud.event.comment;

/**
 * EventBus 消息：回复当前展开的直播回看评论。
 */
public class SendCommentReplyEvent {
}
