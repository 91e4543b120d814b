/*
 * Prepares a live-page window: the screen stays on, and the layout resizes around the soft
 * keyboard.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 页面窗口的设置。
 */
public class WindowUtils {

    /** 直播页：保持屏幕常亮，软键盘弹出时调整布局而不遮住输入框 */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resize mode and hidden initial state are OR-ed into one soft-input mode.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
