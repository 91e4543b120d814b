package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：视频的有效观看时间需要重新获取。
 */
public class UpdateEffectiveTimeEvent {
}
