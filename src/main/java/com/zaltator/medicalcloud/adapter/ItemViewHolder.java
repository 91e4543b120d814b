package com.zaltator.medicalcloud.adapter;

import android.view.View;

/**
 * Holder of one row's views in the list adapters (kept as the row's tag).
 */
public class ItemViewHolder {

    public final View itemView;

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
