/*
 * Binds each picked LocalFileInfo to a row showing its name and a size text that FileTypeUtils
 * works out from the path, not from the stored size field.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.FileTypeUtils;

import java.util.List;

public class ForumGroupFileListAdapter extends BaseQuickAdapter<LocalFileInfo, BaseViewHolder> {
    public ForumGroupFileListAdapter(int layoutResId, @Nullable List<LocalFileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalFileInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_file_size, FileTypeUtils.getFileSizeText(item.getPath()));
        // Taps on the delete button are reported through the adapter's item child click listener.
        helper.addOnClickListener(R.id.btn_del);
    }
}
