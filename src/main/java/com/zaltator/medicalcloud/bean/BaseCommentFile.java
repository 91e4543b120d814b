/*
 * Describes one file attached to a comment: its order number, type, URL, size, review status,
 * cover image URL, creation and deletion data, and video length. Fields are public with matching
 * accessors, and isVideoType is the only derived value.
 */
package com.zaltator.medicalcloud.bean;

public class BaseCommentFile extends Entity {
    /**
     * SerialNum, FileType, FileSize, AuditStatus and VideoLength are plain ints; no range or unit
     * is checked in this class.
     */
    public int SerialNum;
    public int FileType;
    public String FileUrl;
    public int FileSize;
    public int AuditStatus;
    public String FaceUrl;
    public String CreateTime;
    public boolean IsDeleted;
    public int VideoLength;
    /**
     * DeleteTime and CreateTime are unparsed strings with no default, so both are null until set.
     */
    public String DeleteTime;
    public int CreateUserID;

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public int getSerialNum() {
        return SerialNum;
    }

    public void setSerialNum(int serialNum) {
        SerialNum = serialNum;
    }

    public int getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(int videoLength) {
        VideoLength = videoLength;
    }

    /**
     * True only when FileType is exactly 1. Every other value gives false, including the default 0
     * of a fresh object.
     */
    public boolean isVideoType() {
        return FileType == 1;
    }
}
