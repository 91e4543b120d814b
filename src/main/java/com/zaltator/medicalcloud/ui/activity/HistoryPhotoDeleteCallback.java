/*
 * Handles the server's answer to deleting a history photo. On success it shows a toast, removes
 * the entry at the stored grid index and redraws the grid; otherwise it only shows a failure
 * toast.
 */
package com.zaltator.medicalcloud.ui.activity;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;

public class HistoryPhotoDeleteCallback extends ResponseCallback {
    public final ConfirmDeleteListener confirmListener;

    public HistoryPhotoDeleteCallback(ConfirmDeleteListener confirmDeleteListener) {
        this.confirmListener=confirmDeleteListener;
    }

    @Override
    public void onDeleteResult(String response) {
        if (!ResponseHelper.isErrorResponse(response)) {// 删除成功，更新UI
            BaseApplication.showToast(R.string.delete_success);
            // The index is the one captured when the cell was bound, so it only hits the intended
            // photo if imageUrls has not shifted since then.
            PhotoEditActivity.getImageUrls(confirmListener.deleteListener.adapter.activity).remove(confirmListener.deleteListener.position);
            confirmListener.deleteListener.adapter.notifyDataSetChanged();
        } else {// 删除失败，提示出错信息
            BaseApplication.showToast(R.string.delete_fail);
        }
    }
}
