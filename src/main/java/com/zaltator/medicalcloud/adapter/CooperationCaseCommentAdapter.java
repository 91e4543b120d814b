/*
 * Renders a cooperation case's comments as a chat: comments from the logged-in user appear in a
 * right-hand bubble, and everyone else's appear on the left. bindItem chooses the side, then fills
 * that side's name, time, comment text and avatar, and delegates the reply hint to bindReply.
 * bindReply acts only when LogBuilder's user id equals currentUserId, which setCurrentUserId must
 * provide before rows are bound.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.cooperation.CooperationCaseComment;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.DateUtils;

public class CooperationCaseCommentAdapter extends BaseListAdapter<CooperationCaseComment> {

    /**
     * Compared in bindReply with LogBuilder.getUserId(). It stays 0 until setCurrentUserId is
     * called.
     */
    public int currentUserId;

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        // The row layout contains both bubble sides, and bindItem hides one of them for each
        // comment.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_cooperation_case_comment, null);
    }

    //Tip 设置当前用户的id
    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public void bindItem(int position, View itemView, ItemViewHolder holder, Context context) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The log message is built from the entity's toString and then discarded.
        CooperationCaseComment entity = items.get(position);
        LogBuilder.newBuilder("getRealView:entity== ").append(entity.toString()).toString();
        //Tip 通过比较联系人和当前用户的id判断是否是当前用户发布的对话，如果是就设置它为右边的聊天框
        if (entity.getSubmitUserID() == LogBuilder.getUserId()) {
            // Both layouts get an explicit visibility on each bind, so a recycled row that showed
            // the other side is switched over correctly.
            viewHolder.LayoutRight.setVisibility(View.VISIBLE);
            viewHolder.LayoutLeft.setVisibility(View.GONE);
            bindReply(viewHolder.tvReplyRight, entity);
            viewHolder.tvSenderRight.setText(entity.getSubmitterNickname());
            viewHolder.tvCreateTimeRight.setText(DateUtils.formatTime(entity.getSubmitTime()));
            viewHolder.tvCommentRight.setText(entity.getComment());
            loadAvatar(context, viewHolder.avatarViewRight, entity.getSubmitterAvatar());
            viewHolder.avatarViewRight.setShowSign(entity.isUltraExpert());
        } else {
            viewHolder.LayoutRight.setVisibility(View.GONE);
            viewHolder.LayoutLeft.setVisibility(View.VISIBLE);
            // The left side mirrors the right-hand branch field for field, using the left-side
            // views.
            bindReply(viewHolder.tvReplyLeft, entity);
            viewHolder.tvSenderLeft.setText(entity.getSubmitterNickname());
            viewHolder.tvCreateTimeLeft.setText(DateUtils.formatTime(entity.getSubmitTime()));
            viewHolder.tvCommentLeft.setText(entity.getComment());
            loadAvatar(context, viewHolder.avatarViewLeft, entity.getSubmitterAvatar());
            viewHolder.avatarViewLeft.setShowSign(entity.isUltraExpert());
        }
    }

    private void loadAvatar(Context context, AvatarView view, String url) {
        // Null and empty URLs both fall back to the bundled default avatar. "".equals(url) does
        // not throw on null, so the order of the two checks does not matter.
        if ("".equals(url) || url == null) {
            view.setAvatarUrl(context, R.drawable.user_default_avatar);
        } else {
            view.setAvatarUrlThumbnail(context, url, true);
        }
    }

    //TIP bindreply方法是配置回复某个人的评论的方法
    private void bindReply(TextView replyView, CooperationCaseComment entity) {
        // When the ids differ, nothing here runs and the reply view keeps whatever visibility and
        // text it already had.
        if (LogBuilder.getUserId() == currentUserId) {
            if (entity.isIsReply()) {
                replyView.setVisibility(View.VISIBLE);
                // A reply addressed to the logged-in user, matched by nickname, is shown in red
                // with "你" put into the format string. Any other reply is shown in gray with the
                // replier's nickname.
                if (AppContext.getInstance().getLoginUser().getNickname().equals(entity.getReplierNickname())) {
                    replyView.setTextColor(Color.RED);
                    replyView.setText(String.format(BaseApplication.getResString(R.string.hint_reply_cooperation_comment), "你"));
                } else {
                    replyView.setTextColor(Color.GRAY);
                    replyView.setText(String.format(BaseApplication.getResString(R.string.hint_reply_cooperation_comment), entity.getReplierNickname()));
                }
            } else {
                replyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always returns true to the base adapter for this list.
     */
    @Override
    public boolean isCustomMode() {
        return true;
    }

    /**
     * The constructor binds all twelve fields, including both bubble sides, when the holder is
     * created.
     */
    public class ViewHolder extends ItemViewHolder {

        @Bind(R.id.left_avatar)
        public AvatarView avatarViewLeft;
        @Bind(R.id.left_reply)
        public TextView tvReplyLeft;
        @Bind(R.id.left_comment)
        public TextView tvCommentLeft;
        @Bind(R.id.left_name)
        public TextView tvSenderLeft;
        @Bind(R.id.left_create_time)
        public TextView tvCreateTimeLeft;
        @Bind(R.id.rl_left_layout)
        public RelativeLayout LayoutLeft;
        @Bind(R.id.right_avatar)
        public AvatarView avatarViewRight;
        @Bind(R.id.right_reply)
        public TextView tvReplyRight;
        @Bind(R.id.right_comment)
        public TextView tvCommentRight;
        @Bind(R.id.right_name)
        public TextView tvSenderRight;
        @Bind(R.id.right_create_time)
        public TextView tvCreateTimeRight;
        @Bind(R.id.rl_right_layout)
        public RelativeLayout LayoutRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
