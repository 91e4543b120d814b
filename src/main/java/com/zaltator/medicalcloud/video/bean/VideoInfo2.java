/*
 * Serializable, immutable holder of one local video path, so it can be passed as an Intent extra.
 */
package com.zaltator.medicalcloud.video.bean;

import java.io.Serializable;

/**
 * 选视频页返回的视频（Intent extra "video_info"）。
 */
public class VideoInfo2 implements Serializable {

    private final String path;

    public VideoInfo2(String path) {
        this.path = path;
    }

    /** 本地文件路径 */
    public String getPath() {
        return path;
    }
}
