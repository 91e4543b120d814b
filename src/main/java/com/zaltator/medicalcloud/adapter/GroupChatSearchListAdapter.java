/*
 * Shows chat groups found by a search, one row per ChatGroup, using the item_profile_summary
 * layout. inflate creates the row, and createItemViewHolder wraps it in a ViewHolder bound by
 * ButterKnife. buildItemView then fills the avatar thumbnail and group name from the ChatGroup at
 * that position.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.ChatGroup;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.ScreenUtils2;

/**
 * 圈子聊天会话搜索列表展示
 */
public class GroupChatSearchListAdapter extends BaseListAdapter<ChatGroup> {

    /**
     * Converts 35 dp to pixels once, when the adapter is created; at a density of 3 it holds 105.
     */
    public int avatarSize = ((int) ScreenUtils2.dpToPx(35.0F));

    public GroupChatSearchListAdapter() {
    }

    @Override
    public int getFooterState() {
        return -1;
    }

    @Override
    public View inflate(View convertView, ViewGroup parent) {
        // A null root drops the layout root's layout_ parameters, leaving sizing to the list.
        View v = getLayoutInflater(parent.getContext()).inflate(R.layout.item_profile_summary, null);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.avatar)
        public AvatarView avatar;
        @Bind(R.id.name)
        public TextView name;
        @Bind(R.id.description)
        public TextView description;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Override this function when need to set the detail about the data
     */
    @SuppressLint("InflateParams")
    @Override
    public void buildItemView(int position, View convertView, ItemViewHolder holder, Context context) {
        context.getResources();
        final ViewHolder _holder = (ViewHolder) holder;
        // The ChatGroup is taken directly from data by position, so position must be within the
        // list's range.
        ChatGroup chatGroup = data.get(position);

        // Only the avatar and the name are set for each row; the description view is not touched
        // here.
        _holder.avatar.setGroupAvatarThumbnail(context, chatGroup.getGroupFaceUrl(), true);
        _holder.name.setText(chatGroup.getGroupName());

    }
}
