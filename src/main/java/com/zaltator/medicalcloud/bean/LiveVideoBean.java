/*
 * Describes one recorded video of a live session: two address strings, size, start and end times,
 * file format and file id, each read and written directly with no checks.
 */
package com.zaltator.medicalcloud.bean;

public class LiveVideoBean extends Entity {
    public String VideoUrl;

    /**
     * Stored as a double with no unit defined in this class; it is 0.0 when unset.
     */
    public double VideoSize;

    public String EndTime;

    public String StartTime;

    public String FileFormat;

    public String FileID;

    /**
     * A separate value from VideoUrl; neither accessor falls back to the other when one is null.
     */
    public String RemoteVideoUrl;

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.VideoUrl = videoUrl;
    }

    public double getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(double videoSize) {
        this.VideoSize = videoSize;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getFileFormat() {
        return FileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.FileFormat = fileFormat;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        this.FileID = fileID;
    }

    public String getRemoteVideoUrl() {
        return RemoteVideoUrl;
    }

    public void setRemoteVideoUrl(String remoteVideoUrl) {
        this.RemoteVideoUrl = remoteVideoUrl;
    }
}
