/*
 * Click listener for a full-width appointment row's delete button. It holds the adapter, live id
 * and row position, and opens a dialog whose click goes to DeleteAppointmentDialogListener.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.DialogUtils;

class DeleteAppointmentListener implements View.OnClickListener {
    public final MyLiveAdater adapter;
    public final int liveId;
    public final int position;

    DeleteAppointmentListener(MyLiveAdater adapter2, int liveId2, int position2) {
        this.adapter = adapter2;
        this.liveId = liveId2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        // Both dialog strings are read through the clicked view's context, so this listener stores
        // no context of its own.
        DialogUtils.createDialog(v.getContext(), 0, v.getContext().getString(R.string.delete_live_appointment), v.getContext().getString(R.string.delete_live), false, new DeleteAppointmentDialogListener(this), null).show();
    }
}
