/*
 * Lists a live replay's comments on top of CommentListFragmentN. requestPage pages the live's
 * comments, send posts a new one, and a tap on a comment posts a LiveHistoryReplyEvent on the
 * default EventBus. A comment passed in the arguments posts that same event once the view is set
 * up, so its replies can open at once.
 */
package com.zaltator.medicalcloud.ui.fragment.livehistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentGrid;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentInfo;
import com.zaltator.medicalcloud.event.comment.LiveHistoryReplyEvent;
import com.zaltator.medicalcloud.ui.page.CommentListFragmentN;

import org.greenrobot.eventbus.EventBus;

/**
 * The comments tab of a live replay (LiveHistoryPlayActivity): the comments on the live, a box to
 * write one (addLiveHistoryComment), and a tap on a comment opens its replies (the activity hears
 * LiveHistoryReplyEvent). A comment given at creation is opened at once.
 */
public class LiveHistoryDetailFragment extends CommentListFragmentN<LiveHistoryCommentGrid> {

    public LiveInfo liveInfo;
    public LiveHistoryCommentInfo commentInfo;

    /**
     * Both values are serialized into the arguments that onCreate reads back; commentInfo may be
     * null.
     */
    public static LiveHistoryDetailFragment newInstance(LiveInfo liveInfo, LiveHistoryCommentInfo commentInfo) {
        LiveHistoryDetailFragment f = new LiveHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("live_info", liveInfo);
        args.putSerializable("comment_info", commentInfo);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so liveInfo is ready for anything the base
        // class starts there.
        if (getArguments() != null) {
            liveInfo = (LiveInfo) getArguments().getSerializable("live_info");
            commentInfo = (LiveHistoryCommentInfo) getArguments().getSerializable("comment_info");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<LiveHistoryCommentGrid> getGridClass() {
        return LiveHistoryCommentGrid.class;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs from initView, so the given comment is posted again each time the view is built.
        if (commentInfo != null) {
            EventBus.getDefault().post(new LiveHistoryReplyEvent(true, commentInfo));
        }
    }

    @Override
    public void send(String content, ResponseCallback done) {
        // With empty text or no live, it returns at once, and done is not called on this path.
        if (TextUtils.isEmpty(content) || liveInfo == null) {
            return;
        }
        ApiClient.addLiveHistoryComment(liveInfo.getLiveID(), content, done);
    }

    @Override
    public void requestPage(int pageIndex, int pageSize, ChatPageCallback callback) {
        // With no live, the page is requested for live id 0.
        ApiClient.getLiveHistoryComments(liveInfo == null ? 0 : liveInfo.getLiveID(), pageIndex, pageSize, callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Only comment items answer; any other item, or null for a position outside the data, is
        // ignored.
        if (item instanceof LiveHistoryCommentInfo) {
            EventBus.getDefault().post(new LiveHistoryReplyEvent(true, (LiveHistoryCommentInfo) item));
        }
    }
}
