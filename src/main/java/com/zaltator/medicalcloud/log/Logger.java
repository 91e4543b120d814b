/*
 * Forwards to LogUtils2: debug and log both write at debug level, and info writes at info level.
 */
package com.zaltator.medicalcloud.log;

import com.zaltator.medicalcloud.util.LogUtils2;

/**
 * 日志输出，同 {@link LogUtils2}。
 */
public class Logger {

    public static void debug(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils2.info(tag, msg);
    }
}
