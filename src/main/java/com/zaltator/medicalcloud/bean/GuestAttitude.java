/*
 * Pairs a live session id with a guest attitude code, using the three constants below for the
 * codes.
 */
package com.zaltator.medicalcloud.bean;

public class GuestAttitude extends Entity {

    public int LiveID;
    public int GuestAttitude;//0：没有态度，1：同意嘉宾接入，2：拒绝嘉宾接入

    /**
     * These constants match the codes in the field comment above, but the setter and constructor
     * accept any int without checking it against them.
     */
    public static final int GUEST_ATTITUDE_NONE = 0;
    public static final int GUEST_ATTITUDE_ACCEPT = 1;
    public static final int GUEST_ATTITUDE_REFUSE = 2;

    public int getGuestAttitude() {
        return GuestAttitude;
    }

    public void setGuestAttitude(int GuestAttitude) {
        this.GuestAttitude = GuestAttitude;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int LiveID) {
        this.LiveID = LiveID;
    }

    /**
     * This is the only constructor, so both values must be given, with the live id first.
     */
    public GuestAttitude(int LiveID, int guestAttitude) {
        GuestAttitude = guestAttitude;
        this.LiveID = LiveID;
    }

}
