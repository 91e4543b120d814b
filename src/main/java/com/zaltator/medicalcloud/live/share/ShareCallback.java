/*
 * Holds the live activity only weakly, so this callback does not keep it alive; onShare opens the
 * share dialog only while the activity still exists and is not finishing.
 */
package com.zaltator.medicalcloud.live.share;

import com.lannerix.views.LiveActivityNew;

import java.lang.ref.WeakReference;

/**
 * 直播间里的“分享”按钮：打开直播页的分享对话框。
 */
public class ShareCallback {

    private final WeakReference<LiveActivityNew> activityRef;

    public ShareCallback(LiveActivityNew activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void onShare() {
        LiveActivityNew activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.shareLive();
        }
    }
}
