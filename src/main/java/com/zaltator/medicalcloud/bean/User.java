/*
 * Holds a doctor's profile as public fields, and most methods only read or write one field.
 * Certificate status and certificate type are int codes that are turned into display text by
 * indexing string arrays from the app's resources. getFullName joins the two name parts.
 * isHasWaterMark passes the watermark text to WaterMarkUtils. Eight string fields start as empty
 * strings instead of null, so reads that happen before the matching setter is called see "" for
 * those fields.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.util.watermark.WaterMarkUtils;

/**
 * 医生个人信息
 */
public class User extends Entity {
	/**
	 * Stays 0 until setUserID or direct assignment gives it a value.
	 */
	public int UserID;
	/**
	 * WaterMark, CertificatePic, Subject, JobGrade, Job, FirstName, LastName and Nickname start as
	 * empty strings, and the rest start null. Dates and times stay as strings and are never parsed
	 * in this class.
	 */
	public String Avatar, WaterMark = "", CertificatePic = "", Address, LoginEmail, LoginName, Password, Nationality,
			Province, City, Organization, Subject = "", JobGrade = "", Job = "", Profile, Phone, MobilePhone,
			BirthDate, PwdQuestionKey, FirstName = "", LastName = "", Nickname = "",LastLoginTime,
			CreateDate, ModifyDate, DeleteTime,StatusTime,RecordStatus;
	/**
	 * CertificateStatus and CertificateType are used here as array indexes for display text; no
	 * other code in this class gives meaning to the remaining codes.
	 */
	public int Sex, CreateUserID, ModifyUserID, UserType, PwdQuestionType, LoginCount, CertificateType,CertificateStatus, Status, ShowType;
	/**
	 * The explicit false for IsUltraExpert is the same as the Java default; Online and IsDeleted
	 * are false by default too.
	 */
	public boolean IsDeleted, IsUltraExpert = false,Online;

	public String getAddress() {
		return Address;
	}

	public String getAvatar() {
		return Avatar;
	}

	public String getBirthDate() {
		return BirthDate;
	}
	
	public String getCertificatePic() {
		return CertificatePic;
	}

	public int getCertificateStatus() {
		return CertificateStatus;
	}
	
	/**
	 * Delegates to the static overload with this object's stored status code.
	 */
	public String getCertificateStatusStr() {
		return getCertificateStatusStr(getCertificateStatus());
	}
	
	/**
	 * Static, so a caller that has only a status code can get its label. With a three-entry array,
	 * type 2 returns status[2], and type 5 or -1 falls back to status[0]. It expects the array to
	 * have at least one entry, because an empty array makes status[0] throw.
	 */
	public static String getCertificateStatusStr(int type){
		// The array is fetched from resources on every call and is not cached, so it always
		// matches the current resource configuration.
		String status[] = BaseApplication.getStringArray(R.array.certification_status);
		if(type >= 0 && type < status.length){
			return status[type];
		}
		return status[0];
	}
	
	public int getCertificateType() {
		return CertificateType;
	}
	
	/**
	 * Uses the same rule as the status label but is written inline: an in-range type indexes the
	 * array, and any other value, such as -1, gives types[0].
	 */
	public String getCertificateTypeStr() {
		String types[] = BaseApplication.getStringArray(R.array.type_of_certificate);
		int type = getCertificateType();
		if (type >= 0 && type < types.length) {
			return types[type];
		}
		return types[0];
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
	
	/**
	 * Adds no separator, so "Li" and "Ming" become "LiMing". A part that a setter has set to null
	 * shows up as the text "null".
	 */
	public String getFullName() {
		return FirstName + LastName;
	}

	public String getJob() {
		return Job;
	}

	public String getJobGrade() {
		return JobGrade;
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

	public String getPassword() {
		return Password;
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

	public String getPwdQuestionKey() {
		return PwdQuestionKey;
	}

	public int getPwdQuestionType() {
		return PwdQuestionType;
	}

	public String getRecordStatus() {
		return RecordStatus;
	}

	public int getSex() {
		return Sex;
	}

	public int getShowType() {
		return ShowType;
	}

	public int getStatus() {
		return Status;
	}

	public String getStatusTime() {
		return StatusTime;
	}
	
	/**
	 * 获取科室
	 */
	public String getSubject() {
		return Subject;
	}
	
	public int getUserID() {
		return UserID;
	}

	public int getUserType() {
		return UserType;
	}

	public String getWaterMark() {
		return WaterMark;
	}

	/**
	 * Reads IsDeleted; the matching setter is setDeleted.
	 */
	public boolean isDeleted() {
		return IsDeleted;
	}
	
	/**
	 * 是否有水印
	 * @return true:有
	 */
	public boolean isHasWaterMark(){
		// The result depends entirely on WaterMarkUtils.isValidText. WaterMark starts as "", but
		// setWaterMark can store null, so both cases are decided there.
		return WaterMarkUtils.isValidText(WaterMark);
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

	public void setCertificatePic(String certificatePic) {
		CertificatePic = certificatePic;
	}

	public void setCertificateStatus(int certificateStatus) {
		CertificateStatus = certificateStatus;
	}
	
	public void setCertificateType(int certificateType) {
		CertificateType = certificateType;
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
	
	/**
	 * Writes IsDeleted. The setter name drops the "Is" prefix, like setUltraExpert does for
	 * IsUltraExpert.
	 */
	public void setDeleted(boolean deleted) {
		IsDeleted = deleted;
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

	public void setPassword(String password) {
		Password = password;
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
	
	public void setPwdQuestionKey(String pwdQuestionKey) {
		PwdQuestionKey = pwdQuestionKey;
	}
	
	public void setPwdQuestionType(int pwdQuestionType) {
		PwdQuestionType = pwdQuestionType;
	}
	
	public void setRecordStatus(String recordStatus) {
		RecordStatus = recordStatus;
	}


	public void setSex(int sex) {
		Sex = sex;
	}
	
	public void setShowType(int showType) {
		ShowType = showType;
	}
	
	public void setStatus(int status) {
		Status = status;
	}
	
	public void setStatusTime(String statusTime) {
		StatusTime = statusTime;
	}
	
	public void setSubject(String subject) {
		Subject = subject;
	}

	public void setUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	public void setUserType(int userType) {
		UserType = userType;
	}
	
	public void setWaterMark(String waterMark) {
		WaterMark = waterMark;
	}
}
