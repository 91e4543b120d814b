/*
 * Binds member rows when sending a coupon. Each UserMember goes to CommentActionHelper.bind with
 * only the base adapter's context; the stored fragment is not passed to it.
 */
package com.zaltator.medicalcloud.adapter.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.UserMember;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class SendCouponMemberAdapter extends BaseQuickAdapter<UserMember, BaseViewHolder> {
    public final Fragment fragment;

    public SendCouponMemberAdapter(Fragment fragment, int layoutResId, @NonNull List<UserMember> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, UserMember item) {
        CommentActionHelper.bind(mContext, helper, item);
    }
}
