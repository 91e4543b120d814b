/*
 * Carries five counts of new items for a user, one per content kind, as public int fields with
 * plain getters and setters and no logic.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class UserModelMessage extends Entity {
	//活动消息数
	public int NewActivityCount;
	//最新推荐消息数
	public int NewRecomendArticleCount;
	//热门帖子消息数 
	public int NewHotForumCount;
	//最新视频数
	public int NewVideoCount;
	//最热直播消息
	public int NewHotLiveCount;
	
	/**
	 * Counts are ints that stay 0 when never set; nothing here rejects a negative value.
	 */
	public int getNewActivityCount() {
		return NewActivityCount;
	}
	public void setNewActivityCount(int newActivityCount) {
		NewActivityCount = newActivityCount;
	}
	public int getNewRecomendArticleCount() {
		return NewRecomendArticleCount;
	}
	public void setNewRecomendArticleCount(int newRecomendArticleCount) {
		NewRecomendArticleCount = newRecomendArticleCount;
	}
	public int getNewHotForumCount() {
		return NewHotForumCount;
	}
	public void setNewHotForumCount(int newHotForumCount) {
		NewHotForumCount = newHotForumCount;
	}
	public int getNewVideoCount() {
		return NewVideoCount;
	}
	public void setNewVideoCount(int newVideoCount) {
		NewVideoCount = newVideoCount;
	}
	public int getNewHotLiveCount() {
		return NewHotLiveCount;
	}
	public void setNewHotLiveCount(int newHotLiveCount) {
		NewHotLiveCount = newHotLiveCount;
	}
	
	
}
