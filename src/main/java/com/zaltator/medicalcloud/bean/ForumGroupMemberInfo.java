/*
 * Describes one member of a forum group: ids, names, join and authorization times, role, level and
 * score, publish restriction and avatar, plus a locally kept blacklist flag. It extends
 * EntitySelect and adds role checks that compare MemberRole with fixed values, so a caller can ask
 * isCreator or isManager instead of comparing numbers itself.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.base.EntitySelect;

public class ForumGroupMemberInfo extends EntitySelect {

    public String AuthorizedTime;
    public String JoinTime;
    public int ForumGroupID;
    public String LastName;
    public String FirstName;
    public int UserID;
    public boolean IsAuthorized;
    public int MemberRole;
    public int MemberLevelScore;
    /**
     * ForbidPublish is an int, not a boolean; it and ForbidPublishEndTime are stored as given,
     * with no check here.
     */
    public int ForbidPublish;
    public String ForbidPublishEndTime;
    public int MemberLevel;
    /**
     * Nickname and UserNickname are separate fields with their own accessors, and neither falls
     * back to the other.
     */
    public String Nickname;
    public String Avatar;
    public String UserNickname;
    public boolean IsUltraExpert;
    /**
     * Unlike the other fields this one is lower-case, and it starts false.
     */
    public boolean isBlackMember = false;// 是否黑名单成员

    public String getAuthorizedTime() {
        return AuthorizedTime;
    }

    public void setAuthorizedTime(String AuthorizedTime) {
        this.AuthorizedTime = AuthorizedTime;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(String JoinTime) {
        this.JoinTime = JoinTime;
    }

    public int getForumGroupID() {
        return ForumGroupID;
    }

    public void setForumGroupID(int ForumGroupID) {
        this.ForumGroupID = ForumGroupID;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    /**
     * The getter keeps the double prefix from the field name IsAuthorized; setIsAuthorized is its
     * pair.
     */
    public boolean isIsAuthorized() {
        return IsAuthorized;
    }

    public void setIsAuthorized(boolean IsAuthorized) {
        this.IsAuthorized = IsAuthorized;
    }

    public int getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(int MemberRole) {
        this.MemberRole = MemberRole;
    }

    public int getMemberLevelScore() {
        return MemberLevelScore;
    }

    public void setMemberLevelScore(int MemberLevelScore) {
        this.MemberLevelScore = MemberLevelScore;
    }

    public int getForbidPublish() {
        return ForbidPublish;
    }

    public void setForbidPublish(int ForbidPublish) {
        this.ForbidPublish = ForbidPublish;
    }

    public String getForbidPublishEndTime() {
        return ForbidPublishEndTime;
    }

    public void setForbidPublishEndTime(String ForbidPublishEndTime) {
        this.ForbidPublishEndTime = ForbidPublishEndTime;
    }

    public int getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(int MemberLevel) {
        this.MemberLevel = MemberLevel;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String UserNickname) {
        this.UserNickname = UserNickname;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean UltraExpert) {
        IsUltraExpert = UltraExpert;
    }

    /**
     * 判断成员是否是创建者
     * true：是创建者
     * false：不是创建者
     *
     * @return
     */
    public boolean isCreator() {
        //MemberRole值为2，表示创建者
        if (MemberRole == 2) {
            return true;
        }
        // Any other role value, including 1 for a manager or 0, falls through to false.
        return false;
    }

    /**
     * 判断成员是否是管理员
     * true: 是管理员
     * false: 不是管理员
     *
     * @return
     */
    public boolean isManager() {
        //MemberRole值为1，表示管理员
        if (MemberRole == 1) {
            return true;
        }
        // Any value other than 1 returns false, so a creator with role 2 is not reported as a
        // manager; a check meant to cover both has to call both methods.
        return false;
    }

    public void setIsBlackMember(boolean isBlackMember) {
        this.isBlackMember = isBlackMember;
    }

    /**
     * This no-argument overload only returns the current isBlackMember value; it is the read side
     * of the flag, and setIsBlackMember(boolean) above is the write side.
     */
    public boolean setIsBlackMember() {
        return this.isBlackMember;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

}
