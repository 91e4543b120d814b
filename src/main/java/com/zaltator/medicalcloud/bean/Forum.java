/*
 * Holds one forum post record: its group, linked medical case, texts, video and timestamp strings,
 * and flags for pinning, essence, deletion and visibility on the square, with matching getters and
 * setters. Each constructor fills only the fields passed to it, and every other field keeps the
 * Java default: 0 for ints, false for booleans and null for strings. The fields are public, so
 * code may read or write them directly as well as through the accessors, and both routes see the
 * same state.
 */
package com.zaltator.medicalcloud.bean;

public class Forum extends Entity{
    public boolean IsTop;
    public boolean IsEssential;
    public boolean IsDeleted;
    public int ForumGroupID;
    public String CreateTime;
    public int ResourceType;
    /**
     * DeleteTime, ModifyTime and CreateTime are kept as plain strings; nothing here parses or
     * checks their format.
     */
    public String DeleteTime;
    public String ModifyTime;
    public String CustomDescription;
    public int CreateUserID;
    public int CaseMedicalID;
    /**
     * IsHideOnSquare is written by both setHideOnSquare and setShowOnSquare, so whichever of the
     * two runs last decides the value.
     */
    public boolean IsHideOnSquare;
    public String PatientInfo;
    public String CustomTitle;
    public int ForumType;
    public String VideoUrl;
    public String ForumCategory;
    public String ConclusionInfo;
    public int ResourceID;
    public String VideoFaceUrl;
    public String DescriptionInfo;
    public int ForumID;

    public int getCaseMedicalID() {
        return CaseMedicalID;
    }

    public String getConclusionInfo() {
        return ConclusionInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getCustomDescription() {
        return CustomDescription;
    }

    public String getCustomTitle() {
        return CustomTitle;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public String getDescriptionInfo() {
        return DescriptionInfo;
    }

    public String getForumCategory() {
        return ForumCategory;
    }

    public int getForumGroupID() {
        return ForumGroupID;
    }

    public int getForumID() {
        return ForumID;
    }

    public int getForumType() {
        return ForumType;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getPatientInfo() {
        return PatientInfo;
    }

    public int getResourceID() {
        return ResourceID;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public String getVideoFaceUrl() {
        return VideoFaceUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    /**
     * The boolean getters drop the "Is" prefix of the field name: isDeleted reads IsDeleted and
     * isTop reads IsTop. The matching setters do the same, so setDeleted writes IsDeleted.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isEssential() {
        return IsEssential;
    }

    public boolean isHideOnSquare() {
        return IsHideOnSquare;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setCaseMedicalID(int caseMedicalID) {
        CaseMedicalID = caseMedicalID;
    }

    public void setConclusionInfo(String conclusionInfo) {
        ConclusionInfo = conclusionInfo;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setCustomDescription(String customDescription) {
        CustomDescription = customDescription;
    }

    public void setCustomTitle(String customTitle) {
        CustomTitle = customTitle;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDescriptionInfo(String descriptionInfo) {
        DescriptionInfo = descriptionInfo;
    }

    public void setEssential(boolean essential) {
        IsEssential = essential;
    }

    public void setForumCategory(String forumCategory) {
        ForumCategory = forumCategory;
    }

    public void setForumGroupID(int forumGroupID) {
        ForumGroupID = forumGroupID;
    }

    public void setForumID(int forumID) {
        ForumID = forumID;
    }

    public void setForumType(int forumType) {
        ForumType = forumType;
    }

    public void setHideOnSquare(boolean hideOnSquare) {
        IsHideOnSquare = hideOnSquare;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setPatientInfo(String patientInfo) {
        PatientInfo = patientInfo;
    }

    public void setResourceID(int resourceID) {
        ResourceID = resourceID;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    /**
     * Stores the inverse of its argument: setShowOnSquare(true) leaves IsHideOnSquare false and
     * setShowOnSquare(false) sets it true, so isHideOnSquare reports the opposite of what was
     * passed here.
     */
    public void setShowOnSquare(boolean showOnSquare) {
        IsHideOnSquare = !showOnSquare;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public void setVideoFaceUrl(String videoFaceUrl) {
        VideoFaceUrl = videoFaceUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    /**
     * This group-only constructor leaves CaseMedicalID at 0 and the patient, description and
     * conclusion texts null.
     */
    public Forum(int forumGroupID,String customTitle, String customDescription) {
        CustomTitle = customTitle;
        CustomDescription = customDescription;
        ForumGroupID = forumGroupID;
    }

    /**
     * This case-only constructor leaves ForumGroupID at 0, so the post carries no group unless
     * setForumGroupID is called later.
     */
    public Forum(String customTitle, String customDescription, int caseMedicalID) {
        CustomTitle = customTitle;
        CustomDescription = customDescription;
        CaseMedicalID = caseMedicalID;
    }

    /**
     * Sets both the group and the case, while the three case texts stay null.
     */
    public Forum(int forumGroupID, String customTitle, String customDescription, int caseMedicalID) {
        CustomTitle = customTitle;
        CustomDescription = customDescription;
        CaseMedicalID = caseMedicalID;
        ForumGroupID = forumGroupID;
    }

    /**
     * Full case constructor without a group, so ForumGroupID stays 0. The last three arguments are
     * all Strings, which means swapping two of them still compiles but stores the texts in the
     * wrong fields.
     */
    public Forum(String customTitle, String customDescription, int caseMedicalID, String patientInfo, String descriptionInfo, String conclusionInfo){
        CustomTitle = customTitle;
        CustomDescription = customDescription;
        CaseMedicalID = caseMedicalID;
        PatientInfo = patientInfo;
        DescriptionInfo = descriptionInfo;
        ConclusionInfo = conclusionInfo;
    }

    /**
     * Same as the previous constructor with the group id first; it is the only constructor that
     * sets the group together with all three case texts.
     */
    public Forum(int forumGroupID,String customTitle, String customDescription, int caseMedicalID, String patientInfo, String descriptionInfo, String conclusionInfo){
        CustomTitle = customTitle;
        CustomDescription = customDescription;
        CaseMedicalID = caseMedicalID;
        PatientInfo = patientInfo;
        DescriptionInfo = descriptionInfo;
        ConclusionInfo = conclusionInfo;
        ForumGroupID = forumGroupID;
    }

    /**
     * Leaves every field at its default, for code that fills the object afterwards through setters
     * or direct field access.
     */
    public Forum(){
    }


}
