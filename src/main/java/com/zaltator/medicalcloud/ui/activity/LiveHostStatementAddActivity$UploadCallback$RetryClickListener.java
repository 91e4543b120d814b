package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;

/**
 * Button of the upload-failure alert. It sends the result with the successful uploads only; failed
 * files are not uploaded again.
 */
public class LiveHostStatementAddActivity$UploadCallback$RetryClickListener implements DialogInterface.OnClickListener {
    public final LiveHostStatementAddActivity$UploadCallback uploadCallback;

    public LiveHostStatementAddActivity$UploadCallback$RetryClickListener(LiveHostStatementAddActivity$UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        LiveHostStatementAddActivity$UploadCallback.retry(this.uploadCallback);
    }
}
