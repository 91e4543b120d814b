/*
 * Binds the grid rows of the video-on-demand list. The adapter picks this provider for entities of
 * view type VIEW_TYPE_TWO, inflates widgets_item_grid and calls convert for each row. convert
 * reads the entity's LiveInfo and fills in the cover image, the title and the host's nickname.
 * Null strings become empty text.
 */
package com.zaltator.medicalcloud.provider.video;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.adapter.LiveVideoOnDemandAdapter;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.liveschool.LiveVideoOnDemandMultipleEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * One recorded live of the video-on-demand area: cover, title and host.
 */
public class VideoOnDemandItemProvider extends BaseItemProvider<LiveVideoOnDemandMultipleEntity, BaseViewHolder> {
    public final Fragment fragment;

    public VideoOnDemandItemProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int viewType() {
        return LiveVideoOnDemandAdapter.VIEW_TYPE_TWO;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveVideoOnDemandMultipleEntity data, int position) {
        // An entity with no LiveInfo returns here before any view of the row is written.
        LiveInfo live = data.getLiveInfo();
        if (live == null) {
            return;
        }
        cover(helper, live.getLiveCover());
        helper.setText(R.id.widgets_title, text(live.getLiveTitle()));
        helper.setText(R.id.widgets_subtitle, text(live.getNickname()));
    }

    /**
     * Turns null into an empty string, so a missing title or nickname shows as blank text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
