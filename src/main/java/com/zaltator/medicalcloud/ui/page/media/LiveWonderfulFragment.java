package com.zaltator.medicalcloud.ui.page.media;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.adapter.liveschool.LiveWunderfulFragmentAdapterNew;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.page.LiveListFragment;

import java.util.ArrayList;

/**
 * 精彩直播 (page LIVE_WUNDERFUL): the lives that ended, newest first, in two columns
 * (LiveWunderfulFragmentAdapterNew); a card opens the live to watch it again.
 */
public class LiveWonderfulFragment extends LiveListFragment {

    public static final int SPAN_COUNT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveType = 2;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveWunderfulFragmentAdapterNew(new ArrayList<LiveInfo>(), this, SPAN_COUNT);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), SPAN_COUNT);
    }
}
