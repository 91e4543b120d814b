package com.zaltator.medicalcloud.hooks;

import android.util.Log;

/**
 * Called wherever a user's online state is asked for (MicRequestUserInfo.isIsOnline). It only
 * counts the queries for the debug log.
 */
public class OnlineStatusHook {

    private static int queries;

    public static void onQuery() {
        queries++;
        if (Log.isLoggable("OnlineStatusHook", Log.DEBUG)) {
            Log.d("OnlineStatusHook", "online state queried " + queries + " times");
        }
    }
}
