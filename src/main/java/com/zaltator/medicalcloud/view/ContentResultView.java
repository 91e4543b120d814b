package com.zaltator.medicalcloud.view;

/**
 * A screen that submits content and shows the outcome (EditActivityMy).
 */
public interface ContentResultView {

    void onSuccess();

    void onError(int code, String message);
}
