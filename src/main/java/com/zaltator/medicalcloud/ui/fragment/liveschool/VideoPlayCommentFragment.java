/*
 * Lists a video's comments on top of CommentListFragmentN. It pages the video's comments, posts
 * new ones and hands a tapped comment to the hosting player activity to show its replies. The
 * video comes from the "video_info" argument set by newInstance.
 */
package com.zaltator.medicalcloud.ui.fragment.liveschool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentGrid;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentInfo;
import com.zaltator.medicalcloud.ui.activity.liveschool.VideoResourcePlayActivity;
import com.zaltator.medicalcloud.ui.page.CommentListFragmentN;

/**
 * The comments tab of the video player (VideoResourcePlayActivity): the comments on the video, a box
 * to write one (addVideoComment), and a tap on a comment opens its replies in the player's panel
 * (VideoPlayCommentReplyFragment).
 */
public class VideoPlayCommentFragment extends CommentListFragmentN<VideoCommentGrid> {

    public VideoInfo videoInfo;

    public static VideoPlayCommentFragment newInstance(VideoInfo videoInfo) {
        VideoPlayCommentFragment f = new VideoPlayCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("video_info", videoInfo);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate, so videoInfo is ready for anything the base class starts
            // there.
            videoInfo = (VideoInfo) getArguments().getSerializable("video_info");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<VideoCommentGrid> getGridClass() {
        return VideoCommentGrid.class;
    }

    @Override
    public void send(String content, ResponseCallback done) {
        // Null or empty text gets a toast and no request; done is not called.
        if (TextUtils.isEmpty(content)) {
            BaseApplication.showToast(R.string.comment_can_not_empty);
            return;
        }
        // A missing video returns quietly, also without calling done.
        if (videoInfo == null) {
            return;
        }
        ApiClient.addVideoComment(videoInfo.getVideoID(), content, done);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // With no video, the page is requested for video id 0.
        ApiClient.getVideoComments(videoInfo == null ? 0 : videoInfo.getVideoID(), pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Replies open only when the host is VideoResourcePlayActivity and the item is a comment;
        // under any other host a tap does nothing.
        if (item instanceof VideoCommentInfo && getActivity() instanceof VideoResourcePlayActivity) {
            ((VideoResourcePlayActivity) getActivity()).showReplies((VideoCommentInfo) item);
        }
    }
}
