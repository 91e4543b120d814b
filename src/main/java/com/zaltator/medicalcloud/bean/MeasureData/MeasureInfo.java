/*
 * One section of a measurement report: MeasReport writes Title, then the items of OBMeasureDetail,
 * then each group in MeasureDetails, in that order.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class MeasureInfo extends Entity {
    //测量单元类型 时通用测量项目
    public MeasureDetail[] MeasureDetails;//通用测量项目
    public OBMeasureDetail OBMeasureDetail;//产科测量项目

    public String Title;

    public String getTitle() {
        return Title;
    }

    /**
     * Either part may be null; MeasReport then writes nothing for that part.
     */
    public MeasureDetail[] getMeasureDetails() {
        return  MeasureDetails;
    }

    public OBMeasureDetail getOBMeasureDetail() {
        return OBMeasureDetail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setMeasureDetails(MeasureDetail[] measureDetails) {
        MeasureDetails = measureDetails;
    }

    public void setOBMeasureDetail(OBMeasureDetail OBmeasureDetail) {
        OBMeasureDetail = OBmeasureDetail;
    }
}
