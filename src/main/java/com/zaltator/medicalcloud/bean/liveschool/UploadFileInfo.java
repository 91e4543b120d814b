/*
 * Mutable pair of longs, a file length and a video duration, used by VideoUploadInfo for both
 * fileInfo and fileCompressorInfo.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;

public class UploadFileInfo extends Entity {
    public long fileLength;
    public long videoDuration;

    public long getFileLength() {
        return fileLength;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Leaves both values at zero until the setters run.
     */
    public UploadFileInfo(){

    }
    /**
     * Sets both values at once, with no check on sign or range.
     */
    public UploadFileInfo(long fileLength,long videoDuration){
        this.fileLength=fileLength;
        this.videoDuration=videoDuration;
    }
}
