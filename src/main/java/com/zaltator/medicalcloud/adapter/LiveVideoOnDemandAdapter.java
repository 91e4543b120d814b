/*
 * Feeds a RecyclerView with a mixed list of heading rows and content rows, using the multi-item
 * adapter of the BaseRecyclerViewAdapterHelper library. Each entity's type field picks a view
 * type, and the two registered providers draw the rows; the content provider receives the hosting
 * fragment.
 */
package com.zaltator.medicalcloud.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemandMultipleEntity;

import com.zaltator.medicalcloud.provider.video.VideoOnDemandItemProvider;
import com.zaltator.medicalcloud.provider.video.VideoOnDemandTitleProvider;

import java.util.List;

/**
 * Description：实况点播列表适配器<p>
 */
public class LiveVideoOnDemandAdapter extends MultipleItemRvAdapter<LiveVideoOnDemandMultipleEntity, BaseViewHolder> {
    public Fragment fragment;
    public static final int VIEW_TYPE_ONE = 100;
    public static final int VIEW_TYPE_TWO = 200;

    /**
     * The fragment must be stored before finishInitialize(), because that call runs
     * registerItemProvider(), which hands the fragment to the content provider.
     */
    public LiveVideoOnDemandAdapter(@Nullable List<LiveVideoOnDemandMultipleEntity> videoOnDemandFooMultipleEntities, Fragment fragment) {
        super(videoOnDemandFooMultipleEntities);
        this.fragment = fragment;
        finishInitialize();
    }

    @Override
    public int getViewType(LiveVideoOnDemandMultipleEntity videoOnDemandFooMultipleEntity) {

        if (videoOnDemandFooMultipleEntity.type == 1) { // 标题
            return VIEW_TYPE_ONE;
        } else if (videoOnDemandFooMultipleEntity.type == 2) { // 内容
            return VIEW_TYPE_TWO;
        }

        // Any type other than 1 or 2 maps to 0, which neither constant uses.
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // 标题
        mProviderDelegate.registerProvider(new VideoOnDemandTitleProvider());
        // 内容
        mProviderDelegate.registerProvider(new VideoOnDemandItemProvider(fragment));
    }
}
