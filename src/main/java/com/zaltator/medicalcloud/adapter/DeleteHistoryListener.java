/*
 * Delete-button listener that bindDeleteButton attaches to two-column cards hosted by the current
 * user. It keeps the adapter, a context, resources, live id and position. On click it builds and
 * shows a dialog whose click handler is DeleteHistoryDialogListener, so deletion waits for that
 * dialog.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.DialogUtils;

class DeleteHistoryListener implements View.OnClickListener {
    final MyLiveAdater adapter;
    final Context context;
    final int liveId;
    final int position;
    final Resources resources;

    DeleteHistoryListener(MyLiveAdater adapter2, Context context2, Resources resources2, int liveId2, int position2) {
        this.adapter = adapter2;
        this.context = context2;
        this.resources = resources2;
        this.liveId = liveId2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createDialog(this.context, 0, this.resources.getString(R.string.live_history), this.resources.getString(R.string.delete_live), false, new DeleteHistoryDialogListener(this), null).show();
    }
}
