/*
 * Handles the reply to the delete request sent from DeleteLiveDialogListener for appointment
 * cards. Every path closes loading first. Success removes the row at the stored position from the
 * adapter's list, redraws, asks the fragment to reload when it is set and shows a success toast.
 * An error reply toasts the server message and leaves the list unchanged.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteLiveCallback extends ApiCallbackAdapter {
    final DeleteLiveDialogListener dialogListener;

    DeleteLiveCallback(DeleteLiveDialogListener dialogListener2) {
        this.dialogListener = dialogListener2;
    }

    @Override
    public void onResponse(String response) {
        PageNavigator.dismissLoading();
        if (!ResponseHelper.isError(response)) {
            this.dialogListener.listener.adapter.getData().remove(this.dialogListener.listener.position);
            this.dialogListener.listener.adapter.notifyDataSetChanged();
            if (this.dialogListener.listener.adapter.fragment != null) {
                this.dialogListener.listener.adapter.fragment.refreshData();
            }
            BaseApplication.showToastRes(R.string.delete_success);
            return;
        }
        BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
    }

    @Override
    public void onFailure() {
        PageNavigator.dismissLoading();
    }
}
