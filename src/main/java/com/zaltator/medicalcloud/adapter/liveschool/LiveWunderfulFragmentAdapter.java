/*
 * Multi-type list of live video history entries, where series and single entries are each bound by
 * their own registered provider.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoHistoryInfo;

import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveHistorySeriesProvider;
import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveHistorySingleProvider;

import java.util.List;

public class LiveWunderfulFragmentAdapter extends MultipleItemRvAdapter<LiveVideoHistoryInfo, BaseViewHolder> {

    public Fragment fragment;
    public int spanCount;

    /**
     * finishInitialize calls registerItemProvider, so fragment must be set first for the providers
     * to receive it.
     */
    public LiveWunderfulFragmentAdapter(@Nullable List<LiveVideoHistoryInfo> data, Fragment fragment, int spanCount) {
        super(data);
        this.fragment = fragment;
        this.spanCount = spanCount;
        finishInitialize();
    }

    /**
     * Series and single types pass through unchanged; any other type maps to -1.
     */
    @Override
    public int getViewType(LiveVideoHistoryInfo bean) {
        if (bean.getType() == LiveVideoHistoryInfo.TYPE_VIDEO_SERIES) {
            return LiveVideoHistoryInfo.TYPE_VIDEO_SERIES;
        } else if (bean.getType() == LiveVideoHistoryInfo.TYPE_VIDEO_SINGLE) {
            return LiveVideoHistoryInfo.TYPE_VIDEO_SINGLE;
        }
        return -1;
    }

    /**
     * Both providers are given the fragment and this adapter.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LiveHistorySeriesProvider(fragment, this));
        mProviderDelegate.registerProvider(new LiveHistorySingleProvider(fragment, this));
    }
}
