/*
 * Holds one history entry of a case: its ID, the CaseMedicalID it belongs to, the history text and
 * its creation time, with plain accessors.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.DateUtils;

public class MedicalHistory extends Entity{
    public int MedicalHistoryID;
    public int CaseMedicalID;
    public String CaseHistory;
    public String CreateTime;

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
     * Returns CreateTime formatted by DateUtils.toDisplayDateTime on each read; the field itself,
     * as set and as printed by toString, keeps the raw string.
     */
    public String getCreateTime() {
        return DateUtils.toDisplayDateTime(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        return "MedicalHistory{" +
                "MedicalHistoryID=" + MedicalHistoryID +
                ", CaseMedicalID=" + CaseMedicalID +
                ", CaseHistory='" + CaseHistory + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
