/*
 * Plain holder for the identifiers linking a measurement report to a case, patient, exam and
 * examining user, each exposed as a public field with a getter and setter that pass the value
 * through unchanged.
 */
package com.zaltator.medicalcloud.bean.MeasureData;

import com.zaltator.medicalcloud.bean.Entity;

public class BaseInfo extends Entity {
    //病历ID
    public int CaseMedicalID;

    //患者信息ID
    public String PatientID;

    //就诊ID
    public String ExamID;

    //检查医生
    public String CreateUserID;

    /**
     * CaseMedicalID is an int and reads 0 when never set, while the three String ids stay null
     * until set.
     */
    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public String getExamID() {
        return ExamID;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }
}
