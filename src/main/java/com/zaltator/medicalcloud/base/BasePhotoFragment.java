package com.zaltator.medicalcloud.base;

import android.content.Intent;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

/**
 * Base of the pages whose picked pictures come as a TakePhoto result (MyInfoDetailFragment): the
 * listener of {@link #showPicturePicker()} answers the picture dialog, and the picked picture
 * goes to {@link #uploadPhoto(TResult)}.
 */
public abstract class BasePhotoFragment extends BaseFragment {

    /** The listener that the picture dialog answers. */
    public PictureSourceListener showPicturePicker() {
        return getPictureSourceListener();
    }

    @Override
    public void onPicturePicked(String path, int requestCode, int resultCode, Intent data) {
        super.onPicturePicked(path, requestCode, resultCode, data);
        TImage.FromType from = requestCode == REQUEST_PICTURE_CAMERA ? TImage.FromType.CAMERA : TImage.FromType.OTHER;
        uploadPhoto(TResult.of(TImage.of(path, from)));
    }

    /** The picked picture, to be uploaded by the page. */
    public void uploadPhoto(TResult result) {
    }

    /** Set-up the page calls when it is created. */
    public void initPush() {
        initBase();
    }

    public void trackEvent(String eventId, String label) {
        logEvent(eventId, label);
    }
}
