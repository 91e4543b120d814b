/*
 * Opens the share dialog for a live session with its title, description and share link, offering
 * link copying and a QR code.
 */
package com.zaltator.medicalcloud.util.share;

import android.app.Activity;

import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;

/**
 * 分享一场直播：标题、简介和直播的分享链接，可复制链接或显示二维码。
 */
public class LiveShareHelper {

    public static void share(LiveInfo liveInfo, Activity activity) {
        // Nothing is shown for missing data or an activity that is finishing, since a dialog
        // cannot attach to a closing window.
        if (liveInfo == null || activity == null || activity.isFinishing()) {
            return;
        }
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShowCopyLink(true);
        dialog.setShowQrCode(true);
        dialog.setShareContent(liveInfo.getLiveTitle(), liveInfo.getLiveDescription(), liveInfo.getShareLink());
        dialog.show();
    }
}
