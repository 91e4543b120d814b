package com.zaltator.medicalcloud.ui.page.media;

import android.os.Bundle;

import com.zaltator.medicalcloud.ui.page.LiveListFragment;

/**
 * 精彩直播 (page LIVE_WUNDERFUL): the lives that ended, newest first, to watch again; the host can
 * delete his own from the card.
 */
public class LiveWonderfulFragment extends LiveListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveType = 2;
    }

}
