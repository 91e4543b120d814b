/*
 * Ends the delete-forum request started by DeleteConfirmListener. It closes the loading dialog
 * whatever the outcome. On a response it hands the result and the row's current position to the
 * adapter, which it reaches through the chain DeleteConfirmListener, then DeleteClickListener.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.PageNavigator;

public class DeleteCallback extends ApiCallbackAdapter {

    public final DeleteConfirmListener deleteConfirmListener;

    public DeleteCallback(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        PageNavigator.dismissLoading();
    }

    @Override
    public void onResponse(String responseString) {
        PageNavigator.dismissLoading();
        // A negative layout position means the row is no longer laid out, so there is no row left
        // to remove.
        if (deleteConfirmListener.deleteClickListener.holder.getLayoutPosition() < 0) {
            return;
        }
        deleteConfirmListener.deleteClickListener.adapter.onDeleteResult(responseString,
                deleteConfirmListener.deleteClickListener.holder.getLayoutPosition());
    }

}
