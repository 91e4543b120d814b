/*
 * Carries three follow counters as public ints with plain accessors. It does not extend Entity,
 * and all three counters start at 0 and are never computed here.
 */
package com.zaltator.medicalcloud.bean;

public class UserFollowCount{
//	 -- 关注者数量, -- 关注别人数量-- 推文总数量
	public int FollowerCount, FollowingCount, TweetCount;
	
	public int getFollowerCount() {
		return FollowerCount;
	}
	
	public int getFollowingCount() {
		return FollowingCount;
	}
	
	public int getTweetCount() {
		return TweetCount;
	}
	
	public void setFollowerCount(int followerCount) {
		FollowerCount = followerCount;
	}
	
	public void setFollowingCount(int followingCount) {
		FollowingCount = followingCount;
	}
	
	public void setTweetCount(int tweetCount) {
		TweetCount = tweetCount;
	}
	
}
