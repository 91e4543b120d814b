// Stand-in for OkServer 2.x (com.lzy.okserver, OkGo's task library), interface
// com.lzy.okserver.ProgressListener: the events of one transfer task.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;

public interface ProgressListener<T> {

    void onStart(Progress progress);

    void onProgress(Progress progress);

    void onError(Progress progress);

    void onFinish(T t, Progress progress);

    void onRemove(Progress progress);
}
