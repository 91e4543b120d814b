/*
 * Shows short toasts from any thread, posting to the main looper when called off it; the resource
 * overload resolves its string first, then takes the same path.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 短时提示。可在任意线程调用；context 为空时用应用的 context。
 */
public class ToastUtils {

    public static void show(final Context context, final CharSequence text) {
        if (text == null) {
            return;
        }
        // The application context is used so a toast does not hold the caller's activity; the
        // posted runnable captures this context and the text.
        final Context ctx = context != null ? context.getApplicationContext() : Utils.getApp();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        Context ctx = context != null ? context : Utils.getApp();
        // The string is resolved on the calling thread from the given context's resources, before
        // any hand-off to the main thread.
        show(ctx, ctx.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
