/*
 * Lays out images on a forum post's detail page, built like the comment image list but with a
 * wider box: the screen width minus 20 dp, with the height at three quarters of that. Each
 * ForumFile is bound by CommentActionHelper.bind with the editable flag, the stored context and
 * the box.
 */
package com.zaltator.medicalcloud.adapter.forum;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.forum.ForumFile;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.AccountUtil;

import java.util.List;

public class ForumDetailImageAdapter extends BaseQuickAdapter<ForumFile, BaseViewHolder> {
    public boolean editable = false;
    public int imageWidth;
    public int imageHeight;
    public Context context;

    public ForumDetailImageAdapter(Context context, int layoutResId, @NonNull List<ForumFile> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
        imageWidth = ScreenUtils.getScreenWidth() - AccountUtil.dpToPx(20);
        // Example: 1080 px less 60 px (20 dp at three pixels per dp) gives 1020 by 765.
        imageHeight = (int) ((float) imageWidth * 3.0f / 4.0f);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ForumFile item) {
        CommentActionHelper.bind(editable, helper,item, context, imageWidth, imageHeight);
    }
}
