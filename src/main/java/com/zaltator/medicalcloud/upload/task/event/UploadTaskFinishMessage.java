/*
 * Carries the tag of a finished upload task as an EventBus message.
 */
package com.zaltator.medicalcloud.upload.task.event;

/**
 * EventBus 消息：一个上传任务完成了。
 */
public class UploadTaskFinishMessage {

    /** 完成的任务的 tag */
    public final String tag;

    public UploadTaskFinishMessage(String tag) {
        this.tag = tag;
    }
}
