package com.zaltator.medicalcloud.helper;

import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.util.AccountUtil;

/**
 * Small account and page helpers of the cooperation pages.
 */
public class AppHelper {

    /** Id of the logged-in user, 0 when nobody is logged in. */
    public static int getLoginUserId() {
        return AccountUtil.getUserId();
    }

    /**
     * Puts the page to open (a SimpleBackPage; its value under pageKey) and its arguments (under
     * argsKey) into an intent for SimpleBackActivity.
     */
    public static void putPageExtras(Enum<?> page, Intent intent, String pageKey, String argsKey, Bundle args) {
        LogBuilder.putPageArgs(page, intent, pageKey, argsKey, args);
    }
}
