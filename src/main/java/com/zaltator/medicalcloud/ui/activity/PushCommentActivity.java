/*
 * Lets the user write a forum comment, or a reply when a nonzero user id is passed, and posts it
 * with ApiClient. The editor is seeded from a single draft held in AppContext, which initView then
 * clears. Back press stores the trimmed text there again, so one draft is shared by every comment
 * page rather than tied to a forum id. On a parsed success the page either opens the forum detail
 * page with the new comment or returns the comment as its result, then finishes.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.forum.VForumComment;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.MenuUtil;

public class PushCommentActivity extends BaseActivity {

    /**
     * Intent extra keys read in initView; the from-list key is also put into the detail page's
     * arguments.
     */
    public static String KEY_FORUM_ID = "FORUM_ID";
    public static String KEY_USER_ID = "USER_ID";
    public static String KEY_USER_NAME = "USER_NAME";
    public static String KEY_FROM_LIST = "FROM_LIST";

    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.et_content)
    public EditText etComment;
    @Bind(R.id.ll_reply_title)
    public LinearLayout llReplyTitle;

    public boolean isReply ;
    public int replyUserId;
    public int forumId;
    public boolean isFromList = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_comment;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.comment);
        //草稿箱
        String comment_draft = AppContext.getInstance().getCommentDraft();
        // An absent or empty draft leaves the editor blank; a restored draft puts the cursor at
        // its end and is cleared at once, so it is restored only once.
        if(comment_draft!=null && !comment_draft.isEmpty()){
            etComment.setText(comment_draft);
            int length = etComment.getText().length();
            etComment.setSelection(length);
            AppContext.getInstance().setCommentDraft("");
        }
        //取出传递参数
        replyUserId = getIntent().getIntExtra(this.KEY_USER_ID, 0);
        isFromList = getIntent().getBooleanExtra(this.KEY_FROM_LIST, false);
        String replyName = getIntent().getStringExtra(this.KEY_USER_NAME);
        // A user id of 0, the default when the extra is absent, means a top-level comment and
        // hides the reply header. Any other id makes it a reply to that user, with the header
        // built from the replyTo string and the passed name.
        if(replyUserId == 0){
            isReply = false;
            llReplyTitle.setVisibility(View.GONE);
        }else {
            String replyHint = getResources().getString(R.string.replyTo)+replyName;
            isReply = true;
            tvTitle.setText(replyHint);
            llReplyTitle.setVisibility(View.VISIBLE);
        }
        // forumId also defaults to 0 when the extra is absent.
        forumId = getIntent().getIntExtra(KEY_FORUM_ID, 0);

    }

    @Override
    public void onBackPressed() {
        // Non-blank trimmed text is kept as the draft and blank text clears it, so leaving never
        // keeps a stale draft.
        saveDraftAndFinish(etComment.getText().toString().trim());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_push_comment, menu);
        MenuUtil.setupMenu(menu, this);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_comment:{
                submitComment();
                break;
            }
        }
        // All menu items are reported as handled.
        return true;
    }

    /**
     * 提交评论
    ** */
    public void submitComment() {
        //1.获取输入框内容
        String content = LogBuilder.getText(etComment);
        //2.确认评论
        if(content == null || content.isEmpty()){
            BaseApplication.showToastShort(R.string.comment_can_not_empty);
        }else {
            //上传评论到服务器
            ApiClient.pushComment(content, forumId, isReply, replyUserId, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String t) {
                    try {
                        VForumComment vForumComment = ResponseHelper.parseForumComment(t);
                        // A null parse result counts as failure. Parsing does not throw; an exception
                        // from navigation comes after the server stored the comment, so the page closes.
                        if(vForumComment != null){
                            //页面关闭
                            BaseApplication.showToastShort(R.string.comment_success);
                            //从列表传入到详情页面
                            if(PushCommentActivity.this.isFromList) {
                                // The detail page receives the forum id, the from-list flag and
                                // the new comment, which putSerializable requires to be
                                // Serializable, and this page finishes once it is started.
                                Bundle bundle = new Bundle();
                                bundle.putInt("BUNDLE_FORUM_ID", forumId);
                                bundle.putBoolean(KEY_FROM_LIST, true);
                                bundle.putSerializable("THE_NEW_COMMENT", vForumComment );

                                // 准备跳转
                                Intent intent = new Intent(PushCommentActivity.this, SimpleBackActivity.class);
                                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.FORUM_DETAIL.getValue());
                                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                                startActivity(intent);
                            }else {
                                // Otherwise the caller gets RESULT_OK with the comment under
                                // THE_NEW_COMMENT.
                                Intent intent = new Intent();
                                intent.putExtra("THE_NEW_COMMENT",vForumComment);
                                PushCommentActivity.this.setResult(RESULT_OK, intent);
                            }
                            finish();
                        }else {
                            BaseApplication.showToastShort(R.string.comment_fail);
                        }
                    }catch (Exception e){
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 保存草稿并退出
    ** */
    public void saveDraftAndFinish(String content){
        // Both branches finish; they differ only in the draft value, and empty text clears any
        // earlier draft.
        if(content == null || content.isEmpty()){
            AppContext.getInstance().setCommentDraft("");
            finish();
        }else{
            AppContext.getInstance().setCommentDraft(content);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
