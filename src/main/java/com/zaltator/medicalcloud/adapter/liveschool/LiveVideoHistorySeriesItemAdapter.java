/*
 * Binds live sessions inside a history series through CommentActionHelper.bindLiveSeriesItem, with
 * an item size read once at construction.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.LiveInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class LiveVideoHistorySeriesItemAdapter extends BaseQuickAdapter<LiveInfo, BaseViewHolder> {

    public int itemWidth;
    public int itemHeight;

    public LiveVideoHistorySeriesItemAdapter(int layoutResId, @Nullable List<LiveInfo> data) {
        super(layoutResId, data);
        this.itemWidth = CommentActionHelper.getItemWidth();
        this.itemHeight = CommentActionHelper.getItemHeight();
    }

    /**
     * Uses the adapter's mContext and the width and height captured in the constructor, so every
     * row gets the same size.
     */
    @Override
    public void convert(BaseViewHolder helper, LiveInfo item) {
        CommentActionHelper.bindLiveSeriesItem(mContext, helper, item, itemWidth, itemHeight);
    }
}
