/*
 * A TaskListener that writes each upload event to the log through LogUtils2. Start, finish and
 * removal go at info level, progress at debug level and failures at error level.
 */
package com.zaltator.medicalcloud.transfer.server.pool;

import com.zaltator.medicalcloud.transfer.client.model.UploadProgress;
import com.zaltator.medicalcloud.transfer.server.upload.TaskListener;
import com.zaltator.medicalcloud.util.LogUtils2;

/**
 * 把上传任务的每个事件写到日志。
 */
public class DefaultUploadListener<T> extends TaskListener<T> {

    private static final String TAG = "DefaultUploadListener";

    public DefaultUploadListener() {
        // The tag is the constant TAG, so a second DefaultUploadListener registered on the same
        // task replaces the first, as listeners with an equal tag do.
        super(TAG);
    }

    private static String describe(UploadProgress p) {
        // Gives, for example, "tag=a status=2 512/2048".
        return "tag=" + p.tag + " status=" + p.status + " " + p.currentSize + "/" + p.totalSize;
    }

    @Override
    public void onStart(UploadProgress progress) {
        LogUtils2.info(TAG, "onStart " + describe(progress));
    }

    @Override
    public void onProgress(UploadProgress progress) {
        LogUtils2.debug(TAG, "onProgress " + describe(progress));
    }

    @Override
    public void onError(UploadProgress progress) {
        LogUtils2.error(TAG, "onError " + describe(progress) + " " + progress.exception);
    }

    @Override
    public void onFinish(T result, UploadProgress progress) {
        LogUtils2.info(TAG, "onFinish " + describe(progress));
    }

    @Override
    public void onRemove(UploadProgress progress) {
        LogUtils2.info(TAG, "onRemove " + describe(progress));
    }
}
