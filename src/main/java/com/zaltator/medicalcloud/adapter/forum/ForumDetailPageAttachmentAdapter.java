/*
 * Lists a forum post's attachments on its detail page for reading only: rows show just the
 * attachment name, with no size text and no delete button click.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;

import java.util.List;

public class ForumDetailPageAttachmentAdapter extends BaseQuickAdapter<ForumAccessory, BaseViewHolder> {
    public ForumDetailPageAttachmentAdapter(int layoutResId, @NonNull List<ForumAccessory> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ForumAccessory item) {
        helper.setText(R.id.tv_name, item.getAccessoryName());
    }
}
