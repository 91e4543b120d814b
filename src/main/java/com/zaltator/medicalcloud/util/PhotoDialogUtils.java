/*
 * Builds the take-photo or pick-from-album dialog by handing all three arguments straight to
 * PageNavigator.createPhotoDialog, so both entry points yield the same dialog.
 */
package com.zaltator.medicalcloud.util;

import android.app.Dialog;
import android.content.Context;

import com.zaltator.medicalcloud.base.PictureSourceListener;

/**
 * “拍照 / 从相册选择”对话框，同 {@link PageNavigator#createPhotoDialog}。
 */
public class PhotoDialogUtils {

    public static Dialog createPhotoDialog(Context context, PictureSourceListener listener, Object options) {
        return PageNavigator.createPhotoDialog(context, listener, options);
    }
}
