/*
 * Fills a grid cell for a replay entry of view type TYPE_VIDEO_SINGLE from the LiveInfo inside it.
 * The cell shows the cover, the title and a subtitle that joins the host's nickname and the begin
 * time with two spaces.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveWunderfulFragmentAdapter;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoHistoryInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * One past live among the live replays: cover, title, host and time.
 */
public class LiveHistorySingleProvider extends MediaRowProvider<LiveVideoHistoryInfo> {
    public final Fragment fragment;
    public final LiveWunderfulFragmentAdapter adapter;

    public LiveHistorySingleProvider(Fragment fragment, LiveWunderfulFragmentAdapter adapter) {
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
    public void convert(BaseViewHolder helper, LiveVideoHistoryInfo data, int position) {
        LiveInfo live = data.getVLive();
        // With no LiveInfo all three slots are reset before returning, so a recycled cell shows
        // nothing from its previous item; the cover is requested with a null url.
        if (live == null) {
            cover(helper, null);
            helper.setText(R.id.widgets_title, "");
            helper.setText(R.id.widgets_subtitle, "");
            return;
        }
        cover(helper, live.getLiveCover());
        helper.setText(R.id.widgets_title, text(live.getLiveTitle()));
        // For example, nickname A and time T give "A  T"; a null nickname gives "  T".
        helper.setText(R.id.widgets_subtitle, text(live.getNickname()) + "  " + text(live.getLiveBeginDatetime()));
    }
}
