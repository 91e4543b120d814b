/*
 * Bundles everything shown for one case in a single object. It holds the CaseMedical record, a
 * CheckConclusion, a list of conclusions with sender info, a single MedicalHistory and a list of
 * WholeMedicalHistory entries. It also holds the measurement report, image URLs for the case and
 * for its histories, and its tags. The accessors hand out and store the objects and lists
 * themselves, so a change made through a returned list is seen by every holder of this object.
 * Fields left unset stay null and print as null.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.MeasureData.MeasReport;
import com.zaltator.medicalcloud.bean.cooperation.CheckConclusionWithSenderInfo;

import java.util.List;

public class WholeCaseInfo extends Entity{
    public CaseMedical caseMedical;
    public CheckConclusion checkConclusion;
    public List<CheckConclusionWithSenderInfo> checkConclusionList;
    public MedicalHistory medicalHistory;
    public MeasReport measReport;
    public List<String> filesURL; // 病例关联的影像文件的URL
    public List<WholeMedicalHistory> medicalHistoryList; // 病历史和其关联的文件
    public List<String> medicalHistoryFilesURL; // 病历史关联的影像文件的URL
    /**
     * Holds MedicalCaseTag objects, whose equality is by tag name.
     */
    public List<MedicalCaseTag> Tags;

    public CaseMedical getCaseMedical() {
        return caseMedical;
    }

    public void setCaseMedical(CaseMedical caseMedical) {
        this.caseMedical = caseMedical;
    }

    public CheckConclusion getCheckConclusion() {
        return checkConclusion;
    }

    public void setCheckConclusion(CheckConclusion checkConclusion) {
        this.checkConclusion = checkConclusion;
    }

    public List<CheckConclusionWithSenderInfo> getCheckConclusionList() {
        return checkConclusionList;
    }

    public void setCheckConclusionList(List<CheckConclusionWithSenderInfo> checkConclusionList) {
        this.checkConclusionList = checkConclusionList;
    }

    public MedicalHistory getMedicalHistory() { return medicalHistory; }

    public void setMedicalHistory(MedicalHistory medicalHistory) { this.medicalHistory = medicalHistory; }

    public MeasReport getMeasReport() {
        return measReport;
    }

    public void setMeasReport(MeasReport measReport) {
        this.measReport = measReport;
    }

    public List<String> getFilesURL() {
        return filesURL;
    }

    public void setFilesURL(List<String> filesURL) {
        this.filesURL = filesURL;
    }

    public List<WholeMedicalHistory> getMedicalHistoryList() {
        return medicalHistoryList;
    }

    public void setMedicalHistoryList(List<WholeMedicalHistory> medicalHistoryList) {
        this.medicalHistoryList = medicalHistoryList;
    }

    public List<String> getMedicalHistoryFilesURL() {
        return medicalHistoryFilesURL;
    }

    public void setMedicalHistoryFilesURL(List<String> medicalHistoryFilesURL) {
        this.medicalHistoryFilesURL = medicalHistoryFilesURL;
    }

    public List<MedicalCaseTag> getTags() {
        return Tags;
    }

    public void setTags(List<MedicalCaseTag> tags) {
        Tags = tags;
    }

    @Override
    public String toString() {
        // Prints Tags first and the rest in an order unlike the field order; each nested value
        // appears through its own toString, so CaseMedical contributes its full field dump.
        return "WholeCaseInfo{" +
                "Tags=" + Tags +
                ", caseMedical=" + caseMedical +
                ", checkConclusion=" + checkConclusion +
                ", checkConclusionList=" + checkConclusionList +
                ", measReport=" + measReport +
                ", filesURL=" + filesURL +
                ", medicalHistoryFilesURL=" + medicalHistoryFilesURL +
                ", medicalHistory=" + medicalHistory +
                ", medicalHistoryList=" + medicalHistoryList +
                '}';
    }
}
