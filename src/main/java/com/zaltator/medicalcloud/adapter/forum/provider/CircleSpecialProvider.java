/*
 * Binds a forum group to the shared media row layout for CircleOfPeopleListAdapter's TYPE_SPECIAL
 * view type. Icon and name are filled the same way as in the normal circle row, but the subtitle
 * shows the group's profile text instead of counts. Which rows get this view type is decided by
 * the adapter.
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
 * A special circle entry (negative id, e.g. an entry the list adds itself): icon, name and its introduction.
 */
public class CircleSpecialProvider extends BaseItemProvider<VForumGroup, BaseViewHolder> {

    public CircleSpecialProvider() {
    }

    @Override
    public int viewType() {
        return CircleOfPeopleListAdapter.TYPE_SPECIAL;
    }

    @Override
    public int layout() {
        return R.layout.widgets_item_media;
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroup data, int position) {
        cover(helper, data.getGroupIcon());
        helper.setText(R.id.widgets_title, text(data.getGroupName()));
        // The profile text takes the place of the member and post counts that the normal circle
        // row shows.
        helper.setText(R.id.widgets_subtitle, text(data.getGroupProfile()));
    }

    /**
     * A null name or profile is shown as empty text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Loads the group icon at url into the row's widgets_cover view through ImageLoader.
     */
    private void cover(BaseViewHolder helper, String url) {
        ImageView cover = helper.getView(R.id.widgets_cover);
        ImageLoader.loadImage(mContext, url, cover, true);
    }
}
