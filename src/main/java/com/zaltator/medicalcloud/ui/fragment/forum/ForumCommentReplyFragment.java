/*
 * Shows a forum comment thread, with the parent comment as a header row above its replies, which
 * are paged from the server in ascending order. The parent comes from the "forum_info" argument or
 * from setCommentInfo, and it sets the forum and comment ids that loadData sends. Tapping an
 * item's comment button opens an input dialog. Confirming posts the reply, then the media fragment
 * submits attachments and returns to onActivityResult, which either appends the new reply or
 * reloads the list. The EventBus registration lasts from onStart to onStop, so reply events reach
 * the fragment only while it is started.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentReplyAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.forum.ForumCommentGrid;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.ui.fragment.CommentReplyDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.MediaInputFragment;

import com.zaltator.medicalcloud.util.LogUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.zaltator.medicalcloud.callback.EditInputCallback;
import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.comment.CommentReplyEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.list.BaseListFragment2;
import com.zaltator.medicalcloud.ui.page.InputDialogUtil;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumCommentReplyFragment extends BaseListFragment2<ForumCommentGrid> {

    public BaseCommentFragmentReplyAdapter replyAdapter;
    public ForumCommentInfo commentInfo;
    public ForumCommentInfo pendingReplyInfo; //待回复的评论
    public ForumCommentInfo newReplyInfo; //回复成功之后将新回复的信息暂存
    /**
     * Forum and comment ids sent with every page request. They are 0 until onCreate or
     * setCommentInfo copies them from the parent comment.
     */
    public int forumId;
    public int forumCommentId;

    /**
     * Request code given to the input dialog. onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_COMMENT = 300;

    /**
     * Holds -1 until onCreate reads the value from LogUtils.
     */
    public int sourceType = -1;

    /**
     * The argument bundle starts empty, so onCreate finds no "forum_info" unless the caller adds
     * one. Without it, the parent must come through setCommentInfo before replies can load for
     * real ids.
     */
    public static ForumCommentReplyFragment newInstance() {
        ForumCommentReplyFragment instance = new ForumCommentReplyFragment();

        Bundle b = new Bundle();
        instance.setArguments(b);

        return instance;
    }

    @Override
    public Class<ForumCommentGrid> getDataClass() {
        return ForumCommentGrid.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_comment_reply_recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sourceType = LogUtils.getSourceType();

        Bundle b = getArguments();
        if (b != null) {
            ForumCommentInfo commentInfo = (ForumCommentInfo) b.getSerializable("forum_info");
            if (commentInfo != null) {
                this.commentInfo = commentInfo;
                forumId = commentInfo.getForumID();
                forumCommentId = commentInfo.getForumCommentID();
            }
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; the base list fills it from loadData, and onDataLoaded
        // puts the parent at row 0.
        replyAdapter = new BaseCommentFragmentReplyAdapter(
                ForumCommentReplyFragment.this,
                R.layout.layout_item_base_comment_reply_list,
                null);
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions are dropped before getItem is called.
                if (position < 0) {
                    return;
                }

                if (view.getId() == R.id.btn_comment) {
                    // 回复评论
                    ForumCommentInfo commentInfo = (ForumCommentInfo) adapter.getItem(position);
                    if (commentInfo == null) {
                        BaseApplication.showToast(R.string.get_user_msg_error);
                        return;
                    }
                    showReplyDialog(commentInfo, position);
                } else {
                    // Every other child view is handed to the shared comment helper, which
                    // receives this fragment, the adapter and the position.
                    CommentActionHelper.handleItemChildClick(ForumCommentReplyFragment.this, adapter, view, position, null, true);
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
        if (position < 0) {
            return;
        }

        ForumCommentInfo clickedForumCommentInfo = (ForumCommentInfo) adapter.getItem(position);
        if (clickedForumCommentInfo == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        // Row 0 is the parent comment inserted on refresh, so only reply rows from 1 onward open
        // the detail page.
        if (position == 0) {
            // 防止用户点击最上面头部的那个item
        } else {
            // 点击了一条子评论
            CommentReplyDetailFragment.start(getContext(), clickedForumCommentInfo);
        }
    }

    @Override
    public void loadData(Callback<ForumCommentGrid> callback) {
        // Requests the page given by the base class's page index, sorted "asc", with mPageSize
        // rows, filtered by the current forumId and forumCommentId.
        ApiClient.getForumCommentReplies(this, getPageIndex(), CacheMode.NO_CACHE, forumId, forumCommentId, "", "asc", mPageSize, "", callback);
    }

    @Override
    public void onDataLoaded(boolean refresh, List list, int total) {
        super.onDataLoaded(refresh, list, total);

        // Only a refresh, which loads the first page, re-inserts the parent, so it appears once,
        // above the replies. For example, a total of 12 makes the header show 12, and later pages
        // append below it.
        if (refresh) {
            if (commentInfo != null) {
                commentInfo.setShowAllRelativeCommentCountTips(true);
                commentInfo.setAllRelativeCommentCountTips(total);
                mAdapter.addData(0, commentInfo);
            }
        }
    }

    @OnClick(R.id.btn_close_video_comment)
    public void btn_close_video_comment() {
        // Posts CloseVideoCommentEvent(false); the generated binder calls this when the close
        // button is clicked.
        EventBus.getDefault().post(new CloseVideoCommentEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommentReplyMsg(final CommentReplyEvent event) {
        // 回复别人评论
        if (isVisible()) {
            if (commentInfo != null && mAdapter != null) {
                CommentActionHelper.showReplyInput(this, mRecyclerView, mAdapter, null, commentInfo, true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregisters to match the register call in onStart, so no events are delivered after the
        // fragment stops.
        EventBus.getDefault().unregister(this);
    }

    /**
     * commentInfo must not be null, because its ids are read without a check. If the adapter does
     * not exist yet, only the fields change and the first load uses them; otherwise the list is
     * cleared and reloaded for the new parent.
     */
    public void setCommentInfo(ForumCommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        if (replyAdapter != null) {
            replyAdapter.setReplyTo(this.commentInfo);
        }
        forumId = commentInfo.getForumID();
        forumCommentId = commentInfo.getForumCommentID();

        if (mAdapter != null) {
            mAdapter.setNewData(null);
            reloadData(true, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_COMMENT
                && resultCode == Activity.RESULT_OK) {
            // newReplyInfo was stored by the addForumComment success callback; it is null if
            // parsing failed, and then handleSendResult reloads.
            handleSendResult(newReplyInfo, data);
        }
    }

    private void handleSendResult(ForumCommentInfo replyInfo, Intent data) {
        BaseApplication.showToast(R.string.send_success);
        boolean commentFileUploadSuccess = false;
        // The reply is added locally only when the media fragment returned the
        // "local_file_info_uploaded" list. In every other case commentFileUploadSuccess stays
        // false, and the list is reloaded below.
        if (replyInfo != null && data != null) {
            ArrayList commentFileList = data.getParcelableArrayListExtra("local_file_info_uploaded");
            if (commentFileList != null) {
                commentFileUploadSuccess = true;
                replyInfo.setCommentFileList(AccountUtil.toCommentFileList(commentFileList));
                // With no load-more view, or with one while hasMoreData is false, every page is
                // already loaded, so appending keeps the ascending order. If more pages remain,
                // nothing is appended, and the reply arrives with later pages.
                if (mAdapter.getLoadMoreViewCount() == 0) {
                    // 没有加载更多的条目，直接插入到列表的最末尾
                    LogUtils2.log("---------", "没有加载更多条目，则手动添加");
                    mAdapter.addData(replyInfo);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else if (mAdapter.getLoadMoreViewCount() == 1
                        && !hasMoreData()) {

                    // 已经加载全部数据
                    LogUtils2.log("---------", "已经加载全部数据，则手动添加");
                    mAdapter.addData(replyInfo);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        }

        // After a local append the header count goes up by one, for example from 12 to 13, and row
        // 0 is redrawn. Without an append the whole thread is fetched again.
        if (commentFileUploadSuccess) {
            if (pendingReplyInfo != null) {
                // 对针对子评论进行了回复
                commentInfo.setAllRelativeCommentCountTips(commentInfo.getAllRelativeCommentCountTips() + 1);
                mAdapter.notifyItemChanged(0);
            }
        } else {
            reloadData(true, true);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
    }

    private void showReplyDialog(final ForumCommentInfo replyTo, final int position) {
        // Remembers the target so handleSendResult knows a reply was made.
        pendingReplyInfo = replyTo;
        // The bundle carries page type 600 and the forum id to the input page.
        Bundle args = LogUtils.createBundle("page_type_key", 600);
        args.putInt("forum_id", this.forumId);
        InputDialogUtil.show(this,
                BaseApplication.getResString(R.string.input_comment_content),
                String.format(BaseApplication.getResString(R.string.comment_reply_to), replyTo.getNickname()),
                "",
                REQUEST_CODE_COMMENT,
                args,
                new EditInputCallback() {
                    @Override
                    public void onInputConfirmed(String content, boolean isAnonymous, final MediaInputFragment mediaFragment) {
                        // The loading indicator is dismissed in both onSuccess and onError.
                        PageNavigator.showLoading(ForumCommentReplyFragment.this.getFragmentManager(),
                                "AddForumComment", false);
                        // Sends the content as a reply (true), with the target's forum id, its
                        // author id and its comment id.
                        ApiClient.addForumComment(content, replyTo.getForumID(), true, replyTo
                                .getCreateUserID(), replyTo.getForumCommentID(), new ApiCallbackAdapter() {
                            @Override
                            public void onSuccess(String json) {
                                PageNavigator.dismissLoading();
                                if (!
                                ResponseHelper.isFailed(json)) {
                                    String hmsrvResult = ResponseHelper.getData(json);
                                    // Stored in a field rather than used at once, because the list
                                    // is updated only later, in onActivityResult.
                                    newReplyInfo = JsonParser.fromJson(hmsrvResult, ForumCommentInfo.class);
                                    if (newReplyInfo != null) {
                                        Bundle state = new Bundle();
                                        // Hands the new comment's id to the media fragment before
                                        // submitMedia runs. If parsing gave null, finishWithResult
                                        // is called instead, and an OK result then leads
                                        // handleSendResult to reload.
                                        state.putInt("forum_comment_id", newReplyInfo.getForumCommentID());
                                        mediaFragment.restoreState(state);
                                        mediaFragment.submitMedia();
                                    } else {
                                        mediaFragment.finishWithResult();
                                    }
                                } else {
                                    // An expired login goes to the account handler; any other
                                    // failure shows the server's error message.
                                    if (ResponseHelper.isLoginExpired(json)) {
                                        AccountUtil.handleLoginExpired(mediaFragment.getContext(), json);
                                    } else {
                                        String msg = ResponseHelper.getErrorMessage(json);
                                        BaseApplication.showMessage(msg);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                // After the base error handling, only the loading indicator is
                                // closed.
                                super.onError();
                                PageNavigator.dismissLoading();
                            }

                        });
                    }
                });
    }
}
