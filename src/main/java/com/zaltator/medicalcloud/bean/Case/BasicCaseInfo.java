/*
 * Holds one case as listed to a user: its CaseMedical record, image list, comment count,
 * cooperation users and check conclusion, with plain getters and setters. Identity rests only on
 * the CaseMedicalID of the wrapped CaseMedical. Two instances that wrap the same case therefore
 * compare equal and hash alike, whatever their other fields hold, so collections treat repeated
 * copies of a case as one.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.cooperation.CooperationCaseUsers;

import java.util.ArrayList;
import java.util.List;

public class BasicCaseInfo extends Entity {
    public CaseMedical caseMedical;
    public ArrayList<String> CaseImageList;
    public int CommentSum;
    public List<CooperationCaseUsers> CooperationCaseUsersList;
    public CheckConclusion checkConclusion;
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof BasicCaseInfo){
            BasicCaseInfo basicCaseInfo = (BasicCaseInfo) obj;
            CaseMedical caseMedical = basicCaseInfo.getCaseMedical();
            // Compares the two IDs as ints with ==, so two wrappers with ID 42 but different
            // comment counts are equal; both this and obj must carry a non-null caseMedical.
            if(this.getCaseMedical().getCaseMedicalID()==caseMedical.getCaseMedicalID()){
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Returns the ID itself, matching equals; a missing caseMedical hashes to 0.
        return caseMedical == null ? 0 : caseMedical.getCaseMedicalID();
    }

    public CaseMedical getCaseMedical() {
        return caseMedical;
    }

    public ArrayList<String> getCaseImageList() {
        return CaseImageList;
    }

    public void setCaseImageList(ArrayList<String> caseImageList) {
        CaseImageList = caseImageList;
    }

    public int getCommentSum() {
        return CommentSum;
    }

    public void setCommentSum(int commentSum) {
        CommentSum = commentSum;
    }

    public List<CooperationCaseUsers> getCooperationCaseUserList() {
        return CooperationCaseUsersList;
    }

    public void setCooperationCaseUserList(List<CooperationCaseUsers> cooperationCaseUserList) {
        CooperationCaseUsersList = cooperationCaseUserList;
    }

    public CheckConclusion getCheckConclusion() {
        return checkConclusion;
    }

    public void setCheckConclusion(CheckConclusion checkConclusion) {
        this.checkConclusion = checkConclusion;
    }

    public void setCaseMedical(CaseMedical caseMedical) {
        this.caseMedical = caseMedical;
    }
}
