/*
 * Lets a caller receive the confirmed text and media of three different input screens through one
 * object: each screen calls its own method, all empty by default, and MediaInputFragment's
 * onSubmit drops the photos and videos and forwards just the text to onInputConfirmed.
 */
package com.zaltator.medicalcloud.callback;

import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.ui.activity.ActivityMediaInput;
import com.zaltator.medicalcloud.ui.activity.ActivityMediaInputUpload;
import com.zaltator.medicalcloud.ui.fragment.MediaInputFragment;

import java.util.ArrayList;

/**
 * 文字 + 图片/视频输入页确定时的回调。各输入页调用自己的方法，调用方覆盖关心的那个。
 */
public abstract class EditInputCallback {

    /** {@link MediaInputFragment} 确定；默认转给 {@link #onInputConfirmed}（这个输入页没有匿名选项） */
    public void onSubmit(String content, ArrayList<LocalFileInfo> photos, ArrayList<LocalFileInfo> videos,
                         MediaInputFragment fragment) {
        // Anonymity is always passed as false, and the photo and video lists are not forwarded;
        // override onSubmit itself to get them.
        onInputConfirmed(content, false, fragment);
    }

    /** 只关心文字内容时覆盖这个 */
    public void onInputConfirmed(String content, boolean isAnonymous, MediaInputFragment fragment) {
    }

    /** {@link ActivityMediaInput} 确定 */
    public void onConfirm(String content, ArrayList<LocalFileInfo> photos, ArrayList<LocalFileInfo> videos,
                          ActivityMediaInput activity) {
    }

    /** {@link ActivityMediaInputUpload} 确定 */
    public void onInputComplete(String content, ArrayList<LocalFileInfo> photos, ArrayList<LocalFileInfo> videos,
                                ActivityMediaInputUpload activity) {
    }
}
