/*
 * Holds one follow link between two users, the other user's display fields and the relation flags,
 * as public fields with plain accessors. Equality and hashing use only UserFollowerID, so
 * collections treat two records with the same ID as one even when their names, times or flags
 * differ.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.base.EntitySelect;

public class VUserFollower extends EntitySelect {
    public int UserFollowerID;
    public int FollowingUserID;
    public int FollowerUserID;
    public String Avatar;
    public String FirstName;
    public String LastName;
    public String Nickname;
    public String FollowTime;
    /**
     * A plain int; nothing here ties it to isFollowing or isFollower, so each must be set on its
     * own.
     */
    public int RelationShip;
    /**
     * Boxed Boolean, so it can be null when unset; unboxing getFollowing() or getFollower() into a
     * boolean then throws NullPointerException.
     */
    public Boolean isFollowing;
    public Boolean isFollower;
    public boolean IsUltraExpert;

    public int getUserFollowerID() {
        return UserFollowerID;
    }

    public void setUserFollowerID(int userFollowerID) {
        UserFollowerID = userFollowerID;
    }

    public int getFollowingUserID() {
        return FollowingUserID;
    }

    public void setFollowingUserID(int followingUserID) {
        FollowingUserID = followingUserID;
    }

    public int getFollowerUserID() {
        return FollowerUserID;
    }

    public void setFollowerUserID(int followerUserID) {
        FollowerUserID = followerUserID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getFollowTime() {
        return FollowTime;
    }

    public void setFollowTime(String followTime) {
        FollowTime = followTime;
    }

    public int getRelationShip() {
        return RelationShip;
    }

    public void setRelationShip(int relationShip) {
        RelationShip = relationShip;
    }

    public Boolean getFollowing() {
        return isFollowing;
    }

    public void setFollowing(Boolean following) {
        isFollowing = following;
    }

    public Boolean getFollower() {
        return isFollower;
    }

    public void setFollower(Boolean follower) {
        isFollower = follower;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    @Override
    public boolean equals(Object o) {
        // A subclass instance with the same ID also matches, and null fails the instanceof test
        // and returns false. For example two records both with ID 7 are equal, while one with 7
        // and one with 8 are not.
        if (o instanceof VUserFollower)
            return getUserFollowerID() == ((VUserFollower) o).getUserFollowerID();
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Returns the ID itself, so equal records always share a hash code.
        return getUserFollowerID();
    }
}
