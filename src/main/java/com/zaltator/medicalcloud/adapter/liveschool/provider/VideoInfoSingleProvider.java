/*
 * Fills a grid cell from a bare VideoInfo for VideoResourceVideoFragmentAdapter, using
 * VideoResourceInfo's TYPE_VIDEO_SINGLE as its view type. The cell shows the face image as its
 * cover, the video name as its title and the author's nickname as its subtitle. Null text fields
 * are shown as empty.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.VideoResourceVideoFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoResourceInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * One video (a VideoInfo) of a video list: cover, name and author.
 */
public class VideoInfoSingleProvider extends MediaRowProvider<VideoInfo> {
    public final Fragment fragment;
    public final VideoResourceVideoFragmentAdapter adapter;

    public VideoInfoSingleProvider(Fragment fragment, VideoResourceVideoFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return VideoResourceInfo.TYPE_VIDEO_SINGLE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo data, int position) {
        // data is used without a null check, so the adapter's list must not hold null entries.
        cover(helper, data.getVideoFaceUrl());
        helper.setText(R.id.widgets_title, text(data.getVideoName()));
        helper.setText(R.id.widgets_subtitle, text(data.getNickname()));
    }
}
