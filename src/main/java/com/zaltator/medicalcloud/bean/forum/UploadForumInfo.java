/*
 * Extends the upload library's VideoUploadSet with what a post upload carries: the Forum being
 * posted, a TokenWithPicPath, and video address, cover, name and size fields. All members are
 * public fields with plain getters and setters and no logic.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.lzy.okserver.bean.VideoUploadSet;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.TokenWithPicPath;

/**
 *
 *上传帖子添加字段
 */

public class UploadForumInfo extends VideoUploadSet{

    public Forum forum;
    public TokenWithPicPath  tokenWithPicPath;
    public String VideoUrl;
    public String VideoFaceUrl;
    public String VideoName;
    /**
     * VideoSize is a String here, unlike the int file sizes of the other forum beans, so no
     * numeric check is made on it.
     */
    public String VideoSize;

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public TokenWithPicPath getTokenWithPicPath() {
        return tokenWithPicPath;
    }

    public void setTokenWithPicPath(TokenWithPicPath tokenWithPicPath) {
        this.tokenWithPicPath = tokenWithPicPath;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getVideoFaceUrl() {
        return VideoFaceUrl;
    }

    public void setVideoFaceUrl(String videoFaceUrl) {
        VideoFaceUrl = videoFaceUrl;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(String videoSize) {
        VideoSize = videoSize;
    }
}
