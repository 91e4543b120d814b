/*
 * Shows a horizontal strip of recommended forum groups, one avatar per row, at a width taken from
 * a dimension resource. convert loads the same fixed image address into every row's avatar
 * whatever the item holds, and sets no text.
 */
package com.zaltator.medicalcloud.adapter.forum;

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

public class CircleRecommendHorizontalAdapter extends BaseQuickAdapter<VForumGroup, BaseViewHolder> {
    public final Fragment fragment;
    public FragmentManager callback;
    public final int avatarWidth;

    public CircleRecommendHorizontalAdapter(Fragment fragment, int layoutResId, @NonNull List<VForumGroup> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.avatarWidth = BaseApplication.getDimensionPixelSize(R.dimen.circle_avatar_width_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroup item) {
        ImageView avatar = helper.getView(R.id.avatar);
        // The width is the one resolved in the constructor; the two boolean flags differ from the
        // joined-groups strip, which passes true for both.
        ImageLoader.load(mContext,
                "http://files.example/UploadFiles/1207569/ForumGroup/59/Icon/15577430072379202.jpg",
                avatar,
                avatarWidth, false, true);
    }
}
