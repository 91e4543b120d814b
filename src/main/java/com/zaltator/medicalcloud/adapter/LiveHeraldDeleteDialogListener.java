/*
 * Runs when the delete confirmation is accepted. It shows a loading indicator on the adapter's
 * fragment manager, then requests the delete with the stored live id and a
 * LiveHeraldDeleteCallback.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

public class LiveHeraldDeleteDialogListener implements DialogInterface.OnClickListener {
    final LiveHeraldDeleteClickListener clickListener;
    public LiveHeraldDeleteDialogListener(LiveHeraldDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // LiveHeraldDeleteCallback closes this indicator on both the error path and the response
        // path.
        PageNavigator.showLoading(clickListener.adapter.page, "delected_live_herald");

        ApiClient.deleteLiveHerald(clickListener.position,
                new LiveHeraldDeleteCallback(this));
    }


}
