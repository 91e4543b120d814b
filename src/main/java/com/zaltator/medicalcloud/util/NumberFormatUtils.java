/*
 * Shortens counts of 10,000 or more to one decimal in units of 万 (10⁴) or 亿 (10⁸), truncating
 * instead of rounding.
 */
package com.zaltator.medicalcloud.util;

import java.util.Locale;

/**
 * 人数、帖子数等计数的显示：一万以下原样，以上为“1.2万”，一亿以上为“1.2亿”。
 */
public class NumberFormatUtils {

    public static String format(int count) {
        // Negative counts are also below 10,000, so they are returned unchanged.
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            // For example, 12999 is 1.2999 万, which shows as "1.2万", and 10000 shows as "1万".
            return trim(count / 10000.0) + "万";
        }
        return trim(count / 100000000.0) + "亿";
    }

    public static String formatCount(int count) {
        return format(count);
    }

    /** 保留一位小数，去掉末尾的 ".0" */
    private static String trim(double value) {
        // The value is floored to tenths before formatting, so the text is never larger than the
        // count. For example, 99999999 is 9999.9999 万, which floors to 9999.9 and shows as
        // "9999.9万" instead of rounding up to 10000.0.
        String s = String.format(Locale.ROOT, "%.1f", Math.floor(value * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
