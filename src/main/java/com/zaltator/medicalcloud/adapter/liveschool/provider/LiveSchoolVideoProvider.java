/*
 * Fills a grid cell for home page entities of type TYPE_VIDEO_RESOURCE from the VideoInfo they
 * carry. The cell shows the video's face image as its cover, the video name as its title and the
 * author's nickname as its subtitle. Null text fields are shown as empty.
 */
package com.zaltator.medicalcloud.adapter.liveschool.provider;


import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveSchoolFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

/**
 * A video course of the live school home page (type TYPE_VIDEO_RESOURCE), as a grid cell: cover, name, author.
 */
public class LiveSchoolVideoProvider extends MediaRowProvider<LiveSchoolHomePageMultipleEntity> {
    public final Fragment fragment;
    public final LiveSchoolFragmentAdapter adapter;

    public LiveSchoolVideoProvider(Fragment fragment, LiveSchoolFragmentAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return LiveSchoolHomePageMultipleEntity.TYPE_VIDEO_RESOURCE;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveSchoolHomePageMultipleEntity data, int position) {
        VideoInfo video = data.getVideoInfo();
        // With no VideoInfo the method returns without changing the cell, so its views keep what
        // they showed before.
        if (video == null) {
            return;
        }
        // The face url is passed to the loader as given, even when it is null.
        cover(helper, video.getVideoFaceUrl());
        helper.setText(R.id.widgets_title, text(video.getVideoName()));
        helper.setText(R.id.widgets_subtitle, text(video.getNickname()));
    }
}
