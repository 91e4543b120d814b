package com.zaltator.medicalcloud.listener;

/**
 * 弹出菜单的点击回调。
 */
public abstract class OnPopupItemClickListener {

    /** @param position 点中的项（位置或菜单项的值） */
    public void onItemClick(int position) {
    }
}
