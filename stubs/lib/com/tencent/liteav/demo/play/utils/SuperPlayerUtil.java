// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.utils), class
// SuperPlayerUtil: tells live streams (RTMP, or FLV over HTTP) from on-demand videos.
package com.tencent.liteav.demo.play.utils;

import android.text.TextUtils;

import com.tencent.liteav.demo.play.SuperPlayerModel;

public class SuperPlayerUtil {

    public static boolean isLivePlay(SuperPlayerModel model) {
        return model != null && isLivePlay(model.url);
    }

    public static boolean isLivePlay(String videoURL) {
        if (TextUtils.isEmpty(videoURL)) {
            return false;
        }
        return videoURL.startsWith("rtmp://") || (videoURL.startsWith("http") && videoURL.contains(".flv"));
    }
}
