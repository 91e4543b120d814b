/*
 * Binds member rows while a circle is created. Each UserMember goes to CommentActionHelper.bind
 * with the host fragment and the base adapter's context.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.UserMember;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class CircleCreateMemberAdapter extends BaseQuickAdapter<UserMember, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager callback;

    public CircleCreateMemberAdapter(Fragment fragment, int layoutResId, @NonNull List<UserMember> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, UserMember item) {
        // The fragment passed here may be what the binder uses for row actions, since the adapter
        // itself sets no click listeners.
        CommentActionHelper.bind(fragment, mContext, helper, item);
    }
}
