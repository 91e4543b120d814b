package com.zaltator.medicalcloud.util.startup;

import android.app.Activity;

import com.zaltator.medicalcloud.AppConfig;
import com.zaltator.medicalcloud.AppConstants;
import com.zaltator.medicalcloud.util.AccountUtil;

import java.io.File;

/**
 * What the start screen sets up before anything else runs: the stored login token goes to the
 * HTTP layer, and the app's folders exist (VideoItem expects the video folder).
 */
public class StartupInitializer {

    public static void init(Activity activity) {
        AccountUtil.restoreToken();
        makeDir(AppConfig.MEDIA_DIR);
        makeDir(AppConstants.PHOTO_DIRECTORY);
        makeDir(AppConstants.VIDEO_PATH);
    }

    private static void makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
