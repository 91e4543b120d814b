package com.zaltator.medicalcloud.api.response;

import java.io.Serializable;

/**
 * What the server gives back for an uploaded file (resultData of an upload endpoint): its id and
 * the URL it is served at.
 */
public class FileResult implements Serializable {

    public int id;
    public String url;
    public String fileName;
    public long size;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }
}
