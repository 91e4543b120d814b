/*
 * Holds the obstetric items of one section, which MeasReport writes as name and result lines.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class OBMeasureDetail extends Entity {

    public MeasureItem[] MeasureItems;

    public MeasureItem[] getMeasureItems() {
        return MeasureItems;
    }

    public void setMeasureItems(MeasureItem[] measureItems) {
        MeasureItems = measureItems;
    }
}
