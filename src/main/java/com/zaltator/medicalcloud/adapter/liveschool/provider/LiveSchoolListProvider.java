/*
 * Fills a list row in the media layout for home page entities of type TYPE_LIVE from the LiveInfo
 * they carry. The row shows the cover, the title, and the host's nickname plus begin time joined
 * by two spaces. Null text fields are shown as empty.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveSchoolFragmentAdapter;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * A live of the live school home page (type TYPE_LIVE), as a list row: cover, title, host and start time.
 */
public class LiveSchoolListProvider extends MediaRowProvider<LiveSchoolHomePageMultipleEntity> {
    public final Fragment fragment;
    public final LiveSchoolFragmentAdapter adapter;

    public LiveSchoolListProvider(Fragment fragment, LiveSchoolFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return LiveSchoolHomePageMultipleEntity.TYPE_LIVE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_media;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveSchoolHomePageMultipleEntity data, int position) {
        LiveInfo live = data.getLiveInfo();
        // With no LiveInfo the method returns without changing the row, so its views keep what
        // they showed before.
        if (live == null) {
            return;
        }
        cover(helper, live.getLiveCover());
        helper.setText(R.id.widgets_title, text(live.getLiveTitle()));
        // For example, nickname A and time T give "A  T".
        helper.setText(R.id.widgets_subtitle, text(live.getNickname()) + "  " + text(live.getLiveBeginDatetime()));
    }
}
