/*
 * Handles a tap on a row's delete button by opening a confirmation dialog. It holds the adapter,
 * holder, context and forum that DeleteConfirmListener and DeleteCallback later read through its
 * public fields.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VForum;

import com.zaltator.medicalcloud.util.DialogUtils;

public class DeleteClickListener implements View.OnClickListener {

    public final ForumInfoAdapter adapter;
    public final ForumInfoAdapter.ForumInfoViewHolder holder;
    public final Context context;
    public final VForum forum;

    public DeleteClickListener(ForumInfoAdapter adapter, ForumInfoAdapter.ForumInfoViewHolder holder, Context context, VForum forum) {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        // Skips the dialog when the holder has no layout position, so a tap on a row that is
        // leaving the list does nothing.
        if (holder.getLayoutPosition() < 0) {
            return;
        }
        // Only the confirm listener is supplied; the dialog's other listener argument is null.
        DialogUtils.createConfirmDialog(context, 0, context.getString(R.string.case_tip_to_delete_forum_title),
                context.getString(R.string.case_tip_to_delete_forum_message), false,
                new DeleteConfirmListener(this), null).show();
    }

}
