/*
 * A variant of the comment page used from a list: it opens the forum detail page for a result with
 * request code 200 and waits. When that page returns RESULT_OK or the custom code 99, the same
 * code and data pass on to this page's caller and this page closes; any other result leaves it
 * open. The non-list path still returns the new comment directly, and view setup and draft
 * handling are inherited.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.forum.VForumComment;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;

public class PushCommentActivityFromList extends PushCommentActivity {
    public int requestCode = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // this.requestCode is needed because the parameter of the same name hides the field;
        // comparing the parameter with itself would always match.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }else if(requestCode == this.requestCode && resultCode == 99){
            // Code 99 is forwarded unchanged, so the caller can tell it apart from RESULT_OK.
            setResult(99 , data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交评论
     **/
    @Override
    public void submitComment() {
        //1.获取输入框内容
        String content = LogBuilder.getText(etComment);
        //2.确认评论
        if(content == null || content.isEmpty()){
            BaseApplication.showToastShort(R.string.comment_can_not_empty);
        }else {
            //上传评论到服务器
            ApiClient.pushComment(content, forumId, isReply, replyUserId, new ResponseCallback() {
                @Override
                public void onSuccess(String t) {
                    try {
                        VForumComment vForumComment = ResponseHelper.parseForumComment(t);
                        if(vForumComment != null){
                            //从列表传入到详情页面
                            if(PushCommentActivityFromList.this.isFromList) {
                                // Unlike the parent, this adds FromPushComment to the arguments
                                // and shows no success toast on this path; onActivityResult
                                // finishes the page later.
                                Bundle bundle = new Bundle();
                                bundle.putInt("BUNDLE_FORUM_ID", forumId);
                                bundle.putBoolean(KEY_FROM_LIST, true);
                                bundle.putBoolean("FromPushComment", true);
                                bundle.putSerializable("THE_NEW_COMMENT", vForumComment );

                                // 准备跳转
                                Intent intent = new Intent(PushCommentActivityFromList.this, SimpleBackActivity.class);
                                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.FORUM_DETAIL.getValue());
                                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                                PushCommentActivityFromList.this.startActivityForResult(intent, requestCode);
                            }else {
                                Intent intent = new Intent();
                                intent.putExtra("THE_NEW_COMMENT",vForumComment);
                                PushCommentActivityFromList.this.setResult(RESULT_OK, intent);
                                finish();
                            }

                        }else {
                            BaseApplication.showToastShort(R.string.comment_fail);
                        }
                    }catch (Exception e){
                        // Only opening the post can throw here, after the server stored the comment.
                        BaseApplication.showToastShort(R.string.comment_success);
                        finish();
                    }
                }
            });
        }
    }
}
