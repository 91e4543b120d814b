/*
 * Delegates unchanged to TimeUtils.formatRemaining, keeping the same argument order, to produce
 * the colored remaining-time text.
 */
package com.zaltator.medicalcloud.util.text;

import com.zaltator.medicalcloud.format.TimeUtils;

/**
 * 着色的时长，同 {@link TimeUtils#formatRemaining}。
 */
public class TimeHtmlUtils {

    public static String formatColoredTime(long toMillis, long fromMillis, String color, int unitCount, boolean showZero) {
        return TimeUtils.formatRemaining(toMillis, fromMillis, color, unitCount, showZero);
    }
}
