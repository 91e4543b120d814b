/*
 * Fills a grid cell from a bare LiveInfo for LiveWunderfulFragmentAdapterNew, and borrows
 * LiveVideoHistoryInfo's TYPE_VIDEO_SINGLE as its view type. The cell shows the cover, the title
 * and a subtitle of the host's nickname and begin time joined by two spaces. Null text fields are
 * shown as empty.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveWunderfulFragmentAdapterNew;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoHistoryInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * One past live (a LiveInfo) among the live replays: cover, title, host and time.
 */
public class LiveInfoSingleProvider extends MediaRowProvider<LiveInfo> {
    public final Fragment fragment;
    public final LiveWunderfulFragmentAdapterNew adapter;

    public LiveInfoSingleProvider(Fragment fragment, LiveWunderfulFragmentAdapterNew adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return LiveVideoHistoryInfo.TYPE_VIDEO_SINGLE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveInfo data, int position) {
        // data is used without a null check, so the adapter's list must not hold null entries.
        cover(helper, data.getLiveCover());
        helper.setText(R.id.widgets_title, text(data.getLiveTitle()));
        // For example, nickname A and time T give "A  T".
        helper.setText(R.id.widgets_subtitle, text(data.getNickname()) + "  " + text(data.getLiveBeginDatetime()));
    }
}
