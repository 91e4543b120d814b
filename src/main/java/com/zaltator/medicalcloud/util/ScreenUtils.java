package com.zaltator.medicalcloud.util;

/**
 * dp 换算为像素，同 {@link ScreenUtils2#dp2px(float)}。
 */
public class ScreenUtils {

    public static float dp2px(int dp) {
        return ScreenUtils2.dp2px((float) dp);
    }
}
