/*
 * Shows one live-history comment followed by its replies, paged from the server, and lets the user
 * reply to or act on any row. The base list class drives loading: it calls onRequestStart with the
 * current page, parses results as LiveHistoryCommentGrid, and passes them to onDataLoaded, which
 * puts the parent comment back at index 0 after each reload. setCommentInfo switches to another
 * thread by storing the ids the request uses and restarting the load. Reply actions go through
 * CommentActionHelper, both from row clicks and from a reply event received over EventBus while
 * the fragment is started.
 */
package com.zaltator.medicalcloud.ui.fragment.livehistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentReplyAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentGrid;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentInfo;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.event.comment.SendCommentReplyEvent;
import com.zaltator.medicalcloud.event.comment.VideoCommentPanelEvent;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveHistoryCommentReplyFragment extends BaseListFragmentN<LiveHistoryCommentGrid> {

    /**
     * Ids of the session and parent comment whose replies are requested; both stay 0 until
     * onCreate or setCommentInfo copies them from commentInfo.
     */
    public int liveId;
    public int liveCommentId;

    public int selectedPosition = -1;

    public BaseCommentFragmentReplyAdapter commentAdapter;

    /**
     * Parent comment shown as the header row; onDataLoaded reinserts this same object at index 0
     * on every reload.
     */
    public LiveHistoryCommentInfo commentInfo;

    /**
     * Returns a fragment with an empty argument bundle, so onCreate finds no 'video_info' entry
     * and the thread to show arrives through setCommentInfo.
     */
    public static LiveHistoryCommentReplyFragment newInstance(LiveInfo liveInfo) {
        LiveHistoryCommentReplyFragment fragment = new LiveHistoryCommentReplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_comment_reply_recyclerview;
    }

    @Override
    public void onRequestStart(Callback<LiveHistoryCommentGrid> handler) {
        // Asks for the current page of replies in ascending order with caching off, so every
        // refresh and every further page goes to the network; liveId and liveCommentId must
        // already be set.
        ApiClient.getLiveHistoryCommentReplies(this, buildCacheKey(), CacheMode.NO_CACHE, liveId, liveCommentId, "", "asc", currentPage, "", handler);
    }

    @Override
    public boolean shouldShowLoadingOnRefresh() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        commentAdapter = new BaseCommentFragmentReplyAdapter(this, R.layout.layout_item_base_comment_reply_list, null);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions do not map to any item, so such clicks are ignored.
                if (position < 0) {
                    return;
                }
                if (view.getId() == R.id.btn_comment) {
                    LiveHistoryCommentInfo commentGrid = (LiveHistoryCommentInfo) adapter.getItem(position);
                    if (commentGrid == null) {
                        BaseApplication.showToast(R.string.get_user_msg_error);
                        return;
                    }
                    // Index 0 holds the parent comment inserted by onDataLoaded, so its reply
                    // button replies to the thread itself; any other index replies to the reply at
                    // that position.
                    if (position == 0) {
                        CommentActionHelper.replyToComment(LiveHistoryCommentReplyFragment.this, mRecyclerView, adapter, view, commentGrid, true);
                    } else {
                        CommentActionHelper.replyToPosition(LiveHistoryCommentReplyFragment.this, mRecyclerView, adapter, view, position);
                    }
                } else {
                    // Every child view other than the reply button is passed to the shared helper.
                    CommentActionHelper.handleChildClick(LiveHistoryCommentReplyFragment.this, adapter, view, position, true);
                }
            }
        });
        return commentAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPosition = LogBuilder.getUserId();
        Bundle b = this.getArguments();
        // Arguments are optional; without a 'video_info' entry the ids stay unset until
        // setCommentInfo is called.
        if (b != null) {
            Object obj = b.getSerializable("video_info");
            if (obj != null) {
                commentInfo = (LiveHistoryCommentInfo) obj;
                liveId = commentInfo.getLiveID();
                liveCommentId = commentInfo.getLiveCommentID();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired, since EventBus
        // throws when one subscriber registers twice; events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * info must be non-null because its ids are read unconditionally. The ids are stored before
     * startLoading so the new request uses them, and the old rows are cleared first so the
     * previous thread's replies are not shown during the reload.
     */
    public void setCommentInfo(LiveHistoryCommentInfo info) {
        commentInfo = info;
        if (commentAdapter != null) {
            commentAdapter.setReplyTo(commentInfo);
        }
        liveId = commentInfo.getLiveID();
        liveCommentId = commentInfo.getLiveCommentID();
        if (adapter != null) {
            adapter.setNewData(null);
            startLoading(true, true);
        }
    }

    @Override
    public void onDataLoaded(boolean reload, List dataList, int pageGroupId) {
        super.onDataLoaded(reload, dataList, pageGroupId);
        // Only a reload reinserts the header, so loading later pages never adds it twice. For
        // example, a reload returning 10 replies leaves 11 rows with the parent at index 0, as the
        // click handler expects; pageGroupId becomes the count shown in its tip.
        if (reload && commentInfo != null) {
            commentInfo.setShowAllRelativeCommentCountTips(true);
            commentInfo.setAllRelativeCommentCountTips(pageGroupId);
            adapter.addData(0, commentInfo);
        }
    }

    @OnClick(R.id.btn_close_video_comment)
    public void btn_close_video_comment() {
        // Posts the panel event with false for its subscribers; this fragment does nothing more on
        // close.
        EventBus.getDefault().post(new VideoCommentPanelEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommentReplyMsg(SendCommentReplyEvent event) {
        // Runs on the main thread; ignored while hidden or before the thread and adapter exist,
        // otherwise opens a reply to the parent comment with no anchor view.
        if (isVisible() && commentInfo != null && adapter != null) {
            CommentActionHelper.replyToComment(this, mRecyclerView, adapter, null, commentInfo, true);
        }
    }

    @Override
    public Class<LiveHistoryCommentGrid> getDataClass() {
        return LiveHistoryCommentGrid.class;
    }

}
