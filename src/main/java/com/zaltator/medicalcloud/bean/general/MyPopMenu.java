/*
 * A parcelable pop-up menu entry implementing PopMenuItem with a value, a name held as an int and
 * a clickable flag, all mutable through the interface setters. It can be passed between Android
 * components by writing its three fields to a Parcel and rebuilding them through CREATOR.
 */
package com.zaltator.medicalcloud.bean.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltator.medicalcloud.popup.PopMenuItem;

public class MyPopMenu implements PopMenuItem,Parcelable {

    /**
     * Leaves menuName and value at 0 and clickEnable at false until the setters run.
     */
    public MyPopMenu(){}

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

    public MyPopMenu(int value, int menuName, boolean clickEnable){
        this.value = value;
        this.menuName = menuName;
        this.clickEnable = clickEnable;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: menuName, then value,
        // then clickEnable as one byte.
        dest.writeInt(this.menuName);
        dest.writeInt(this.value);
        // true is written as 1 and false as 0; on reading, any non-zero byte counts as true.
        dest.writeByte(this.clickEnable ? (byte) 1 : (byte) 0);
    }

    public MyPopMenu(Parcel in) {
        this.menuName = in.readInt();
        this.value = in.readInt();
        this.clickEnable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MyPopMenu> CREATOR = new Parcelable.Creator<MyPopMenu>() {
        @Override
        public MyPopMenu createFromParcel(Parcel source) {
            return new MyPopMenu(source);
        }

        @Override
        public MyPopMenu[] newArray(int size) {
            return new MyPopMenu[size];
        }
    };
}
