/*
 * Handles the reply to the delete-history request sent by DeleteHistoryDialogListener. Loading is
 * closed on both response and failure. On success the row at the stored position is removed from
 * the adapter's list, the list is redrawn, the fragment is asked to reload if one is set, and a
 * success toast is shown; otherwise the server's error message is toasted.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.PageNavigator;

class DeleteHistoryCallback extends ApiCallbackAdapter {
    final DeleteHistoryDialogListener dialogListener;

    DeleteHistoryCallback(DeleteHistoryDialogListener dialogListener2) {
        this.dialogListener = dialogListener2;
    }

    @Override
    public void onResponse(String response) {
        PageNavigator.dismissLoading();
        if (!ResponseHelper.isError(response)) {
            this.dialogListener.listener.adapter.getData().remove(this.dialogListener.listener.position);
            this.dialogListener.listener.adapter.notifyDataSetChanged();
            // Skipped when the adapter has no fragment, so the list change alone updates the
            // screen.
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
