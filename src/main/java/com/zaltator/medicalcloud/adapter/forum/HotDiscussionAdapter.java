/*
 * Lists hot forum discussions, with all row binding done in CommentActionHelper.bindHotDiscussion.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.BasicForumInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class HotDiscussionAdapter extends BaseQuickAdapter<BasicForumInfo, BaseViewHolder> {
    /**
     * The fragment given at construction, passed to the helper on every bind; the adapter itself
     * uses it for nothing else.
     */
    public final Fragment fragment;
    public FragmentManager helper;

    /**
     * The fragment must be supplied here because convert receives only the holder and the item.
     */
    public HotDiscussionAdapter(Fragment fragment, int layoutResId, @Nullable List<BasicForumInfo> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    /**
     * 参照 CommentActionHelper#bindHotDiscussion(Fragment, Context, BaseViewHolder, BasicForumInfo)
     */
    @Override
    public void convert(BaseViewHolder helper, BasicForumInfo item) {
        CommentActionHelper.bindHotDiscussion(fragment, mContext, helper, item);
    }
}
