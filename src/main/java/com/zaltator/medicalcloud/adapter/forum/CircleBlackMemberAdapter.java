/*
 * Lists members blocked from a forum group, built on the multi-select base so entries can be
 * picked singly or in bulk. Each VForumGroupBlack row is bound by CommentActionHelper.bind with
 * the fragment, the current all-selected flag and the group; memberRole is stored but not passed
 * on.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.adapter.base.BaseMultiSelectQuickAdapter;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.forum.VForumGroupBlack;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class CircleBlackMemberAdapter extends BaseMultiSelectQuickAdapter<VForumGroupBlack, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager callback;
    public int memberRole;
    public VForumGroup forumGroup;

    public CircleBlackMemberAdapter(Fragment fragment, int layoutResId, @NonNull List<VForumGroupBlack> data, int memberRole, VForumGroup forumGroup) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.memberRole = memberRole;
        this.forumGroup = forumGroup;
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroupBlack item) {
        // isAllSelected is read at bind time, so the notifyDataSetChanged in setAllSelected
        // redraws every row with the new flag.
        CommentActionHelper.bind(fragment, mContext, helper,item, isAllSelected(), forumGroup);
    }
}
