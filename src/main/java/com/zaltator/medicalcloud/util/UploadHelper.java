/*
 * Binds a context so pages can start an upload with just a bundle of parameters and a listener;
 * all the work happens in MediaUploadHelper.uploadFiles.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.os.Bundle;

import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.upload.MediaUploadHelper;

/**
 * 页面的上传器：按页面的参数上传文件，见 {@link MediaUploadHelper}。
 */
public class UploadHelper {

    private final Context context;

    public UploadHelper(Context context) {
        this.context = context;
    }

    public void upload(Bundle bundle, UploadListener listener) {
        MediaUploadHelper.uploadFiles(context, bundle, listener);
    }
}
