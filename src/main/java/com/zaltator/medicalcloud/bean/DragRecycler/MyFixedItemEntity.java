/*
 * Renders a fixed label tile in the drag list that has no forum group behind it, so its text comes
 * from titleText instead of the group.
 */
package com.zaltator.medicalcloud.bean.DragRecycler;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.R;

import com.dragrecycler.DragViewHolder;

/**
 * 固定数据定制
 */

public class MyFixedItemEntity extends MyItemEntity {
    public String titleText;
    public boolean isEdit = false;

    public MyFixedItemEntity(String title,int type) {
        // The group is null, so the inherited getForumId throws NullPointerException on this
        // entity.
        super(null, type);
        this.titleText = title;
    }

    @Override
    public String getText() {
        return titleText;
    }

    /**
     * Always hides the edit icon and applies the fixed color and background, whatever the checked
     * state.
     */
    @Override
    public void setView(DragViewHolder holder, int i) {
        holder.getView(R.id.img_edit).setVisibility(View.INVISIBLE);
        holder.setText(R.id.tv, titleText);
        holder.setTextColor(R.id.tv, ContextCompat.getColor(holder.getItemView().getContext(), R.color.fixed_tab));
        holder.setBackgroundRes(R.id.tv, R.drawable.bg_drag_tag_recycle_item_fixed);
    }

    /**
     * Edit mode is ignored, so this tile never shows the edit icon.
     */
    @Override
    public void setEdit(boolean isEdit) {

    }

    @Override
    public String toString() {
        return titleText;
    }
}
