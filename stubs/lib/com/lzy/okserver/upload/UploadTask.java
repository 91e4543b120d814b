// Stand-in for OkServer 2.x (com.lzy.okserver), class com.lzy.okserver.upload.UploadTask: one upload
// that can be queued, paused, restarted and removed. It sends its OkGo request (with upload
// progress) on OkUpload's thread pool, keeps its Progress in OkGo's UploadManager, and tells its
// listeners on the main thread. A task made with only a tag (as the app's build of the library
// allows) has no request: it says so through onError when started.
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.ProgressRequestBody;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Call;

public class UploadTask<T> implements Runnable {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public Progress progress;
    public final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    private transient Future<?> future;
    /** Counts the starts; a run that a later start or restart replaced reports nothing more. */
    private volatile int runId;
    private transient volatile Call currentCall;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request == null ? null : request.getBaseUrl();
        progress.status = Progress.NONE;
        progress.totalSize = -1;
        progress.request = request;
    }

    public UploadTask(String tag) {
        this(tag, null);
    }

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    /**
     * The priority is only stored on the Progress in this stub: its task is submitted to
     * OkUpload's fixed pool, whose queue runs waiting tasks in the order they were submitted.
     * OkServer's upload pool takes tasks of higher priority first.
     */
    public UploadTask<T> priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public UploadTask<T> extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public UploadTask<T> extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public UploadTask<T> extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /** Stores the task's record (UploadManager) so that it is listed and can be restored. */
    public UploadTask<T> save() {
        UploadManager.getInstance().replace(progress);
        OkUpload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(UploadListener<T> listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Queues the upload (from NONE, PAUSE or ERROR); a finished task only reports again. */
    public UploadTask<T> start() {
        if (UploadManager.getInstance().get(progress.tag) == null) {
            save();
        }
        if (progress.status == Progress.NONE || progress.status == Progress.PAUSE || progress.status == Progress.ERROR) {
            postOnStart(progress);
            postWaiting(progress);
            final int id = ++runId;
            future = OkUpload.getInstance().getThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    upload(id);
                }
            });
        } else if (progress.status == Progress.FINISH) {
            postOnFinish(progress, null);
        }
        return this;
    }

    /** Starts again from the first byte. */
    public void restart() {
        pause();
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.speed = 0;
        progress.exception = null;
        UploadManager.getInstance().replace(progress);
        start();
    }

    /** Stops a waiting or running upload; start() goes on with it. */
    public void pause() {
        if (progress.status == Progress.WAITING) {
            if (future != null) {
                future.cancel(false);
            }
            postPause(progress);
        } else if (progress.status == Progress.LOADING) {
            // the running upload fails on the cancelled call and reports the pause (see upload)
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            Call call = currentCall;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** Stops the upload and forgets the task and its record. */
    public UploadTask<T> remove() {
        pause();
        UploadManager.getInstance().delete(progress.tag);
        OkUpload.getInstance().removeTask(progress.tag);
        postOnRemove(progress);
        return this;
    }

    @Override
    public void run() {
        upload(runId);
    }

    private void upload(int id) {
        if (progress.status != Progress.WAITING || id != runId) {
            return;
        }
        @SuppressWarnings("unchecked")
        Request<T, ? extends Request> request = (Request<T, ? extends Request>) progress.request;
        if (request == null) {
            progress.extra3 = "上传服务不可用";
            postOnError(progress, new IllegalStateException("upload task " + progress.tag + " has no request to send"));
            return;
        }
        progress.status = Progress.LOADING;
        postLoading(progress);
        request.uploadInterceptor(new ProgressRequestBody.UploadInterceptor() {
            @Override
            public void uploadProgress(Progress innerProgress) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.from(innerProgress);
                postLoading(progress);
            }
        });
        currentCall = request.getRawCall();
        Response<T> response = request.adapt();
        if (id != runId) {
            return;
        }
        if (progress.status == Progress.PAUSE) {
            postPause(progress);
        } else if (response.isSuccessful()) {
            postOnFinish(progress, response.body());
        } else {
            postOnError(progress, response.getException());
        }
    }

    private ArrayList<UploadListener<T>> listenerList() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postOnStart(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.NONE;
        UploadManager.getInstance().replace(progress);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listenerList()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postWaiting(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.WAITING;
        UploadManager.getInstance().replace(progress);
        postProgress(progress);
    }

    private void postPause(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.PAUSE;
        UploadManager.getInstance().replace(progress);
        postProgress(progress);
    }

    private void postLoading(final Progress progress) {
        UploadManager.getInstance().replace(progress);
        postProgress(progress);
    }

    private void postProgress(final Progress progress) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listenerList()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postOnError(final Progress progress, final Throwable throwable) {
        progress.speed = 0;
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        UploadManager.getInstance().replace(progress);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listenerList()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postOnFinish(final Progress progress, final T t) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        UploadManager.getInstance().replace(progress);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listenerList()) {
                    listener.onProgress(progress);
                    listener.onFinish(t, progress);
                }
            }
        });
    }

    private void postOnRemove(final Progress progress) {
        UploadManager.getInstance().delete(progress.tag);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listenerList()) {
                    listener.onRemove(progress);
                }
                synchronized (listeners) {
                    listeners.clear();
                }
            }
        });
    }
}
