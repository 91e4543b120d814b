/*
 * Device helpers that read display metrics, package info and the clipboard through the application
 * object from Utils.getApp, so most need no Context argument. Network checks and the saved-account
 * check delegate to NetworkUtils and LogBuilder, and several methods are alternate names for the
 * same call.
 */
package com.zaltator.medicalcloud.util;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 屏幕尺寸、dp 换算、网络状态、版本号等设备相关的小工具。
 */
public class ScreenUtils2 {

    private static Application app() {
        return Utils.getApp();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return app().getResources().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        // Converts with the application's display density and does not round: at density 2.0, 16
        // dp gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static float dp2px(double dp) {
        return dp2px((float) dp);
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** 屏幕的宽（x）和高（y），以像素计 */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the default display's size and falls back to the resource display metrics when no
        // window service is returned.
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is the fixed string "text"; nothing is copied if the clipboard
            // service is absent.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static String getVersionName() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            // A missing version name or any lookup failure yields an empty string, never null, so
            // callers can format it directly.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 本机是否保存了可用于自动登录的账号 */
    public static boolean hasLoginInfo() {
        // True as soon as at least one account is saved.
        return LogBuilder.getSavedAccountCount() > 0;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }
}
