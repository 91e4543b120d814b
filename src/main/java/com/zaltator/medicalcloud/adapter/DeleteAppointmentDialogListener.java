/*
 * Runs when the delete-appointment dialog is clicked: it shows a loading indicator on the
 * adapter's FragmentManager, then sends the delete request for the stored live id with a
 * DeleteAppointmentCallback, which dismisses that indicator on every outcome.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteAppointmentDialogListener implements DialogInterface.OnClickListener {
    final DeleteAppointmentListener listener;

    DeleteAppointmentDialogListener(DeleteAppointmentListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.showLoading(this.listener.adapter.mStatPage, "delected_live_herald");
        ApiClient.deleteLiveAppointment(this.listener.liveId, new DeleteAppointmentCallback(this));
    }
}
