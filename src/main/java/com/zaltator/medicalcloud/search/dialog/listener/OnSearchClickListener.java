package com.zaltator.medicalcloud.search.dialog.listener;

/**
 * 搜索框点了搜索。
 */
public interface OnSearchClickListener {

    /** @param keyword 输入的关键字 */
    void onSearchClick(String keyword);
}
