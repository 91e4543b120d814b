/*
 * Fills a grid cell for a video library entry of view type TYPE_VIDEO_SINGLE from the VideoInfo
 * inside it. The cell shows the face image as its cover, the video name as its title and the
 * author's nickname as its subtitle.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.VideoResourceFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoResourceInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * One video of the video library: cover, name and author.
 */
public class VideoResourceSingleProvider extends MediaRowProvider<VideoResourceInfo> {
    public final Fragment fragment;
    public final VideoResourceFragmentAdapter adapter;

    public VideoResourceSingleProvider(Fragment fragment, VideoResourceFragmentAdapter adapter) {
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
    public void convert(BaseViewHolder helper, VideoResourceInfo data, int position) {
        VideoInfo video = data.getVVideo();
        // With no VideoInfo all three slots are reset before returning, so a recycled cell shows
        // nothing from its previous item; the cover is requested with a null url.
        if (video == null) {
            cover(helper, null);
            helper.setText(R.id.widgets_title, "");
            helper.setText(R.id.widgets_subtitle, "");
            return;
        }
        cover(helper, video.getVideoFaceUrl());
        helper.setText(R.id.widgets_title, text(video.getVideoName()));
        // Only the author's nickname goes in the subtitle; a null nickname gives empty text.
        helper.setText(R.id.widgets_subtitle, text(video.getNickname()));
    }
}
