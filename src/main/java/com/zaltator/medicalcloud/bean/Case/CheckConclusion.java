/*
 * Holds one check conclusion on a case: its own ID, the CaseMedicalID it belongs to, a UserID, and
 * the conclusion, description and measurement text, each with a plain getter and setter. The three
 * strings default to "", so a newly built object shows empty quotes in toString rather than null.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;

public class CheckConclusion extends Entity{
    public int CheckConclusionID;
    public int CaseMedicalID;//病例ID
    public int UserID;
    public String Conclusion="";//检查结论
    public String Description="";//描述
    public String MeasureInfo="";//测量信息

    public int getCheckConclusionID() {
        return CheckConclusionID;
    }

    public void setCheckConclusionID(int checkConclusionID) {
        CheckConclusionID = checkConclusionID;
    }

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getConclusion() {
        return Conclusion;
    }

    public void setConclusion(String conclusion) {
        Conclusion = conclusion;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMeasureInfo() {
        return MeasureInfo;
    }

    public void setMeasureInfo(String measureInfo) {
        MeasureInfo = measureInfo;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting the three string fields so that empty
        // and blank values stay visible.
        return "CheckConclusion{" +
                "CheckConclusionID=" + CheckConclusionID +
                ", CaseMedicalID=" + CaseMedicalID +
                ", UserID=" + UserID +
                ", Conclusion='" + Conclusion + '\'' +
                ", Description='" + Description + '\'' +
                ", MeasureInfo='" + MeasureInfo + '\'' +
                '}';
    }
}
