package com.zaltator.medicalcloud.base;

/**
 * Loading state of a list page, told to its host (BaseCooperationFragment shows a spinner).
 */
public class ListLoadingCallback {

    public interface OnLoadingStateChangedListener {
        /** True while the list loads. */
        void onLoadingStateChanged(boolean loading);
    }
}
