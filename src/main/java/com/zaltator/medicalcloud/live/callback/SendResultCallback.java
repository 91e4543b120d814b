/*
 * Both methods are empty; subclasses override only the outcome they need.
 */
package com.zaltator.medicalcloud.live.callback;

/**
 * 直播聊天消息发送的结果。
 */
public abstract class SendResultCallback {

    public void onSendSuccess() {
    }

    public void onSendError() {
    }
}
