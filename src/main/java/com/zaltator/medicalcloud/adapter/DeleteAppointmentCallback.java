/*
 * Handles the reply to the delete-appointment request sent by DeleteAppointmentDialogListener. It
 * closes the loading indicator first on every path. On success it drops the row from the adapter's
 * list and redraws; on an error reply it shows the server's error message.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteAppointmentCallback extends ApiCallbackAdapter {
    final DeleteAppointmentDialogListener dialogListener;

    DeleteAppointmentCallback(DeleteAppointmentDialogListener dialogListener2) {
        this.dialogListener = dialogListener2;
    }

    @Override
    public void onResponse(String response) {
        PageNavigator.dismissLoading();
        if (!ResponseHelper.isError(response)) {
            // Removes by the position captured when the row was bound, reaching the adapter
            // through the dialog listener and then its click listener.
            this.dialogListener.listener.adapter.getData().remove(this.dialogListener.listener.position);
            this.dialogListener.listener.adapter.notifyDataSetChanged();
            return;
        }
        BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
    }

    @Override
    public void onFailure() {
        PageNavigator.dismissLoading();
    }
}
