/*
 * Carries the patient and examination fields of one medical case, most strings defaulting to ""
 * rather than null. Besides plain accessors it turns its values into text for lists. The unit
 * fields index localized string arrays read through BaseApplication, and setDisplayStr joins sex,
 * age, exam part, height, weight and exam date into up to three lines. toDisplayStr puts the
 * patient name in front and falls back to a not-filled label when only line breaks remain, while
 * toDislayStrHideBasicInfo returns the same text without the name.
 */
package com.zaltator.medicalcloud.bean.Case;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;

public class CaseMedical extends Entity {
	public int CaseMedicalID;//病例ID
	public String UploadSN="";
	public int CreateUserID;//创建者ID
	public String CreateDate = "";//创建日期
	public int ModifyUserID; //修改用户ID
	public String ModifyDate=""; //修改日期
	public String ExamID=""; //检查id
	public String ExamPart=""; //检查部位
	public  String ExamTime=""; //检查时间
	public String ExamHospital="";//检查医院
	public String ExamPhysician=""; //检查医生
	public String ReferringPhysician=""; //转诊医生
	public String ExamOperator=""; //检查操作者
	public String PatientID=""; //病人ID
	public String Name=""; //姓名
	/**
	 * 2 is the default; setDisplayStr shows sex only for 0 or 1, so a record left at 2 prints no
	 * sex.
	 */
	public int Sex=2; //性别
	public String BirthDate=""; //出生日期
	public int Age; //年龄
	public double Height; //身高
	public double Weight; //体重
	public String Phone=""; //电话
	public String Address=""; //地址
	public String HospitalizationNumber=""; //住院号
	public String BedNumber=""; //床号
	public String Department=""; //科室
	public String Title3="";
	public String Title4="";
	public String Title5="";
	public String Remarks=""; //备注
	public String RecordStatus="";
	public boolean IsDeleted; //是否删除
	public boolean IsCreated;
	public String PSA=""; //psa参数
	public String BSA=""; //bsa参数
	public String LMP=""; //lmp参数
	public String EDOC=""; //edoc参数
	/**
	 * The three unit fields are indexes into the age, height and weight description string arrays;
	 * each must lie within its array's bounds or the matching description getter throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int AgeUnit;
	public int HeightUnit;
	public int WeightUnit;
	public String ApparatusSN=""; //设备SN

	/**
	 * Looks the unit text up on each call, so AgeUnit 0 gives element 0 of age_type_description;
	 * the height and weight getters below work the same way.
	 */
	public String getAgeUnitDescription() { return BaseApplication.getStringArray(R.array.age_type_description)[AgeUnit]; }

	public String getHeightUnitDescription() {
		return BaseApplication.getStringArray(R.array.height_type_description)[HeightUnit];
	}

	public String getWeightUnitDescription() {
		return BaseApplication.getStringArray(R.array.weight_type_description)[WeightUnit];
	}

	public int getCaseMedicalID() {
		return CaseMedicalID;
	}

	public void setCaseMedicalID(int caseMedicalID) {
		CaseMedicalID = caseMedicalID;
	}

	public String getExamHospital() {
		return ExamHospital;
	}

	public void setExamHospital(String examHospital) {
		ExamHospital = examHospital;
	}

	public String getUploadSN() {
		return UploadSN;
	}

