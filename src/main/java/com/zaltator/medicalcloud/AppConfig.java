package com.zaltator.medicalcloud;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings that do not change while the app runs.
 */
public class AppConfig {

    /**
     * Root folder of the app's files on the external storage.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "MedicalCloud" + File.separator;

    /**
     * Downloaded videos and pictures of cases (ImageAdapterFragment creates it on first use).
     */
    public static final String MEDIA_DIR = ROOT_DIR + "media" + File.separator;
}
