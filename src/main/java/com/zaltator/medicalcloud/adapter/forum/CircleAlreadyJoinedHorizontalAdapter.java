/*
 * Shows a horizontal strip of forum groups the user has joined, where a null entry in the data
 * list stands for a join-more tile. For that tile, the name is set to a fixed string, the avatar
 * and tag are hidden, and the add background is shown. For a real group, the tag reflects the user
 * type, the icon loads at a fixed pixel width, and the add background is hidden.
 */
package com.zaltator.medicalcloud.adapter.forum;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForumGroup;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.List;

public class CircleAlreadyJoinedHorizontalAdapter extends BaseQuickAdapter<VForumGroup, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager callback;
    public final int avatarWidth;

    public CircleAlreadyJoinedHorizontalAdapter(Fragment fragment, int layoutResId, @NonNull List<VForumGroup> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        avatarWidth =  BaseApplication.getDimensionPixelSize(R.dimen.circle_avatar_width_already_joined);
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroup item) {
        ImageView avatar = helper.getView(R.id.avatar);
        // Each branch sets the views it touches both ways, because a recycled holder can still
        // carry the other branch's state. Dropping one of these resets would leak a hidden avatar
        // or an add background into the next row.
        if (item == null) {
            helper.setText(R.id.tv_circle_name,R.string.forum_jon_groups);
            avatar.setVisibility(View.GONE);
            helper.setGone(R.id.rl_circle_tag, false);
            helper.setGone(R.id.bg_add, true);
        } else {
            // User type 2 shows the "my circle" tag, type 1 shows the manage tag, and any other
            // value hides the tag.
            if(item.getUserType()==2){//用户类型
                helper.setVisible(R.id.rl_circle_tag, true);
                helper.setText(R.id.tv_circle_tag,R.string.tag_circle_my);
            }else if (item.getUserType()==1){
                helper.setVisible(R.id.rl_circle_tag, true);
                helper.setText(R.id.tv_circle_tag,R.string.tag_circle_manage);
            }else {
                // setVisible(false) leaves the tag invisible but still taking space, while the
                // null branch uses setGone to remove it from the layout.
                helper.setVisible(R.id.rl_circle_tag, false);
            }
            helper.setText(R.id.tv_circle_name,item.getGroupName());
            ImageLoader.load(mContext, item.getGroupIcon(), avatar, avatarWidth, true, true);
            avatar.setVisibility(View.VISIBLE);
            helper.setGone(R.id.bg_add, false);
        }

    }
}
