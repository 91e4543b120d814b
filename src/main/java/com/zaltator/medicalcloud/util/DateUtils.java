/*
 * Turns server time strings into Date objects and formats them as dates, relative labels and chat
 * timestamps; it also holds small string, number and URL helpers. Every string formatter goes
 * through parse, which tries the .NET date form, then a plain millisecond count, then a fixed list
 * of patterns. The formatOr-based methods return the input unchanged when parsing fails. Display
 * formatting uses the default locale and time zone, while parsing uses Locale.ROOT.
 */
package com.zaltator.medicalcloud.util;

import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期时间的解析与显示，以及几个字符串/数字的小工具。
 * <p>
 * 服务器的时间是字符串，如 "2019-05-13 10:20:30"、"2019-05-13T10:20:30.123"、"2019-05-13"，
 * 或 "/Date(1557714030000)/"、毫秒数；解析不了的按原样显示。
 * 显示格式：日期 "yyyy-MM-dd"，日期时间 "yyyy-MM-dd HH:mm"。
 */
public class DateUtils {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Order matters: DateFormat.parse(String) stops at the end of a match and ignores what
     * follows, so the longer patterns come first; with "yyyy-MM-dd" earlier, a date-and-time
     * string would silently lose its time.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd",
    };

    /**
     * Group 1 is the signed millisecond count; group 2, an optional offset such as +0800, is
     * matched, but parse does not read it.
     */
    private static final Pattern DOTNET_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    // ---------------------------------------------------------------- 解析

    /** 解析服务器的时间字符串；解析不了时返回 null */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        Matcher m = DOTNET_DATE.matcher(s);
        // find is used rather than matches, so text around the /Date(...)/ part does not prevent
        // the match.
        if (m.find()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        // Eleven or more digits are taken as epoch milliseconds; a shorter run of digits goes on
        // to the patterns and, since none matches, gives null.
        if (s.matches("\\d{11,}")) {
            return new Date(Long.parseLong(s));
        }
        // 时区后缀（Z、+08:00）不参与解析，按本地时间理解
        s = s.replaceFirst("(Z|[+-]\\d{2}:?\\d{2})$", "");
        // By now a value like 10:20:30+0800 has become 10:20:30, while a plain date keeps its last
        // -dd part, which has only two digits after the dash; the first pattern that parses wins.
        for (String pattern : PARSE_PATTERNS) {
            // A new non-lenient formatter is made per pattern: SimpleDateFormat is not
            // thread-safe, and strict mode rejects a value such as month 13 instead of rolling it
            // over.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
            f.setLenient(false);
            try {
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    /** 时间字符串对应的毫秒数；解析不了时为 0 */
    public static long convertDateTime(String text) {
        // 0 stands both for unparsable text and for the epoch itself; getTimeDiff passes
        // unparsable text through as 0.
        Date date = parse(text);
        return date == null ? 0 : date.getTime();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    // ---------------------------------------------------------------- 显示

    /** "yyyy-MM-dd"；解析不了时原样返回，null 为 "" */
    public static String formatDate(String text) {
        return formatOr(text, PATTERN_DATE);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : format(date, PATTERN_DATE);
    }

    public static String formatBirthDate(String text) {
        return formatDate(text);
    }

    public static String formatCreateDate(String text) {
        return formatDate(text);
    }

    public static String toDisplayDate(String text) {
        return formatDate(text);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String formatDateTime(String text) {
        return formatOr(text, PATTERN_DATE_TIME);
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : format(date, PATTERN_DATE_TIME);
    }

    public static String formatTime(String text) {
        return formatDateTime(text);
    }

    public static String toDisplayDateTime(String text) {
        return formatDateTime(text);
    }

    /** "MM-dd HH:mm" */
    public static String formatShortDateTime(String text) {
        return formatOr(text, "MM-dd HH:mm");
    }

    /** 日，如 "05" */
    public static String formatDay(String text) {
        return formatOr(text, "dd");
    }

    /** 月，如 "5月" */
    public static String formatMonth(String text) {
        return formatOr(text, "M月");
    }

    private static String formatOr(String text, String pattern) {
        // null gives an empty string, and any other unparsable text is shown as it came; for
        // example "unknown" stays "unknown".
        if (text == null) {
            return "";
        }
        Date date = parse(text);
        return date == null ? text : format(date, pattern);
    }

    /**
     * 聊天消息的时间：当天 "HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     */
    public static String formatTimestamp(long millis) {
        Date date = new Date(millis);
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The checks run narrowest first, same calendar day and then same year, so yesterday
        // within the same year gets the MM-dd HH:mm form.
        if (isSameDay(now, c)) {
            return format(date, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, PATTERN_DATE_TIME);
    }

    public static String formatDateString(String text) {
        Date date = parse(text);
        // Unparsable text comes back unchanged and null comes back as an empty string, as in
        // formatOr.
        return date == null ? (text == null ? "" : text) : formatTimestamp(date.getTime());
    }

    /** 日期（"yyyy-MM-dd"）的分隔标签：今天、昨天，其余原样 */
    public static String formatInterval(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        // Matches only the exact yyyy-MM-dd text of today or yesterday in the default time zone; a
        // value whose month lacks its leading zero is returned as it is.
        if (date.equals(format(c.getTime(), PATTERN_DATE))) {
            return "今天";
        }
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (date.equals(format(c.getTime(), PATTERN_DATE))) {
            return "昨天";
        }
        return date;
    }

    /**
     * 相对现在的时间：刚刚、N分钟前、N小时前、昨天 HH:mm、N天前（一周内），更早为 "yyyy-MM-dd"。
     */
    public static String friendlyTime(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future gets the full date and time instead of a relative label.
        if (diff < 0) {
            return format(date, PATTERN_DATE_TIME);
        }
        long minutes = diff / 60000;
        // Minutes round down, so 59 seconds ago still gets the just-now label and 119 seconds
        // gives 1 minute.
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (isSameDay(now, c)) {
            // The time is on the same day but an hour or more back; hours round down, so 150
            // minutes gives 2 hours.
            return (minutes / 60) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(yesterday, c)) {
            return "昨天 " + format(date, "HH:mm");
        }
        long days = diff / (24L * 3600 * 1000);
        // Days round down, so a time two calendar days back but under 48 hours old gives 1;
        // Math.max lifts it to 2, because one day back already reads as yesterday above.
        if (days < 7) {
            return Math.max(2, days) + "天前";
        }
        return format(date, PATTERN_DATE);
    }

    public static String friendlyTime(String text) {
        Date date = parse(text);
        return date == null ? (text == null ? "" : text) : friendlyTime(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Compares year and day of year in each Calendar's time zone, which here is the default
        // one.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // ---------------------------------------------------------------- 现在与时间差

    /** 现在的毫秒数 */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** 现在，"yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return format(new Date(), PATTERN_FULL);
    }

    /** 从 from 到 to 经过的秒数 */
    public static long diff(long fromMillis, long toMillis) {
        return (toMillis - fromMillis) / 1000;
    }

    public static long getTimeDiff(long fromMillis, String to) {
        return diff(fromMillis, convertDateTime(to));
    }

    public static boolean isPast(Date date) {
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    public static boolean isPastTime(Date date) {
        return isPast(date);
    }

    /** 按时间生成的唯一标记（上传任务等用） */
    public static synchronized String newTag() {
        long t = System.currentTimeMillis();
        // Two calls within the same millisecond get t and t + 1, so tags strictly increase within
        // the process, even if the clock steps back.
        if (t <= lastTag) {
            t = lastTag + 1;
        }
        lastTag = t;
        return String.valueOf(t);
    }

    private static long lastTag;

    public static String generateTag() {
        return newTag();
    }

    public static String getTimeTag() {
        return newTag();
    }

    // ---------------------------------------------------------------- 字符串 / 数字

    public static boolean isEmpty(String text) {
        // Unlike TextUtils.isEmpty, text that is only whitespace counts as empty here.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(Date date) {
        return date == null;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // The text is trimmed first, so " 42 " gives 42; "4.2" or a value beyond int range
            // gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static long toLong(Object value) {
        try {
            // Any object is read through its string form: 42L or " 42 " give 42, while 12.5 or
            // null give 0.
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 地址中的 '\' 改为 '/'，并去掉多余的 '/' */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim().replace('\\', '/');
        int start = u.indexOf("://");
        String head = start >= 0 ? u.substring(0, start + 3) : "";
        String rest = start >= 0 ? u.substring(start + 3) : u;
        return head + rest.replaceAll("/{2,}", "/");
    }

    /** 已上传文件的标识：地址中的 id 参数，没有时为文件名 */
    public static String getFileKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // For "...?id=abc" the result is abc; an address without an id, or one that Uri cannot
            // read, falls back to the file name.
            String id = Uri.parse(url).getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception ignored) {
        }
        return FileTypeUtils.getFileName(url);
    }
}
