package com.zaltator.medicalcloud;

import java.io.File;

/**
 * Constants shared by several screens.
 */
public class AppConstants {

    /**
     * Tag of the download notifications that ActionBroadcast handles.
     */
    public static final String DOWNLOAD_TAG = "medicalcloud_download";

    /**
     * Where PhotoDetailActivity saves pictures for the gallery.
     */
    public static final String PHOTO_DIRECTORY = AppConfig.ROOT_DIR + "photo" + File.separator;

    /**
     * Where VideoItem stores downloaded videos. It must exist before VideoItem writes to it:
     * StartupInitializer creates it.
     */
    public static final String VIDEO_PATH = AppConfig.ROOT_DIR + "video" + File.separator;
}
