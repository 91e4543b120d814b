/*
 * Handles taps on a photo cell's delete button. It holds that cell's server id, grid index and
 * path, and asks for confirmation before anything is deleted.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.DialogUtils;

public class DeleteClickListener  implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final int fileId;
    public final int position;
    public final String path;

    public DeleteClickListener(PhotoGridAdapter adapter, int fileId, int position, String path) {
        this.adapter=adapter;
        this.fileId = fileId;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // A positive fileId selects the delete-photo prompt and zero selects the unselect-photo
        // prompt; confirming hands this listener to a ConfirmDeleteListener.
        DialogUtils.showConfirmDialog(adapter.activity, 0, adapter.activity.getString(R.string.photo), adapter.activity.getString(fileId > 0 ? R.string.a_u_sure_delete_photo : R.string.a_u_sure_not_select_photo), false, new ConfirmDeleteListener(this), null).show();
    }
}
