/*
 * Shows forum group rows with an icon, a label and a divider line under each item. buildItemView
 * reads the VForumGroup inside each VGroupInfo and loads its icon or a placeholder. It then sets
 * the divider's visibility from the row's position relative to getCount(). Unlike
 * ForumHotGroupInfoAdapter, these rows carry no click or join handling in the code shown.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VGroupInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.ui.fragment.GrabGrainFragment;
import com.zaltator.medicalcloud.ui.fragment.GroupSearchFragment;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;

public class GrabGrainInfoAdapter extends BaseListAdapter<VGroupInfo> {
    /**
     * Each constructor sets at most one of these two fragment references.
     */
    public GrabGrainFragment wCallback;
    public GroupSearchFragment xCallback;

    public GrabGrainInfoAdapter(int type, ClickSmallImage clickSmallImage) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
    }

    public GrabGrainInfoAdapter(int type, ClickSmallImage clickSmallImage, GrabGrainFragment fragment) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
        this.wCallback = fragment;
    }

    public GrabGrainInfoAdapter(int type, ClickSmallImage clickSmallImage, GroupSearchFragment fragment) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
        this.xCallback = fragment;
    }

    @Override
    public View inflate(View view, ViewGroup parent) {
        // Inflating with a null root drops the row root's layout_ parameters; the list applies its
        // own.
        View v = getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_grab_grain_info, null);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public ItemViewHolder createItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.TweetItem)
        public LinearLayout tweetItem;
        @Bind(R.id.tweet_icon)
        public ImageView tweetIcon;
        @Bind(R.id.tweet_name)
        public TextView tweetName;
        @Bind(R.id.line)
        public ImageView line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void buildItemView(final int position, View view,
                              ItemViewHolder itemHolder, final Context context) {
        context.getResources();
        final ViewHolder holder = (ViewHolder) itemHolder;
        VForumGroup item = data.get(position).getForumGroup();
        if (item != null) {
            // The label is built from the position, not from the group; for example, position 3
            // shows "用户名称3".
            holder.tweetName.setText("用户名称" + position);

            // The same icon rule as ForumHotGroupInfoAdapter applies. An empty path gives the
            // placeholder; any other value, null included, is appended to the base URL and loaded.
            if (!"".equals(item.getGroupIcon())) {
                ImageLoader.display(context, LogBuilder.create("http://assets.example")
                        .append(item.getGroupIcon()).toString(),
                        R.drawable.ic_image_group,
                        R.drawable.ic_image_group,
                        holder.tweetIcon);
            } else {
                ImageLoader.displayPlaceholder(context,
                        R.drawable.ic_image_group,
                        R.drawable.ic_image_group,
                        holder.tweetIcon);
            }
            // Logs each bound position together with the current count under the adapter's tag.
            LogUtils2.d(tag, LogBuilder.createFormatted("position=", position, "  getCount()=").append(getCount()).toString());
            // The last two positions hide the divider. With getCount() of 10, positions 8 and 9
            // hide it and positions 0 to 7 show it. INVISIBLE keeps the line's space, so row
            // heights stay equal.
            if (position >= getCount() - 2) {
                if (holder.line.getVisibility() == View.VISIBLE) {
                    holder.line.setVisibility(View.INVISIBLE);
                }
            } else {
                // Rows are recycled, so this branch must set VISIBLE again. Otherwise a view
                // reused from the end of the list would keep its line hidden.
                holder.line.setVisibility(View.VISIBLE);
            }

        }
    }
}
