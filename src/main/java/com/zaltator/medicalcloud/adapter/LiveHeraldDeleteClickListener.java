/*
 * Opens a confirmation dialog when the delete view of a row hosted by the current user is tapped.
 * The dialog's confirm listener reads this object's adapter, holder and id fields to send the
 * request and later update the list.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.util.DialogUtils;

public class LiveHeraldDeleteClickListener implements View.OnClickListener {
   /**
    * LiveShowAdapterNew.bindAppointButtons fills this with the item's live id, not a list index,
    * and it is sent to the server unchanged.
    */
   final int position;
    final LiveShowAdapterNew.LiveShowViewHolder holder;
    final LiveShowAdapterNew adapter;
    public LiveHeraldDeleteClickListener( LiveShowAdapterNew adapter,LiveShowAdapterNew.LiveShowViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;

    }
    @Override
    public void onClick(View v) {
        // No dialog opens if the holder is no longer attached to an adapter position.
        if(holder.getAdapterPosition() == -1) return ;
        DialogUtils.createDialog(adapter.context, 0, BaseApplication.getResString(R.string.delete_live_appointment), BaseApplication.getResString(R.string.delete_live),
                false, new LiveHeraldDeleteDialogListener(this), null).show();
    }
}
