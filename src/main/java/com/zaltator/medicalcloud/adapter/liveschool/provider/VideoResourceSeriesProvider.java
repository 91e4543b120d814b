/*
 * Fills a grid cell for a video library entry of view type TYPE_VIDEO_SERIES. The title comes from
 * the entry's video tab, while the cover and subtitle come from its attached VideoInfo. A missing
 * tab, video or text field leaves its slot empty, or passes a null url to the cover loader,
 * instead of throwing.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.VideoResourceFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoResourceInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * A video series of the video library: the series title and its first video.
 */
public class VideoResourceSeriesProvider extends MediaRowProvider<VideoResourceInfo> {
    public final Fragment fragment;
    public final VideoResourceFragmentAdapter adapter;

    public VideoResourceSeriesProvider(Fragment fragment, VideoResourceFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return VideoResourceInfo.TYPE_VIDEO_SERIES;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoResourceInfo data, int position) {
        // With no tab the title is set to empty text, so a recycled cell never keeps another
        // series' title.
        if (data.getVideoTab() != null) {
            helper.setText(R.id.widgets_title, text(data.getVideoTab().getVideoTabTitle()));
        } else {
            helper.setText(R.id.widgets_title, "");
        }
        VideoInfo video = data.getVVideo();
        // A missing video passes a null url to the image loader.
        cover(helper, video == null ? null : video.getVideoFaceUrl());
        // The subtitle is the name of the series' video, or empty when there is none.
        helper.setText(R.id.widgets_subtitle, video == null ? "" : text(video.getVideoName()));
    }
}
