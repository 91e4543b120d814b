/*
 * Builds plain text from a tree of measurement data: toDisplayString walks each MeasureInfo and
 * writes its title, then its obstetric items, then its general detail groups, each item followed
 * by its results. The base info, comment, template number, report flag and sample type are stored
 * here but never read by that text. The private tmpl_ helpers only build strings and keep no
 * state.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class MeasReport extends Entity {
    //基本信息
    public BaseInfo BaseInfo;
    //测量数据
    public MeasureInfo[] MeasureInfo;
    //备注信息
    public String CommentContent;
    //模板
    public int TemplateNO;
    public Boolean IsReport;
    //样本类型
    public String ExamType;

    /**
     * Writes each group's show name on its own line, then each item's name directly followed by
     * its results on one line, such as "Len9.2cm  \n"; a null array at either level adds nothing.
     */
    private String tmpl_MeasureDetails(MeasureDetail[] meas) {
        String result = "";
        if (meas != null) {
            for (MeasureDetail m : meas) {
                result = result + m.getShowName() + "\n";
                MeasureItem [] measureItem = m.getMeasureItems();
                if (measureItem != null) {
                    for (MeasureItem mt : measureItem) {
                        result = result + mt.getMeasureName();
                        result = result + tmpl_Result(mt.getMeasureResults()) + "\n";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Here an item's name and its results go on separate lines, such as "Len\n9.2cm  \n"; a null
     * detail or an empty item array yields "".
     */
    private String tmpl_OBMeasureDetail(OBMeasureDetail meas) {
        String result = "";
        if (meas != null) {
            MeasureItem [] measureItem = meas.getMeasureItems();
            if (measureItem != null && measureItem.length != 0) {
                for (MeasureItem mt : measureItem) {
                    result = result + mt.getMeasureName() + "\n";
                    result = result + tmpl_Result(mt.getMeasureResults()) + "\n";
                }
            }
        }
        return result;
    }

    /**
     * Results ("9.2","cm") and ("9.3","cm") give "9.2cm  9.3cm  "; a null value or unit is written
     * as the text null.
     */
    private String tmpl_Result(MeasureResult [] results) {
        String result = "";
        if (results != null) {
            for (MeasureResult r : results) {
                result = result + r.getValue() + r.getUnit() + "  ";
            }
        }
        return result;
    }

    public BaseInfo getBaseInfo() {
        return BaseInfo;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getExamType() {
        return ExamType;
    }

    public MeasureInfo[] getMeasureInfo() {
        return MeasureInfo;
    }

    public Boolean getReport() {
        return IsReport;
    }

    public int getTemplateNO() {
        return TemplateNO;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        BaseInfo = baseInfo;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setExamType(String examType) {
        ExamType = examType;
    }

    public void setMeasureInfo(MeasureInfo[] measureInfo) {
        MeasureInfo = measureInfo;
    }

    public void setReport(Boolean report) {
        IsReport = report;
    }

    public void setTemplateNO(int templateNO) {
        TemplateNO = templateNO;
    }

    /**
     * Returns "" for a null or empty array; only an empty title is skipped, so a null title is
     * written as null. Inside this class MeasureInfo in an expression names the field, not the
     * type.
     */
    public String  toDisplayString() {
        String result = "";
        if (MeasureInfo == null || MeasureInfo.length == 0) return result;
        for (int i = 0; i < MeasureInfo.length; i++) {
            if (!"".equals(MeasureInfo[i].getTitle())) result = result + MeasureInfo[i].getTitle() + "\n";
            result = result + tmpl_OBMeasureDetail(MeasureInfo[i].getOBMeasureDetail());
            result = result + tmpl_MeasureDetails(MeasureInfo[i].getMeasureDetails());
        }
        return result;
    }
}
