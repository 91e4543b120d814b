/*
 * Shows the user's forum groups. It computes a cover width and an avatar size once, then passes
 * both with the fragment to CommentActionHelper.bindMyCircle for each row.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.List;

public class MyCircleAdapter extends BaseQuickAdapter<VForumGroup, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager helper;
    public int coverWidth;
    public int avatarSize;
    public int type;

    public MyCircleAdapter(Fragment fragment, int layoutResId, @Nullable List<VForumGroup> data, int type) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.type = type;
        double screenWidth = ScreenUtils2.getScreenWidth();
        // 63% of the screen width, truncated: a 1080 px screen gives 680.4, stored as 680. It is
        // computed only once, so a later change in screen width is not picked up.
        coverWidth = (int) (screenWidth * 0.63);
        // 40 dp converted to pixels and truncated; at a density of 3 this is 120.
        avatarSize = (int) ScreenUtils2.dpToPx(40.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroup item) {
        CommentActionHelper.bindMyCircle(fragment, mContext, helper, item, coverWidth, avatarSize);
    }
}
