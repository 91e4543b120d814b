/*
 * Collects what is entered when saving a new forum post: an image URL list, title, description, an
 * optional case id with a flag saying a case was chosen, a local video path, upload file info and
 * a group id. Fields are public and mirrored by plain getters and setters.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.liveschool.UploadFileInfo;

import java.util.ArrayList;

public class ForumAddSaveBean extends Entity {
    public ArrayList<String> mImageURLList;
    public String title;
    public String forumDescription;
    /**
     * caseID and forumGroupID start at 0, so 0 is what a reader sees when no case or group has
     * been assigned.
     */
    public int caseID = 0;
    /**
     * isSelectCase is a separate flag; nothing here ties it to caseID, so setting one does not
     * change the other.
     */
    public boolean isSelectCase;
    public String videoPath;
    public UploadFileInfo fileInfo;
    public int forumGroupID = 0;

    public ArrayList<String> getmImageURLList() {
        return mImageURLList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * bean.
     */
    public void setmImageURLList(ArrayList<String> mImageURLList) {
        this.mImageURLList = mImageURLList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForumDescription() {
        return forumDescription;
    }

    public void setForumDescription(String forumDescription) {
        this.forumDescription = forumDescription;
    }

    public int getCaseID() {
        return caseID;
    }

    public void setCaseID(int caseID) {
        this.caseID = caseID;
    }

    public boolean isSelectCase() {
        return isSelectCase;
    }

    public void setSelectCase(boolean selectCase) {
        isSelectCase = selectCase;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public UploadFileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(UploadFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public int getForumGroupID() {
        return forumGroupID;
    }

    public void setForumGroupID(int forumGroupID) {
        this.forumGroupID = forumGroupID;
    }
}
