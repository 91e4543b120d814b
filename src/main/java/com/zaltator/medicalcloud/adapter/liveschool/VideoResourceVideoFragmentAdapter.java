/*
 * Multi-type adapter over VideoInfo items with a single row kind: every item reports
 * TYPE_VIDEO_SINGLE and is bound by VideoInfoSingleProvider.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoResourceInfo;

import com.zaltator.medicalcloud.adapter.liveschool.provider.VideoInfoSingleProvider;

import java.util.List;

public class VideoResourceVideoFragmentAdapter extends MultipleItemRvAdapter<VideoInfo, BaseViewHolder> {

    public Fragment fragment;
    public int spanCount;

    /**
     * fragment is stored before finishInitialize, which calls registerItemProvider and hands the
     * fragment to the provider.
     */
    public VideoResourceVideoFragmentAdapter(@Nullable List<VideoInfo> data, Fragment fragment, int spanCount) {
        super(data);
        this.fragment = fragment;
        this.spanCount = spanCount;
        finishInitialize();
    }

    /**
     * The item is not inspected; every row uses the single-video view type.
     */
    @Override
    public int getViewType(VideoInfo bean) {
        return VideoResourceInfo.TYPE_VIDEO_SINGLE;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new VideoInfoSingleProvider(fragment, this));
    }
}
