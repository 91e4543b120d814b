/*
 * Holds one video resource entry: an int Type next to a VideoResourceTabInfo and a single
 * VideoInfo, all public and settable.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.VideoInfo;

public class VideoResourceInfo extends Entity {
    /**
     * Named Type values, 1 for single and 0 for series; Type is a plain int, and nothing here
     * limits it to these two values.
     */
    public static int TYPE_VIDEO_SINGLE = 1;
    public static int TYPE_VIDEO_SERIES = 0;
    public int Type;
    public VideoResourceTabInfo VideoTab;
    public VideoInfo VVideo;

    public int getType() {
        return Type;
    }

    public VideoInfo getVVideo() {
        return VVideo;
    }

    public VideoResourceTabInfo getVideoTab() {
        return VideoTab;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setVVideo(VideoInfo VVideo) {
        this.VVideo = VVideo;
    }

    public void setVideoTab(VideoResourceTabInfo videoTab) {
        VideoTab = videoTab;
    }
}
