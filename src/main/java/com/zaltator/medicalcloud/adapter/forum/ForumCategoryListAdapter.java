/*
 * Lists forum categories, with each row showing only the category name in tv_name; clicks are left
 * to the base adapter's listeners.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;

import java.util.List;

public class ForumCategoryListAdapter extends BaseQuickAdapter<ForumCategory, BaseViewHolder> {
    public ForumCategoryListAdapter(int layoutResId, @NonNull List<ForumCategory> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ForumCategory item) {
        helper.setText(R.id.tv_name, item.getCategoryName());
    }
}
