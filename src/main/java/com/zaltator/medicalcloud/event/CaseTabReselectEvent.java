package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：再次点了当前所在的底部标签，页面回到顶部。
 */
public class CaseTabReselectEvent {
}
