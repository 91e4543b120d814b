/*
 * Shows a work order's chat history as a vertical timeline. Rows from the user take avatar, sign
 * and nickname from the logged-in user held in currentUser, other rows show the app icon and a
 * fixed cloud label, and the connecting lines above and below each row depend on its place in
 * data.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.WorkOrder.UltraWorkOrderChat;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.DateUtils;

public class WorkOrderChatAdapter extends BaseListAdapter<UltraWorkOrderChat> {
    /**
     * Loaded once when the adapter is built, so a later change to the stored user shows only in a
     * new adapter.
     */
    public User currentUser = AppContext.getInstance().loadUser();

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.work_order_chat_item, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder holder, Context cxt) {
        ViewHolder h = (ViewHolder) holder;
        UltraWorkOrderChat workOrderChat = data.get(position);

        // 设置聊天时间
        h.tvTime.setText(DateUtils.formatTime(workOrderChat.getCreateTime()));
        // 设置聊天内容
        h.tvContent.setText(workOrderChat.getChatContent());

        // 设置头像
        if (workOrderChat.isIsUser()) {
            h.avIcon.setAvatarUrlThumbnail(cxt, currentUser.getAvatar(), true);
            h.avIcon.setShowSign(currentUser.isUltraExpert());
            h.tvUser.setText(currentUser.getNickname());
        } else {
            h.avIcon.setAvatarUrl(cxt, R.mipmap.ic_launcher);
            h.tvUser.setText(R.string.work_order_user_cloud);
        }

        // 设置时间轴线
        if (data.size() == 1) {
            h.tvAboveLine.setVisibility(View.GONE);
            h.tvBottomLine.setVisibility(View.GONE);
        } else if (position == 0) {
            h.tvAboveLine.setVisibility(View.GONE);
            h.tvBottomLine.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            h.tvAboveLine.setVisibility(View.VISIBLE);
            h.tvBottomLine.setVisibility(View.GONE);
        } else {
            h.tvAboveLine.setVisibility(View.VISIBLE);
            h.tvBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class holding the six bound views; the two line views are TextViews used here only for
     * their visibility.
     */
    public class ViewHolder extends ItemViewHolder {
        @Bind(R.id.work_order_user)
        public TextView tvUser;
        @Bind(R.id.work_order_chat_time)
        public TextView tvTime;
        @Bind(R.id.work_order_chat_content)
        public TextView tvContent;
        @Bind(R.id.above_line)
        public TextView tvAboveLine;
        @Bind(R.id.bottom_line)
        public TextView tvBottomLine;
        @Bind(R.id.icon)
        public AvatarView avIcon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
