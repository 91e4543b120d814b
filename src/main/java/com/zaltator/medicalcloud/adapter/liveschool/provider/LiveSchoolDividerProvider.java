package com.zaltator.medicalcloud.adapter.liveschool.provider;

import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;

/**
 * The gap between sections of the live school home page (every entity type without a provider of its own, view type 0).
 */
public class LiveSchoolDividerProvider extends BaseItemProvider<LiveSchoolHomePageMultipleEntity, BaseViewHolder> {

    public LiveSchoolDividerProvider() {
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_divider;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveSchoolHomePageMultipleEntity data, int position) {
        // a plain gap: nothing to bind
    }
}
