/*
 * Carries one final flag telling subscribers whether the live was deleted.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：直播被删除（true：已删除）
 */
public class LiveDeletedEvent {

    public final boolean value;

    public LiveDeletedEvent(boolean value) {
        this.value = value;
    }
}
