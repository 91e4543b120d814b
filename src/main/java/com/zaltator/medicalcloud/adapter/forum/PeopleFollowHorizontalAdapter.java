/*
 * Binds recommended users in a horizontal list, showing each user's nickname and avatar thumbnail.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.forum.VRecommendUser;
import com.zaltator.medicalcloud.widget.AvatarView;

import java.util.List;

public class PeopleFollowHorizontalAdapter extends BaseQuickAdapter<VRecommendUser, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager helper;

    public PeopleFollowHorizontalAdapter(Fragment fragment, int layoutResId, @Nullable List<VRecommendUser> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, VRecommendUser item) {
        helper.setText(R.id.tv_pelple_name, item.getNickname());
        AvatarView imageView = helper.getView(R.id.avatar);
        imageView.setAvatarUrlThumbnail(mContext, item.getAvatar(), true);
        // The sign shows only for users flagged as ultra experts. Setting it on every bind, true
        // or false, clears a sign left over from a recycled row.
        imageView.setShowSign(item.isUltraExpert());
        // Makes the avatar non-clickable so it does not take taps inside the row.
        imageView.setClickable(false);
    }
}
