package com.zaltator.medicalcloud.ui.page.media;

import android.os.Bundle;

import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * 已购视频 (page VIDEO_VIDEORESOURCE_PAID): the videos the user has paid for.
 */
public class VideoResourcePaidFragment extends VideoListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bought = true;
    }
}
