/*
 * Shows forum posts in a compact form and hands all binding to
 * CommentActionHelper.bindForumSimple, along with the isAllSelected() result inherited from
 * BaseMultiSelectQuickAdapter.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseMultiSelectQuickAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BasicForumInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class ForumListSimpleAdapter extends BaseMultiSelectQuickAdapter<BasicForumInfo, BaseViewHolder> {
    /**
     * The cover width and the three label strings are resolved once per adapter rather than per
     * row, then passed to the helper on every bind.
     */
    public final int coverWidth = BaseApplication.getDimensionPixelSize(R.dimen.forum_simple_cover_width);
    public String readSimpleText = BaseApplication.getString(R.string.str_read_simple);
    public String likesText = BaseApplication.getString(R.string.forum_likes);
    public String commentsText = BaseApplication.getString(R.string.forum_comments);

    public ForumListSimpleAdapter(int layoutResId, @Nullable List<BasicForumInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BasicForumInfo item) {
        // isAllSelected() is read at bind time, so a change appears on a row only after that row
        // is bound again.
        CommentActionHelper.bindForumSimple(helper, mContext, item, isAllSelected(), coverWidth, readSimpleText, likesText, commentsText);
    }
}
