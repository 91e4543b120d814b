package com.zaltator.medicalcloud.bean.DragRecycler;

import android.view.View;

import c.i.c.b_2;

import com.zaltator.medicalcloud.R;

import h.a.a.d_2;

/**
 * 固定数据定制
 */

public class MyFixedItemEntity extends MyItemEntity {
    public String titleText;
    public boolean isEdit = false;

    /**
     * Fixed entries have no forum group, so getText and toString use the title instead. getForumId
     * must not be called, since it reads the null group.
     */
    public MyFixedItemEntity(String title,int type) {
        super(null, type);
        this.titleText = title;
    }

    @Override
    public String getText() {
        return titleText;
    }

    @Override
    public void setView(d_2 holder, int i) {
        // The edit icon stays hidden whether or not editing is on.
        holder.a(R.id.img_edit).setVisibility(View.INVISIBLE);
        holder.b(R.id.tv, titleText);
        holder.setTextColor(R.id.tv, b_2.a(holder.b().getContext(), R.color.fixed_tab));
        holder.a(R.id.tv, R.drawable.bg_drag_tag_recycle_item_fixed);
    }

    @Override
    public void setEdit(boolean isEdit) {

    }

    @Override
    public String toString() {
        return titleText;
    }
}
