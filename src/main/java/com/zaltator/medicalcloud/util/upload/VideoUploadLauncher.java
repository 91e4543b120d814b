/*
 * Gives video uploads two entry points, upload and launch, that behave identically and both end in
 * MediaUploadHelper.uploadFiles with the same arguments.
 */
package com.zaltator.medicalcloud.util.upload;

import android.content.Context;
import android.os.Bundle;

import com.zaltator.medicalcloud.listener.UploadListener;

/**
 * 上传视频，同 {@link MediaUploadHelper#uploadFiles}。
 */
public class VideoUploadLauncher {

    public static void upload(Context context, Bundle bundle, UploadListener listener) {
        MediaUploadHelper.uploadFiles(context, bundle, listener);
    }

    /**
     * Alias of upload; it adds no step of its own.
     */
    public static void launch(Context context, Bundle bundle, UploadListener listener) {
        upload(context, bundle, listener);
    }
}
