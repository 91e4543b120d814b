/*
 * Collects a start and end time, an object type, an object user ID list and email, a times count,
 * a usage type and a video ID list. It is a plain holder with pass-through getters and setters and
 * no checks. Unset ints read 0 and unset strings read null.
 */
package com.zaltator.medicalcloud.bean.coupon;

import com.zaltator.medicalcloud.bean.Entity;

/**
 * 送券实体类
 */
public class SendVideoCoupon extends Entity {
    public String EndTime;
    public String ObjectEmail;
    public int ObjectType;
    /**
     * ObjectUserIDs and VideoIDList each hold many IDs in a single string. No splitting or format
     * check happens here, so the separator is whatever the caller writes.
     */
    public String ObjectUserIDs;
    public String StartTime;
    public int Times;
    public int UsingType;
    public String VideoIDList;

    /* Getter methods */
    public String getEndTime() {
        return EndTime;
    }

    public String getObjectEmail() {
        return ObjectEmail;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public String getObjectUserIDs() {
        return ObjectUserIDs;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getTimes() {
        return Times;
    }

    public int getUsingType() {
        return UsingType;
    }

    public String getVideoIDList() {
        return VideoIDList;
    }

    /* Setter methods */
    public void setEndTime(String value) {
        this.EndTime = value;
    }

    public void setObjectEmail(String value) {
        this.ObjectEmail = value;
    }

    public void setObjectType(int value) {
        this.ObjectType = value;
    }

    public void setObjectUserIDs(String value) {
        this.ObjectUserIDs = value;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }

    public void setTimes(int value) {
        this.Times = value;
    }

    public void setUsingType(int value) {
        this.UsingType = value;
    }

    public void setVideoIDList(String value) {
        this.VideoIDList = value;
    }
}
