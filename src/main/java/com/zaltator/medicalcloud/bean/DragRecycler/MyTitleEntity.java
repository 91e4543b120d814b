/*
 * Renders the section header rows of the drag list, chosen by titleType: the selected section,
 * recommended groups or general groups. Its edit flag, set through setEdit, switches the selected
 * header's button text between starting and leaving drag sorting on the next bind. VIEW_TYPE 1 and
 * the header layout set it apart from MyItemEntity rows, which use 0.
 */
package com.zaltator.medicalcloud.bean.DragRecycler;

import android.view.View;
import android.widget.RelativeLayout;

import com.zaltator.medicalcloud.util.ScreenUtils2;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.dragrecycler.DragItemEntity;
import com.dragrecycler.DragViewHolder;

public class MyTitleEntity extends DragItemEntity {
    public static final int TYPE_TITLE_SELETED = 101;
    public static final int TYPE_TITLE_RECOMMEND = 102;
    public static final int TYPE_TITLE_GENERAL = 103;

    public int titleType;

    public boolean isEdit;

    public MyTitleEntity(int titleType) {
        this.titleType = titleType;
    }

    @Override
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * For the selected header the top padding is 12dp and the title text is left as the layout has
     * it. The other two use 28dp, hide the edit button and set both title and description. A
     * titleType outside the three constants changes nothing, leaving a reused view as its last
     * bind left it.
     */
    @Override
    public void setView(DragViewHolder holder, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_title);
        switch (titleType) {
            case TYPE_TITLE_SELETED:
                relativeLayout.setPadding(0, (int) ScreenUtils2.dp2px(12.0F), 0, (int) ScreenUtils2.dp2px(16.0F));
                holder.getView(R.id.tv_btn_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_des).setVisibility(View.VISIBLE);
                // isEdit is read at bind time, so after setEdit the row must be rebound to show
                // the new label.
                holder.setText(R.id.tv_btn_edit, BaseApplication.getResString(isEdit ? R.string.exit_towing_sort : R.string.towing_sort));
                break;
            case TYPE_TITLE_RECOMMEND:
                relativeLayout.setPadding(0, (int) ScreenUtils2.dp2px(28.0F), 0, (int) ScreenUtils2.dp2px(16.0F));
                holder.getView(R.id.tv_btn_edit).setVisibility(View.GONE);
                holder.getView(R.id.tv_des).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_des, BaseApplication.getResString(R.string.add_selected));
                holder.setText(R.id.tv, BaseApplication.getResString(R.string.groups_recommended));
                break;
            case TYPE_TITLE_GENERAL:
                relativeLayout.setPadding(0, (int) ScreenUtils2.dp2px(28.0F), 0, (int) ScreenUtils2.dp2px(16.0F));
                holder.getView(R.id.tv_btn_edit).setVisibility(View.GONE);
                holder.getView(R.id.tv_des).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_des, BaseApplication.getResString(R.string.add_selected));
                holder.setText(R.id.tv, BaseApplication.getResString(R.string.groups_general));
                break;

        }
    }

    public static final int VIEW_TYPE = 1;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getLayout() {
        return R.layout.drag_tag_recycle_item_my_channel_header;
    }
}
