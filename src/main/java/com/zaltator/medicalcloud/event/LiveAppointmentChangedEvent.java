/*
 * Wraps a single final boolean so subscribers can tell whether the appointment list needs
 * reloading.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：直播预约状态改变（true：已改变，列表需刷新）
 */
public class LiveAppointmentChangedEvent {

    public final boolean value;

    public LiveAppointmentChangedEvent(boolean value) {
        this.value = value;
    }
}
