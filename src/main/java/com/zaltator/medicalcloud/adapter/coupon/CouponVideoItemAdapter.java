/*
 * Binds video rows in the coupon screens. Each VideoInfo goes to CommentActionHelper.bind with the
 * current user id and a half-size cover size. The fragment is used only to read the two cover
 * dimensions in the constructor and is not kept, so binding relies on the base adapter's mContext.
 */
package com.zaltator.medicalcloud.adapter.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VideoInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class CouponVideoItemAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public int userId;
    public String text;
    public int coverWidth;
    public int coverHeight;

    public CouponVideoItemAdapter(Fragment fragment, int layoutResId, @NonNull List<VideoInfo> data) {
        super(layoutResId, data);
        // The user id is captured once at construction and reused on every bind.
        this.userId = AppContext.getInstance().getUserId();
        coverWidth = fragment.getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_width_half);
        coverHeight = fragment.getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_height_half);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo item) {
        CommentActionHelper.bind(mContext, helper, item, userId, coverWidth, coverHeight);
    }
}
