/*
 * Forwards a photo upload, with its Bundle and listener unchanged, to
 * MediaUploadHelper.uploadFiles.
 */
package com.zaltator.medicalcloud.util.upload;

import android.content.Context;
import android.os.Bundle;

import com.zaltator.medicalcloud.listener.UploadListener;

/**
 * 上传图片（及附件），同 {@link MediaUploadHelper#uploadFiles}。
 */
public class PhotoUploader {

    public static void upload(Context context, Bundle bundle, UploadListener listener) {
        MediaUploadHelper.uploadFiles(context, bundle, listener);
    }
}
