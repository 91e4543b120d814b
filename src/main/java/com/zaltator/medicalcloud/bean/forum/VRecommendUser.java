/*
 * Holds one recommended forum user as a flat record extending Entity: identity and login data,
 * personal and contact details, audit stamps and presence flags. Every field is public and each
 * accessor pair only reads or writes its field, so direct field access and the getters and setters
 * are interchangeable. Dates and times are kept as the strings they were set with and are never
 * parsed. Numeric codes are stored without any range check.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class VRecommendUser extends Entity{

    /**
     * Reference fields start as null, and ints and booleans start as 0 and false, so a newly built
     * instance reports UserID 0 and Online false until something fills it.
     */
    public String Address;
    public String Avatar;
    public String BirthDate;
    public String City;
    public String CreateDate;
    /**
     * The CreateUserID and ModifyUserID audit ids are plain ints, independent of UserID, and stay
     * 0 when not supplied.
     */
    public int CreateUserID;
    public String DeleteTime;
    public String FirstName;
    /**
     * IsDeleted only records a flag; nothing in the class hides or clears data when it is true,
     * and DeleteTime is set separately.
     */
    public boolean IsDeleted;
    public String LastLoginTime;
    public String LastName;
    /**
     * LoginCount is stored as given; nothing here increments it.
     */
    public int LoginCount;
    public String LoginEmail;
    public String LoginName;
    public String MobilePhone;
    public String ModifyDate;
    public int ModifyUserID;
    public String Nationality;
    public String Nickname;
    public String Organization;
    public String Phone;
    public String Profile;
    public String Province;
    public String RecordStatus;
    /**
     * Sex, Status, TerminalType and UserType are raw int codes, and their setters accept any int,
     * including negative values.
     */
    public int Sex;
    public int Status;
    public String StatusTime;
    public String TerminalCode;
    public int TerminalType;
    public int UserID;
    public int UserType;
    /**
     * IsUltraExpert and Online are reached through isUltraExpert/setUltraExpert and
     * isOnline/setOnline, without the Is prefix that isIsDeleted keeps, so for IsUltraExpert the
     * accessor names differ from the field name.
     */
    public boolean IsUltraExpert;
    public boolean Online;

    public String getAddress() {
        return Address;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getCity() {
        return City;
    }

    public String getCreateDate() {
        return CreateDate;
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

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public String getLastName() {
        return LastName;
    }

    public int getLoginCount() {
        return LoginCount;
    }

    public String getLoginEmail() {
        return LoginEmail;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public int getModifyUserID() {
        return ModifyUserID;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getOrganization() {
        return Organization;
    }

    public String getPhone() {
        return Phone;
    }

    public String getProfile() {
        return Profile;
    }

    public String getProvince() {
        return Province;
    }

    public String getRecordStatus() {
        return RecordStatus;
    }

    public int getSex() {
        return Sex;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusTime() {
        return StatusTime;
    }

    public String getTerminalCode() {
        return TerminalCode;
    }

    public int getTerminalType() {
        return TerminalType;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * The doubled prefix follows from the field being called IsDeleted; renaming this getter
     * changes the property name that JavaBeans-style introspection derives from it.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public boolean isOnline() {
        return Online;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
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

    public void setIsDeleted(boolean IsDeleted) {
        // The parameter has exactly the field's name, so the this qualifier is what makes the
        // assignment reach the field; without it the parameter would be assigned to itself.
        this.IsDeleted = IsDeleted;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLoginCount(int loginCount) {
        LoginCount = loginCount;
    }

    public void setLoginEmail(String loginEmail) {
        LoginEmail = loginEmail;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public void setModifyUserID(int modifyUserID) {
        ModifyUserID = modifyUserID;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setOnline(boolean online) {
        Online = online;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setRecordStatus(String recordStatus) {
        RecordStatus = recordStatus;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStatusTime(String statusTime) {
        StatusTime = statusTime;
    }

    public void setTerminalCode(String terminalCode) {
        TerminalCode = terminalCode;
    }

    public void setTerminalType(int terminalType) {
        TerminalType = terminalType;
    }

    public void setUltraExpert(boolean ultraExpert) {
        // Writes the IsUltraExpert field that isUltraExpert returns.
        IsUltraExpert = ultraExpert;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
