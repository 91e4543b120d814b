/*
 * Writes tagged messages to Logcat at debug, info or error level. All of the short alias methods
 * forward to debug, info or error.
 */
package com.zaltator.medicalcloud.util;

import android.util.Log;

/**
 * 日志输出：按级别写到 Logcat。tag 或消息为空时也照常输出。
 */
public class LogUtils2 {

    /** 是否输出调试级别以下的日志 */
    public static boolean DEBUG = true;

    /**
     * Replaces a null tag or message with the text "null", so Log always receives a string.
     */
    private static String safe(String s) {
        return s == null ? "null" : s;
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(safe(tag), safe(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(safe(tag), safe(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(safe(tag), safe(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logE(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
