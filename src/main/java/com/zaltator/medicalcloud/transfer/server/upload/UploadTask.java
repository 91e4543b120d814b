/*
 * Wraps a library upload task and mirrors its record into the shared progress object. Each control
 * method calls the library and then refresh. register installs a library listener that refreshes
 * before it forwards each event to a TaskListener. Listeners and callers therefore read the state
 * as of the latest call or event.
 */
package com.zaltator.medicalcloud.transfer.server.upload;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.zaltator.medicalcloud.transfer.client.model.UploadProgress;

/**
 * 一个上传任务：上传任务库（OkServer）任务的读法，状态在 {@link #progress}。
 * 同一个 tag 的任务只有一个（见 TaskRegistry）。
 */
public class UploadTask<T> {

    /** 任务的状态；每个事件、每次操作后都刷新 */
    public final UploadProgress progress = new UploadProgress();

    private final com.lzy.okserver.upload.UploadTask<T> task;

    public UploadTask(com.lzy.okserver.upload.UploadTask<T> task) {
        this.task = task;
        refresh();
    }

    /** 上传任务库中的任务 */
    public com.lzy.okserver.upload.UploadTask<T> getTask() {
        return task;
    }

    private UploadProgress refresh() {
        // Returns the same object each time, so a listener that keeps the progress it was given
        // sees it change with later events.
        return progress.readFrom(task.progress);
    }

    /** 注册监听（同一 tag 替换原来的） */
    public UploadTask<T> register(final TaskListener<T> listener) {
        // listener.tag serves as the library's key, so registering a second listener with an equal
        // tag replaces the first.
        task.register(new UploadListener<T>(listener.tag) {
            @Override
            public void onStart(Progress p) {
                listener.onStart(refresh());
            }

            @Override
            public void onProgress(Progress p) {
                listener.onProgress(refresh());
            }

            @Override
            public void onError(Progress p) {
                listener.onError(refresh());
            }

            @Override
            public void onFinish(T t, Progress p) {
                listener.onFinish(t, refresh());
            }

            @Override
            public void onRemove(Progress p) {
                listener.onRemove(refresh());
            }
        });
        return this;
    }

    public void unregister(String tag) {
        task.unRegister(tag);
    }

    /** 开始（或继续）上传 */
    public void start() {
        task.start();
        refresh();
    }

    public void pause() {
        task.pause();
        refresh();
    }

    /** 从头重新上传 */
    public void restart() {
        task.restart();
        refresh();
    }

    /** 停止并删除任务和它的记录 */
    public void remove() {
        task.remove();
        refresh();
    }
}
