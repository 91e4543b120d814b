/*
 * Creates the picture files that the camera and cropping write into, and hands out Uris for them.
 * Each new file gets a timestamped name in the app's pictures directory. getOutputUri turns a file
 * into a FileProvider content Uri and adds read and write grants to the intent. getFileUri gives
 * the plain file Uri that the page keeps to read the image back.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、裁剪时存放图片的文件及其 Uri。
 * <p>
 * 页面自己保存的是 file Uri（用它的路径读回图片）；交给相机、裁剪等其他应用的是
 * FileProvider 的 content Uri（authority 为 “包名.fileprovider”），并授予读写权限。
 */
public class CameraFileUtils {

    private static Context app() {
        return Utils.getApp();
    }

    private static File picturesDir() {
        // The external pictures directory can be null when shared storage is not available; files
        // then go to a pictures folder in internal storage.
        File dir = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app().getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File newFile(String prefix) {
        // The stamp runs down to milliseconds, so two files made within the same second get
        // different names; only the directory exists at this point, and the file itself is not
        // created.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        return new File(picturesDir(), prefix + stamp + ".jpg");
    }

    /** 新建一个用来存放照片的文件（尚未写入） */
    public static File createImageFile() {
        return newFile("IMG_");
    }

    /** 文件的 file Uri，用来读回图片 */
    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile(File file) {
        return getFileUri(file);
    }

    /** 交给其他应用写入 file 的 Uri，并在 intent 上授予读写权限 */
    public static Uri getOutputUri(Intent intent, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // 没有为该目录配置 FileProvider 时，只能用 file Uri
            uri = Uri.fromFile(file);
        }
        // The grants are added in both branches, so the receiving app may read and write whichever
        // kind of Uri it gets.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return uri;
    }

    public static Uri getUriForIntent(Intent intent, File file) {
        return getOutputUri(intent, file);
    }

    /** 新照片文件的 file Uri */
    public static Uri createImageUri() {
        return getFileUri(createImageFile());
    }

    /** 相机拍照：新照片文件交给相机的 Uri，intent 上授予读写权限 */
    public static Uri createCameraUri(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return getOutputUri(intent, createImageFile());
    }

    /** 裁剪：存放裁剪结果的新文件的 file Uri */
    public static Uri createCropUri(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Unlike createCameraUri, the result here is a file Uri for a new CROP_ file; the grant
        // flags are set on the intent only.
        return getFileUri(newFile("CROP_"));
    }
}
