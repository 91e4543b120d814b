package com.zaltator.medicalcloud.base;

import android.os.Bundle;

/**
 * The choice of the "take a photo / choose from the album" dialog
 * (DialogUtils.createPictureSourceDialog and the picker dialogs built on it). The pages' bases
 * (BaseFragment) answer it by starting the camera or the album and handing the picked picture to
 * their picture hooks.
 */
public interface PictureSourceListener {

    int SOURCE_CAMERA = 0;
    int SOURCE_ALBUM = 1;

    /**
     * @param source  {@link #SOURCE_CAMERA} or {@link #SOURCE_ALBUM}
     * @param options the options the dialog was built with (e.g. "type_crop"), may be null
     */
    void onPictureSource(int source, Bundle options);
}
