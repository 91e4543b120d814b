/*
 * Describes one member of a live session: personal and contact details, location, join and delete
 * times, the session and member ids, a numeric role and four status flags. Every accessor reads or
 * writes its field directly, with no checks or defaults. Unset strings are therefore null, and
 * unset numbers and flags are 0 or false.
 */
package com.zaltator.medicalcloud.bean;

public class LiveMemberInfo extends Entity {
    public String Address;

    public String Avatar;

    public String City;

    /**
     * Stored as text, like JoinTime; no parsing or format check happens in this class.
     */
    public String DeleteTime;

    public String FirstName;

    public String LastName;

    public String MobilePhone;

    public String Nationality;

    public String Nickname;

    public String Organization;

    public String Province;

    public String JoinTime;

    public int LiveID;

    /**
     * LiveUserID, UserID and LiveID are three separate ints; the class never derives one from
     * another.
     */
    public int LiveUserID;

    public int Sex;

    /**
     * Held as an int here, whereas LiveChatItemInfo stores its UserID as a String, so matching a
     * member to a chat message needs a conversion.
     */
    public int UserID;

    // 用户角色
    public int UserRole;

    public boolean IsDeleted;

    public boolean IsOnline;

    /**
     * Kept independently of UserRole: setting one does not update the other, so a member can hold
     * IsPresenter true alongside any role number.
     */
    public boolean IsPresenter;

    public boolean IsForbiden;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.DeleteTime = deleteTime;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.MobilePhone = mobilePhone;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        this.Nationality = nationality;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        this.Nickname = nickname;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        this.Organization = organization;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(String joinTime) {
        this.JoinTime = joinTime;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int liveID) {
        this.LiveID = liveID;
    }

    public int getLiveUserID() {
        return LiveUserID;
    }

    public void setLiveUserID(int liveUserID) {
        this.LiveUserID = liveUserID;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        this.Sex = sex;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    /**
     * Starts at 0 with no initialiser. LiveChatItemInfo uses 0 for an ordinary audience member,
     * but this class defines no role constants of its own.
     */
    public int getUserRole() {
        return UserRole;
    }

    public void setUserRole(int userRole) {
        this.UserRole = userRole;
    }

    /**
     * Accessors for the boolean fields keep the Is prefix in their names, giving isIsDeleted,
     * isIsOnline and isIsForbiden; the pair for IsPresenter is the one exception and drops it.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.IsDeleted = isDeleted;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.IsOnline = isOnline;
    }

    public boolean isPresenter() {
        return IsPresenter;
    }

    public void setPresenter(boolean presenter) {
        IsPresenter = presenter;
    }

    public boolean isIsForbiden() {
        return IsForbiden;
    }

    public void setIsForbiden(boolean isForbiden) {
        this.IsForbiden = isForbiden;
    }
}
