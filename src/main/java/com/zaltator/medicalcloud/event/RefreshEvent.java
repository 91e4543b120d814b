/*
 * Holds one final flag, fixed when the event is constructed.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：列表需要刷新（true：需要）
 */
public class RefreshEvent {

    public final boolean value;

    public RefreshEvent(boolean value) {
        this.value = value;
    }
}
