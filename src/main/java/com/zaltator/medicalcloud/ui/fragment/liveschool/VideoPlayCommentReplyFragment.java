/*
 * Shows the replies to one video comment as a paged list, with the parent comment placed on top
 * after every refresh. onCreate or updateComment sets the video and comment ids that
 * onRequestStart sends to the reply API, and loaded pages come back through onDataLoaded. Tapping
 * an item's comment button replies either to the parent at position 0 or to the reply at the
 * tapped position. A CommentReplyEvent from the bus also replies to the parent. Closing is only
 * announced by posting a CloseVideoCommentEvent.
 */
package com.zaltator.medicalcloud.ui.fragment.liveschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentReplyAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentGrid;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentInfo;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.comment.CommentReplyEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayCommentReplyFragment extends BaseListFragmentN<VideoCommentGrid> {

    public int videoId;
    public int videoCommentId;
    public VideoCommentInfo commentInfo;
    public BaseCommentFragmentReplyAdapter replyAdapter;
    /**
     * Holds -1 until onCreate reads the id from LogBuilder.
     */
    public int userId = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = LogBuilder.getUserId();
        Bundle arguments = getArguments();
        if (null != arguments) {
            // If no VideoCommentInfo is stored under "video_info", commentInfo stays null and both
            // ids stay 0. The parent header and event-driven replies are then skipped until
            // updateComment supplies a comment.
            VideoCommentInfo info = (VideoCommentInfo) arguments.getSerializable("video_info");
            if (null != info) {
                commentInfo = info;
                videoId = info.getVideoID();
                videoCommentId = info.getVideoCommentID();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so this fragment only receives bus
        // events while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommentReplyMsg(CommentReplyEvent event) {
        // Several fragments may be started at once; only the visible one acts on the event.
        if (isVisible()) {
            if (null != commentInfo && null != adapter) {
                // Passes a null anchor view because the reply comes from an event rather than from
                // a tapped item.
                CommentActionHelper.replyToComment(this, mRecyclerView, adapter, null, commentInfo, true);
            }
        }
    }

    public static VideoPlayCommentReplyFragment newInstance(VideoInfo videoInfo) {
        VideoPlayCommentReplyFragment videoCommentReplyFragment = new VideoPlayCommentReplyFragment();
        Bundle arguments = new Bundle();
        videoCommentReplyFragment.setArguments(arguments);
        return videoCommentReplyFragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_comment_reply_recyclerview;
    }

    @Override
    public Class<VideoCommentGrid> getDataClass() {
        return VideoCommentGrid.class;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        replyAdapter = new BaseCommentFragmentReplyAdapter(
                this, R.layout.layout_item_base_comment_reply_list, null);
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative position, such as the -1 reported for a row that is no longer bound,
                // is ignored.
                if (position < 0) {
                    return;
                }
                if (view.getId() == R.id.btn_comment) {
                    VideoCommentInfo data = (VideoCommentInfo) adapter.getItem(position);
                    if (null != data) {
                        // Position 0 holds the parent comment shown as the list header
                        if (position == 0) {
                            CommentActionHelper.replyToComment(VideoPlayCommentReplyFragment.this, mRecyclerView, adapter, view, data, true);
                        } else {
                            CommentActionHelper.replyToCommentAt(VideoPlayCommentReplyFragment.this, mRecyclerView, adapter, view, position);
                        }
                    } else {
                        BaseApplication.showToast(R.string.get_user_msg_error);
                    }
                } else {
                    // Every child view other than the comment button goes to the shared helper.
                    CommentActionHelper.handleItemChildClick(VideoPlayCommentReplyFragment.this, adapter, view, position, true);
                }
            }
        });
        return replyAdapter;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean shouldShowLoadingOnRefresh() {
        return true;
    }

    @Override
    public void onRequestStart(Callback<VideoCommentGrid> dataCallBack) {
        // NO_CACHE makes every page hit the network. The replies are requested in "asc" order for
        // the page held in currentPage.
        ApiClient.getVideoCommentReplies(this, buildCacheKey(), CacheMode.NO_CACHE, videoId, videoCommentId, "", "asc", currentPage, "", dataCallBack);
    }

    /**
     * newCommentInfo must be non-null, since its ids are read right after it is stored. The ids
     * are replaced before startLoading, so the refresh fetches the new comment's replies. Clearing
     * the data first keeps old replies from showing while the new ones load.
     */
    public void updateComment(VideoCommentInfo newCommentInfo) {
        commentInfo = newCommentInfo;
        if (null != replyAdapter) {
            replyAdapter.setReplyTo(commentInfo);
        }
        videoId = commentInfo.getVideoID();
        videoCommentId = commentInfo.getVideoCommentID();
        if (null != adapter) {
            adapter.setNewData(null);
            startLoading(true, true);
        }
    }

    @Override
    public void onDataLoaded(boolean refresh, List list, int relativeCommentCount) {
        super.onDataLoaded(refresh, list, relativeCommentCount);
        // The parent comment is inserted at index 0 only after a refresh, not after a load-more,
        // together with the relative comment count. That insertion is what makes position 0 the
        // parent in click handling.
        if (refresh) {
            if (null != commentInfo) {
                commentInfo.setShowAllRelativeCommentCountTips(true);
                commentInfo.setAllRelativeCommentCountTips(relativeCommentCount);
                // addData at index 0 shifts every loaded reply down one place. For example, the
                // server's first reply ends up at position 1, and the click handler relies on
                // this.
                adapter.addData(0, commentInfo);
            }
        }
    }

    @OnClick(R.id.btn_close_video_comment)
    public void btn_close_video_comment() {
        // The fragment does not close itself. Whoever subscribes to CloseVideoCommentEvent handles
        // the close.
        CloseVideoCommentEvent closeVideoCommentMsgEvent = new CloseVideoCommentEvent(false);
        EventBus.getDefault().post(closeVideoCommentMsgEvent);
    }
}
