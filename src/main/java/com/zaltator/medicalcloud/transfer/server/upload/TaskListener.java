/*
 * Base class for upload listeners: a subclass implements the five event callbacks, and
 * UploadTask.register forwards each library event to them with a refreshed UploadProgress.
 */
package com.zaltator.medicalcloud.transfer.server.upload;

import com.zaltator.medicalcloud.transfer.client.model.UploadProgress;

/**
 * 上传任务的监听，按 tag 注册在任务上（同一 tag 只留最后一个）；事件在主线程回调。
 */
public abstract class TaskListener<T> {

    /**
     * Passed to the library as the listener's key; UploadTask.unregister takes the same value as a
     * String.
     */
    public final Object tag;

    public TaskListener(Object tag) {
        this.tag = tag;
    }

    /** 任务开始（排队） */
    public abstract void onStart(UploadProgress progress);

    /** 状态或进度变化 */
    public abstract void onProgress(UploadProgress progress);

    /** 出错，原因在 progress.exception */
    public abstract void onError(UploadProgress progress);

    /** 完成，result 为上传的结果 */
    public abstract void onFinish(T result, UploadProgress progress);

    /** 任务被删除 */
    public abstract void onRemove(UploadProgress progress);
}
