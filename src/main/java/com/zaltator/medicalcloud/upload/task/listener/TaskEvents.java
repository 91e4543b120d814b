/*
 * Holds the callback through which the upload task manager reports that no task is waiting or
 * uploading.
 */
package com.zaltator.medicalcloud.upload.task.listener;

/**
 * 上传任务管理（TaskManager）的事件。
 */
public class TaskEvents {

    public interface Listener {

        /** 没有正在等待或上传中的任务了 */
        void onAllUploadTasksFinished();
    }
}
