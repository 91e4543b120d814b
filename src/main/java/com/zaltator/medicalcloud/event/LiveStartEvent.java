/*
 * Carries one final flag telling subscribers whether the live started.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：直播开始（true：已开始）
 */
public class LiveStartEvent {

    public final boolean value;

    public LiveStartEvent(boolean value) {
        this.value = value;
    }
}
