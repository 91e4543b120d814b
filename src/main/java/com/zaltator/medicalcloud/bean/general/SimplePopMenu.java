/*
 * A fixed set of pop-up menu entries implementing PopMenuItem, each pairing an int value with a
 * string resource id for its label and a clickable flag. getMenuByValue maps a value back to its
 * constant by scanning the constants in declaration order.
 */
package com.zaltator.medicalcloud.bean.general;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.popup.PopMenuItem;

public enum SimplePopMenu implements PopMenuItem {
    MENU_EXCHANGE_COUPON(6,R.string.exchange_coupon,true),
    MENU_SEND_VIDEO_COUPON(5,R.string.send_video_coupon,true),
    MENU_COUPON_REQUEST_HISTORY(4,R.string.coupon_request_history,true),
    MENU_UPLOAD_VIDEO_TASK(3,R.string.menu_upload_video_task,true),
    MENU_UPLOAD_VIDEO(2,R.string.menu_upload_video ,true),
    MENU_DELECT(1,R.string.delete,true),
    /**
     * Shares value 1 with MENU_DELECT, which is declared first, so getMenuByValue(1) returns
     * MENU_DELECT and never this constant.
     */
    MENU_DELECT_LC(1,R.string.delete_lc,true),
    MENU_NULL(-1,R.string.text_null,true);


    /**
     * 菜单名称
     */
    public int menuName;
    /**
     * 枚举值
     */
    public int value;
    /**
     * 是否可点击
     */
    public boolean clickEnable;

    SimplePopMenu(int value, int menuName, boolean clickEnable){
        this.value = value;
        this.menuName = menuName;
        this.clickEnable = clickEnable;
    }

    /**
     * Linear search over values() that returns the first match, or null when no constant has the
     * value, for example getMenuByValue(7).
     */
    public static SimplePopMenu getMenuByValue(int value){
        for(SimplePopMenu menu : SimplePopMenu.values()){
            if(menu.getValue() == value){
                return menu;
            }
        }
        return  null;
    }

    @Override
    public int getMenuName() {
        return menuName;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public boolean isClickEnable() {
        return clickEnable;
    }

    /**
     * Each enum constant is a single shared instance, so this and the other setters change the
     * entry for every user of the constant, and setValue changes what getMenuByValue matches.
     */
    @Override
    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    @Override
    public void setMenuName(int menuName) {
        this.menuName = menuName;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }
}
