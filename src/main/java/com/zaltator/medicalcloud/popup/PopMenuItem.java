/*
 * Contract for one popup menu entry: a string resource id as label, an int value, and whether it
 * is clickable.
 */
package com.zaltator.medicalcloud.popup;

/**
 * 弹出菜单的一项：显示的文字（字符串资源 id）、值、能否点击。
 */
public interface PopMenuItem {

    int getMenuName();

    void setMenuName(int menuName);

    int getValue();

    void setValue(int value);

    boolean isClickEnable();

    void setClickEnable(boolean clickEnable);
}
