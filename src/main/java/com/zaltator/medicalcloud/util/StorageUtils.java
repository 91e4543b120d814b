/*
 * Picks a cache directory, preferring app-specific external storage and falling back to the
 * internal cache when the external one is null.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;

import java.io.File;

/**
 * 存储目录。
 */
public class StorageUtils {

    /** 应用在外部存储上的缓存目录；外部存储不可用时为内部缓存目录 */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
