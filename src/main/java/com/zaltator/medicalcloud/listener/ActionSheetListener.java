package com.zaltator.medicalcloud.listener;

/**
 * 底部操作菜单的点击回调。
 */
public interface ActionSheetListener {

    /** @param which 点中的是第几项（从 0 开始） */
    void onItemClick(int which);
}
