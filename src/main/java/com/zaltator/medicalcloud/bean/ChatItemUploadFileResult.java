package com.zaltator.medicalcloud.bean;

/**
 * The reply to a file upload: where the server stored the file (resultData of the upload
 * endpoints: id, url, fileName, size).
 */
public class ChatItemUploadFileResult extends Entity {

    public int id;
    public String url;
    public String fileName;
    public long size;

    public String getUrl() {
        return url;
    }
}
