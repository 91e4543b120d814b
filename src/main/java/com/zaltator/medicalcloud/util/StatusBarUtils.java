/*
 * Reads the status bar height from the platform's own dimension resource, looked up by name at run
 * time.
 */
package com.zaltator.medicalcloud.util;

import android.content.res.Resources;

/**
 * 状态栏。
 */
public class StatusBarUtils {

    public static class Metrics {

        /** 状态栏的高（像素）；系统没有给出时为 0 */
        public static int getStatusBarHeight() {
            Resources res = Resources.getSystem();
            // getIdentifier returns 0 when no such resource exists, which makes the height 0.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
    }
}
