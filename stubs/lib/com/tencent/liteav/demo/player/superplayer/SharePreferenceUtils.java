// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.player.superplayer),
// class SharePreferenceUtils: small SharedPreferences helpers (the player's guide flags).
package com.tencent.liteav.demo.player.superplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    public static SharedPreferences newInstance(Activity activity, String fileName) {
        return activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putBoolean(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
