/*
 * Shows the videos the user bought in VideoListFragment's usual list, with bought set to true. A
 * header link above the list leads to the paid live replays page.
 */
package com.zaltator.medicalcloud.ui.page.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;
import com.zaltator.medicalcloud.ui.page.Pages;

/**
 * 已购 (page BOUGHT_MY_FRAGMENT, from "my"): what the user bought with his credits: the paid
 * videos, and through the header the paid live replays (LIVE_HISTORY_PAID).
 */
public class BoughtMyFragment extends VideoListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set after super.onCreate; VideoResourcePaidFragment sets the same flag.
        bought = true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The parent class's adapter is reused, so the rows look the same as in other video lists,
        // and only a header is added.
        BaseQuickAdapter adapter = super.createAdapter();
        TextView lives = new TextView(getContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.page_margin_12dp);
        lives.setPadding(pad, pad, pad, pad);
        lives.setText(R.string.page_bought_lives);
        lives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(getActivity(), SimpleBackPage.LIVE_HISTORY_PAID, null);
            }
        });
        // The header goes onto the adapter that is returned, so it appears above the first video.
        adapter.setHeaderView(lives);
        return adapter;
    }
}
