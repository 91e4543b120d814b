/*
 * Fills list rows that describe forum circles the user already belongs to, one VForumGroup per
 * row. BaseListAdapter drives the rows through createItemView, then createViewHolder, then
 * bindView. The ViewHolder and its binder connect the row's views to fields. bindView sets the
 * flag, the name, the icon and the two counters. It hides the join area, and tapping the
 * already-joined area only shows a toast. Pixel sizes are computed once in the constructor and
 * reused for every row.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.dialog.PassDialogForHotPrivateGroup;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.mvp.presenter.JoinGroupHandler;
import com.zaltator.medicalcloud.mvp.presenter.PresenterCallback;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

public class JoinCircleListAdapter extends BaseListAdapter<VForumGroup> {
    public PresenterCallback presenterCallback;
    public JoinGroupHandler joinGroupHandler;
    public PassDialogForHotPrivateGroup passDialog;
    public boolean isPrivateGroup;
    public final int maxNameWidth;
    public int iconSize;

    public JoinCircleListAdapter(PresenterCallback presenterCallback) {
        this.presenterCallback = presenterCallback;
        // Caps the name width at 58% of the screen width so long names leave room for the rest of
        // the row. For example, a 1080 px wide screen gives (int)(1080 * 0.58) = 626 px.
        maxNameWidth = (int) (ScreenUtils2.getScreenWidth() * 0.58);
        // The 40 dp icon size in pixels is the requested thumbnail size in both dimensions.
        iconSize = (int) ScreenUtils2.dpToPx(40.0F);
    }

    @Override
    public View createItemView(View v, ViewGroup parent) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the list; @SuppressLint on bindView covers the matching lint warning.
        return 	getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_my_circle_info, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("InflateParams")
    public void bindView(int position, View convertView, ItemViewHolder viewHolder, Context context) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        VForumGroup groupInfo = listData.get(position);
        // Only showType 1 shows the flag view. Because rows are reused, every other value must set
        // it to GONE explicitly.
        if (groupInfo.getShowType() == 1) {
            holder.tv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_flag.setVisibility(View.GONE);
        }
        // The arrow is hidden on every row, including reused ones.
        holder.right_arrow.setVisibility(View.GONE);
        //----------------- //设置占位图  和默认状态 
        holder.tweetName.setMaxWidth(maxNameWidth);
        holder.tweetName.setText(groupInfo.getGroupName());
        String avatarUrl = groupInfo.getGroupIcon();
        // A non-empty icon path is prefixed with a fixed base address and then loaded as a square
        // thumbnail of iconSize. The group placeholder drawable is used while loading and on
        // error.
        if (!"".equals(avatarUrl)){
            avatarUrl = new StringBuilder("http://pub.cloud.example").append(avatarUrl).toString();
            ImageLoader.loadImage(context,FileTypeUtils.getThumbnailUrl(avatarUrl,iconSize,iconSize), R.drawable.ic_image_group, R.drawable.ic_image_group, holder.tweetIcon);
        }else {
            // With no icon path, the placeholder drawable is loaded into the same ImageView, which
            // replaces any image left over from a reused row.
            ImageLoader.loadResource(context, R.drawable.ic_image_group,  R.drawable.ic_image_group, holder.tweetIcon);
        }
        // Member and post counts pass through NumberFormatUtils before display.
        holder.groupsMenCounts.setText(NumberFormatUtils.format(groupInfo.getMemberSum()));
        holder.groupsDynamicCounts.setText(NumberFormatUtils.format(groupInfo.getForumSum()));

        // A new listener is attached on every bind. It replaces the one set when this row view
        // showed a different item.
        holder.bgGroupsIsjon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showToast("您已经在该圈子里面", Toast.LENGTH_SHORT, Toast.LENGTH_SHORT, Gravity.BOTTOM);
            }
        });
        // The join area is always hidden here, because every row in this list is a circle the user
        // has already joined.
        holder.bgGroupsJon.setVisibility(View.GONE);
    }

    @Override
    public int getMaxCount() {
        return -1;
    }

    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.tweet_icon) public ImageView tweetIcon;
        @Bind(R.id.tweet_name) public TextView tweetName;
        @Bind(R.id.groups_men_counts) public TextView groupsMenCounts;
        @Bind(R.id.groups_dynamic_counts) public TextView groupsDynamicCounts;
        @Bind(R.id.bg_groups_jon) public RelativeLayout bgGroupsJon;
        @Bind(R.id.bg_groups_isjon) public RelativeLayout bgGroupsIsjon;
        @Bind(R.id.right_arrow) public TextViewWebFontIcon right_arrow;
        @Bind(R.id.tv_flag) public View tv_flag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
