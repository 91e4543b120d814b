/*
 * A single measurement: MeasReport writes MeasureName and then each MeasureResults entry as value
 * plus unit, while MeasureAttribute and ItemInfo are stored but not used in that text.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class MeasureItem extends Entity {
    //扩展属性
    public String MeasureAttribute;
    //测量项
    public String MeasureName;
    //测量结果
    public MeasureResult[] MeasureResults;
    //参考值
    public String ItemInfo;

    public String getItemInfo() {
        return ItemInfo;
    }

    public String getMeasureAttribute() {
        return MeasureAttribute;
    }

    public String getMeasureName() {
        return MeasureName;
    }

    /**
     * Returns the stored array; when it is null MeasReport writes only the item name with no
     * results.
     */
    public MeasureResult[] getMeasureResults() {
        return MeasureResults;
    }

    public void setItemInfo(String itemInfo) {
        ItemInfo = itemInfo;
    }

    public void setMeasureAttribute(String measureAttribute) {
        MeasureAttribute = measureAttribute;
    }

    public void setMeasureName(String measureName) {
        MeasureName = measureName;
    }

    public void setMeasureResults(MeasureResult[] measureResults) {
        MeasureResults = measureResults;
    }
}
