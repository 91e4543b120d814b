/*
 * Bundles a case id, an ID, a status and an optional conclusionStatus. There is no no-argument
 * constructor, so one of the two constructors must supply the first three values.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CooperationUsersCasesStatus extends Entity {

    public int ID;
    public int status;
    public int caseID;
    public int conclusionStatus;

    /**
     * Parameters come in the order caseID, ID, status, which differs from the field order;
     * conclusionStatus stays at its default 0.
     */
    public CooperationUsersCasesStatus(int caseID, int ID, int status) {
        this.caseID = caseID;
        this.ID = ID;
        this.status = status;
    }

    /**
     * Same as the three-argument form but also sets conclusionStatus.
     */
    public CooperationUsersCasesStatus(int caseID, int ID, int status, int conclusionStatus) {
        this.caseID = caseID;
        this.ID = ID;
        this.status = status;
        this.conclusionStatus = conclusionStatus;
    }

    public int getCaseID() {
        return caseID;
    }

    public int getConclusionStatus() {
        return conclusionStatus;
    }

    public void setCaseID(int caseID) {
        this.caseID = caseID;
    }

    public void setConclusionStatus(int conclusionStatus) {
        this.conclusionStatus = conclusionStatus;
    }

    public int getID() {
        return ID;
    }

    public int getStatus() {
        return status;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
