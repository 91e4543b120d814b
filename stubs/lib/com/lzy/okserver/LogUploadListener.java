// Stand-in for the logging upload listener that comes with OkServer (com.lzy.okserver): writes each
// event of the upload task it is registered on to the log.
package com.lzy.okserver;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;

public class LogUploadListener<T> extends UploadListener<T> {

    private static final String TAG = "LogUploadListener";

    public LogUploadListener() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.i(TAG, "onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        Log.i(TAG, "onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        Log.w(TAG, "onError: " + progress, progress.exception);
    }

    @Override
    public void onFinish(T t, Progress progress) {
        Log.i(TAG, "onFinish: " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        Log.i(TAG, "onRemove: " + progress);
    }
}
