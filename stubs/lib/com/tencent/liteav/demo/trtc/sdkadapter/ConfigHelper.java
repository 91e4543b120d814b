// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.sdkadapter), class
// ConfigHelper: the one holder of the video-room settings.
package com.tencent.liteav.demo.trtc.sdkadapter;

import com.tencent.liteav.demo.trtc.sdkadapter.feature.MoreConfig;

public class ConfigHelper {

    private static ConfigHelper sInstance;
    private final MoreConfig mMoreConfig = new MoreConfig();

    public static synchronized ConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigHelper();
        }
        return sInstance;
    }

    private ConfigHelper() {
    }

    public MoreConfig getMoreConfig() {
        return mMoreConfig;
    }
}
