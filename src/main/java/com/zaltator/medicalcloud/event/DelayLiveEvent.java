/*
 * Carries one final flag, set at construction, for EventBus subscribers.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：直播延期（true：已延期）
 */
public class DelayLiveEvent {

    public final boolean value;

    public DelayLiveEvent(boolean value) {
        this.value = value;
    }
}
