/*
 * Holds one history entry of a case together with its image list, mirroring MedicalHistory field
 * for field and adding MedicalHistoryImageList.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.DateUtils;

import java.util.List;

public class WholeMedicalHistory extends Entity{
    public int MedicalHistoryID;
    public int CaseMedicalID;
    public String CaseHistory;
    public String CreateTime;
    public List<String> MedicalHistoryImageList;

    public int getMedicalHistoryID() {
        return MedicalHistoryID;
    }

    public void setMedicalHistoryID(int medicalHistoryID) {
        MedicalHistoryID = medicalHistoryID;
    }

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public String getCaseHistory() {
        return CaseHistory;
    }

    public void setCaseHistory(String caseHistory) {
        CaseHistory = caseHistory;
    }

    /**
     * Formats CreateTime through DateUtils.toDisplayDateTime on each read; the stored field and
     * toString keep the raw string.
     */
    public String getCreateTime() {
        return DateUtils.toDisplayDateTime(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<String> getMedicalHistoryImageList() {
        return MedicalHistoryImageList;
    }

    public void setMedicalHistoryImageList(List<String> medicalHistoryImageList) {
        MedicalHistoryImageList = medicalHistoryImageList;
    }

    @Override
    public String toString() {
        // The output begins with "MedicalHistory{" just as MedicalHistory's does, so in logs only
        // the trailing MedicalHistoryImageList entry tells the two types apart.
        return "MedicalHistory{" +
                "MedicalHistoryID=" + MedicalHistoryID +
                ", CaseMedicalID=" + CaseMedicalID +
                ", CaseHistory='" + CaseHistory + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", MedicalHistoryImageList=" + MedicalHistoryImageList +
                '}';
    }
}
