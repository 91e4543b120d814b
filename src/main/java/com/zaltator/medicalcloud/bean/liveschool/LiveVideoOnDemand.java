/*
 * An on-demand video tab with its LiveInfo entries and tab metadata. It holds the same fields as
 * LiveVideoHistoryTabInfo except IsDefault, and its getters and setters are plain field access.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;

import java.util.List;

public class LiveVideoOnDemand extends Entity {

    /**
     * Null until set; the getter returns the list reference itself and the setter keeps the
     * reference it is given, so edits through either side change this object's list.
     */
    public List<LiveInfo> VideoList;
    public int LiveVideoTabID;
    public String LiveVideoTabTitle;
    /**
     * IsDeleted is only a stored flag and DeleteTime is set separately; neither affects VideoList.
     */
    public boolean IsDeleted;
    public int CreateUserID;
    public String CreateTime;
    public String DeleteTime;

    public List<LiveInfo> getVideoList() {
        return VideoList;
    }

    public void setVideoList(List<LiveInfo> videoList) {
        VideoList = videoList;
    }

    public int getLiveVideoTabID() {
        return LiveVideoTabID;
    }

    public void setLiveVideoTabID(int liveVideoTabID) {
        LiveVideoTabID = liveVideoTabID;
    }

    public String getLiveVideoTabTitle() {
        return LiveVideoTabTitle;
    }

    public void setLiveVideoTabTitle(String liveVideoTabTitle) {
        LiveVideoTabTitle = liveVideoTabTitle;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }
}
