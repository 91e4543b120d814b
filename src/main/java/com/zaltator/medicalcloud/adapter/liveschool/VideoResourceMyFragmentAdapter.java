/*
 * Binds the user's own videos in a selectable list, handing each row to
 * CommentActionHelper.bindMyVideoItem with the view mode, the multi-select and share-mode flags,
 * and the share mode labels.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseMultiSelectQuickAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VideoInfo;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class VideoResourceMyFragmentAdapter extends BaseMultiSelectQuickAdapter<VideoInfo, BaseViewHolder> {

    public Fragment fragment;

    public int viewMode;
    public boolean multiSelect = false;
    public int sourceType;
    public boolean isShareMode = false;
    public String[] shareModes;

    /**
     * Source types 101 and 102 turn on share mode; any other value leaves it false. The share mode
     * labels are loaded once from a string array resource.
     */
    public VideoResourceMyFragmentAdapter(int layoutResId, @Nullable List<VideoInfo> data, Fragment fragment, int sourceType, int viewMode) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.viewMode = viewMode;
        this.multiSelect = false;
        this.sourceType = sourceType;
        if (this.sourceType == 101 || this.sourceType == 102) {
            isShareMode = true;
        }
        shareModes = BaseApplication.getResStringArray(R.array.video_share_mode);
    }

    /**
     * Same as the other constructor, but lets the caller enable multi-select.
     */
    public VideoResourceMyFragmentAdapter(int layoutResId, @Nullable List<VideoInfo> data, Fragment fragment, int sourceType, int viewMode, boolean multiSelect) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.viewMode = viewMode;
        this.multiSelect = multiSelect;
        this.sourceType = sourceType;
        if (this.sourceType == 101 || this.sourceType == 102) {
            isShareMode = true;
        }
        shareModes = BaseApplication.getResStringArray(R.array.video_share_mode);
    }


    /**
     * Item width and height are read from CommentActionHelper on every bind rather than cached,
     * unlike in the series adapters.
     */
    @Override
    public void convert(BaseViewHolder holder, final VideoInfo item) {
        CommentActionHelper.bindMyVideoItem(mContext, holder, item, viewMode, multiSelect, isShareMode, shareModes, CommentActionHelper.getItemWidth(), CommentActionHelper.getItemHeight());
    }

}
