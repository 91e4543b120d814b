/*
 * Pairs an activity with a prepared Intent; callers may add extras through getIntent, and navigate
 * starts the Intent only while the activity exists and is not finishing.
 */
package com.zaltator.medicalcloud.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * 去完成某个积分任务：打开对应的页面。
 */
public class MapNavigator {

    private final Activity activity;
    private final Intent intent;

    public MapNavigator(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** 要打开的页面，打开前还可以加参数 */
    public Intent getIntent() {
        return intent;
    }

    public void navigate() {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }
}
