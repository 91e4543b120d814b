/*
 * Holds one doctor collaboration group: its member list, title and description, creator profile,
 * status and counts, plus per-user state for the current user. The operate-status and read-state
 * accessors work through the member in CooperationUserList whose id equals
 * LogBuilder.getCurrentUserId(). The first successful lookup caches that member in mCurUser, and
 * later calls reuse it. Group status codes map to display text from string resources, and
 * operate-status codes map to fixed Chinese labels. When no member matches, reads return defaults
 * and writes are dropped.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.util.DateUtils;

import java.util.List;

/**
 * 医生协作
 */
public class Cooperation extends Entity {


    /**
     * 协作组List
     */
    public List<CooperationUser> CooperationUserList;
    /**
     * 协作组ID
     */
    public int CooperationID;
    /**
     * 主题
     *
     */
    public String CustomTitle;
    /**
     * 协作组描述
     *
     */
    public String CustomDescription;
    /**
     * 创建医生
     *
     */
    public int CreateUserID;
    /**
     * 创建时间
     *
     */
    public String CreateTime;
    /**
     * 最后数据更新时间
     */
    public String ModifyTime;
    /**
     * 若删除此处为true
     *
     */
    public boolean IsDeleted;
    /**
     * 删除时间
     *
     */
    public String DeleteTime;
    /**
     * 协作状态
     * COOPERATINGC = 0,协作中
     * FINISHED = 1,已完成
     * CANCELED = 2已取消
     *
     */
    public int Status;
    /**
     * 成员数
     *
     */
    public int UserNum;
    /**
     * 病例总数
     *
     */
    public int CaseNum;
    /**
     * Has a getter but no setter, so it changes only by writing the public field; toString does
     * not print it.
     */
    public int CaseDoneNum;
    /**
     * 创建者名字
     */
    public String FirstName;
    /**
     * 创建者姓
     */
    public String LastName;
    /**
     * 创建者Sex
     */
    public int Sex;
    /**
     * 创建者头像
     */
    public String Avatar;
    /**
     * 创建者机构
     */
    public String Organization;
    /** 创建者昵称*/
    public String Nickname;

    /**接收协作的用户ID*/
    public int ReceiveUserID;
    /**未读消息数*/
    public int UnReadNum;
    /**
     * Cache of the current user's entry from CooperationUserList, filled lazily by
     * getCurCooperationUser. It is not reset by setCooperationUserList, so after the list is
     * replaced the previously cached member keeps being used until this field is cleared.
     */
    public CooperationUser mCurUser;

    /**是否是超级专家*/
    public boolean IsUltraExpert;

    public List<CooperationUser> getCooperationUserList() {
        return CooperationUserList;
    }

