/*
 * Holds the local file path of one image queued for upload, carried as a Serializable value.
 */
package com.zaltator.medicalcloud.picker.media.model;

import java.io.Serializable;

/**
 * 要上传的一张本地图片。
 */
public class UploadItem implements Serializable {

    private final String path;

    public UploadItem(String path) {
        this.path = path;
    }

    /** 本地文件路径 */
    public String getPath() {
        return path;
    }
}
