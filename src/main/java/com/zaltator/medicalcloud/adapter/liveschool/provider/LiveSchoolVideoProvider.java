package com.zaltator.medicalcloud.adapter.liveschool.provider;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.liveschool.LiveSchoolFragmentAdapter;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveSchoolHomePageMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * A video course of the live school home page (type TYPE_VIDEO_RESOURCE), as a grid cell: cover, name, author.
 */
public class LiveSchoolVideoProvider extends BaseItemProvider<LiveSchoolHomePageMultipleEntity, BaseViewHolder> {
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
        if (video == null) {
            return;
        }
        cover(helper, video.getVideoFaceUrl());
        helper.setText(R.id.widgets_title, text(video.getVideoName()));
        helper.setText(R.id.widgets_subtitle, text(video.getNickname()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
