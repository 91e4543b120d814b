/*
 * Tracks one video upload: the original and compressor video paths, cover image paths, per-step
 * upload flags and a tag. The tag alone decides equality and hash, so two sets with the same tag
 * count as the same upload in collections.
 */
package com.lzy.okserver.bean;

import android.text.TextUtils;

import com.zaltator.medicalcloud.bean.Entity;

public class VideoUploadSet extends Entity {
    public String videoPath;
    public String faceImgPath;

    public boolean isAutoOssVideoFace = false;

    //剪切好的本地封面
    public String faceImgThumbPath;

    public String uloadTime;

    public String getVideoCompressorPath() {
        return videoCompressorPath;
    }

    public String uploadTag;


    /**
     * Returns videoCompressorPath when it is non-null and non-empty, and otherwise falls back to
     * videoPath.
     */
    public String getVideoPath() {
        if(!TextUtils.isEmpty(videoCompressorPath)){
            return videoCompressorPath;
        }else {
            return videoPath;
        }
    }

    public void setVideoCompressorPath(String videoCompressorPath) {
        this.videoCompressorPath = videoCompressorPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String videoCompressorPath;

    public boolean isUploadOssFace = false;
    public boolean isUploadOssVideo = false;
    public boolean isUploadComplete = false;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            VideoUploadSet tmp =  (VideoUploadSet)obj;//如果该引用对象并非VideoUploadSet，强转会抛出ClassCastException
            // Two null tags count as equal, which is consistent with hashCode returning 0 for a
            // null tag.
            return TextUtils.equals(this.uploadTag, tmp.uploadTag);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        // Reached only when obj is not a VideoUploadSet, so the parent class comparison decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return uploadTag == null ? 0 : uploadTag.hashCode();
    }
}
