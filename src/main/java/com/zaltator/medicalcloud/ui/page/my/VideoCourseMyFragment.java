package com.zaltator.medicalcloud.ui.page.my;

import android.os.Bundle;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

/**
 * 我的视频 (page VIDEO_COURSE_MY, from "my"): the videos the user uploaded.
 */
public class VideoCourseMyFragment extends VideoListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppContext.getInstance().getUserId();
    }
}
