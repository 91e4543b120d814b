/*
 * Stateless static helpers: many public methods are plain aliases that forward to one worker
 * (newBuilder, buildTag, log, getUserId, textOf, bundleOf or putPageArgs). Changing a worker
 * therefore changes every alias that calls it. The logging workers share join to order their two
 * parts, and putPageArgs reads the page value by reflection before it writes anything into the
 * intent.
 */
package com.zaltator.medicalcloud.helper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.io.File;

/**
 * 常用的小片段：拼接字符串、拼接后写日志、取输入框文字、取当前用户 id、放页面参数。
 * 写日志的方法最后一个参数是日志 tag；前两个参数依次拼接（第一个是异常时，异常拼在后面）。
 */
public class LogBuilder {

    // ---------------------------------------------------------------- 字符串

    public static StringBuilder newBuilder(String s) {
        // A null s throws NullPointerException from the StringBuilder constructor, and so does
        // every alias below that forwards here.
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder create(String s) {
        return newBuilder(s);
    }

    public static StringBuilder begin(String s) {
        return newBuilder(s);
    }

    /** 前缀 + 值 + 后缀，后面还可以继续 append */
    public static StringBuilder createFormatted(String head, Object value, String tail) {
        // A null value is appended as "null"; for example createFormatted("id=", 5, ";") gives
        // "id=5;".
        return newBuilder(head).append(value).append(tail);
    }

    public static String concat(String a, String b) {
        // Plain string concatenation, so a null argument becomes the text "null".
        return a + b;
    }

    public static String concat(String head, Object value, String tail) {
        return createFormatted(head, value, tail).toString();
    }

    /** 前缀后接类的简名，用作日志 tag */
    public static String buildTag(Class<?> cls, StringBuilder prefix) {
        // This appends to the caller's builder, so reusing the same prefix keeps adding names; a
        // prefix "App-" with LogBuilder.class gives "App-LogBuilder".
        return prefix.append(cls.getSimpleName()).toString();
    }

    public static String appendClassName(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String withClassName(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    // ---------------------------------------------------------------- 日志

    private static String join(Object first, Object second) {
        // When the first part is a Throwable, the order is swapped so the message comes first:
        // join(e, "load failed: ") gives "load failed: " followed by e.toString().
        if (first instanceof Throwable) {
            return String.valueOf(second) + first;
        }
        return String.valueOf(first) + second;
    }

    public static void log(Object first, Object second, String tag) {
        // Debug level; logError and logInfo differ only in the level.
        LogUtils2.debug(tag, join(first, second));
    }

    public static void logError(Object first, Object second, String tag) {
        LogUtils2.error(tag, join(first, second));
    }

    public static void logInfo(Object first, Object second, String tag) {
        LogUtils2.info(tag, join(first, second));
    }

    public static void appendAndLog(Object first, Object second, String tag) {
        // Like every method from here through logText, this only forwards to log, so all of them
        // write at debug level, logInt included.
        log(first, second, tag);
    }

    public static void build(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void concatAndLog(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logConcat(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logInt(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logJoin(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logJoined(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logPair(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    public static void logText(Object first, Object second, String tag) {
        log(first, second, tag);
    }

    // ---------------------------------------------------------------- 用户

    /** 当前登录用户的 id */
    public static int getUserId() {
        // Reads the id from AppContext, not from AccountUtil.
        return AppContext.getInstance().getUserId();
    }

    public static int getCurrentUserId() {
        return getUserId();
    }

    public static int currentUserId() {
        return getUserId();
    }

    /** 本机保存的可自动登录的账号数（0 或 1） */
    public static int getSavedAccountCount() {
        // Derived only from AccountUtil.isLoggedIn, so the result is never more than 1.
        return AccountUtil.isLoggedIn() ? 1 : 0;
    }

    // ---------------------------------------------------------------- 其他

    /** 输入框中去掉首尾空白的文字 */
    public static String textOf(EditText editText) {
        // trim drops leading and trailing whitespace, so "  ab " gives "ab".
        return editText.getText().toString().trim();
    }

    public static String getText(EditText editText) {
        return textOf(editText);
    }

    public static boolean exists(String path) {
        // A null path returns false without touching the file system.
        return path != null && new File(path).exists();
    }

    public static Bundle bundleOf(String key, int value) {
        Bundle bundle = new Bundle();
        // The bundle holds just this one int entry.
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * An overload of create(String) above; only the parameters tell the two apart.
     */
    public static Bundle create(String key, int value) {
        return bundleOf(key, value);
    }

    /**
     * 把要打开的页面和它的参数放进 intent（交给 SimpleBackActivity）。
     *
     * @param page SimpleBackPage 中的一项，放入的是它的 getValue()；参数类型写作 Enum，
     *             这样本类不必加载整张页面表
     */
    public static void putPageArgs(Enum<?> page, Intent intent, String pageKey, String argsKey, Bundle args) {
        // pageValue runs before either putExtra call, so a page without getValue throws and leaves
        // the intent untouched.
        intent.putExtra(pageKey, pageValue(page));
        intent.putExtra(argsKey, args);
    }

    private static int pageValue(Enum<?> page) {
        try {
            // getValue must be public and return an int or Integer. A null page, a missing method
            // or a null return (unboxing) all land in the catch.
            return (Integer) page.getClass().getMethod("getValue").invoke(page);
        } catch (Exception e) {
            // Each reflection failure is rethrown as one unchecked exception that keeps the cause.
            throw new IllegalArgumentException("not a page: " + page, e);
        }
    }

    public static void putPageExtras(Enum<?> page, Intent intent, String pageKey, String argsKey, Bundle args) {
        putPageArgs(page, intent, pageKey, argsKey, args);
    }

    public static void putSimpleBackExtras(Enum<?> page, Intent intent, String pageKey, String argsKey, Bundle args) {
        putPageArgs(page, intent, pageKey, argsKey, args);
    }

    /** 一行 count 个格子的总宽：(count + offset) 个间隔 gap 加上格子本身的宽 itemsWidth */
    public static int rowWidth(int count, int offset, int gap, int itemsWidth) {
        // Example: count 3, offset 1, gap 8, itemsWidth 300 gives (3 + 1) * 8 + 300 = 332.
        return (count + offset) * gap + itemsWidth;
    }
}
