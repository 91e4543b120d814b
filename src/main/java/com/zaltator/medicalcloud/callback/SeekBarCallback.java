package com.zaltator.medicalcloud.callback;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * 拖动条对话框确定时的回调。
 */
public interface SeekBarCallback {

    /**
     * @param dialog  对话框
     * @param which   按下的按钮
     * @param seekBar 拖动条，从它取当前的进度
     */
    void onProgress(DialogInterface dialog, int which, SeekBar seekBar);
}
