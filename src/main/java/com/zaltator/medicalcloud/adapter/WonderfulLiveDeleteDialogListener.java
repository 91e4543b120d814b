/*
 * Runs when the delete confirmation is accepted. It shows a loading indicator on the adapter's
 * fragment manager and requests the delete with the stored live id. WonderfulLiveDeleteCallback
 * handles the reply.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

public class WonderfulLiveDeleteDialogListener implements DialogInterface.OnClickListener {
    final WonderfulLiveDeleteClickListener clickListener;
    public WonderfulLiveDeleteDialogListener(WonderfulLiveDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // WonderfulLiveDeleteCallback closes this indicator on both the error path and the
        // response path.
        PageNavigator.showLoading(clickListener.adapter.page, "delected_wonderful_live");

        ApiClient.deleteWonderfulLive(clickListener.position,
                new WonderfulLiveDeleteCallback(this));
    }


}
