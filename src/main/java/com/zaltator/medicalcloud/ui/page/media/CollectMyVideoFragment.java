package com.zaltator.medicalcloud.ui.page.media;

import android.os.Bundle;

import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * 我的视频 (page COLLECT_MY_VIDEO, from "my" for non-doctors): the videos the user added to his favourites.
 */
public class CollectMyVideoFragment extends VideoListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collected = true;
    }
}
