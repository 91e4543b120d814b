/*
 * Processes the server's reply to a delete started from LiveHeraldDeleteClickListener. It reaches
 * the row's holder and adapter through the dialog listener and then its click listener. It closes
 * the loading indicator on every outcome. On success it removes the row, posts a LiveDeletedEvent
 * when the adapter's pageType is 104, and shows a success toast.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.event.LiveDeletedEvent;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.PageNavigator;

import org.greenrobot.eventbus.EventBus;

public class LiveHeraldDeleteCallback extends ApiCallbackAdapter {
    /**
     * Kept so the reply can be traced back to the holder and adapter that started the request.
     */
    private final LiveHeraldDeleteDialogListener dialogListener;
    public LiveHeraldDeleteCallback(LiveHeraldDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
    @Override
    public void onError() {
        // On a transport failure only the indicator is closed; the row stays and no message is
        // shown.
        PageNavigator.dismissLoading();
    }

    @Override
    public void onResponse(String response) {
        PageNavigator.dismissLoading();
        if (!ResponseHelper.isError(response)) {
            // The holder may have been recycled or detached while the request ran; position -1
            // means it no longer maps to a row, so nothing is removed.
            if(dialogListener.clickListener.holder.getLayoutPosition() == -1) return ;
            // The layout position includes header views, but remove takes a data index, so the
            // header count is subtracted. For example, layout position 3 with one header removes
            // data item 2.
            dialogListener.clickListener.adapter.remove(dialogListener.clickListener.holder.getLayoutPosition()
                    - dialogListener.clickListener.adapter.getHeaderLayoutCount());
            if (dialogListener.clickListener.adapter.pageType == 104) {
                EventBus.getDefault().post(new LiveDeletedEvent(true));
            }
            BaseApplication.showToast(R.string.delete_success);
        } else {
            // When the server reports an error, its message is shown and the list is left
            // unchanged.
            BaseApplication.showToastText(ResponseHelper.getMessage(response));
        }
    }


}
