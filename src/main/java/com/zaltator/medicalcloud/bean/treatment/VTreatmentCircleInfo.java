/*
 * Holds one treatment circle: its IDs, name, icon and description, the creator and admin IDs, the
 * deleted and business-stop flags, three organization strings, one user's profile fields, and
 * MyTypeInCircle. Three methods derive values instead of mirroring a field. isManager and
 * isUserNotJoined test MyTypeInCircle against fixed codes, and isIsBusinessStopStr turns
 * IsBusinessStop into resource text through BaseApplication. These are worked out on each call, so
 * a setter takes effect on the next read.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.base.EntitySelect;

public class VTreatmentCircleInfo extends EntitySelect {
    /**
     * AdminUserID and CreateUserID are separate ints; nothing here keeps them equal.
     */
    public int AdminUserID;
    public String Avatar;
    /**
     * BaseOrganization, HighOrganization and Organization are three separate strings; no method
     * here combines them.
     */
    public String BaseOrganization;
    public String CircleDesc;
    public int CircleID;
    public String CircleIcon;
    public String CircleName;
    public String CreateTime;
    public int CreateUserID;
    public String DeleteTime;
    public String FirstName;
    public String HighOrganization;
    /**
     * Defaults to false, so isIsBusinessStopStr returns the on-status text until this is set.
     */
    public boolean IsBusinessStop;
    public boolean IsDeleted;
    public String Job;
    public String JobGrade;
    public String LastName;
    /**
     * Drives isManager and isUserNotJoined. The codes 3, 4 and 5 are the only values they test,
     * and the default 0 makes both false.
     */
    public int MyTypeInCircle;
    public String Nickname;
    public String Organization;
    public String Subject;
    public int TreatmentCircleID;

    public int getAdminUserID() {
        return AdminUserID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getBaseOrganization() {
        return BaseOrganization;
    }

    public String getCircleDesc() {
        return CircleDesc;
    }

    public int getCircleID() {
        return CircleID;
    }

    public String getCircleIcon() {
        return CircleIcon;
    }

    public String getCircleName() {
        return CircleName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getHighOrganization() {
        return HighOrganization;
    }

    public String getJob() {
        return Job;
    }

    public String getJobGrade() {
        return JobGrade;
    }

    public String getLastName() {
        return LastName;
    }

    public int getMyTypeInCircle() {
        return MyTypeInCircle;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getOrganization() {
        return Organization;
    }

    public String getSubject() {
        return Subject;
    }

    public int getTreatmentCircleID() {
        return TreatmentCircleID;
    }

    /**
     * Returns the raw flag; isIsBusinessStopStr below gives the matching resource text instead.
     */
    public boolean isIsBusinessStop() {
        return IsBusinessStop;
    }

    /**
     * Returns text, not a boolean, despite the is prefix: the result of BaseApplication.getResString for the
     * "off" status resource when IsBusinessStop is true, and for the "on" one otherwise.
     */
    public String isIsBusinessStopStr() {
        if (IsBusinessStop) {
            return BaseApplication.getResString(R.string.treatment_group_business_status_off);
        } else {
            return BaseApplication.getResString(R.string.treatment_group_business_status_on);
        }
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public boolean isManager() {
        // True for codes 3 and 4. For example, 4 gives true and 5 gives false.
        // VTreatmentCircleMemberInfo splits 3 and 4 into isSuperManager and isManager, but here
        // one check covers both.
        return MyTypeInCircle == 3 || MyTypeInCircle == 4;
    }

    public boolean isUserNotJoined() {
        // Only code 5 counts. Any other value, including 0 and the manager codes, gives false, so
        // this and isManager are never both true.
        return MyTypeInCircle == 5;
    }

    public void setAdminUserID(int adminUserID) {
        AdminUserID = adminUserID;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setBaseOrganization(String baseOrganization) {
        BaseOrganization = baseOrganization;
    }

    public void setCircleDesc(String circleDesc) {
        CircleDesc = circleDesc;
    }

    public void setCircleID(int circleID) {
        CircleID = circleID;
    }

    public void setCircleIcon(String circleIcon) {
        CircleIcon = circleIcon;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHighOrganization(String highOrganization) {
        HighOrganization = highOrganization;
    }

    /**
     * Changes what isIsBusinessStopStr returns on its next call, since that text is not cached.
     */
    public void setIsBusinessStop(boolean isBusinessStop) {
        IsBusinessStop = isBusinessStop;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setJob(String job) {
        Job = job;
    }

    public void setJobGrade(String jobGrade) {
        JobGrade = jobGrade;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Changes the results of isManager and isUserNotJoined on their next calls.
     */
    public void setMyTypeInCircle(int myTypeInCircle) {
        MyTypeInCircle = myTypeInCircle;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setTreatmentCircleID(int treatmentCircleID) {
        TreatmentCircleID = treatmentCircleID;
    }
}
