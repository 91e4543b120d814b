/*
 * Record of one video tab: its ID, its title, its default and deleted flags, its create and delete
 * times, the creating user's ID, an avatar, names and an ultra-expert flag, and the VideoList of
 * VideoInfo entries under it. The fields are public, so the getters and setters only mirror them
 * and do no checks or conversion.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.VideoInfo;

import java.util.List;

public class VideoResourceTabInfo extends Entity {
    public String Avatar;
    /**
     * CreateTime and DeleteTime stay strings as received; nothing here parses them.
     */
    public String CreateTime;
    public int CreateUserID;
    public String DeleteTime;
    public String FirstName;
    public boolean IsDefault;
    public boolean IsDeleted;
    public boolean IsUltraExpert;
    public String LastName;
    public String UserName;
    /**
     * Null until set; getVideoList hands back this same list, so changes made through it show up
     * here.
     */
    public List<VideoInfo> VideoList;
    public int VideoTabID;
    public String VideoTabTitle;

    public String getAvatar() {
        return Avatar;
    }

    public String getCreateTime() {
        return CreateTime;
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

    public String getLastName() {
        return LastName;
    }

    public String getUserName() {
        return UserName;
    }

    public List<VideoInfo> getVideoList() {
        return VideoList;
    }

    public int getVideoTabID() {
        return VideoTabID;
    }

    public String getVideoTabTitle() {
        return VideoTabTitle;
    }

    /**
     * The doubled Is comes from the field IsDefault, and isIsDeleted follows the same pattern,
     * while isUltraExpert and setUltraExpert drop the prefix of IsUltraExpert.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list are seen here.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        VideoList = videoList;
    }

    public void setVideoTabID(int videoTabID) {
        VideoTabID = videoTabID;
    }

    public void setVideoTabTitle(String videoTabTitle) {
        VideoTabTitle = videoTabTitle;
    }
}
