/*
 * Holds one case tag with its ID, name, a UserID and a TagCaseSum count, with plain accessors.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;

public class MedicalCaseTag extends Entity{
    public int MedicalCaseTagID;
    public String TagName;
    public int UserID;
    public int TagCaseSum;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof MedicalCaseTag){
            // Equality rests on TagName alone: tags named "x" with IDs 3 and 7 are equal, so a set
            // keeps only one; obj's TagName must be non-null.
            if(((MedicalCaseTag) obj).getTagName().equals(this.getTagName())){
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the name only, matching equals; a null name hashes to 0.
        return TagName == null ? 0 : TagName.hashCode();
    }

    public int getMedicalCaseTagID() {
        return MedicalCaseTagID;
    }

    public void setMedicalCaseTagID(int medicalCaseTagID) {
        MedicalCaseTagID = medicalCaseTagID;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getTagCaseSum() {
        return TagCaseSum;
    }

    public void setTagCaseSum(int tagCaseSum) {
        TagCaseSum = tagCaseSum;
    }
}
