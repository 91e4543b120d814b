/*
 * Hands each photo path to a PhotoFileHelper built from the given context and returns its scaled
 * file, letting any IOException reach the caller.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 要上传的照片文件，缩小方式同 {@link PhotoFileHelper}。
 */
public class ImageFileResolver {

    private final PhotoFileHelper helper;

    public ImageFileResolver(Context context) {
        this.helper = new PhotoFileHelper(context);
    }

    public File getFile(String path) throws IOException {
        return helper.scalePhoto(path);
    }
}
