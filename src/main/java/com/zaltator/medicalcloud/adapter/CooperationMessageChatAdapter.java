/*
 * Draws a list of CooperationMessage items as a chat transcript. Each row can show a time header,
 * then either a centred status notice or a message bubble. The bubble sits on the right for the
 * current user's messages and on the left for everyone else's. createItemView and createViewHolder
 * build a row and its holder, and bindItem fills it from items at the given position. The wording
 * of a notice depends on comparing currentUserId with the session's user id, so setCurrentUserId
 * should be called before rows are bound.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessage;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.user.session.UserSession;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.PageNavigator;

public class CooperationMessageChatAdapter extends BaseListAdapter<CooperationMessage> {

    /**
     * Stays 0 until setCurrentUserId is called. It is compared against UserSession.getUserId() to
     * decide whether a notice is worded from this side or from the other party's side.
     */
    public int currentUserId;

    public void setCurrentUserId(int userId){
        currentUserId = userId;
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        // Inflating with a null root means the layout_ attributes on the row's root element are
        // not applied from any parent.
        return getInflater(parent.getContext()).inflate(R.layout.item_cooperation_message, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder itemViewHolder, final Context context) {
        ViewHolder holder = (ViewHolder) itemViewHolder;
        final CooperationMessage comment = items.get(position);
        String createTime = comment.IntervalTime;
        // Each branch sets visibility explicitly because a recycled row may still carry the header
        // state of an earlier item. A null or empty IntervalTime hides the header completely.
        if(createTime!=null && !createTime.isEmpty()){
            holder.tvIntervalTime.setVisibility(View.VISIBLE);
            holder.tvIntervalTime.setText(DateUtils.formatInterval(DateUtils.formatDate(comment.IntervalTime)));
        }else{
            holder.tvIntervalTime.setVisibility(View.GONE);
        }
        // A notice row hides both bubbles and shows only the status text.
        if(comment.isInformMessage()){
            holder.LayoutLeft.setVisibility(View.GONE);
            holder.LayoutRight.setVisibility(View.GONE);
            holder.tvCooperationMsg.setVisibility(View.VISIBLE);
            // Type 1 is shown in green as accepted, type 2 in red as returned, and any other value
            // in red as ended.
            if(comment.MessageType == 1){
                // 同意
                holder.tvCooperationMsg.setTextColor(context.getResources().getColor(R.color.font_green));

                // When currentUserId matches the session user, the other party's wording is used.
                // Otherwise the "you" wording is used.
                holder.tvCooperationMsg.setText(currentUserId == UserSession.getUserId()?"对方已接受咨询" : "你已接受咨询");
            }else if (comment.MessageType == 2){
                // 回绝
                holder.tvCooperationMsg.setTextColor(context.getResources().getColor(R.color.font_red));
                holder.tvCooperationMsg.setText(currentUserId == UserSession.getUserId()?"对方已退回咨询" : "你已退回咨询");
            }else{
                // 结束
                holder.tvCooperationMsg.setTextColor(context.getResources().getColor(R.color.font_red));
                // In this branch the order is swapped: a match selects the "you" wording.
                holder.tvCooperationMsg.setText(currentUserId == UserSession.getUserId()?"你已结束咨询" : "对方已结束咨询");
            }
        }else{
            // For a normal message, isCurrentUser picks the right-hand bubble. Otherwise the
            // left-hand one is used, and the unused side is hidden.
            holder.tvCooperationMsg.setVisibility(View.GONE);
            if ((comment.isCurrentUser())) {
                holder.LayoutRight.setVisibility(View.VISIBLE);
                holder.LayoutLeft.setVisibility(View.GONE);
                holder.avatarViewRight.setAvatarUrlThumbnail(context, comment.Avatar, true);
                holder.avatarViewRight.setShowSign(comment.isUltraExpert());
                holder.avatarViewRight.setOnClickToUserDetailActivity(comment.CreateUserID);
                holder.tvCommentRight.setText(comment.Content);
            } else {
                holder.LayoutRight.setVisibility(View.GONE);
                holder.LayoutLeft.setVisibility(View.VISIBLE);
                holder.avatarViewLeft.setAvatarUrlThumbnail(context, comment.Avatar, true);
                holder.avatarViewLeft.setShowSign(comment.isUltraExpert());
                holder.avatarViewLeft.setOnClickToUserDetailActivity(comment.CreateUserID);
                holder.tvCommentLeft.setText(comment.Content);
            }
        }
        // This listener is set on every bind, including notice rows and right-side rows where the
        // left layout is hidden. It replaces any listener left over from an earlier item, and
        // opens the detail page of this message's CreateUserID.
        holder.avatarViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openUserDetail(context, comment.CreateUserID);
            }
        });
    }

    @Override
    public boolean isChatStyle() {
        return true;
    }

    public class ViewHolder extends ItemViewHolder {

        @Bind(R.id.left_avatar)
        public AvatarView avatarViewLeft;
        @Bind(R.id.left_comment)
        public TextView tvCommentLeft;
        @Bind(R.id.rl_left_layout)
        public RelativeLayout LayoutLeft;
        @Bind(R.id.right_avatar)
        public AvatarView avatarViewRight;
        @Bind(R.id.right_comment)
        public TextView tvCommentRight;
        @Bind(R.id.rl_right_layout)
        public RelativeLayout LayoutRight;
        @Bind(R.id.tv_interval_time)
        public TextView tvIntervalTime;
        @Bind(R.id.inform_msg)
        public TextView tvCooperationMsg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
