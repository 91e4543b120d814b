/*
 * Pairs one CaseMedicalID with one MedicalCaseTagID, linking a case to a tag, with plain accessors
 * and no equality logic.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;

public class MedicalCaseTags extends Entity {
    public int CaseMedicalID;
    public int MedicalCaseTagID;

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public int getMedicalCaseTagID() {
        return MedicalCaseTagID;
    }

    public void setMedicalCaseTagID(int medicalCaseTagID) {
        MedicalCaseTagID = medicalCaseTagID;
    }

}
