package com.zaltator.medicalcloud.util.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zaltator.medicalcloud.base.PictureSourceListener;
import com.zaltator.medicalcloud.util.PageNavigator;

/**
 * 选图片的对话框（拍照或从相册选择），选项（如 type_crop 裁剪方式）在 options 中，
 * 见 {@link PageNavigator#createImagePickDialog}。
 */
public class PicturePickerDialog {

    /**
     * @param extra 不使用（调用方传 null）
     */
    public static Dialog create(Context context, Bundle options, PictureSourceListener listener, Object extra) {
        return PageNavigator.createImagePickDialog(context, listener, options);
    }
}
