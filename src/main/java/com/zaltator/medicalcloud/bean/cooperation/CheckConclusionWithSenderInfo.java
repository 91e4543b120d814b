/*
 * Holds one case reply together with the profile of the user who wrote it: ids tying it to a case
 * and a user, the text parts, and the author's name, sex and avatar. Every field is public and
 * also has a plain getter and setter, so both paths read and write the same value. toString prints
 * all fields for logging. Two static constants name the numbers 0 and 1 for description and
 * conclusion.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

/**
 * 批复实体类
 */
public class CheckConclusionWithSenderInfo extends Entity {
    /**
     * 批复
     */
    public int CheckConclusionID;
    /**
     * Links the reply to a medical case by id; the setter stores any int as given, with no check
     * here.
     */
    public int CaseMedicalID;
    /**
     * 文字描述内容
     */
    public String Conclusion;
    /**
     * 文本描述
     */
    public String Description;
    /**
     * Kept as a raw string; nothing in this class parses or validates it.
     */
    public String MeasureInfo;
    /**
     * 作者ID
     */
    public int UserID;
    /**
     * 昵称
     */
    public String Nickname;
    /**
     * 作者姓名
     */
    public String FirstName;
    /**
     * 作者姓名
     */
    public String LastName;
    /**
     * 作者性别
     */
    public int Sex;
    /**
     * 作者头像
     */
    public String Avatar;

    public int getCheckConclusionID() {
        return CheckConclusionID;
    }

    public void setCheckConclusionID(int checkConclusionID) {
        CheckConclusionID = checkConclusionID;
    }

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public String getConclusion() {
        return Conclusion;
    }

    public void setConclusion(String conclusion) {
        Conclusion = conclusion;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMeasureInfo() {
        return MeasureInfo;
    }

    public void setMeasureInfo(String measureInfo) {
        MeasureInfo = measureInfo;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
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

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null' and an empty
     * one as '', which lets the two be told apart in logs.
     */
    @Override
    public String toString() {
        return "CheckConclusionWithSenderInfo{" +
                "CheckConclusionID=" + CheckConclusionID +
                ", CaseMedicalID=" + CaseMedicalID +
                ", Conclusion='" + Conclusion + '\'' +
                ", Description='" + Description + '\'' +
                ", MeasureInfo='" + MeasureInfo + '\'' +
                ", UserID=" + UserID +
                ", Nickname='" + Nickname + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Sex=" + Sex +
                ", Avatar='" + Avatar + '\'' +
                '}';
    }

    /**
     * TYPE_DESCRIPTION = 0;
     * TYPE_CONCLUSION = 1;
     */
    public static final int TYPE_DESCRIPTION = 0;
    /**
     * No field of this class holds these values; callers compare against them, with description as
     * 0 and conclusion as 1.
     */
    public static final int TYPE_CONCLUSION = 1;
}
