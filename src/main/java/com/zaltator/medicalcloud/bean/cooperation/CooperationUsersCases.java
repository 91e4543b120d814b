/*
 * Links one case (CaseMedicalID) to one user within a cooperation and records that user's
 * OperateStatus on it, plus conclusion fields. getOperateStatusDescription turns the two defined
 * OperateStatus values into localized text.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

public class CooperationUsersCases extends Entity {
    /**
     * Here 1 means finished and 0 unfinished, a two-value scale unlike the 0 to 3 OperateStatus in
     * CooperationUser.
     */
    public static final int OPERATE_STATUS_FINISH = 1;
    public static final int OPERATE_STATUS_UNFINISH = 0;

    public int CaseMedicalID;
    public int CooperationID;
    public int OperateStatus;
    public int UserID;
    /**
     * ConclusionStatus has no accessor and HadChangeConclusion only a getter, so both are written
     * through the public fields.
     */
    public int ConclusionStatus;
    public int HadChangeConclusion;

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public int getOperateStatus() {
        return OperateStatus;
    }

    /**
     * Checks FINISH, then UNFINISH; any other value, such as 2, returns an empty string.
     */
    public String getOperateStatusDescription() {
        if (OperateStatus == OPERATE_STATUS_FINISH) {
            return BaseApplication.getResString(R.string.case_cooperation_finish);
        } else if (OperateStatus == OPERATE_STATUS_UNFINISH)
            return BaseApplication.getResString(R.string.case_cooperation_unfinish);
        else
            return "";

    }

    public int getUserID() {
        return UserID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public void setOperateStatus(int operateStatus) {
        OperateStatus = operateStatus;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getHadChangeConclusion() {
        return HadChangeConclusion;
    }
}
