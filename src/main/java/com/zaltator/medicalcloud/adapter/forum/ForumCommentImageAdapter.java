/*
 * Lays out images for forum comment attachments. Every image gets a 4:3 box computed once from the
 * screen width minus 69 dp. CommentActionHelper.bind receives the editable flag, the stored
 * context and that box for each BaseCommentFile.
 */
package com.zaltator.medicalcloud.adapter.forum;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.BaseCommentFile;

import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;
import com.zaltator.medicalcloud.util.AccountUtil;

import java.util.List;

public class ForumCommentImageAdapter extends BaseQuickAdapter<BaseCommentFile, BaseViewHolder> {
    public boolean editable = false;
    public int imageWidth;
    public int imageHeight;
    public Context context;

    public ForumCommentImageAdapter(Context context, int layoutResId, @NonNull List<BaseCommentFile> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
        imageWidth = ScreenUtils.getScreenWidth() - AccountUtil.dpToPx(69);
        // Example: on a 1080 px screen where 69 dp comes to 207 px, the box is 873 wide and 654
        // high (654.75 truncated).
        imageHeight = (int) ((float) imageWidth * 3.0f / 4.0f);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseCommentFile item) {
        CommentActionHelper.bind(editable, helper,item, context, imageWidth, imageHeight);
    }
}
