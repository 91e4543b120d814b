/*
 * Serializable holder of one local file path, so a chosen file can be put into an Intent or
 * Bundle.
 */
package com.zaltator.medicalcloud.media.core.model;

import java.io.Serializable;

/**
 * 选好要上传的一个本地文件。
 */
public class UploadFile implements Serializable {

    private final String path;

    public UploadFile(String path) {
        this.path = path;
    }

    /** 本地文件路径 */
    public String getPath() {
        return path;
    }
}
