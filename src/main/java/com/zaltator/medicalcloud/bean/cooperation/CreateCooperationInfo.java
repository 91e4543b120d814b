/*
 * Holds the input for creating a cooperation: a title, a description, and the case ids and user
 * ids each packed into a single String. This class only stores and returns those strings and does
 * not build or check their format.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CreateCooperationInfo extends Entity {
    public String caseMedicalIDList;
    public String userIDList;
    public String customTitle;
    public String customDescription;

    public String getCaseMedicalIDList() {
        return caseMedicalIDList;
    }

    public String getCustomDescription() {
        return customDescription;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public String getUserIDList() {
        return userIDList;
    }

    public void setCaseMedicalIDList(String caseMedicalIDList) {
        this.caseMedicalIDList = caseMedicalIDList;
    }

    public void setCustomDescription(String customDescription) {
        this.customDescription = customDescription;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setUserIDList(String userIDList) {
        this.userIDList = userIDList;
    }
}
