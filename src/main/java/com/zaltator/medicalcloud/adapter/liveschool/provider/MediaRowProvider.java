package com.zaltator.medicalcloud.adapter.liveschool.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * Base of the live school's row providers: a text that may be null, and the row's cover image.
 */
public abstract class MediaRowProvider<T> extends BaseItemProvider<T, BaseViewHolder> {

    protected static String text(String s) {
        return s == null ? "" : s;
    }

    protected void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
