/*
 * Multi-type list of video resources, where series entries and single videos are each bound by
 * their own registered provider, chosen by the entity's type.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.liveschool.VideoResourceInfo;

import com.zaltator.medicalcloud.adapter.liveschool.provider.VideoResourceSeriesProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.VideoResourceSingleProvider;

import java.util.List;

public class VideoResourceFragmentAdapter extends MultipleItemRvAdapter<VideoResourceInfo, BaseViewHolder> {

    public Fragment fragment;
    public int spanCount;

    /**
     * fragment is assigned before finishInitialize because that call registers the providers,
     * which take the fragment.
     */
    public VideoResourceFragmentAdapter(@Nullable List<VideoResourceInfo> data, Fragment fragment, int spanCount) {
        super(data);
        this.fragment = fragment;
        this.spanCount = spanCount;
        finishInitialize();
    }

    /**
     * Only the series and single constants pass through; any other type gives -1.
     */
    @Override
    public int getViewType(VideoResourceInfo bean) {
        if (bean.getType() == VideoResourceInfo.TYPE_VIDEO_SERIES) {
            return VideoResourceInfo.TYPE_VIDEO_SERIES;
        } else if (bean.getType() == VideoResourceInfo.TYPE_VIDEO_SINGLE) {
            return VideoResourceInfo.TYPE_VIDEO_SINGLE;
        }
        return -1;
    }

    /**
     * Each provider receives the fragment and this adapter.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new VideoResourceSeriesProvider(fragment, this));
        mProviderDelegate.registerProvider(new VideoResourceSingleProvider(fragment, this));
    }
}
