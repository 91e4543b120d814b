/*
 * Answers whether the network is usable by asking NetworkUtils.
 */
package com.zaltator.medicalcloud.util;

/**
 * 网络是否可用，同 {@link ScreenUtils2#isNetworkAvailable()}。
 */
public class DeviceUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
