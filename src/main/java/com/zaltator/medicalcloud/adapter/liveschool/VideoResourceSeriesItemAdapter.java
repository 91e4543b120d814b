/*
 * Binds the videos of one video series through CommentActionHelper.bindVideoSeriesItem, using an
 * item size read once when the adapter is built.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.VideoInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class VideoResourceSeriesItemAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public int itemWidth;
    public int itemHeight;

    public VideoResourceSeriesItemAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
        super(layoutResId, data);
        this.itemWidth = CommentActionHelper.getItemWidth();
        this.itemHeight = CommentActionHelper.getItemHeight();
    }

    /**
     * Every row is bound with the same width and height captured in the constructor and with the
     * adapter's mContext.
     */
    @Override
    public void convert(final BaseViewHolder helper, final VideoInfo item) {
        CommentActionHelper.bindVideoSeriesItem(mContext, helper, item, itemWidth, itemHeight);
    }
}
