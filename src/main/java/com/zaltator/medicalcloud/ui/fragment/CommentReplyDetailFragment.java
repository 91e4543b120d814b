/*
 * Shows one comment in a single-item list. start and startForResult put the same comment into the
 * bundle as both the top and the base comment and open the simple-back page through PageNavigator.
 * initArguments reads both back and marks the base comment to show its full related-comment count
 * tip. initView computes item sizes from the screen width and sets a BaseQuickAdapter over a
 * one-element list. Each item is drawn by CommentActionHelper.bindCommentItem, after which the
 * message-count tip and the button row are adjusted.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 某条评论全部评论
 */
public class CommentReplyDetailFragment extends BaseFragment3 {

    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;

    public BaseCommentInfo topComment;
    public BaseCommentInfo baseComment;
    public int imageHeight;
    public int contentWidth;
    public int coverHeight;
    public int currentUserId;

    public static void startForResult(Fragment fragment, int requestCode, BaseCommentInfo baseCommentInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentinfo_top", baseCommentInfo);
        // Both keys carry the same object here; initArguments reads them separately.
        bundle.putSerializable("commentinfo_base", baseCommentInfo);
        PageNavigator.showSimpleBackForResult(fragment, requestCode, bundle, SimpleBackPage.COMMENT_REPLY_DETAIL.getValue());
    }

    public static void start(Context context, BaseCommentInfo baseCommentInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentinfo_top", baseCommentInfo);
        bundle.putSerializable("commentinfo_base", baseCommentInfo);
        PageNavigator.showSimpleBack(context, bundle, SimpleBackPage.COMMENT_REPLY_DETAIL.getValue());
    }

    @Override
    public void initArguments(Bundle mArgument) {
        super.initArguments(mArgument);
        // commentinfo_base must be present, because a method is called on it right after it is
        // read.
        topComment = (BaseCommentInfo) mArgument.getSerializable("commentinfo_top");
        baseComment = (BaseCommentInfo) mArgument.getSerializable("commentinfo_base");
        baseComment.setShowAllRelativeCommentCountTips(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_base_comment_reply_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Content width is the screen width minus 62 dp, and images get a 4:3 height from it. For
        // example, if dp2px(62) gives 186 px on a 1080 px screen, the width is 894 px and the
        // height is (int) 670.5 = 670 px.
        contentWidth = ScreenUtils.getScreenWidth() - AccountUtil.dp2px(62);
        imageHeight = (int)(contentWidth * 3.0f / 4.0f);
        coverHeight = BaseApplication.getDimenSize(R.dimen.base_comment_iv_cover_height);
        currentUserId = AppContext.getInstance().getUserId();
        List<BaseCommentInfo> data = new ArrayList<>();
        // The list holds only the base comment, so the adapter renders a single item.
        data.add(baseComment);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(new BaseQuickAdapter<BaseCommentInfo, BaseViewHolder>(R.layout.layout_item_base_comment_reply_list, data) {
            @Override
            public void convert(BaseViewHolder helper, BaseCommentInfo info) {
                CommentActionHelper.bindCommentItem(CommentReplyDetailFragment.this,
                        CommentReplyDetailFragment.this.getContext(), helper, info, currentUserId, topComment, imageHeight,
                        contentWidth, coverHeight);
                // These run after bindCommentItem, so the settings here win over whatever the
                // helper set for these two views.
                helper.setGone(R.id.tv_msg_counts_tips, false);
                helper.setGone(R.id.btn_ly, false);
            }

        });
    }
}
