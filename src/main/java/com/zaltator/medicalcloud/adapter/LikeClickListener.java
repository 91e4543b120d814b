/*
 * Sends a like or an unlike for a row's post when its like checkbox is tapped, choosing from the
 * checkbox's new state. It passes the post data, the holder and a count snapshot to LikeCallback,
 * which applies the result.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.zaltator.medicalcloud.bean.BasicForumInfo;

import com.zaltator.medicalcloud.ui.anim.LikeAnimation;
import com.zaltator.medicalcloud.api.ApiClient;

public class LikeClickListener implements View.OnClickListener {

    public final ForumInfoAdapter adapter;
    public final BasicForumInfo info;
    public final int likerCount;
    public final ForumInfoAdapter.ForumInfoViewHolder holder;

    public LikeClickListener(ForumInfoAdapter adapter, BasicForumInfo info, ForumInfoAdapter.ForumInfoViewHolder holder, int likerCount) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.likerCount = likerCount;
    }

    @Override
    public void onClick(View view) {
        final int forumID = info.getVForum().getForumID();
        // The checkbox has already toggled, so checked means the user is liking; 1 is sent for a
        // like and 0 for an unlike.
        final boolean isLiking = ((CheckBox)view).isChecked();
        if (isLiking) {
            // The like animation plays only when liking, before the request goes out.
            LikeAnimation.play(holder.ivTweetLike, view);
        }
        ApiClient.likeForum(forumID, isLiking ? 1 : 0, new LikeCallback(this, isLiking));
    }
}
