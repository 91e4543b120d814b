// Stand-in for the upload task of the app's build of OkServer (com.lzy.okserver.upload) that is made
// from a tag alone and can be cancelled: cancel() stops it and drops it (listeners hear onRemove).
package com.lzy.okserver.upload;

public class CancelableUploadTask<T> extends UploadTask<T> {

    public CancelableUploadTask(String tag) {
        super(tag);
    }

    public void cancel() {
        remove();
    }
}
