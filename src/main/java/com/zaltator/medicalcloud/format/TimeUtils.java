/*
 * Turns times into text: parseTime reads a date string into epoch milliseconds, formatDuration
 * shows a second count as a clock, and formatRemaining breaks a span into day, hour, minute and
 * second parts wrapped in HTML font tags.
 */
package com.zaltator.medicalcloud.format;

import com.zaltator.medicalcloud.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时长、剩余时间的显示。
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] UNIT_NAMES = {"天", "小时", "分", "秒"};
    private static final long[] UNIT_MILLIS = {24L * 3600 * 1000, 3600L * 1000, 60L * 1000, 1000L};

    /** 按 pattern 解析时间（其他常见格式也可），返回毫秒数；解析不了时为 0 */
    public static long parseTime(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            // Locale.ROOT keeps parsing independent of the device language, while the time zone is
            // the device default; on a ParseException the text goes to DateUtils.convertDateTime
            // instead.
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return DateUtils.convertDateTime(text);
        }
    }

    /** 秒数显示为 "mm:ss"，一小时以上为 "h:mm:ss" */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 seconds, h = 1, m = 125 / 60 = 2 and s = 5, giving "1:02:05"; 125 seconds gives
        // "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    /**
     * 从 fromMillis 到 toMillis 的时长，以 HTML 显示，数字用 color 着色，如
     * {@code <font color="#E65100">2</font>天<font color="#E65100">3</font>小时}。
     *
     * @param toMillis   结束时间（如到期时间），毫秒
     * @param fromMillis 开始时间（如现在），毫秒；已过 toMillis 时按 0 显示
     * @param color      数字的颜色
     * @param unitCount  用几个单位：3 为天、小时、分；4 再加上秒
     * @param showZero   为 true 时数值为 0 的单位也显示；否则略去
     */
    public static String formatRemaining(long toMillis, long fromMillis, String color, int unitCount, boolean showZero) {
        long left = Math.max(0, toMillis - fromMillis);
        // unitCount is clamped to 1..4, so 0 keeps only days and 9 uses all four units.
        int count = Math.max(1, Math.min(UNIT_NAMES.length, unitCount));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each unit takes the whole count of its size and leaves the remainder for the next:
            // 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
            long value = left / UNIT_MILLIS[i];
            left -= value * UNIT_MILLIS[i];
            if (value > 0 || showZero) {
                appendPart(sb, value, UNIT_NAMES[i], color);
            }
        }
        // With showZero false and nothing left, as for an expired time, this still shows a 0 in
        // the smallest unit used instead of an empty string.
        if (sb.length() == 0) {
            appendPart(sb, 0, UNIT_NAMES[count - 1], color);
        }
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, long value, String unit, String color) {
        sb.append("<font color=\"").append(color).append("\">").append(value).append("</font>").append(unit);
    }
}
