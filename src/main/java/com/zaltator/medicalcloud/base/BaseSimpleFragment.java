package com.zaltator.medicalcloud.base;

import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.picker.core.bean.PickedImage;

/**
 * Base of simple pages with an avatar picker (CircleDetailFragment): arguments go to
 * readArguments; the listener of getMenuOptions answers the picture dialog and the picked
 * picture goes to onAvatarSelected.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    @Override
    public void initArguments(Bundle args) {
        readArguments(args);
    }

    public void readArguments(Bundle args) {
    }

    /** The listener that the avatar dialog (PageNavigator.showSelectAvatarDialog) answers. */
    public PictureSourceListener getMenuOptions() {
        return getPictureSourceListener();
    }

    @Override
    public void onPicturePicked(String path, int requestCode, int resultCode, Intent data) {
        super.onPicturePicked(path, requestCode, resultCode, data);
        onAvatarSelected(new PickedImage(path));
    }

    /** A picture was picked for the avatar. */
    public void onAvatarSelected(PickedImage image) {
    }

    public void closeFragment() {
        finishPage();
    }
}
