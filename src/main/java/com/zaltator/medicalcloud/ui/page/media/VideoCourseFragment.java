package com.zaltator.medicalcloud.ui.page.media;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.adapter.liveschool.VideoResourceVideoFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment;

import java.util.ArrayList;

/**
 * 视频课程 (page VIDEO_COURSE): every course video, newest first, in two columns
 * (VideoResourceVideoFragmentAdapter); a tap plays one (a paid one after paying).
 */
public class VideoCourseFragment extends VideoListFragment {

    public static final int SPAN_COUNT = 2;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new VideoResourceVideoFragmentAdapter(new ArrayList<VideoInfo>(), this, SPAN_COUNT);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), SPAN_COUNT);
    }
}
