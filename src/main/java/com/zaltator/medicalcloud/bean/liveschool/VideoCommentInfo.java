/*
 * Video comment record that adds VideoID and VideoCommentID to BaseCommentInfo and exposes each
 * under a generic getter name and a video-specific one.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.BaseCommentInfo;

public class VideoCommentInfo extends BaseCommentInfo {

    public int VideoID;

    public int VideoCommentID;

    /**
     * Returns VideoCommentID under a generic name; getResouceID below does the same for VideoID.
     */
    public int getCommentID() {
        return VideoCommentID;
    }

    public int getResouceID() {
        return VideoID;
    }

    public int getVideoCommentID() {
        return VideoCommentID;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoCommentID(int videoCommentID) {
        VideoCommentID = videoCommentID;
    }

    public void setVideoID(int videoID) {
        VideoID = videoID;
    }

}
