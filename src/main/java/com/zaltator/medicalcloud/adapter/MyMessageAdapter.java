/*
 * Shows a list of MyMessage entries, one inflated row per item. createItemView inflates a row,
 * createViewHolder wraps it in a ViewHolder whose constructor binds the row's views, and bindItem
 * fills those views from the item at the given position in data: read state, sender name, title,
 * forum content, creation time and sender avatar.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.MyMessage;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.DateUtils;

public class MyMessageAdapter extends BaseListAdapter<MyMessage> {

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        // Passing null as the parent inflates the row without attaching it, so the root's layout_
        // attributes from the layout file are not applied.
        return getInflater(parent.getContext()).inflate(R.layout.list_cell_my_message, null);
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
    public void bindItem(int position, View view, ItemViewHolder holder, Context cxt) {
        ViewHolder h = (ViewHolder) holder;
        MyMessage message = data.get(position);
        // 显示未读标识
        h.tvBadge.setVisibility(message.isHasRead() ? View.INVISIBLE : View.VISIBLE);
        // 发送者昵称
        h.tvName.setText(message.getSenderNickname());
        // 标题
        h.tvTitle.setText(message.getTitleContent());
        // 内容
        h.tvDetail.setText(message.getForumContent());
        // 创建时间
        h.tvTime.setText(DateUtils.formatTime(message.getCreateTime()));

        // All three avatar calls run on every bind, so a row view shown again takes this message's
        // sender picture, sign state and sender id rather than an earlier item's.
        h.ivAvatar.setAvatarUrlThumbnail(cxt, message.getSenderAvatar(), true);
        h.ivAvatar.setShowSign(message.isUltraExpert());
        h.ivAvatar.setOnClickToUserDetailActivity(message.getSenderID());
    }

    /**
     * Static nested class whose fields are public because the binder assigns them directly from
     * outside the class.
     */
    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.badge)
        public BadgeView tvBadge;
        @Bind(R.id.avatar_icon)
        public AvatarView ivAvatar;
        @Bind(R.id.name)
        public TextView tvName;
        @Bind(R.id.title)
        public TextView tvTitle;
        @Bind(R.id.detail)
        public TextView tvDetail;
        @Bind(R.id.time)
        public TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            // Runs the binder for this class against view; every @Bind id must exist in
            // list_cell_my_message or binding fails.
            ButterKnife.bind(this, view);
        }
    }

}
