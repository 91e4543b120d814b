/*
 * Answers the settings screen's update check with a dialog that shows the installed version name
 * and says online checking is unavailable; no network request is made.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentManager;

import com.zaltator.medicalcloud.R;

/**
 * 设置页的“检查更新”。
 */
public class PermissionUtils2 {

    /**
     * 服务器没有提供版本检查的接口，这里如实告诉用户当前的版本，并说明无法在线检查更新。
     */
    public static void checkForUpdates(Activity activity, FragmentManager fragmentManager) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The version text comes from ScreenUtils2.getVersionName, which yields an empty string
        // when it cannot be read.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.util_check_update_title)
                .setMessage(activity.getString(R.string.util_check_update_unavailable, ScreenUtils2.getVersionName()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
