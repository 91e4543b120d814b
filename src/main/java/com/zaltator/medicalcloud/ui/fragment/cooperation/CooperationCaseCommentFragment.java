/*
 * Shows, posts and deletes the comments on one case of a cooperation as a paged list. onCreate
 * reads the cooperation, case and sender ids from the arguments and gets the logged-in user id;
 * these decide which comments are fetched, who a new comment is addressed to, and whether a long
 * press offers delete or reply. A long press on another user's comment fills the input with a
 * reply prefix and records replyToUserId and replyPrefix. CommentSend uses that state, and
 * emptying the input resets it. Successful posts are appended to the adapter and deleted comments
 * are removed from it, without a reload.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.CooperationCaseCommentAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.CooperationCaseComment;
import com.zaltator.medicalcloud.bean.cooperation.CooperationCaseCommentEntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.CreateCooperationCaseCommentInfo;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.ToastUtils;

import java.io.Serializable;

public class CooperationCaseCommentFragment extends BaseListFragment<CooperationCaseComment> {
    public int cooperationId;
    public int caseId;
    public int senderId;
    public int currentUserId;
    @Bind(R.id.confirm_btn)
    public TextView tvSend;
    @Bind(R.id.et_input_message)
    public EditText etInputMessage;
    /**
     * Also serves as the log tag when posting fails.
     */
    public final String cacheTag = "cooperationcasecomment";
    /**
     * Reply state: 0 and "" mean a plain comment. A long press sets both together, and both are
     * cleared together when the input becomes empty.
     */
    public int replyToUserId = 0;
    public String replyPrefix = "";

    @Override
    public ItemListAdapter<CooperationCaseComment> createAdapter() {
        CooperationCaseCommentAdapter cooperationCaseCommentAdapter = new CooperationCaseCommentAdapter();
        // The adapter's current user is set to senderId, not to currentUserId.
        cooperationCaseCommentAdapter.setCurrentUserId(senderId);
        cooperationCaseCommentAdapter.setEmptyTextRes(R.string.text_null);
        cooperationCaseCommentAdapter.setErrorTextRes(R.string.text_null);
        return cooperationCaseCommentAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperaion_case_comment;
    }

    @Override
    public String getCacheKeyPrefix() {
        return cacheTag;
    }

    @Override
    public EntityGrid<CooperationCaseComment> parseGrid(String responseString) {
        return JsonParser.fromJson(responseString, CooperationCaseCommentEntityGrid.class);
    }

    @Override
    public EntityGrid<CooperationCaseComment> parseCache(Serializable serializable) {
        // Unchecked cast: whatever was cached under this key must be an EntityGrid of comments.
        return (EntityGrid<CooperationCaseComment>) serializable;
    }

    @Override
    public void onRefreshSkipped() {
        super.onRefreshSkipped();
        //首先判断判断当前的登录用户是不是案例中的发件人。
        if (currentUserId == senderId) {
            // The sender fetches with 0 as the third argument and anyone else with senderId. Both
            // use a fixed 1, the base class's mPage, a page size of 20, and deliver results to
            // mCallback.
            ApiClient.fetchCaseComments(cooperationId, caseId, 0, 1, mPage, 20, mCallback);
        } else {
            ApiClient.fetchCaseComments(cooperationId, caseId, senderId, 1, mPage, 20, mCallback);
        }
    }

    @Override
    public Boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; an absent key reads as 0.
        cooperationId = getArguments().getInt("cooperationid_tag");
        caseId = getArguments().getInt("cooperation_case_id_tag");
        //此处可能为0（默认值）
        senderId = getArguments().getInt("cooperation_sender_id_tag");
        currentUserId = LogBuilder.getUserId();
    }

    @Override
    public void loadPage(boolean fromMore) {
        // fromMore is ignored; every load, first or next page, goes through onRefreshSkipped with
        // the current mPage.
        onRefreshSkipped();
    }

    @OnClick(R.id.confirm_btn)
    public void CommentSend() {
        String commentContent = etInputMessage.getText().toString();
        // Connectivity is checked before anything else, so no reply state is touched while
        // offline.
        if (!ScreenUtils2.isNetworkAvailable()) {
            ToastUtils.show(getContext(), BaseApplication.getResString(R.string.tip_no_internet));
            return;
        }
        //首先判断此处的评论是不是回复评论
        if (!"".equals(replyPrefix) && commentContent.startsWith(replyPrefix) && replyToUserId != 0) {
            int index = commentContent.indexOf(":");
            // Takes everything after the first colon in the whole text; e.g. "abc:hi" has the
            // colon at index 3, so the content is "hi". With no colon the index is -1 and the
            // whole text is kept.
            String content = commentContent.substring(index + 1);
            sendComment(replyToUserId, content);
        } else {
            //如果当前的登录用户是发件人，接收人为0，表示用户想发布一条评论
            if (currentUserId == senderId) {
                sendComment(0, commentContent);
            } else {
                sendComment(senderId, commentContent);
            }

        }
    }

    private void sendComment(int toUserId, String commentContent) {
        // Empty content is dropped silently, including a reply with nothing after the colon.
        if (!"".equals(commentContent)) {
            ApiClient.postCaseComment(new CreateCooperationCaseCommentInfo(cooperationId, caseId, commentContent, toUserId), new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        CooperationCaseComment cooperationCaseComment = ResponseHelper.parseComment(responseString);
                        if (cooperationCaseComment != null) {
                            // The error layout is hidden so the new comment is visible when the
                            // list had been showing an error or empty state.
                            if (mErrorLayout.getVisibility() == View.VISIBLE) {
                                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
                            }
                            mAdapter.addItem(cooperationCaseComment);
                            // Scrolls to the last row, where addItem put the new comment.
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                        // Clearing the input fires the watcher from cancelTask, which disables
                        // sending and resets the reply state. This happens even when parsing
                        // returned null.
                        etInputMessage.setText("");
                        etInputMessage.setHint("写评论");
                        KeyboardUtils.hideKeyboard(etInputMessage);
                    } catch (Exception e) {
                        Log.e(cacheTag, "post comment failed", e);
                        // The callback can arrive after the fragment is detached, so the toast
                        // needs a non-null context.
                        if (getContext() != null) {
                            ToastUtils.show(getContext(), "评论发送失败");
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The send button and the input must be bound before the typeface and the watcher below
        // use them.
        ButterKnife.bind(this, view);
        tvSend.setTypeface(AppContext.getInstance().getTypeface());
        mListView.setDivider(null);
        // Installs the text watcher that drives the send button and the reply state.
        cancelTask();
    }

    //长按事件的处理，删除评论或者回复评论
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, final long id) {
        if (mAdapter.getItem(position) != null) {
            final CooperationCaseComment cooperationCaseComment = mAdapter.getItem(position);
            //首先判断当前的用户和评论的用户是否一致，若一致可以删除评论
            if (cooperationCaseComment.getSubmitUserID() == currentUserId) {
                String warnInfo = BaseApplication.getResString(R.string.hint_delete_cooperation_comment);
                DialogUtils.createConfirmDialog(getContext(),
                        warnInfo,
                        new DeleteCommentListener(this,cooperationCaseComment),
                        null).show();
            } else {
                //进入这里说明当前的用户非本人。下面判断当前用户是不是案例中的发件人，如果不是不应触发任何评论事件
                if (currentUserId == senderId) {
                    String replyContent = String.format(BaseApplication.getResString(R.string.text_reply_cooperation_comment), cooperationCaseComment.getSubmitterNickname());
                    // The text is set before the reply state. The watcher sees non-empty text, so
                    // it enables sending and clears nothing.
                    etInputMessage.setText(replyContent);
                    KeyboardUtils.showKeyboard(etInputMessage);
                    replyToUserId = cooperationCaseComment.getSubmitUserID();
                    replyPrefix = replyContent;
                }
            }
        }

        // The base class's result is returned whichever branch ran.
        return super.onItemLongClick(parent, view, position, id);
    }


    /**
     * Static nested class holding explicit references to the fragment and to the comment to
     * delete.
     */
    private static final class DeleteCommentListener implements DialogInterface.OnClickListener {
        private final CooperationCaseCommentFragment fragment;

        private final CooperationCaseComment comment;

        DeleteCommentListener(CooperationCaseCommentFragment fragment, CooperationCaseComment comment) {
            this.fragment = fragment;

            this.comment = comment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Deletes on any click that reaches this listener; the which argument is not checked.
            ApiClient.deleteCaseComment(comment.getCooperationCaseCommentID(), new DeleteCommentCallback(this));
        }

        private static final class DeleteCommentCallback extends ResponseCallback {
            private final DeleteCommentListener listener;

            DeleteCommentCallback(DeleteCommentListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(String responseString) {
                // An error response leaves the list unchanged.
                if (!ResponseHelper.isError(responseString)) {
                    listener.fragment.mAdapter.removeItem(listener.comment);
                    if (listener.fragment.mAdapter.getDataSize() == 0) {
                        // When the last comment has been removed, the list is refreshed through
                        // onRefresh.
                        listener.fragment.onRefresh();
                    }
                }
            }
        }
    }


    /**
     * 处理发送按钮的状态
     */
    private void cancelTask() {
        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables sending and drops any pending reply, so the next text is
                // a plain comment unless another long press sets a reply.
                if (s.length() == 0) {
                    tvSend.setEnabled(false);
                    replyPrefix = "";
                    replyToUserId = 0;
                } else {

                    tvSend.setEnabled(true);
                }
            }
        });
    }


}
