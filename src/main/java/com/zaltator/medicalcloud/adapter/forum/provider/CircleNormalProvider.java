/*
 * Binds a forum group to the shared media row layout for CircleOfPeopleListAdapter's TYPE_NORMAL
 * view type. The group icon goes to the cover image and the name to the title. The subtitle is the
 * widget_circle_members string formatted with the member and post counts.
 */
package com.zaltator.medicalcloud.adapter.forum.provider;

import android.widget.ImageView;

import com.zaltator.medicalcloud.adapter.forum.CircleOfPeopleListAdapter;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * A circle: icon, name, and its member and post counts.
 */
public class CircleNormalProvider extends BaseItemProvider<VForumGroup, BaseViewHolder> {

    public CircleNormalProvider() {
    }

    @Override
    public int viewType() {
        return CircleOfPeopleListAdapter.TYPE_NORMAL;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_media;
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroup data, int position) {
        cover(helper, data.getGroupIcon());
        helper.setText(R.id.widgets_title, text(data.getGroupName()));
        // The counts fill the format string in this order: member sum first, forum sum second.
        helper.setText(R.id.widgets_subtitle, mContext.getString(R.string.widget_circle_members, data.getMemberSum(), data.getForumSum()));
    }

    /**
     * A null field is shown as empty text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Loads the image at url into the row's widgets_cover view through ImageLoader.
     */
    private void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
