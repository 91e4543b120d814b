/*
 * Reports whether a path names an existing regular file, giving false for a null or empty path and
 * for a directory.
 */
package com.zaltator.medicalcloud.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 本地文件是否存在。
 */
public class FileCheckUtils {

    /** path 是存在的文件（不是目录）时为 true */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }
}
