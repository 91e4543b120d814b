/*
 * Handles a tapped notification action. After the base class clears all notifications, it reads a
 * string map from the "PARAMS_TAG" extra and switches on its "action" key. ACTION_DOWNLOAD starts
 * DownloadService on the "downloadURL" entry, and ACTION_LIVE opens MainActivity with a navigation
 * extra set to the live screen. A missing map, an empty action or an unknown action does nothing
 * more.
 */
package com.zaltator.medicalcloud.broadcast;

import android.content.Context;
import android.content.Intent;

import com.zaltator.medicalcloud.service.DownloadService;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import com.zaltator.medicalcloud.AppConstants;
import com.zaltator.medicalcloud.constants.ActionNames;

import java.util.HashMap;

/**
 * 广播
 */
public class ActionBroadcast extends BasePushBroadcastReceiver {

    private String getDownloadTag() {
        return AppConstants.DOWNLOAD_TAG;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so notifications are cleared even when the params are missing or the action
        // matches nothing.
        super.onReceive(context, intent);
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("PARAMS_TAG");
        if (params != null) {
            String action = params.get("action");
            if (action != null && !"".equals(action)) {
                if (ActionNames.ACTION_DOWNLOAD.equals(action)) {
                    DownloadService.Builder.create(params.get("downloadURL"))
                            .setFileName(getDownloadTag())
                            .setSmallIcon(-1)
                            .setLargeIcon(-1)
                            .start(context);
                } else if (ActionNames.ACTION_LIVE.equals(action)) {
                    Intent mainActivityIntent = new Intent(context, MainActivity.class);
                    // Required because the activity is started from a receiver context rather than
                    // from an Activity.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivityIntent.putExtra("mainactivity_navigation_tag", "mainactivity_navigation_to_live");
                    context.startActivity(mainActivityIntent);
                }
            }
        }
    }


}
