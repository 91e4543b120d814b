package com.zaltator.medicalcloud.ui.activity;

import android.os.Message;

import com.zaltator.medicalcloud.live.callback.SendCallback;

/**
 * After the upload result reaches the chat, posts MSG_FINISH (200) without an obj, so the activity
 * finishes with a null result.
 */
public class LiveHostStatementAddActivity$UploadCallback$SendSuccessCallback extends SendCallback {
    public final LiveHostStatementAddActivity$UploadCallback uploadCallback;

    public LiveHostStatementAddActivity$UploadCallback$SendSuccessCallback(LiveHostStatementAddActivity$UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override // common.live.callback.SendCallback
    public void onSuccess() {
        super.onSuccess();
        Message message = Message.obtain();
        message.what = 200;
        this.uploadCallback.activity.statementHandler.sendMessage(message);
    }
}
