/*
 * Base receiver for notification actions. Its onReceive cancels every notification the app has
 * shown, so subclasses call super first and then read their own extras.
 */
package com.zaltator.medicalcloud.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播基类
 */
public class BasePushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

}
