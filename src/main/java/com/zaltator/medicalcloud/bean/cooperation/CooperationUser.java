/*
 * Describes one participant in a cooperation: user id, per-user OperateStatus, name, avatar and
 * nickname, a read flag, an unread count, and score fields (AverageScore, SenderScore,
 * Organization, IsUltraExpert). getOperateStatusString maps OperateStatus to fixed text, and
 * getSex maps the numeric Sex to a resource string. isSelected is a public flag with no accessor.
 * CooperationOfSend keeps a list of these.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

public class CooperationUser extends Entity {
    public int CooperationID;
    public int UserID;
    public int OperateStatus;//0未受理,1处理中,2已拒绝,3任务已完成
    public String FirstName;
    public String LastName;
    public int Sex;
    public boolean HadRead;
    public String Avatar;
    public String Nickname;
    public int UnReadNum;

    public int getUnReadNum() {
        return UnReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        UnReadNum = unReadNum;
    }

    public String getAvatar() {
        return Avatar;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public int getOperateStatus() {
        return OperateStatus;
    }

    /**
     * Returns hard-coded text that does not go through BaseApplication.getResString; values
     * outside 0 to 3 return an empty string.
     */
    public String getOperateStatusString() {
        //0未受理,1处理中,2已拒绝,3任务已完成
        switch (OperateStatus) {
            case 0:
                return "任务未受理";
            case 1:
                return "任务处理中";
            case 2:
                return "任务已拒绝";
            case 3:
                return "任务已完成";
            default:
                return "";
        }
    }

    // 0 means unset and yields an empty string
    public String getSex() {
        // Apart from 0, only 2 selects R.string.male; every other nonzero value, for example 1 or
        // 3, selects R.string.female.
        return Sex == 0 ? "" : BaseApplication.getResString(Sex == 2 ? R.string.male : R.string.female);
    }

    public int getUserID() {
        return UserID;
    }

    public boolean isHadRead() {
        return HadRead;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setCooperationID(int cooperationID) {
        CooperationID = cooperationID;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHadRead(boolean hadRead) {
        HadRead = hadRead;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setOperateStatus(int operateStatus) {

        OperateStatus = operateStatus;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getNickname() {

        return Nickname;
    }

    /**
     * UnReadNum is printed in single quotes although it is an int; the score fields declared below
     * and isSelected are left out of the output.
     */
    @Override
    public String toString() {
        return "CooperationUser{" +
                "CooperationID=" + CooperationID +
                ", UserID=" + UserID +
                ", OperateStatus=" + OperateStatus +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", HadRead=" + HadRead +
                ", Avatar='" + Avatar + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", UnReadNum='" + UnReadNum + '\'' +
                '}';
    }

    public float AverageScore;
    public String Organization;
    public boolean IsUltraExpert;
    public int SenderScore;

    public float getAverageScore() {
        return AverageScore;
    }

    public String getOrganization() {
        return Organization;
    }

    public int getSenderScore() {
        return SenderScore;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setAverageScore(float averageScore) {
        AverageScore = averageScore;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setSenderScore(int senderScore) {
        SenderScore = senderScore;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    /**
     * Starts false and is read and written directly, since it has no getter or setter; toString
     * does not include it.
     */
    public boolean isSelected = false;
}
