/*
 * Binds reply rows under a comment, passing each one to CommentActionHelper.bind with the comment
 * being replied to and a precomputed image box. The box width is the screen width minus 62 dp, and
 * its height is three quarters of that width. The cover height comes from a dimension resource.
 * convert reads replyTo at bind time, so setReplyTo has to be called before rows bind for the
 * target to reach them.
 */
package com.zaltator.medicalcloud.adapter.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.AccountUtil;

import java.util.List;

public class BaseCommentFragmentReplyAdapter extends BaseQuickAdapter<BaseCommentInfo, BaseViewHolder> {
    public Fragment fragment;
    public boolean enabled;
    public int userId;
    public FragmentManager callback;
    public String text;
    public int extra;
    public BaseCommentInfo replyTo;
    public int spacing;
    public int itemWidth;
    public int itemHeight;
    public final int coverHeight;
    public int mode;

    public BaseCommentFragmentReplyAdapter(Fragment fragment, int layoutResId, @NonNull List<BaseCommentInfo> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.userId = AppContext.getInstance().getUserId();
        // Example: on a 1080 px screen where 62 dp comes to 186 px, itemWidth is 894.
        itemWidth = ScreenUtils.getScreenWidth() - AccountUtil.dpToPx(62);
        // Makes a 4:3 landscape box: 894 * 3 / 4 = 670.5, which the int cast truncates to 670.
        itemHeight = (int) ((float) itemWidth * 3.0f / 4.0f);
        coverHeight = BaseApplication.getDimensionPixelSize(R.dimen.base_comment_iv_cover_height);
    }

    /**
     * Nothing is redrawn here, so rows already on screen show the new target only once they are
     * rebound.
     */
    public void setReplyTo(BaseCommentInfo replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseCommentInfo item) {
        CommentActionHelper.bind(fragment, mContext, helper, item, userId, replyTo, itemHeight, itemWidth, coverHeight);
    }
}
