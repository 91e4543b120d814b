/*
 * Normalizes a stored path: a file Uri becomes its plain filesystem path, any other string passes
 * through, and null or empty yields an empty string.
 */
package com.zaltator.medicalcloud.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 本地路径的显示。
 */
public class PathUtils {

    /** 本地文件的路径（file Uri 取其路径；content Uri 原样）：调用方拿它判断文件是否存在、加载图片 */
    public static String getDisplayName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("file://")) {
            String local = Uri.parse(path).getPath();
            return local == null ? path : local;
        }
        return path;
    }
}
