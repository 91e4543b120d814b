/*
 * Groups measurement items under one unit: MeasReport writes ShowName as a heading line and then
 * each entry of MeasureItems, while MeasureType is stored but not read there.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class MeasureDetail extends Entity {
    //测量详情
    public MeasureItem[] MeasureItems;
    //测量单元类型
    public String MeasureType;
    //测量单元名称
    public String ShowName;

    /**
     * Returns the array as stored; it may be null, which MeasReport treats as a group with no
     * items.
     */
    public MeasureItem[] getMeasureItems() {
        return MeasureItems;
    }

    public String getMeasureType() {
        return MeasureType;
    }

    public String getShowName() {
        return ShowName;
    }

    public void setMeasureItems(MeasureItem[] measureItems) {
        MeasureItems = measureItems;
    }

    public void setMeasureType(String measureType) {
        MeasureType = measureType;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }
}
