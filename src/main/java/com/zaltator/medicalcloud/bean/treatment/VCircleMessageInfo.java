/*
 * Flat record of one circle message: the sender and receiver IDs, the circle and treatment circle
 * it concerns along with the circle's name, and its message type and read flag. It also holds the
 * audit status and time, the certificate status, type and picture, and one user's profile fields
 * such as names, avatar, sex, job, organization and phone. No method derives or checks a value:
 * each getter returns one field and each setter replaces it, and the public fields can also be
 * written directly.
 */
package com.zaltator.medicalcloud.bean.treatment;

import com.zaltator.medicalcloud.bean.Entity;

public class VCircleMessageInfo extends Entity {
    /**
     * AuditTime and CreateTime are strings as received, not parsed dates.
     */
    public String AuditTime;
    /**
     * AuditStatus, CertificateStatus, MessageType and CertificateType are raw ints; this class
     * defines no constants or ranges for them, and each is zero until set.
     */
    public int AuditStatus;
    public int CertificateStatus;
    /**
     * CircleID, CircleMessageID and TreatmentCircleID are independent fields; nothing here keeps
     * CircleID and TreatmentCircleID in step.
     */
    public int CircleID;
    public int CircleMessageID;
    public String CircleName;
    public String CreateTime;
    /**
     * False until setHasRead or a direct write changes it; isHasRead keeps the Has of the field
     * name.
     */
    public boolean HasRead;
    public int MessageType;
    public String Organization;
    /**
     * ReceiveUserID and SenderID are zero when unset, so this class cannot tell a zero ID apart
     * from a missing one.
     */
    public int ReceiveUserID;
    public int SenderID;
    public int TreatmentCircleID;
    public String Avatar;
    /**
     * Sex is a raw int, and this class gives no mapping for it.
     */
    public int Sex;
    public String Job;
    public String JobGrade;
    public String Subject;
    /**
     * CertificatePic is a String; this class does not load or check it.
     */
    public String CertificatePic;
    public String FirstName;
    public String LastName;
    public String Nickname;
    /**
     * Read through isUltraExpert and set through setUltraExpert, which both drop the Is prefix.
     */
    public boolean IsUltraExpert;
    public int CertificateType;
    /**
     * MobilePhone is kept as given; nothing here formats or validates it.
     */
    public String MobilePhone;

    public int getAuditStatus() {
        return AuditStatus;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getCertificatePic() {
        return CertificatePic;
    }

    public int getCertificateStatus() {
        return CertificateStatus;
    }

    public int getCertificateType() {
        return CertificateType;
    }

    public int getCircleID() {
        return CircleID;
    }

    public int getCircleMessageID() {
        return CircleMessageID;
    }

    public String getCircleName() {
        return CircleName;
    }

    public String getCreateTime() {
        return CreateTime;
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

    public String getLastName() {
        return LastName;
    }

    public int getMessageType() {
        return MessageType;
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

    public int getReceiveUserID() {
        return ReceiveUserID;
    }

    public int getSenderID() {
        return SenderID;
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

    public boolean isHasRead() {
        return HasRead;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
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

    public void setCircleID(int circleID) {
        CircleID = circleID;
    }

    public void setCircleMessageID(int circleMessageID) {
        CircleMessageID = circleMessageID;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHasRead(boolean hasRead) {
        HasRead = hasRead;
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

    public void setMessageType(int messageType) {
        MessageType = messageType;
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

    public void setReceiveUserID(int receiveUserID) {
        ReceiveUserID = receiveUserID;
    }

    public void setSenderID(int senderID) {
        SenderID = senderID;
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

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }
}
