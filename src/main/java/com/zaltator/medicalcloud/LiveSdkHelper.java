package com.zaltator.medicalcloud;

import com.zaltator.medicalcloud.util.LogUtils2;

/**
 * 直播用到的音视频 SDK 的准备。
 */
public class LiveSdkHelper {

    private static boolean initialized;

    /** 进入直播页前准备（只做一次） */
    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            LogUtils2.info("LiveSdkHelper", "live sdk prepared");
        }
    }

    /** 连麦前准备，同 {@link #init()} */
    public static void prepare() {
        init();
    }
}