	public void setUploadSN(String uploadSN) {
		UploadSN = uploadSN;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getModifyUserID() {
		return ModifyUserID;
	}

	public void setModifyUserID(int modifyUserID) {
		ModifyUserID = modifyUserID;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

	public String getExamID() {
		return ExamID;
	}

	public void setExamID(String examID) {
		ExamID = examID;
	}

	public String getExamPart() {
		return ExamPart;
	}

	public void setExamPart(String examPart) {
		ExamPart = examPart;
	}

	/**
	 * Unlike the other getters this returns ExamTime passed through DateUtils.toDisplayDateTime,
	 * while the setter and toString use the raw stored string.
	 */
	public String getExamTime() {
		return DateUtils.toDisplayDateTime(ExamTime);
	}
	public void setExamTime(String examTime) { ExamTime = examTime; }

	public String getExamPhysician() {
		return ExamPhysician;
	}

	public void setExamPhysician(String examPhysician) {
		ExamPhysician = examPhysician;
	}

	public String getReferringPhysician() {
		return ReferringPhysician;
	}

	public void setReferringPhysician(String referringPhysician) {
		ReferringPhysician = referringPhysician;
	}

	public String getExamOperator() {
		return ExamOperator;
	}

	public void setExamOperator(String examOperator) {
		ExamOperator = examOperator;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getBirthDate() {
		return BirthDate;
	}

	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getHospitalizationNumber() {
		return HospitalizationNumber;
	}

	public void setHospitalizationNumber(String hospitalizationNumber) {
		HospitalizationNumber = hospitalizationNumber;
	}

	public String getBedNumber() {
		return BedNumber;
	}

	public void setBedNumber(String bedNumber) {
		BedNumber = bedNumber;
	}

	public String getDepartment() {
		return Department;
	}

	public void setDepartment(String department) {
		Department = department;
	}

	public String getTitle3() {
		return Title3;
	}

	public void setTitle3(String title3) {
		Title3 = title3;
	}

	public String getTitle4() {
		return Title4;
	}

	public void setTitle4(String title4) {
		Title4 = title4;
	}

	public String getTitle5() {
		return Title5;
	}

	public void setTitle5(String title5) {
		Title5 = title5;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getRecordStatus() {
		return RecordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		RecordStatus = recordStatus;
	}

	public boolean isDeleted() {
		return IsDeleted;
	}

	public void setDeleted(boolean deleted) {
		IsDeleted = deleted;
	}

	public boolean isCreated() {
		return IsCreated;
	}

	public void setCreated(boolean created) {
		IsCreated = created;
	}

	public String getPSA() {
		return PSA;
	}

	public void setPSA(String PSA) {
		this.PSA = PSA;
	}

	public String getBSA() {
		return BSA;
	}

	public void setBSA(String BSA) {
		this.BSA = BSA;
	}

	public String getLMP() {
		return LMP;
	}

	public void setLMP(String LMP) {
		this.LMP = LMP;
	}

	public String getEDOC() {
		return EDOC;
	}

	public void setEDOC(String EDOC) {
		this.EDOC = EDOC;
	}

	public int getAgeUnit() { return AgeUnit; }

	public void setAgeUnit(int ageUnit) { AgeUnit = ageUnit; }

	public int getHeightUnit() { return HeightUnit; }

	public void setHeightUnit(int heightUnit) { HeightUnit = heightUnit; }

	public int getWeightUnit() { return WeightUnit; }

	public void setWeightUnit(int weightUnit) { WeightUnit = weightUnit; }

	public double getHeight() {
		return Height;
	}

	public void setHeight(double height) {
		Height = height;
	}

	public double getWeight() {
		return Weight;
	}

	public void setWeight(double weight) {
		Weight = weight;
	}

	public String getApparatusSN() { return ApparatusSN; }

	public void setApparatusSN(String apparatusSN) { ApparatusSN = apparatusSN; }

	@Override
	public String toString() {
		return "CaseMedical{" +
				"CaseMedicalID=" + CaseMedicalID +
				", UploadSN='" + UploadSN + '\'' +
				", CreateUserID=" + CreateUserID +
				", CreateDate='" + CreateDate + '\'' +
				", ModifyUserID=" + ModifyUserID +
				", ModifyDate='" + ModifyDate + '\'' +
				", ExamID='" + ExamID + '\'' +
				", ExamPart='" + ExamPart + '\'' +
				", ExamTime='" + ExamTime + '\'' +
				", ExamHospital='" + ExamHospital + '\'' +
				", ExamPhysician='" + ExamPhysician + '\'' +
				", ReferringPhysician='" + ReferringPhysician + '\'' +
				", ExamOperator='" + ExamOperator + '\'' +
				", PatientID='" + PatientID + '\'' +
				", Name='" + Name + '\'' +
				", Sex=" + Sex +
				", BirthDate='" + BirthDate + '\'' +
				", Age=" + Age +
				", Height=" + Height +
				", Weight=" + Weight +
				", Phone='" + Phone + '\'' +
				", Address='" + Address + '\'' +
				", HospitalizationNumber='" + HospitalizationNumber + '\'' +
				", BedNumber='" + BedNumber + '\'' +
				", Department='" + Department + '\'' +
				", Title3='" + Title3 + '\'' +
				", Title4='" + Title4 + '\'' +
				", Title5='" + Title5 + '\'' +
				", Remarks='" + Remarks + '\'' +
				", RecordStatus='" + RecordStatus + '\'' +
				", IsDeleted=" + IsDeleted +
				", IsCreated=" + IsCreated +
				", PSA='" + PSA + '\'' +
				", BSA='" + BSA + '\'' +
				", LMP='" + LMP + '\'' +
				", EDOC='" + EDOC + '\'' +
				", AgeUnit=" + AgeUnit +
				", HeightUnit=" + HeightUnit +
				", WeightUnit=" + WeightUnit +
				", ApparatusSN='" + ApparatusSN + '\'' +
				'}';
	}

	/**
	 * Builds the text body without the name. Line one holds sex and age, each followed by two
	 * spaces, then the exam part. Line two holds height and weight, and line three the exam date
	 * and the visit label. Example: Sex 1, Age 30, ExamPart empty, Height 170, Weight 0 and
	 * ExamTime empty give the sex text, two spaces, "30" plus the age unit, two spaces, "\n", then
	 * "170.0" plus the height unit, two spaces, "\n". Height is a double, hence the ".0".
	 */
	private String setDisplayStr() {
		String displayStr  = "";
		//性别　年龄
		if( (Sex == 0) || (Sex == 1) ){
			displayStr += AccountUtil.describeSex(Sex) + "  ";
		}
		if(Age != 0){
			displayStr += Age + getAgeUnitDescription() + "  ";
		}
		//部位　身高 体重　日期
		if(ExamPart != null && !ExamPart.isEmpty()){
			// The newline is added whether or not ExamPart is present, so the first line always
			// ends here.
			displayStr += AccountUtil.formatExamPart(ExamPart) + "\n";
		}
		else{
			displayStr += "\n";
		}
		if(Height != 0){
			displayStr += Height + getHeightUnitDescription()+ "  ";
		}
		// A newline closes the height and weight line when either value is non-zero; with both
		// zero, nothing is added for this line.
		if (Weight != 0) {
			displayStr += Weight + getWeightUnitDescription() + "\n";
		}
		else{
			if(Height != 0){
				displayStr += "\n";
			}
		}
		if(ExamTime != null && !ExamTime.isEmpty()) {
			// Passes the output of getExamTime, already run through toDisplayDateTime, into
			// DateUtils.toDisplayDate, then adds two spaces and the patient_info_visit string; no
			// newline follows, so this ends the text.
			displayStr += DateUtils.toDisplayDate(this.getExamTime()) + "  " + BaseApplication.getResString(R.string.patient_info_visit);
		}
		if(displayStr.isEmpty()){
			displayStr = BaseApplication.getResString(R.string.not_filled_bracket);
		}
		return displayStr;
	}

	/**
	 * Gives the same body as toDisplayStr minus the name line, but without toDisplayStr's check
	 * for newline-only text.
	 */
	public String toDislayStrHideBasicInfo(){
		String result = "";
		result += setDisplayStr();
		return result;

	}

	/**
	 * Puts the name, two spaces and a newline ahead of the body, but only when Name is non-null
	 * and non-empty.
	 */
	public String toDisplayStr() {
		String displayStr = "";

		if(Name != null) {
			if (!Name.isEmpty()){
				displayStr += Name + "  \n";
			}
		}
		displayStr += setDisplayStr();
		// Ignores line breaks when judging emptiness: with no name and every field blank or zero,
		// setDisplayStr yields just "\n", which this replaces with the not_filled_bracket string.
		if(displayStr.replace("\n","").isEmpty()) {
			displayStr = BaseApplication.getResString(R.string.not_filled_bracket);
		}
			return displayStr;
	}


}
