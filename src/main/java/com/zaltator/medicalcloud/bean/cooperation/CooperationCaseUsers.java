/*
 * Holds one user's participation in a case within a collaboration group: ids, operate and
 * conclusion state, and profile fields. Only a few fields have accessors. UserID,
 * HadChangeConclusion and CreateUserID are read-only through methods, and everything else is
 * reached as a public field. Two pairs of constants give the 0/1 values for the conclusion-change
 * and read flags.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

/**
 * 协作组参与用户
 */
public class CooperationCaseUsers extends Entity {
    public int CooperationID;
    public int CaseMedicalID;
    public int UserID;
    public int CreateUserID;
    /**
     * Read and written through getOperateStatus and setOperateStatus; it is a plain int with no
     * range check.
     */
    public int OperateStatus;
    /**
     * 解读批注0未变更，1已变更（对方）
     */
    public int HadChangeConclusion;

    /**
     * 批复解读状态
     */
    public int ConclusionStatus;
    /**
     * 昵称
     */
    public String Nickname;
    /**
     * 姓名
     */
    public String FirstName;
    public String LastName;
    /** 性别*/
    public int Sex;
    /** 机构*/
    public String Organization;
    /**头像*/
    public String Avatar;
    /***是否是超级专家*/
    public boolean IsUltraExpert;

    public int getUserID() {
        return UserID;
    }

    public int getOperateStatus() {
        return OperateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        OperateStatus = operateStatus;
    }

    public int getHadChangeConclusion() {
        return HadChangeConclusion;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    /**批复解读更变状态*/
    public static final int CONCLUSION_STATE_UNCHANGED = 0;
    /**
     * Values for HadChangeConclusion: 0 means unchanged and 1 means changed.
     */
    public static final int CONCLUSION_STATE_CHANGED = 1;


    /** 批复解读未读状态0已读，1未读*/
    public static final int CONCLUSION_STATE_READ = 0;
    /**
     * These share the numbers 0 and 1 with the change constants above, so an int alone does not
     * show which flag it came from.
     */
    public static final int CONCLUSION_STATE_UNREAD = 1;

    /**
     * Leaves out CreateUserID and IsUltraExpert.
     */
    @Override
    public String toString() {
        return "CooperationCaseUsers{" +
                "CooperationID=" + CooperationID +
                ", CaseMedicalID=" + CaseMedicalID +
                ", UserID=" + UserID +
                ", OperateStatus=" + OperateStatus +
                ", HadChangeConclusion=" + HadChangeConclusion +
                ", ConclusionStatus=" + ConclusionStatus +
                ", Nickname='" + Nickname + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", Organization='" + Organization + '\'' +
                ", Avatar='" + Avatar + '\'' +
                '}';
    }
}
