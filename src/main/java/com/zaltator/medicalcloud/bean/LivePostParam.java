/*
 * Holds the input for a live session: cover, title, description, start time, location, the guest,
 * audience and onlooker lists, and an onlooker flag. The lists travel as single strings rather
 * than collections. The full constructor fills eight of the eleven fields and leaves Address and
 * the two coordinates to the setters.
 */
package com.zaltator.medicalcloud.bean;

public class LivePostParam extends Entity {
    public String Address;
    /**
     * Both default to 0.0, which is also a valid coordinate, so an unset location cannot be told
     * apart from one at 0,0.
     */
    public double Longitude, Latitude;
    public String LiveCover, LiveTitle, LiveDescription, LiveBeginDatetime;

    /**
     * 嘉宾列表
     */
    public String HonoredGuestList;
    /**
     * 观众列表
     */
    public String AudienceList;
    /**
     * 是否旁观
     */
    public boolean IsOnLooker;
    /**
     * 旁观者列表
     */
    public String OnLookerList;

    /**
     * Leaves every field at its default, null for strings, 0.0 for coordinates and false for
     * IsOnLooker, for callers that fill the object through setters.
     */
    public LivePostParam() {
    }

    /**
     * Argument order matters because several consecutive Strings cannot be told apart by the
     * compiler: cover, title, description, start time, guest list and audience list come first,
     * then the flag and the onlooker list. Address, Longitude and Latitude stay null and 0.0 until
     * their setters run.
     */
    public LivePostParam(String liveCover, String liveTitle, String liveDescription, String liveBeginDatetime,
                         String honoredGuestList, String audienceList, boolean onLooker, String onLookerList) {
        LiveCover = liveCover;
        LiveTitle = liveTitle;
        LiveDescription = liveDescription;
        LiveBeginDatetime = liveBeginDatetime;
        HonoredGuestList = honoredGuestList;
        AudienceList = audienceList;
        IsOnLooker = onLooker;
        OnLookerList = onLookerList;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getLiveCover() {
        return LiveCover;
    }

    public void setLiveCover(String liveCover) {
        LiveCover = liveCover;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    public String getLiveDescription() {
        return LiveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        LiveDescription = liveDescription;
    }

    public String getLiveBeginDatetime() {
        return LiveBeginDatetime;
    }

    public void setLiveBeginDatetime(String liveBeginDatetime) {
        LiveBeginDatetime = liveBeginDatetime;
    }

    public String getHonoredGuestList() {
        return HonoredGuestList;
    }

    public void setHonoredGuestList(String honoredGuestList) {
        HonoredGuestList = honoredGuestList;
    }

    public String getAudienceList() {
        return AudienceList;
    }

    public void setAudienceList(String audienceList) {
        AudienceList = audienceList;
    }

    public boolean isOnLooker() {
        return IsOnLooker;
    }

    public void setOnLooker(boolean onLooker) {
        IsOnLooker = onLooker;
    }

    public String getOnLookerList() {
        return OnLookerList;
    }

    public void setOnLookerList(String onLookerList) {
        OnLookerList = onLookerList;
    }
}
