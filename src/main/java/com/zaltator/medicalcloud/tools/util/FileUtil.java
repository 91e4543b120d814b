/*
 * Resolves cache directory paths through the application object held by the Utils library.
 */
package com.zaltator.medicalcloud.tools.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用的目录。
 */
public class FileUtil {

    /** 应用在外部存储上的缓存目录（不可用时为内部缓存目录）的路径 */
    public static String getCacheDir() {
        File dir = Utils.getApp().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not mounted, and the internal
        // cache directory then supplies the path.
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
