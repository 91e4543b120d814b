/*
 * Opens a local file in another app, or lets the user pick one. open checks the file, takes a MIME
 * type from its extension, wraps the file in a Uri and starts a chooser, and openFile feeds it a
 * path. Like open, both pickFile overloads show NO_APP_TIP when no app can handle the intent.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 用其他应用打开本地文件，以及选择本地文件。
 */
public class FileOpener {

    /** 手机上没有能打开这类文件的应用时的提示 */
    public static final String NO_APP_TIP = "没有可以打开此文件的应用";

    /** 按扩展名找出 MIME 类型，用能处理它的应用打开文件 */
    public static void open(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        if (!file.isFile()) {
            ToastUtils.show(context, "文件不存在");
            return;
        }
        String ext = FileTypeUtils.getExtension(file.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = "*/*";
        }
        Uri uri;
        // The authority is the package name plus ".fileprovider". A file outside the provider's
        // configured paths makes getUriForFile throw, and a file Uri is used instead.
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        // This lets the receiving app read the content Uri without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, NO_APP_TIP);
        }
    }

    public static void openFile(Context context, String path) {
        open(context, path == null ? null : new File(path));
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type is allowed, limited to content that can be opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** 选择一个本地文件，结果（data.getData() 为文件的 Uri）回到 onActivityResult */
    public static void pickFile(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, NO_APP_TIP);
        }
    }

    /**
     * The result returns to the fragment's onActivityResult rather than the activity's.
     */
    public static void pickFile(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(fragment.getContext(), NO_APP_TIP);
        }
    }
}
