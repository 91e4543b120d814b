/*
 * One measured value with its unit, both strings; MeasReport joins them with no space, so "9.2"
 * and "cm" give "9.2cm".
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class MeasureResult extends Entity {
    //测量值
    public String  Value;
    //测量值单位
    public String  Unit;

    public String getUnit() {
        return Unit;
    }

    public String getValue() {
        return Value;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setValue(String value) {
        Value = value;
    }
}
