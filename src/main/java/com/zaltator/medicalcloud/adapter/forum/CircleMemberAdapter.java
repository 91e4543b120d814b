/*
 * Lists a forum group's members, using the multi-select base for single and bulk choice. Each
 * ForumGroupMemberInfo row is bound by CommentActionHelper.bind with the fragment, the group and
 * the current all-selected flag; memberRole is kept but not passed.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.adapter.base.BaseMultiSelectQuickAdapter;
import com.zaltator.medicalcloud.bean.ForumGroupMemberInfo;
import com.zaltator.medicalcloud.bean.VForumGroup;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class CircleMemberAdapter extends BaseMultiSelectQuickAdapter<ForumGroupMemberInfo, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager callback;
    public int memberRole;
    public VForumGroup forumGroup;


    public CircleMemberAdapter(Fragment fragment, int layoutResId, @NonNull List<ForumGroupMemberInfo> data, int memberRole, VForumGroup forumGroup) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.memberRole = memberRole;
        this.forumGroup = forumGroup;
    }

    @Override
    public void convert(BaseViewHolder helper, ForumGroupMemberInfo item) {
        // The flag is read on every bind, so toggling all-select in the base redraws each member
        // row with the new value.
        CommentActionHelper.bind(fragment, mContext, helper,item, isAllSelected(), forumGroup);
    }
}
