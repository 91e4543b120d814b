/*
 * Applies the server's answer to a like or unlike sent by LikeClickListener. On success it stores
 * the post's new liked flag and count, sets the checkbox and redraws the list. On an error it
 * restores the checkbox, then either passes the response to account handling or shows its message
 * as a toast. Any exception shows the like-failed toast.
 */
package com.zaltator.medicalcloud.adapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.AccountUtil;

public class LikeCallback extends ResponseCallback {

    public final boolean isLiking;
    public final LikeClickListener likeClickListener;

    public LikeCallback(LikeClickListener likeClickListener, boolean isLiking) {
        this.likeClickListener = likeClickListener;
        this.isLiking = isLiking;
    }

    @Override
    public void onResponse(String responseString) {
        try {
            if (!ResponseHelper.isError(responseString)) {//like success
                likeClickListener.info.setLiked(isLiking);
                if (isLiking) {
                    // The new count comes from the snapshot taken when the row was bound; for
                    // example, 5 becomes 6 on a like and 4 on an unlike.
                    likeClickListener.info.setLikerCount(likeClickListener.likerCount + 1);
                } else {
                    likeClickListener.info.setLikerCount(likeClickListener.likerCount - 1);
                }
                if (likeClickListener.holder.cbTweetLikerCount != null) {
                    likeClickListener.holder.cbTweetLikerCount.setChecked(likeClickListener.info.isLiked());
                }
                // Rebinding through notifyDataSetChanged makes convert read the updated count and
                // flag from the same BasicForumInfo.
                likeClickListener.adapter.notifyDataSetChanged();
            } else {
                if (likeClickListener.holder.cbTweetLikerCount != null) {
                    // The tap already toggled the checkbox, so an error sets it back to the stored
                    // liked state.
                    likeClickListener.holder.cbTweetLikerCount.setChecked(likeClickListener.info.isLiked());
                }
                if (ResponseHelper.requiresAccountHandling(responseString)) {
                    AccountUtil.handleAccountResponse(ForumInfoAdapter.contextForToast(likeClickListener.adapter), responseString);
                } else {
                    BaseApplication.showToast(ResponseHelper.getMessage(responseString));
                }
            }
        } catch (Exception e) {
            BaseApplication.showToastRes(R.string.like_fail);
        }
    }

}
