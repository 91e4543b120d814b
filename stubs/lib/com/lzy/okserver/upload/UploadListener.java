// Stand-in for OkServer 2.x (com.lzy.okserver), class com.lzy.okserver.upload.UploadListener: a
// listener of an UploadTask, registered under its tag (events come on the main thread).
package com.lzy.okserver.upload;

import com.lzy.okserver.ProgressListener;

public abstract class UploadListener<T> implements ProgressListener<T> {

    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }
}
