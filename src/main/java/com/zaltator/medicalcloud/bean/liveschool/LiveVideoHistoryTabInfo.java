/*
 * A video tab record: id, title, default and deleted flags and audit fields, plus the LiveInfo
 * entries filed under the tab in VideoList. It carries the same metadata as LiveVideoTabInfo but
 * is a separate class, so one cannot be passed where the other is expected.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;

import java.util.List;

public class LiveVideoHistoryTabInfo extends Entity {

    public int LiveVideoTabID;
    public String LiveVideoTabTitle;
    /**
     * IsDefault and IsDeleted are separate flags that nothing here keeps consistent with each
     * other.
     */
    public boolean IsDefault;
    public boolean IsDeleted;
    public int CreateUserID;
    public String CreateTime;
    public String DeleteTime;

    /**
     * VideoList is null until set; getVideoList returns the stored list itself and setVideoList
     * keeps the caller's list, so both sides share one list.
     */
    public List<LiveInfo> VideoList;

    public int getLiveVideoTabID() {
        return LiveVideoTabID;
    }

    public String getLiveVideoTabTitle() {
        return LiveVideoTabTitle;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public List<LiveInfo> getVideoList() {
        return VideoList;
    }

    public void setLiveVideoTabID(int liveVideoTabID) {
        LiveVideoTabID = liveVideoTabID;
    }

    public void setLiveVideoTabTitle(String liveVideoTabTitle) {
        LiveVideoTabTitle = liveVideoTabTitle;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setVideoList(List<LiveInfo> videoList) {
        VideoList = videoList;
    }


}
