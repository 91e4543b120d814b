/*
 * Reads resources, keeps small int settings and shows toasts, all through the context that
 * AppContext.getContext returns. Settings live in one private SharedPreferences file named by
 * PREFS_NAME. A toast request from any thread ends in the four-argument showToast: it drops empty
 * text, reposts itself to the main thread when needed, then cancels the previous toast held in
 * lastToast before it shows the new one.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zaltator.medicalcloud.AppContext;

/**
 * Static helpers for the app's resources, its small settings and its toasts. They all work on the
 * application context, so they can be called from anywhere, toasts also from background threads.
 * Callers use many names for the same helper: each has one body, the other names delegate to it.
 */
public class BaseApplication {

    /**
     * File name of the SharedPreferences that getInt and putInt use, so every caller reads and
     * writes the same key space.
     */
    public static final String PREFS_NAME = "app_settings";

    /**
     * Bound to the main looper when the class loads; showToast posts through it when it is called
     * off the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Read and written only after showToast's main-thread check, so only the main thread ever
     * touches it and no locking is needed.
     */
    private static Toast lastToast;

    public static Context context() {
        return AppContext.getContext();
    }

    // ---------------------------------------------------------------- strings

    public static String getResString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId) {
        return getResString(resId);
    }

    public static String getStringRes(int resId) {
        return getResString(resId);
    }

    public static String getStringById(int resId) {
        return getResString(resId);
    }

    public static String getAppString(int resId) {
        return getResString(resId);
    }

    public static String loadString(int resId) {
        return getResString(resId);
    }

    public static String string(int resId) {
        return getResString(resId);
    }

    public static String formatResString(int resId, Object... args) {
        // The args fill the format specifiers of the resource, e.g. a resource "%1$d files" with
        // args 3 gives "3 files".
        return context().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return formatResString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return context().getResources().getStringArray(resId);
    }

    public static String[] getResStringArray(int resId) {
        return getStringArray(resId);
    }

    public static String[] getStringArrayRes(int resId) {
        return getStringArray(resId);
    }

    public static String[] loadStringArray(int resId) {
        return getStringArray(resId);
    }

    public static String[] stringArray(int resId) {
        return getStringArray(resId);
    }

    // ---------------------------------------------------------------- other resources

    public static int getDimensionPixelSize(int resId) {
        // Converts the dimension to whole pixels for the current screen density; a nonzero value
        // is never rounded down to 0.
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimensionPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getIntegerRes(int resId) {
        return context().getResources().getInteger(resId);
    }

    // ---------------------------------------------------------------- small settings

    public static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, but getInt sees the new value at once.
        getPreferences().edit().putInt(key, value).apply();
    }

    // ---------------------------------------------------------------- toasts

    /**
     * Shows a toast; an empty message shows nothing. A new toast replaces the one still showing.
     */
    public static void showToast(final String message, final int duration, final int icon, final int gravity) {
        // TextUtils.isEmpty is true for both null and "", so a null message also shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A thread without a looper gets null from myLooper, so it also takes this branch; the
        // posted rerun then finds the main looper and goes on to show the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message, duration, icon, gravity);
                }
            });
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, e.g. a duration of 3000 shows
        // a short toast.
        Toast toast = Toast.makeText(context(), message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // A gravity of 0 or BOTTOM keeps the toast in its default place; any other value, e.g.
        // Gravity.CENTER, moves it there with no offset.
        if (gravity != 0 && gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
        // Kept so that the next call can cancel this toast before showing its own.
        lastToast = toast;
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    public static void showToast(int resId) {
        // The resource is resolved on the calling thread, so only the finished text is posted to
        // the main thread.
        showToast(getResString(resId));
    }

    public static void showToastAt(int resId, int duration, int icon, int gravity) {
        showToast(getResString(resId), duration, icon, gravity);
    }

    public static void showLongToast(int resId) {
        // The same path as showToast(int), but shown for LENGTH_LONG.
        showToast(getResString(resId), Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showToastShort(int resId) {
        showToast(resId);
    }

    public static void showShortToast(int resId) {
        showToast(resId);
    }

    public static void showMessageRes(int resId) {
        showToast(resId);
    }

    public static void showTipRes(int resId) {
        showToast(resId);
    }

    public static void showSuccessToast(int resId) {
        showToast(resId);
    }

    public static void showErrorToast(int resId) {
        showToast(resId);
    }

    public static void showWarning(int resId) {
        showToast(resId);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showTip(int resId) {
        showToast(resId);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showToastText(String message) {
        showToast(message);
    }

    public static void showToastMessage(String message) {
        showToast(message);
    }
}