    public void setCooperationUserList(List<CooperationUser> cooperationUserList) {
        CooperationUserList = cooperationUserList;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public String getCustomTitle() {
        return CustomTitle;
    }

    public void setCustomTitle(String customTitle) {
        CustomTitle = customTitle;
    }

    public String getCustomDescription() {
        return CustomDescription;
    }

    public void setCustomDescription(String customDescription) {
        CustomDescription = customDescription;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    /**
     * Only this getter applies DateUtils.formatDate; the field itself and toString keep the raw
     * value, so getCreateTime() and CreateTime can differ.
     */
    public String getCreateTime() {
        return DateUtils.formatDate(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUserNum() {
        return UserNum;
    }

    public void setUserNum(int userNum) {
        UserNum = userNum;
    }

    public int getCaseNum() {
        return CaseNum;
    }

    public void setCaseNum(int caseNum) {
        CaseNum = caseNum;
    }

    public int getCaseDoneNum() {
        return CaseDoneNum;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }


    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getReceiveUserID() {
        return ReceiveUserID;
    }

    public void setReceiveUserID(int receiveUserID) {
        ReceiveUserID = receiveUserID;
    }

    public int getUnReadNum() {
        return UnReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        UnReadNum = unReadNum;
    }

    /**
     * Same field as isDeleted; setDeleted and setIsDeleted both write IsDeleted, so either pair
     * can be used.
     */
    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    /**
     * Leaves out CaseDoneNum and IsUltraExpert, and prints CreateTime raw rather than through
     * DateUtils.
     */
    @Override
    public String toString() {
        return "Cooperation{" +
                "CooperationUserList=" + CooperationUserList +
                ", CooperationID=" + CooperationID +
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
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", Avatar='" + Avatar + '\'' +
                ", Organization='" + Organization + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", ReceiveUserID=" + ReceiveUserID +
                ", UnReadNum=" + UnReadNum +
                ", mCurUser=" + mCurUser +
                '}';
    }


    /**
     * Values of Status; getStatusString maps each one to display text.
     */
    public static final int STATUS_COOPERATING = 0;
    /**
     * int FINISHED = 1;
     */
    public static final int STATUS_FINSHED = 1;
    /**
     * int CANCELED = 2;
     */
    public static final int STATUS_CANCEL = 2;

    public static final String COOPERATION_STATUS = "cooperation_status";

    /**
     * True when CreateUserID equals the id from LogBuilder.getCurrentUserId(); it does not look at
     * CooperationUserList or mCurUser.
     */
    public boolean isCooperationCreator() {
        return CreateUserID == LogBuilder.getCurrentUserId();
    }

    /**
     * int OPERATESTATUS_NOT_CHECK = 0;
     * int OPERATESTATUS_CHECKING = 1;
     * int OPERATESTATUS_REFUSE = 2;
     * int OPERATESTATUS_FINISH = 3;
     */
    public static final int OPERATESTATUS_NOT_CHECK = 0;
    public static final int OPERATESTATUS_CHECKING = 1;
    public static final int OPERATESTATUS_REFUSE = 2;
    public static final int OPERATESTATUS_FINISH = 3;

    /**
     * Statuses 0, 1 and 2 return resource strings through BaseApplication.getResString. Any other
     * value, such as 3, returns an empty string instead of throwing.
     */
    public String getStatusString() {
        switch (Status) {
            case STATUS_COOPERATING:
                return BaseApplication.getResString(R.string.in_the_consultation);
            case STATUS_FINSHED:
                return BaseApplication.getResString(R.string.completed);
            case STATUS_CANCEL:
                return  BaseApplication.getResString(R.string.have_been_cancelled);
            default:
                return "";
        }
    }

    /**
     * 设置协作状态
     *
     * @param operateStatus int
     */
    public void setOperateStatus(int operateStatus) {
        // Uses the cached member if there is one. Otherwise getCurCooperationUser scans the list
        // and stores a match in mCurUser as a side effect, which is why the else branch can then
        // call mCurUser. If no member matches, the new status is not stored anywhere.
        if (mCurUser != null) {
            mCurUser.setOperateStatus(operateStatus);
        } else if (getCurCooperationUser() != null) {
            mCurUser.setOperateStatus(operateStatus);
        }
    }

    /**
     * 获取状态
     *
     * @return int
     */
    public int getOperateStatus() {
        // Uses the same lookup order as setOperateStatus. With no matching member it returns 0,
        // the same value as OPERATESTATUS_NOT_CHECK, so a user outside the group reads as not
        // handled.
        if (mCurUser != null) {
            return mCurUser.getOperateStatus();
        } else if (getCurCooperationUser() != null) {
            return mCurUser.getOperateStatus();
        }
        return 0;
    }

    /**
     * Built on getOperateStatus, so a user with no matching member gets 未处理 from the 0 fallback.
     * For example, a cached member with status 2 yields 已拒绝, and any value outside 0 to 3 gives an
     * empty string.
     */
    public String getOperateStatusString() {
        int status = getOperateStatus();
        switch (status) {
            case OPERATESTATUS_NOT_CHECK:
                return "未处理";
            case OPERATESTATUS_CHECKING:
                return "处理中";
            case OPERATESTATUS_REFUSE:
                return "已拒绝";
            case OPERATESTATUS_FINISH:
                return "已完成";
            default:
                break;
        }
        return "";
    }

    /**
     * 设置是否已读
     *
     * @param isRead boolean
     */
    public void setIsHadRead(boolean isRead) {
        // The flag is stored only on the current member; if the current user is not in the list,
        // the call has no effect.
        if (mCurUser != null) {
            mCurUser.setHadRead(isRead);
        } else if (getCurCooperationUser() != null) {
            mCurUser.setHadRead(isRead);
        }
    }

    /**
     * Returns true when no member matches, so a group the current user is not part of never counts
     * as unread.
     */
    public boolean isHadRead() {
        if (mCurUser != null) {
            return mCurUser.isHadRead();
        } else if (getCurCooperationUser() != null) {
            return mCurUser.isHadRead();
        }
        return true;
    }

    /**
     * Scans the list in order, skipping null entries, and returns the first member whose
     * getUserID() equals the current user id, caching it in mCurUser. If the same id appears
     * twice, the first entry wins. A null or empty list, or no match, returns null and leaves
     * mCurUser unchanged.
     */
    private CooperationUser getCurCooperationUser() {
        if (CooperationUserList != null && CooperationUserList.size() > 0) {
            for (CooperationUser user : CooperationUserList) {
                if (user != null) {
                    if (user.getUserID() == LogBuilder.getCurrentUserId()) {
                        mCurUser = user;
                        return mCurUser;
                    }
                }
            }
        }
        return null;
    }

}
