/*
 * Converts dp to whole pixels with the context's display density, rounding half up; 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is cast to 28.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;

/**
 * dp 与像素的换算（按给定 context 的屏幕密度，四舍五入）。
 */
public class DensityUtil {

    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dip2px(float dp, Context context) {
        return dp2px(dp, context);
    }
}
