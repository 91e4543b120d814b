/*
 * Wraps a forum group as a draggable tag item whose look follows its checked and edit state. The
 * text, id and toString all read the wrapped group, so it must be non-null for them. The TYPE_
 * constants classify the item, while VIEW_TYPE 0 and the item layout identify its row kind.
 */
package com.zaltator.medicalcloud.bean.DragRecycler;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.dragrecycler.DragItemEntity;
import com.dragrecycler.DragViewHolder;

public class MyItemEntity extends DragItemEntity {

    public static final int TYPE_SELECT = 11;
    public static final int TYPE_RECOMMEND = 12;
    public static final int TYPE_JOIGROUP = 13;


    public VForumGroup vForumGroup;

    /**
     * Holds one of the TYPE_ constants by convention; nothing checks it.
     */
    public int type ;

    public MyItemEntity(VForumGroup vForumGroup,int type) {
        this.type = type;
        this.vForumGroup = vForumGroup;
    }

    public int getForumId() {
        return vForumGroup.getForumGroupID();
    }

    public String getText() {
        return vForumGroup.getGroupName();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Checked items get white text and the selected background, and show the edit icon only while
     * isEdit is set. Unchecked items always hide the icon and use the item_tab color with the
     * recommend background. Both branches set the icon visibility, color and background, so a
     * reused view keeps none of its earlier look.
     */
    @Override
    public void setView(DragViewHolder holder, int i) {
        holder.setText(R.id.tv, vForumGroup.getGroupName());
        if (isChecked()) {
            if (isEdit) {
                holder.getView(R.id.img_edit).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.img_edit).setVisibility(View.INVISIBLE);
            }
            holder.setTextColor(R.id.tv, Color.WHITE);
            holder.setBackgroundRes(R.id.tv, R.drawable.bg_drag_tag_recycle_item_select);
        } else {
            holder.getView(R.id.img_edit).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv, ContextCompat.getColor(holder.getItemView().getContext(), R.color.item_tab));
            holder.setBackgroundRes(R.id.tv, R.drawable.bg_drag_tag_recycle_item_recommend);
        }
    }


    @Override
    public String toString() {
        return vForumGroup.getGroupName();
    }

    public static final int VIEW_TYPE = 0;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getLayout() {
        return R.layout.drag_tag_recycle_item_my;
    }
}
