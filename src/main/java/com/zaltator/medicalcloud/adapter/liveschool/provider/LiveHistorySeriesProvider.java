/*
 * Fills a grid cell for a replay entry of view type TYPE_VIDEO_SERIES. The title comes from the
 * entry's video tab, while the cover and subtitle come from the LiveInfo attached to it. A missing
 * tab, live or text field leaves its slot empty, or passes a null url to the cover loader, instead
 * of throwing.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveWunderfulFragmentAdapter;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoHistoryInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * A series of past lives among the live replays: the series title and its first live.
 */
public class LiveHistorySeriesProvider extends MediaRowProvider<LiveVideoHistoryInfo> {
    public final Fragment fragment;
    public final LiveWunderfulFragmentAdapter adapter;

    public LiveHistorySeriesProvider(Fragment fragment, LiveWunderfulFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return LiveVideoHistoryInfo.TYPE_VIDEO_SERIES;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveVideoHistoryInfo data, int position) {
        // With no tab the title is set to empty text, so a recycled cell never keeps another
        // series' title.
        if (data.getVideoTab() != null) {
            helper.setText(R.id.widgets_title, text(data.getVideoTab().getLiveVideoTabTitle()));
        } else {
            helper.setText(R.id.widgets_title, "");
        }
        LiveInfo live = data.getVLive();
        // A missing live passes a null url to the image loader.
        cover(helper, live == null ? null : live.getLiveCover());
        // The subtitle is the title of the series' live, or empty when there is none.
        helper.setText(R.id.widgets_subtitle, live == null ? "" : text(live.getLiveTitle()));
    }
}
