/*
 * Holds the local file path of one picked image, carried between screens as a Serializable value.
 */
package com.zaltator.medicalcloud.picker.core.bean;

import java.io.Serializable;

/**
 * 选好（裁剪好）的一张图片。
 */
public class PickedImage implements Serializable {

    private final String path;

    public PickedImage(String path) {
        this.path = path;
    }

    /** 本地文件路径 */
    public String getPath() {
        return path;
    }
}
