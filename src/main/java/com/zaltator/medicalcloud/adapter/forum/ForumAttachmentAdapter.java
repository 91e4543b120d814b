/*
 * Lists the attachments of a forum post being edited. Each row shows the file name and a formatted
 * file size, and its delete button reports clicks.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;

import com.zaltator.medicalcloud.util.FileTypeUtils;

import java.util.List;

public class ForumAttachmentAdapter extends BaseQuickAdapter<ForumAccessory, BaseViewHolder> {
    public ForumAttachmentAdapter(int layoutResId, @NonNull List<ForumAccessory> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ForumAccessory item) {
        helper.setText(R.id.tv_name, item.getAccessoryName());
        helper.setText(R.id.tv_file_size, FileTypeUtils.formatSize(item.getFileSize()));
        // Taps on the delete button go, with the row position, to whichever
        // OnItemChildClickListener the owner sets on this adapter, not to the row click listener.
        helper.addOnClickListener(R.id.btn_del);
    }
}
