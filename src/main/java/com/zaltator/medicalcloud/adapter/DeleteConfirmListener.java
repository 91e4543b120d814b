/*
 * Runs once the delete is confirmed. It shows a loading dialog on the adapter's fragment, then
 * sends the delete request for the row's forum ID with a DeleteCallback that closes that dialog
 * afterwards.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener deleteClickListener;

    public DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final int postId = deleteClickListener.forum.getForumID();
        // The loading dialog is shown through the adapter's fragment manager under the tag
        // "DeleteForum".
        PageNavigator.showLoading(ForumInfoAdapter.getFragment(deleteClickListener.adapter).getFragmentManager(), "DeleteForum");
        ApiClient.deleteForum(postId, new DeleteCallback(this));
    }

}
