/*
 * Holds one cooperation as a whole: title, description, counts, timestamps, an overall Status and
 * a list of CooperationUser participants. getCreateTime formats CreateTime through
 * DateUtils.formatTime and getStatusDescription maps Status to a localized label; the other
 * accessors return fields as stored.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.DateUtils;

import java.util.ArrayList;

public class CooperationOfSend extends Entity {
    /**
     * The STATUS_* values are matched against Status, a different scale from OperateStatus in
     * CooperationOfReceive.
     */
    public static final int STATUS_CHECKING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_CANCELED = 2;


    public int CooperationID;
    public String CustomTitle;
    public String CustomDescription;
    public int CreateUserID;
    public String CreateTime;
    public String ModifyTime;
    public boolean IsDeleted;
    public String DeleteTime;
    public int Status;
    public int UserNum;
    public int CaseNum;
    /**
     * Each entry carries its own per-user OperateStatus; the getter returns this same list object,
     * so a caller's changes to it show up here, and it is null until set.
     */
    public ArrayList<CooperationUser> CooperationUserList;

    public int getCaseNum() {
        return CaseNum;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public ArrayList<CooperationUser> getCooperationUserList() {
        return CooperationUserList;
    }

    /**
     * Formatted on read, while setCreateTime stores the raw string.
     */
    public String getCreateTime() {
        return DateUtils.formatTime(CreateTime);
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getCustomDescription() {
        return CustomDescription;
    }

    public String getCustomTitle() {
        return CustomTitle;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public String getModifyTime() {
        return ModifyTime;
    }


    public int getStatus() {
        return Status;
    }

    /**
     * Status 0, 1 and 2 each select a string resource; any other value, such as 3, returns an
     * empty string.
     */
    public String getStatusDescription() {
        switch (Status) {
            case STATUS_CHECKING:
                return BaseApplication.getResString(R.string.item_checking);
            case STATUS_FINISHED:
                return BaseApplication.getResString(R.string.item_finished);
            case STATUS_CANCELED:
                return BaseApplication.getResString(R.string.item_cancel);
            default:
                return "";
        }
    }

    public int getUserNum() {
        return UserNum;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setCaseNum(int caseNum) {
        CaseNum = caseNum;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public void setCooperationUserList(ArrayList<CooperationUser> cooperationUserList) {
        CooperationUserList = cooperationUserList;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setCustomDescription(String customDescription) {
        CustomDescription = customDescription;
    }

    public void setCustomTitle(String customTitle) {
        CustomTitle = customTitle;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUserNum(int userNum) {
        UserNum = userNum;
    }
}
