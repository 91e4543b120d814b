/*
 * Bundles a User with follow counts, the two follow flags and a RelationShip code; all values are
 * stored exactly as set.
 */
package com.zaltator.medicalcloud.bean;

public class WholeUserInfo extends Entity {

    public User user;
    public int followingCount;
    public int followerCount;
    /**
     * Boxed Booleans, so each can be null when unset; assigning getFollowing() or getFollower() to
     * a boolean then throws NullPointerException.
     */
    public Boolean isFollowing;
    public Boolean isFollower;
    /**
     * A plain int kept apart from the two flags; nothing here keeps them consistent.
     */
    public int RelationShip;

    public int getRelationShip() {
        return RelationShip;
    }

    public void setRelationShip(int relationShip) {
        RelationShip = relationShip;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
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

}
