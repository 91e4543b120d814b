/*
 * Shows join-related messages for forum groups, each an application to join or an invitation. The
 * constructor reads the status texts, prompt strings and colors once; bindView then builds the
 * title as a SpannableString of optional status text, action word and group name. One clickable
 * span forwards the tap to the ListView as an item click and another opens the group's detail
 * screen, while badge, note, time and avatar come from the same message.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VGroupMessage;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子消息适配器
 */

public class MyForumGroupMessageAdapter extends BaseListAdapter<VGroupMessage> {

    /**
     * Status labels indexed by the message's audit status; a status outside this array drops the
     * status prefix from the title.
     */
    public final String[] joinStatusTexts;
    public final String applyText;
    public final String inviteText;
    public final String applyMessageText;
    public final String applyMessageNoneText;

    /**
     * Color spans indexed by the same audit status as joinStatusTexts: position 0 unprocessed, 1
     * accepted, 2 refused.
     */
    public final List<ForegroundColorSpan> statusColors;
    public final int linkColor;

    /**
     * Target of the forwarded item click; when null the action-word span does nothing.
     */
    public ListView listView;

    public MyForumGroupMessageAdapter(Fragment fragment, ListView listView) {
        this.listView = listView;
        joinStatusTexts = BaseApplication.stringArray(R.array.forum_group_join_status);

        applyText = BaseApplication.string(R.string.apply_forum_group);
        inviteText = BaseApplication.string(R.string.invite_join_forum_group);
        applyMessageText = BaseApplication.string(R.string.apply_forum_group_msg);
        applyMessageNoneText = BaseApplication.string(R.string.apply_forum_group_msg_none);

        // The fragment must be attached when the adapter is built, since its context is used to
        // resolve every color here.
        Context cont = fragment.getContext();
        linkColor = ContextCompat.getColor(fragment.getContext(), R.color.click_link_blue);
        ForegroundColorSpan unprocessedSpan = new ForegroundColorSpan(ContextCompat.getColor(cont,R.color.status_unprocessed));
        ForegroundColorSpan acceptedSpan = new ForegroundColorSpan(ContextCompat.getColor(cont,R.color.status_accepted));
        ForegroundColorSpan refusedSpan = new ForegroundColorSpan(ContextCompat.getColor(cont,R.color.status_refused));
        statusColors = new ArrayList<>();
        statusColors.add(unprocessedSpan);
        statusColors.add(acceptedSpan);
        statusColors.add(refusedSpan);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = getInflater(parent.getContext());
        convertView = inflater.inflate(R.layout.list_cell_my_message, null);
        return convertView;
    }

    @Override
    public ItemViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @SuppressLint("InflateParams")
    @Override
    public void bindView(final int position, final View convertView, final ItemViewHolder holder, final Context context) {
        ViewHolder vh = (ViewHolder) holder;
        final VGroupMessage item = items.get(position);
        // INVISIBLE rather than GONE keeps the badge's space in the layout for read messages.
        vh.tvBadge.setVisibility(item.isHasRead() ? View.INVISIBLE : View.VISIBLE);
        vh.tvName.setText(item.getSenderNickname());

        int autoStatus = item.getAuditStatus();
        // Type 0 selects the application wording; every other type is treated as an invitation.
        final String funcName = item.getMessageType() == 0 ? applyText : inviteText; // 0 为申请 1 为邀请
        
        SpannableString spannableString;
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listView != null) {
                    // The row position is shifted by the header count because ListView item
                    // positions include headers; the container view id is passed as the item id.
                    listView.performItemClick(convertView, position + listView.getHeaderViewsCount(), R.id.list_item_container_view);
                }
            }

            // Overriding without calling super keeps the text's own color, so the status color
            // applied under this span survives; only the underline is turned off.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickGoCircle = new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                CircleDetailFragment.launchWithOptions(context, item.getForumGroupID(), true);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Out-of-range status: the title is action word plus group name; with a 4-character action
        // word and a 6-character name, the item-click span covers 0 to 4 and the group span 4 to
        // 10.
        if (autoStatus < 0 || autoStatus >= joinStatusTexts.length) {
            String referStr = funcName + item.getGroupName() ;
            spannableString = new SpannableString(referStr) ;
            spannableString.setSpan(click, 0, funcName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置点击事件
            spannableString.setSpan(clickGoCircle, funcName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置跳转圈子点击

        } else {
            // In range: status text, action word and group name are concatenated; with 2, 4 and 5
            // characters the color spans 0 to 2, the item click 0 to 6 and the group link 6 to 11.
            String statusStr = joinStatusTexts[autoStatus];
            String time =  statusStr + funcName;
            String message = time + item.getGroupName();
            spannableString = new SpannableString(message) ;// 获取审核状态文本
            spannableString.setSpan(statusColors.get(autoStatus),0, statusStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;  // 设置颜色
            spannableString.setSpan(click,0, time.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置点击事件
            spannableString.setSpan(clickGoCircle, time.length() , spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置跳转圈子点击
        }
        vh.tvTitle.setText(spannableString);
        vh.tvTitle.setMovementMethod(LinkMovementMethod.getInstance()) ; // 必须设置 , 不然点击不生效
        // This must follow setMovementMethod, which makes the TextView focusable; a focusable
        // child would keep the ListView from receiving row clicks.
        vh.tvTitle.setFocusable(false);  // 为了列表可以点击
        // Only applications show the detail line: the stored prompt plus the applicant's note, or
        // a separate no-note text when the note is empty or null.
        if (item.getMessageType() == 0) { // 0 为申请 1 为邀请
            String applyText = applyMessageText;
            if (TextUtils.isEmpty(item.getAuditProfile())) {
                applyText = applyMessageNoneText;
            } else {
                applyText = applyText + item.getAuditProfile(); // 申请圈子验证信息
            }
            vh.tvDetail.setText(applyText);
            vh.tvDetail.setVisibility(View.VISIBLE);
        } else {
            // Invitations hide it so a recycled application row does not leave its note visible.
            vh.tvDetail.setVisibility(View.GONE);
        }
        vh.tvTime.setText(DateUtils.formatTime(item.getCreateTime()));
        // The avatar gets the sender's thumbnail, the sender id for its click handling, and its
        // sign only when isUltraExpert() is true.
        vh.ivAvatar.setAvatarUrlThumbnail(context, item.getSenderAvatar(), true);
        vh.ivAvatar.setOnClickToUserDetailActivity(item.getSenderID());
        vh.ivAvatar.setShowSign(item.isUltraExpert());
    }

    /**
     * Row views, bound by ButterKnife through the generated ViewBinder; the badge and avatar
     * fields use custom widget types.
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
            ButterKnife.bind(this, view);
        }
    }
}
