/*
 * Carries a case ID and a tags string together as one parameter object, with plain accessors and
 * no checks.
 */
package com.zaltator.medicalcloud.bean.Case;

public class MedicalCaseTagsParam {
    public int medicalCaseID; //病例id
    public String tags;

    public int getMedicalCaseID() {
        return medicalCaseID;
    }

    public void setMedicalCaseID(int medicalCaseID) {
        this.medicalCaseID = medicalCaseID;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
