/*
 * Reacts to a click in the delete-history dialog by showing the loading indicator and calling
 * ApiClient.deleteLiveHistory for the stored live id; DeleteHistoryCallback then dismisses the
 * indicator and updates the list.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteHistoryDialogListener implements DialogInterface.OnClickListener {
    final DeleteHistoryListener listener;

    DeleteHistoryDialogListener(DeleteHistoryListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.showLoading(this.listener.adapter.mStatPage, "delected_wonderful_live");
        ApiClient.deleteLiveHistory(this.listener.liveId, new DeleteHistoryCallback(this));
    }
}
