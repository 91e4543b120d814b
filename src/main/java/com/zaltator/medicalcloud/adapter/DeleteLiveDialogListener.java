/*
 * Handles the delete-live dialog click: it shows the loading indicator and calls
 * ApiClient.deleteLiveAppointment with the stored live id, passing a DeleteLiveCallback that
 * closes the indicator and updates the adapter.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteLiveDialogListener implements DialogInterface.OnClickListener {
    final DeleteLiveListener listener;

    public DeleteLiveDialogListener(DeleteLiveListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.showLoading(this.listener.adapter.mStatPage, "delected_live_herald");
        ApiClient.deleteLiveAppointment(this.listener.liveId, new DeleteLiveCallback(this));
    }
}
