package com.zaltator.medicalcloud.event.forum;

/**
 * EventBus 消息：帖子有变化（评论、点赞等），帖子列表需刷新。
 */
public class ForumRefreshEvent {
}
