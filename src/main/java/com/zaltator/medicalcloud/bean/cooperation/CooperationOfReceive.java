/*
 * Holds one cooperation record together with a receiving user's OperateStatus and a user's name,
 * sex, avatar and nickname fields, plus the cooperation's title, description, counts and
 * timestamps. State lives in public fields that the getters and setters also read and write.
 * getCreateTime passes the stored CreateTime through DateUtils.formatTime, while ModifyTime and
 * DeleteTime are returned as stored. getStatusDescription turns OperateStatus into a localized
 * label read through BaseApplication.getResString.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.DateUtils;

public class CooperationOfReceive extends Entity {

    /**
     * The OPERATESTATUS_* values are what getStatusDescription compares against OperateStatus, not
     * against Status.
     */
    public static final int OPERATESTATUS_NOT_VIEW = 0;//未受理
    public static final int OPERATESTATUS_ACCEPT = 1;//已受理
    public static final int OPERATESTATUS_REFUSE = 2;//已拒绝
    public static final int OPERATESTATUS_FINISH = 3;//已完成

    public int CooperationID;//协作编号
    public String CustomTitle;//标题
    public String CustomDescription;//描述
    public int CreateUserID;//发起用户ID
    public String CreateTime;//创建时间
    public String ModifyTime;//修改时间
    public boolean IsDeleted;//是否删除标志
    public String DeleteTime;//删除时间
    /**
     * Kept apart from OperateStatus; no method in this class interprets Status.
     */
    public int Status;//状态
    public int UserNum;
    public int CaseNum;//病例数量
    public int ReceiveUserID;
    public int OperateStatus;//操作状态
    public String FirstName;
    public String LastName;
    public int Sex;
    public String Avatar;
    public String Nickname;

    public String getAvatar() {
        return Avatar;
    }

    public int getCaseNum() {
        return CaseNum;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    /**
     * Returns the formatted form, whereas setCreateTime stores the raw string, so a get after a
     * set does not give back the same text; toString prints the raw value.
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

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public int getOperateStatus() {
        return OperateStatus;
    }

    public int getReceiveUserID() {
        return ReceiveUserID;
    }

    public int getSex() {
        return Sex;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Each of the four OPERATESTATUS_* constants selects one string resource; any other value, for
     * example 4 or -1, falls to default and yields an empty string rather than throwing.
     */
    public String getStatusDescription() {
        //0未受理,1处理中,2已拒绝,3任务已完成
        switch (OperateStatus) {
            case OPERATESTATUS_NOT_VIEW:
                return BaseApplication.getResString(R.string.item_not_check);
            case OPERATESTATUS_ACCEPT:
                return BaseApplication.getResString(R.string.item_accept_cooperation);
            case OPERATESTATUS_REFUSE:
                return BaseApplication.getResString(R.string.item_refuse_cooperation);
            case OPERATESTATUS_FINISH:
                return BaseApplication.getResString(R.string.item_cooperation_finished);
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

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setCaseNum(int caseNum) {
        CaseNum = caseNum;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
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

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setOperateStatus(int operateStatus) {
        OperateStatus = operateStatus;
    }

    public void setReceiveUserID(int receiveUserID) {
        ReceiveUserID = receiveUserID;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUserNum(int userNum) {
        UserNum = userNum;
    }

    public String getNickname() {

        return Nickname;
    }

    /**
     * Prints every field with its stored value, including the unformatted CreateTime; string
     * fields are wrapped in single quotes and a null field prints as null.
     */
    @Override
    public String toString() {
        return "CooperationOfReceive{" +
                "CooperationID=" + CooperationID +
                ", CustomTitle='" + CustomTitle + '\'' +
                ", CustomDescription='" + CustomDescription + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateTime='" + CreateTime + '\'' +
                ", ModifyTime='" + ModifyTime + '\'' +
                ", IsDeleted=" + IsDeleted +
                ", DeleteTime='" + DeleteTime + '\'' +
                ", Status=" + Status +
                ", UserNum=" + UserNum +
                ", CaseNum=" + CaseNum +
                ", ReceiveUserID=" + ReceiveUserID +
                ", OperateStatus=" + OperateStatus +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", Avatar='" + Avatar + '\'' +
                ", Nickname='" + Nickname + '\'' +
                '}';
    }
}
