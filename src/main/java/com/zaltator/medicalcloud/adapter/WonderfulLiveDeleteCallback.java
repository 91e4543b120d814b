/*
 * Processes the server's reply to a delete started from WonderfulLiveDeleteClickListener, which
 * the adapter attaches to host rows of type 4, type 0 and any type other than 1 and 2. It closes
 * the loading indicator on both paths. On success it removes the row, posts a LiveDeletedEvent for
 * pageType 104, and shows a toast.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.event.LiveDeletedEvent;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.PageNavigator;

import org.greenrobot.eventbus.EventBus;

public class WonderfulLiveDeleteCallback extends ApiCallbackAdapter {
    /**
     * Gives access to the originating holder and adapter through clickListener.
     */
    private final WonderfulLiveDeleteDialogListener dialogListener;
    public WonderfulLiveDeleteCallback(WonderfulLiveDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
    @Override
    public void onError() {
        // A failed request only closes the indicator; the row stays in the list.
        PageNavigator.dismissLoading();
    }

    @Override
    public void onResponse(String response) {
        PageNavigator.dismissLoading();
        if (!ResponseHelper.isError(response)) {
            // Returns early when the holder has lost its layout position (-1) during the request,
            // so no wrong row is removed.
            if(dialogListener.clickListener.holder.getLayoutPosition() == -1) return ;
            // Converts the layout position to a data index by removing headers. For example,
            // position 5 with two headers removes item 3.
            dialogListener.clickListener.adapter.remove(dialogListener.clickListener.holder.getLayoutPosition() -
                    dialogListener.clickListener.adapter.getHeaderLayoutCount());
            if (dialogListener.clickListener.adapter.pageType == 104) {
                EventBus.getDefault().post(new LiveDeletedEvent(true));
            }
            BaseApplication.showToast(R.string.delete_success);
        } else {
            // On a server-reported error the message is shown and the list is untouched.
            BaseApplication.showToastText(ResponseHelper.getMessage(response));
        }
    }


}
