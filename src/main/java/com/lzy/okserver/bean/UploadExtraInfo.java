/*
 * Carries the kind of upload (either type constant or any other int) together with the id of the
 * user it belongs to.
 */
package com.lzy.okserver.bean;

import com.zaltator.medicalcloud.bean.Entity;

public class UploadExtraInfo extends Entity {
    /**
     * 视频上传
     */
    public static final int UPLOAD_TYPE_VIDEO = 1001;
    /**
     * 视频上传(在发帖的地方做上传)
     */
    public static final int UPLOAD_TYPE_FORUM_VIDEO = 1002;

    public int userId;

    public int getType_upload() {
        return type_upload;
    }

    public int type_upload;


    /**
     * Neither argument is checked, so a type outside the two constants is stored as given.
     */
    public UploadExtraInfo(int type_upload,int userId) {
        this.type_upload = type_upload;
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setType_upload(int type_upload) {
        this.type_upload = type_upload;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
