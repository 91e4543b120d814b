/*
 * Delete-button listener that bindAppointmentView attaches to two-column appointment cards hosted
 * by the current user. It carries the adapter, context, resources, live id and row position into
 * the chain. On click it shows a dialog built from the stored resources, whose click handler is
 * DeleteLiveDialogListener.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.DialogUtils;

class DeleteLiveListener implements View.OnClickListener {
    public final MyLiveAdater adapter;
    public final Context context;
    public final int liveId;
    public final int position;
    public final Resources resources;

    public DeleteLiveListener(MyLiveAdater adapter2, Context context2, Resources resources2, int liveId2, int position2) {
        this.adapter = adapter2;
        this.context = context2;
        this.resources = resources2;
        this.liveId = liveId2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createDialog(this.context, 0, this.resources.getString(R.string.delete_live_appointment), this.resources.getString(R.string.delete_live), false, new DeleteLiveDialogListener(this), null).show();
    }
}
