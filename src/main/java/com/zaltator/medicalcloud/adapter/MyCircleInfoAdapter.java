/*
 * Lists the circles (forum groups) a user belongs to. The constructor fixes a maximum name width
 * and an icon size from the screen once; bindView then applies them to every row, loading the
 * group icon as a sized thumbnail or a default image, and writing formatted member and post
 * counts.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * 我的圈子信息适配器
 */

public class MyCircleInfoAdapter extends BaseListAdapter<VForumGroup> {

    /**
     * Maximum width for the group name, 63% of the screen width truncated to an int; on a
     * 1080-pixel screen 0.63 × 1080 = 680.4 gives 680.
     */
    public final int nameMaxWidth;
    /**
     * Pixel size for both sides of the requested thumbnail, converted from 40 dp.
     */
    public int iconSize;

    public MyCircleInfoAdapter() {
        //计算名称的最大宽度和图标大小
        int widthAvatar;
        int screenWidth = ScreenUtils2.getScreenWidth();
        widthAvatar = (int) (0.63 * screenWidth);
        nameMaxWidth = widthAvatar;
        iconSize = (int) ScreenUtils2.dpToPx(40.0F);
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = getInflater(parent.getContext());
        convertView = inflater.inflate(R.layout.list_cell_my_circle_info, null);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public ItemViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @SuppressLint("InflateParams")
    @Override
    public void bindView(final int position, final View convertView, final ItemViewHolder holder, Context context) {

        context.getResources();
        ViewHolder vh = (ViewHolder) holder;
        VForumGroup item = items.get(position);
        if (item != null) {
            // The width limit is applied on every bind since rows are reused.
            vh.tweetName.setMaxWidth(nameMaxWidth);
            vh.tweetName.setText(item.getGroupName());
            if (!TextUtils.isEmpty(item.getGroupIcon())) {
                // The icon path is appended to a fixed host prefix and passed with iconSize as
                // width and height to get a thumbnail address.
                String url = FileTypeUtils.getThumbnailUrl("http://pub.example" + item.getGroupIcon(), iconSize, iconSize);
                ImageLoader.displayImage(context, url, R.drawable.ic_image_group,
                        R.drawable.ic_image_group, vh.tweetIcon);
            } else {
                // With no icon path the default group image is loaded explicitly, replacing any
                // icon a recycled row still shows.
                ImageLoader.loadResource(context, R.drawable.ic_image_group, vh.tweetIcon);
            }
            vh.groupsMenCounts.setText(NumberFormatUtils.format(item.getMemberSum()));
            vh.groupsDynamicCounts.setText(NumberFormatUtils.format(item.getForumSum()));
        }
    }

    /**
     * Returns -1 instead of a layout resource id.
     */
    @Override
    public int getEmptyLayoutId() {
        return -1;
    }

    /**
     * Row views, bound by ButterKnife through the generated ViewBinder on construction.
     */
    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.tweet_icon)
        public ImageView tweetIcon;
        @Bind(R.id.tweet_name)
        public TextView tweetName;
        @Bind(R.id.groups_men_counts)
        public TextView groupsMenCounts;
        @Bind(R.id.groups_dynamic_counts)
        public TextView groupsDynamicCounts;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
