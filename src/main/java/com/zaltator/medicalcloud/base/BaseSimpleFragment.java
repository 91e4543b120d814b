package com.zaltator.medicalcloud.base;

import android.os.Bundle;

import com.zaltator.medicalcloud.picker.core.bean.PickedImage;

/**
 * Base of simple pages with an avatar picker (CircleDetailFragment): arguments go to
 * readArguments, a picked picture to onAvatarSelected.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    @Override
    public void initArguments(Bundle args) {
        readArguments(args);
    }

    public void readArguments(Bundle args) {
    }

    /** A picture was picked for the avatar. */
    public void onAvatarSelected(PickedImage image) {
    }

    public void closeFragment() {
        finishPage();
    }
}
