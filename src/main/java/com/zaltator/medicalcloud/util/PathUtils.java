package com.zaltator.medicalcloud.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 本地路径的显示。
 */
public class PathUtils {

    /** 本地文件路径（或 content/file Uri）中的文件名 */
    public static String getDisplayName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            String last = Uri.parse(path).getLastPathSegment();
            return last == null ? path : last;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
