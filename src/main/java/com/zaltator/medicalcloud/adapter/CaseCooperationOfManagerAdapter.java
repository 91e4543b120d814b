/*
 * Fills the rows of a list of cooperations with topic, date, case progress, sender, experts,
 * unread count and selection state. createItemView inflates the row layout, createViewHolder wraps
 * it in a ViewHolder whose fields ButterKnife binds, and bindItem writes one Cooperation into
 * those widgets. bindItem takes one of two branches depending on whether the entity reports the
 * user as its creator. The creator branch sums unread counts across the cooperation's users, while
 * the other branch uses the entity's own count, shows the new tag and links the avatar to the
 * creator's profile.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.cooperation.Cooperation;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.List;

public class CaseCooperationOfManagerAdapter extends SimpleListAdapter<Cooperation> {
    /**
     * 48dp converted to pixels through ScreenUtils2 once, when the adapter is constructed.
     */
    public int itemHeight = (int) ScreenUtils2.dpToPx(48.0F);

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        // Inflating with a null root means the parent's layout params are not applied to the row's
        // root view at inflation time.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_cooperation_of_manager, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItem(int position, View itemView, ItemViewHolder holder, Context context) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        Cooperation entity = items.get(position);
        // The new tag is reset to hidden on every bind, so a recycled row never keeps the tag from
        // a previous item. Only the non-creator branch turns it back on.
        viewHolder.tvNewTag.setVisibility(View.GONE);
        if (entity.isCooperationCreator()) {
            viewHolder.tvState.setText(entity.getStatusString());
            // Status 1 or 2 gets the #ff33b5e5 colour and any other status gets red.
            viewHolder.tvState.setTextColor((entity.getStatus() == 1 || entity.getStatus() == 2) ? Color.parseColor("#ff33b5e5") : Color.RED);
            // Clearing the listener stops a recycled row from keeping a profile link that was set
            // by the non-creator branch.
            viewHolder.mAvatarIcon.setOnClickListener(null);
            // For example, two users with unread counts of 2 and 3 give 5, and the label then
            // shows 5 through the resource format string.
            int unReadNum = countUnReadNum(entity.getCooperationUserList());
            if (unReadNum > 0) {
                viewHolder.tvUnreadMsg.setVisibility(View.VISIBLE);
                viewHolder.tvUnreadMsg.setText(String.format(BaseApplication.getResString(R.string.cooperation_message_unread_num), unReadNum));
            } else {
                viewHolder.tvUnreadMsg.setVisibility(View.GONE);
            }
        } else {
            String str = entity.getOperateStatusString();
            viewHolder.tvState.setText(str);
            // Here the operate status decides the colour instead: 3 or 2 gets #ff33b5e5 and any
            // other value gets red.
            viewHolder.tvState.setTextColor((entity.getOperateStatus() == 3 || entity.getOperateStatus() == 2) ? Color.parseColor("#ff33b5e5") : Color.RED);
            if (entity.getUnReadNum() > 0) {
                viewHolder.tvUnreadMsg.setVisibility(View.VISIBLE);
                viewHolder.tvUnreadMsg.setText(String.format(BaseApplication.getResString(R.string.cooperation_message_unread_num), entity.getUnReadNum()));
            } else {
                viewHolder.tvUnreadMsg.setVisibility(View.GONE);
            }

            viewHolder.tvNewTag.setVisibility(entity.isHadRead() ? View.GONE : View.VISIBLE);
            // The listener captures this row's entity and context, so a tap opens the detail page
            // of the user who created that cooperation.
            viewHolder.mAvatarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openUserDetail(context, entity.getCreateUserID());
                }
            });
        }

        viewHolder.tvTopic.setText(DateUtils.safeString(entity.getCustomTitle()));

        viewHolder.tvMonth.setText(DateUtils.formatMonth(entity.getCreateTime()));
        viewHolder.tvDay.setText(DateUtils.formatDay(entity.getCreateTime()));

        // The resource prefix and the case number are concatenated, for example a prefix followed
        // by 5.
        viewHolder.tvCaseNum.setText(String.valueOf(BaseApplication.getResString(R.string.cooperation_case_num) + entity.getCaseNum()));
        viewHolder.tvSender.setText(String.valueOf(BaseApplication.getResString(R.string.cooperation_sender) + entity.getNickname() + "(" + DateUtils.safeString(entity.getOrganization()) + ")"));
        viewHolder.tvExpert.setText(String.valueOf(BaseApplication.getResString(R.string.cooperation_expert) + DateUtils.safeString(joinNicknames(entity.getCooperationUserList()))));

        // Shows progress as done over total; 3 done of 5 reads "3/5".
        viewHolder.tv_cooperation_process.setText(entity.getCaseDoneNum() + "/" + entity.getCaseNum());
        viewHolder.mAvatarIcon.setAvatarUrlThumbnail(context, entity.getAvatar(), true);
        viewHolder.mAvatarIcon.setShowSign(entity.isUltraExpert());

        // selectMode comes from the base adapter. When it is off the checkbox is hidden entirely
        // instead of being left unchecked.
        if (selectMode) {
            viewHolder.isSelected.setVisibility(View.VISIBLE);
            // The row is checked when the base adapter's getSelected finds an entry for this
            // cooperation id and unchecked when it returns null.
            viewHolder.isSelected.setChecked(getSelected(entity.getCooperationID()) == null ? false : true);
        } else {
            viewHolder.isSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up getUnReadNum over every user in the list. An empty list gives 0, and the list must
     * not be null because size() is called on it.
     */
    private int countUnReadNum(List<CooperationUser> list) {
        int result = 0;
        if (list.size() > 0) {
            for (CooperationUser user : list) {
                result += user.getUnReadNum();
            }
            return result;
        }
        return result;
    }

    /**
     * Returns an empty string for a null or empty list; otherwise it joins the nicknames with
     * commas.
     */
    private String joinNicknames(List<CooperationUser> users) {
        if (users == null || users.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (CooperationUser u : users) {
            stringBuilder.append(u.getNickname()).append(",");
        }
        // Each nickname is appended with a trailing comma, so the last comma is removed here: "A,"
        // and "B," build "A,B,", which becomes "A,B". The earlier empty check ensures there is at
        // least one character to delete.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }


    /**
     * Holds one row's widgets. Its constructor binds them, so the fields are ready as soon as
     * createViewHolder returns.
     */
    public class ViewHolder extends ItemViewHolder {
        @Bind(R.id.tv_cooperation_process)
        public TextView tv_cooperation_process;
        @Bind(R.id.topic)
        public TextView tvTopic;
        @Bind(R.id.cooperation_process)
        public TextView tvState;
        @Bind(R.id.tv_case_num)
        public TextView tvCaseNum;
        @Bind(R.id.tv_cooperation_sender)
        public TextView tvSender;
        @Bind(R.id.tv_case_expert)
        public TextView tvExpert;
        @Bind(R.id.tag_new)
        public TextView tvNewTag;
        @Bind(R.id.msg_unread_tip)
        public TextView tvUnreadMsg;
        @Bind(R.id.sender_avatar)
        public AvatarView mAvatarIcon;
        @Bind(R.id.month_txt)
        public TextView tvMonth;
        @Bind(R.id.day_txt)
        public TextView tvDay;
        @Bind(R.id.select_state)
        public CheckBox isSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields from itemView. Until it runs, every widget
            // field is null.
            ButterKnife.bind(this, itemView);
        }
    }
}
