/*
 * Holds one live-room user's id, names and avatar as plain public fields.
 */
package com.zaltator.medicalcloud.bean;

import java.io.Serializable;

/**
 * A user as a live room lists it (presenters, guests, audience).
 */
public class UserItem implements Serializable {

    public int UserID;
    /**
     * These start as empty strings, but the fields are public and may still be set to null.
     */
    public String Nickname = "";
    public String FirstName = "";
    public String LastName = "";
    public String Avatar;

    public int getUserID() {
        return UserID;
    }

    public String getNickname() {
        return Nickname;
    }

    /**
     * Null becomes "" here, so callers can join the names without checks; getNickname does not do
     * this.
     */
    public String getFirstName() {
        return FirstName == null ? "" : FirstName;
    }

    public String getLastName() {
        return LastName == null ? "" : LastName;
    }

    public String getAvatar() {
        return Avatar;
    }
}
