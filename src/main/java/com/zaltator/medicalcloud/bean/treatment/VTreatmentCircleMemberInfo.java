/*
 * Holds one member of a treatment circle: the membership row ID, the circle and user IDs, a join
 * time, an integer UserRole and profile fields. UserRole is the only value with logic behind it.
 * getUserRoleStr maps it to text from the treatment_member_role string array, and isSuperManager
 * and isManager test it for 3 and 4.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.base.EntitySelect;

public class VTreatmentCircleMemberInfo extends EntitySelect {
    public String Avatar;
    public String FirstName;
    public boolean IsUltraExpert;
    public String Job;
    public String JobGrade;
    public String JoinTime;
    public String LastName;
    public String MobilePhone;
    public String Nickname;
    public String Organization;
    public int Sex;
    public String Subject;
    public int TreatmentCircleID;
    public int TreatmentCircleUserID;
    public int UserID;
    /**
     * Zero until set. getUserRoleStr uses it as an index into a resource array, so its text
     * follows that array's order.
     */
    public int UserRole;

    public String getAvatar() {
        return Avatar;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getJob() {
        return Job;
    }

    public String getJobGrade() {
        return JobGrade;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getOrganization() {
        return Organization;
    }

    public int getSex() {
        return Sex;
    }

    public String getSubject() {
        return Subject;
    }

    public int getTreatmentCircleID() {
        return TreatmentCircleID;
    }

    public int getTreatmentCircleUserID() {
        return TreatmentCircleUserID;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserRole() {
        return UserRole;
    }

    public String getUserRoleStr() {
        // Loads the array from resources on every call, with no caching.
        String[] roles = BaseApplication.getStringArray(R.array.treatment_member_role);
        // Only indexes 0 through length - 1 are used directly. With a five-entry array, UserRole 3
        // returns roles[3], while -1 or 7 fall back to roles[0].
        if (UserRole >= 0 && UserRole < roles.length) {
            return roles[UserRole];
        }
        // The fallback needs a non-empty array; an empty one makes roles[0] throw
        // ArrayIndexOutOfBoundsException.
        return roles[0];
    }

    /**
     * True only for role 4. Role 3 is reported by isSuperManager instead, so the two are never
     * true together and a super manager is not a manager by this test.
     */
    public boolean isManager() {
        return UserRole == 4;
    }

    public boolean isSuperManager() {
        return UserRole == 3;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setJob(String job) {
        Job = job;
    }

    public void setJobGrade(String jobGrade) {
        JobGrade = jobGrade;
    }

    public void setJoinTime(String joinTime) {
        JoinTime = joinTime;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setTreatmentCircleID(int treatmentCircleID) {
        TreatmentCircleID = treatmentCircleID;
    }

    public void setTreatmentCircleUserID(int treatmentCircleUserID) {
        TreatmentCircleUserID = treatmentCircleUserID;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    /**
     * Changes what getUserRoleStr, isManager and isSuperManager return on their next calls.
     */
    public void setUserRole(int userRole) {
        UserRole = userRole;
    }
}
