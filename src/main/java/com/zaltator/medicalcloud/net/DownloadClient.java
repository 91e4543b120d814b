package com.zaltator.medicalcloud.net;

import okhttp3.Callback;

/**
 * Downloads files (videos, images) by URL for saving; the callback runs on OkHttp's thread and
 * reads the body itself.
 */
public class DownloadClient {

    private static final DownloadClient INSTANCE = new DownloadClient();

    public static DownloadClient getInstance() {
        return INSTANCE;
    }

    public void download(String url, Callback callback) {
        HttpManager.getInstance().download(url, callback);
    }
}
