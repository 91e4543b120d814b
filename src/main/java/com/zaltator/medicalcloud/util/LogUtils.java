/*
 * Routes debug logging to LogUtils2 and passes the user id and bundle requests of comment pages
 * straight on to LogBuilder.
 */
package com.zaltator.medicalcloud.util;

import android.os.Bundle;

import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 日志，以及几个评论回复页共用的小片段。
 */
public class LogUtils {

    /**
     * This goes through LogUtils2.debug, so nothing is written while LogUtils2.DEBUG is false.
     */
    public static void log(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    /** 当前登录用户的 id（评论回复页据此区分自己的评论） */
    public static int getSourceType() {
        return LogBuilder.getUserId();
    }

    public static Bundle createBundle(String key, int value) {
        return LogBuilder.bundleOf(key, value);
    }
}
