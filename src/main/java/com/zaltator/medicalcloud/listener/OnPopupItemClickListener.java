package com.zaltator.medicalcloud.listener;

/**
 * 弹出菜单的点击回调。
 */
public interface OnPopupItemClickListener {

    /** @param position 点中的是第几项（从 0 开始） */
    void onItemClick(int position);
}
