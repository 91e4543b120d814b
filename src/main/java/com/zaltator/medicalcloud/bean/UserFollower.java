/*
 * Holds one follow record: its own ID, two user IDs, a block flag and the follow time kept as a
 * string. It does not extend Entity, and every accessor reads or writes a single field.
 */
package com.zaltator.medicalcloud.bean;

public class UserFollower {
	public int UserFollowerID, FollowerUserID, FollowingUserID;
	/**
	 * Starts false. isBlack reads it and setBlack writes it, and nothing else in this class checks
	 * it.
	 */
	public boolean IsBlack;
	public String FollowTime;
	
	public String getFollowTime() {
		return FollowTime;
	}
	
	public int getFollowerUserID() {
		return FollowerUserID;
	}
	
	public int getFollowingUserID() {
		return FollowingUserID;
	}
	
	public int getUserFollowerID() {
		return UserFollowerID;
	}
	
	public boolean isBlack() {
		return IsBlack;
	}
	
	public void setBlack(boolean isBlack) {
		IsBlack = isBlack;
	}
	
	public void setFollowTime(String followTime) {
		FollowTime = followTime;
	}
	
	public void setFollowerUserID(int followerUserID) {
		FollowerUserID = followerUserID;
	}
	
	public void setFollowingUserID(int followingUserID) {
		FollowingUserID = followingUserID;
	}
	
	public void setUserFollowerID(int userFollowerID) {
		UserFollowerID = userFollowerID;
	}
}
