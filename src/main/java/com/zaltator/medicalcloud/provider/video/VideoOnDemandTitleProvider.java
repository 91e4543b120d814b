/*
 * Binds the section-title rows of the video-on-demand list. Entities of view type VIEW_TYPE_ONE
 * are inflated from widgets_item_title, and convert writes the section's tab title into
 * widgets_title.
 */
package com.zaltator.medicalcloud.provider.video;

import com.zaltator.medicalcloud.adapter.LiveVideoOnDemandAdapter;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemandMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;

/**
 * The title of one tab (section) of the video-on-demand area.
 */
public class VideoOnDemandTitleProvider extends BaseItemProvider<LiveVideoOnDemandMultipleEntity, BaseViewHolder> {

    public VideoOnDemandTitleProvider() {
    }

    @Override
    public int viewType() {
        return LiveVideoOnDemandAdapter.VIEW_TYPE_ONE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_title;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveVideoOnDemandMultipleEntity data, int position) {
        // A missing section and a null tab title both give an empty string, so the title view is
        // always written and a recycled row never keeps an older title.
        helper.setText(R.id.widgets_title, data.getLiveVideoOnDemand() == null ? ""
                : text(data.getLiveVideoOnDemand().LiveVideoTabTitle));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
