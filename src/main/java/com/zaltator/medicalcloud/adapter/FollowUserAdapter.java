/*
 * Lists followed users or fans under letter headings. Each row shows a nickname, an avatar, a
 * header on the first row of each initial, a follow toggle and, in select mode, a selection
 * checkbox. The toggle immediately changes the item's following flag, calls the follow or unfollow
 * API, and restores the flag and redraws if the response is an error. showingFans decides which id
 * in VUserFollower is the other user. showFollowButton can hide the toggle in every row.
 * currentUserId is read once, in the constructor.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.adapter.IndexedListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.util.PinyinHelper;
import com.zaltator.medicalcloud.util.ScreenUtils2;

public class FollowUserAdapter extends IndexedListAdapter<VUserFollower> {

    /**
     * When true, the other user is getFollowerUserID; when false, it is getFollowingUserID. This
     * id is the target of the follow calls.
     */
    public boolean showingFans = false;

    /**
     * When false, the toggle is hidden in every row.
     */
    public boolean showFollowButton = true;

    public int avatarSize;
    /**
     * Read from AppContext when the adapter is constructed. A row whose other user has this id
     * gets no toggle.
     */
    public int currentUserId;

    public void setShowingFans(boolean showingFans) {
        this.showingFans = showingFans;
    }

    /**
     * Does the same setup as the no-argument constructor, and also sets whether the toggle is
     * shown.
     */
    public FollowUserAdapter(Boolean showButton) {
        showFollowButton = showButton;
        avatarSize = (int) ScreenUtils2.dpToPx(40.0F);
        currentUserId = AppContext.getInstance().getUserId();
    }

    /**
     * Scans the items in order and returns the index of the first one whose nickname's pinyin
     * starts with the character code in section, or -1 if none does. For nicknames giving "li",
     * "liu" and "wang", 'l' returns 0, 'w' returns 2 and 'z' returns -1. An empty pinyin string
     * would make charAt(0) throw.
     */
    @Override
    public int getPositionForLetter(int section) {
        for (int i = 0; i < items.size(); i++) {
            String initialLetter = PinyinHelper.toPinyin(items.get(i).getNickname());
            if (initialLetter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View createItemView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.activity_follow_user_list_item, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(int position, View view, ItemViewHolder itemViewHolder, final Context context) {
        final ViewHolder holder = (ViewHolder) itemViewHolder;

        final VUserFollower user = items.get(position);

        holder.name.setText(user.getNickname());

        holder.icon.setAvatarUrlThumbnail(context, user.getAvatar(), true);
        holder.icon.setShowSign(user.isUltraExpert());

        int followerUserId = showingFans ? user.getFollowerUserID() : user.getFollowingUserID();

        String userName = user.getNickname();
        // Each bind repeats the scan above, so binding one row costs time linear in the list size.
        // The header appears only on the first row sharing this initial. With "li", "liu" and
        // "wang", row 1 gets section 0 and no header, while row 2 gets section 2 and shows "W".
        int section = getPositionForLetter(PinyinHelper.toPinyin(userName).charAt(0));
        if (position == section) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("" + PinyinHelper.toPinyin(userName).toUpperCase().charAt(0));
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        if (showFollowButton) {
            // A row for the signed-in user has no toggle, because the user cannot follow
            // themselves.
            if (followerUserId == currentUserId) {
                holder.mutual.setVisibility(View.GONE);
            } else {
                holder.mutual.setVisibility(View.VISIBLE);
                // The icon set depends on the item's follower flag, and the checked state mirrors
                // its following flag.
                int ResId = user.getFollower() ? R.drawable.checkbox_fans : R.drawable.checkbox_follow;
                holder.mutual.setButtonDrawable(ResId);
                holder.mutual.setChecked(user.getFollowing());
                final int userid = followerUserId;
                // The listener is replaced on every bind, so a recycled row always acts on its
                // current item. When onClick runs, the CheckBox has already toggled, so
                // isChecked() gives the new state.
                holder.mutual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox mCheckBox = (CheckBox) v;
                        String text = mCheckBox.isChecked() + "";
                        // The item is updated before the request is sent, so a redraw while the
                        // request is pending keeps the new state.
                        user.setFollowing(mCheckBox.isChecked());
                        if (mCheckBox.isChecked()) {
                            ApiClient.followUser(userid, new ResponseCallback() {
                                @Override
                                public void onResponse(String response) {
                                    // On failure the item's follow flag is undone and the rows
                                    // are redrawn from it.
                                    if (!ResponseHelper.isError(response)) {
                                        BaseApplication.showToast(R.string.follow_success);
                                    } else {
                                        user.setFollowing(false);
                                        notifyDataSetChanged();
                                        BaseApplication.showToast(R.string.follow_fail);
                                    }
                                }
                            });
                        } else {
                            // Unfollowing mirrors the follow path, except that failure sets the
                            // flag back to true.
                            ApiClient.unfollowUser(userid, new ResponseCallback() {
                                @Override
                                public void onResponse(String response) {
                                    if (!ResponseHelper.isError(response)) {
                                        BaseApplication.showToast(R.string.unfollow_success);
                                    } else {
                                        user.setFollowing(true);
                                        notifyDataSetChanged();
                                        BaseApplication.showToast(R.string.unfollow_fail);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } else {
            holder.mutual.setVisibility(View.GONE);
        }

        // selectMode and getSelectedItem are not defined in this class. A row is checked when a
        // selected item is found for its UserFollowerID.
        if (selectMode) {
            holder.isSelected.setVisibility(View.VISIBLE);
            VUserFollower vu = getSelectedItem(user.getUserFollowerID());
            holder.isSelected.setChecked(vu == null ? false : true);
        } else {
            holder.isSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves showFollowButton at its default of true. It computes the same avatar size and current
     * user id as the other constructor.
     */
    public FollowUserAdapter() {
        avatarSize = (int) ScreenUtils2.dpToPx(40.0F);
        currentUserId = AppContext.getInstance().getUserId();
    }

    /**
     * ButterKnife.bind in the constructor fills all five fields from the row view passed in.
     */
    public class ViewHolder extends ItemViewHolder {
        @Bind(R.id.fuli_tv_user_name)
        public TextView name;
        @Bind(R.id.fuli_civ_user_avatar)
        public AvatarView icon;
        @Bind(R.id.fuli_cb_follow_user)
        public CheckBox mutual;
        @Bind(R.id.tv_lv_item_tag)
        public TextView tvTag;
        @Bind(R.id.select_state)
        public CheckBox isSelected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
