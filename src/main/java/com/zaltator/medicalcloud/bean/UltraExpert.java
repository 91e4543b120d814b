/*
 * Carries one expert's profile, audit, lifecycle and collected-state data as public fields, each
 * mirrored by a plain getter and setter. Times stay as raw strings and are never parsed here. Only
 * getFullName and toString read more than one field. The class extends Entity, so any inherited
 * members come from there.
 */
package com.zaltator.medicalcloud.bean;

public class UltraExpert extends Entity {

    public String AuditeTime;

    public String Nickname;

    public String FirstName;

    public String LastName;

    public int Sex;

    public String Avatar;

    public int UltraExpertID;

    public String Hospital;

    public String MedicalLab;

    public String JobTitle;

    public String Job;

    public String GoodAt;

    public String Resume;

    public int CreateUserID;

    public String CreateTime;

    public String ModifyTime;

    public boolean IsDeleted;

    public String DeleteTime;

    public boolean IsAudited;

    public boolean IsCollected;


    /**
     * Leaves every string null, every int 0 and every boolean false until fields or setters fill
     * them.
     */
    public UltraExpert() {
    }

    /**
     * Sets only these six text fields. Names, nickname, avatar, IDs, times and flags keep their
     * defaults: null, 0 or false.
     */
    public UltraExpert(String job, String jobTitle, String goodAt, String hospital, String medicalLab, String resume) {
        Job = job;
        JobTitle = jobTitle;
        GoodAt = goodAt;
        Hospital = hospital;
        MedicalLab = medicalLab;
        Resume = resume;
    }

    public String getAuditeTime() {
        return this.AuditeTime;
    }

    public void setAuditeTime(String AuditeTime) {
        this.AuditeTime = AuditeTime;
    }

    public String getNickname() {
        return this.Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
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

    /**
     * Joins the two name fields with one space, with no null check or trimming. FirstName "Li"
     * with LastName null gives "Li null", and two nulls give "null null".
     */
    public String getFullName() {
        return FirstName + " " + LastName;
    }

    public int getSex() {
        return this.Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getAvatar() {
        return this.Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public int getUltraExpertID() {
        return this.UltraExpertID;
    }

    public void setUltraExpertID(int UltraExpertID) {
        this.UltraExpertID = UltraExpertID;
    }

    public String getHospital() {
        return this.Hospital;
    }

    public void setHospital(String Hospital) {
        this.Hospital = Hospital;
    }

    public String getMedicalLab() {
        return this.MedicalLab;
    }

    public void setMedicalLab(String MedicalLab) {
        this.MedicalLab = MedicalLab;
    }

    public String getJobTitle() {
        return this.JobTitle;
    }

    public void setJobTitle(String JobTitle) {
        this.JobTitle = JobTitle;
    }

    public String getJob() {
        return this.Job;
    }

    public void setJob(String Job) {
        this.Job = Job;
    }

    public String getGoodAt() {
        return this.GoodAt;
    }

    public void setGoodAt(String GoodAt) {
        this.GoodAt = GoodAt;
    }

    public String getResume() {
        return this.Resume;
    }

    public void setResume(String Resume) {
        this.Resume = Resume;
    }

    public int getCreateUserID() {
        return this.CreateUserID;
    }

    public void setCreateUserID(int CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getModifyTime() {
        return this.ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    /**
     * The accessor name repeats the field name IsDeleted, so it reads isIsDeleted. isIsAudited
     * below follows the same pattern.
     */
    public boolean isIsDeleted() {
        return this.IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getDeleteTime() {
        return this.DeleteTime;
    }

    public void setDeleteTime(String DeleteTime) {
        this.DeleteTime = DeleteTime;
    }

    public boolean isIsAudited() {
        return this.IsAudited;
    }

    public void setIsAudited(boolean IsAudited) {
        this.IsAudited = IsAudited;
    }

    /**
     * Reads and writes IsCollected, the only field that toString leaves out.
     */
    public boolean isCollected() {
        return IsCollected;
    }

    public void setCollected(boolean collected) {
        IsCollected = collected;
    }

    @Override
    public String toString() {
        // Quotes each string field and prints null fields as the word null. IsCollected does not
        // appear in the output.
        return "UltraExpert{" +
                "AuditeTime='" + AuditeTime + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", Avatar='" + Avatar + '\'' +
                ", UltraExpertID=" + UltraExpertID +
                ", Hospital='" + Hospital + '\'' +
                ", MedicalLab='" + MedicalLab + '\'' +
                ", JobTitle='" + JobTitle + '\'' +
                ", Job='" + Job + '\'' +
                ", GoodAt='" + GoodAt + '\'' +
                ", Resume='" + Resume + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateTime='" + CreateTime + '\'' +
                ", ModifyTime='" + ModifyTime + '\'' +
                ", IsDeleted=" + IsDeleted +
                ", DeleteTime='" + DeleteTime + '\'' +
                ", IsAudited=" + IsAudited +
                '}';
    }
}
