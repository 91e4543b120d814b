/*
 * Multi-type adapter over LiveInfo items with one row kind: every item is reported as
 * TYPE_VIDEO_SINGLE and bound by the single registered LiveInfoSingleProvider.
 */
package com.zaltator.medicalcloud.adapter.liveschool;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoHistoryInfo;

import com.zaltator.medicalcloud.adapter.liveschool.provider.LiveInfoSingleProvider;

import java.util.List;

public class LiveWunderfulFragmentAdapterNew extends MultipleItemRvAdapter<LiveInfo, BaseViewHolder> {

    public Fragment fragment;
    public int spanCount;

    /**
     * finishInitialize triggers registerItemProvider, which passes fragment to the provider, so
     * fragment is assigned first.
     */
    public LiveWunderfulFragmentAdapterNew(@Nullable List<LiveInfo> data, Fragment fragment, int spanCount) {
        super(data);
        this.fragment = fragment;
        this.spanCount = spanCount;
        finishInitialize();
    }

    /**
     * Ignores the item's contents; all rows share the single-video view type.
     */
    @Override
    public int getViewType(LiveInfo bean) {
        return LiveVideoHistoryInfo.TYPE_VIDEO_SINGLE;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LiveInfoSingleProvider(fragment, this));
    }
}
