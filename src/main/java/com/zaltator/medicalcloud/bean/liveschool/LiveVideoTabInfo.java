/*
 * A video tab record with an id, a title, default and deleted flags, and creation and deletion
 * audit fields, without any video list.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;

public class LiveVideoTabInfo extends Entity {

    public int LiveVideoTabID;
    public String LiveVideoTabTitle;
    /**
     * IsDefault and IsDeleted are independent flags, and the times stay unparsed strings.
     */
    public boolean IsDefault;
    public boolean IsDeleted;
    /**
     * CreateUserID stays 0 when not supplied.
     */
    public int CreateUserID;
    public String CreateTime;
    public String DeleteTime;

    public int getLiveVideoTabID() {
        return LiveVideoTabID;
    }

    public String getLiveVideoTabTitle() {
        return LiveVideoTabTitle;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this qualifier is needed for
     * the assignment to reach the field rather than assign the parameter to itself.
     */
    public void setLiveVideoTabID(int LiveVideoTabID) {
        this.LiveVideoTabID = LiveVideoTabID;
    }

    public void setLiveVideoTabTitle(String LiveVideoTabTitle) {
        this.LiveVideoTabTitle = LiveVideoTabTitle;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public void setCreateUserID(int CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setDeleteTime(String DeleteTime) {
        this.DeleteTime = DeleteTime;
    }
}
