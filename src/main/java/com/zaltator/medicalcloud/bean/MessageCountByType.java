/*
 * Carries message counts by type (collected, commented, group, liked, replied) as public int
 * fields with plain getters and setters. Nothing here sums or checks them, and each count is 0
 * until set.
 */
package com.zaltator.medicalcloud.bean;

public class MessageCountByType extends Entity {
	public int CollectedCount;
	public int CommentedCount;
	public int GroupMsgCount;
	public int LikedCount;
	
	

	
	public int getCollectedCount() {
		return CollectedCount;
	}

	public int getCommentedCount() {
		return CommentedCount;
	}

	public int getGroupMsgCount() {
		return GroupMsgCount;
	}

	public int getLikedCount() {
		return LikedCount;
	}

	
	/**
	 * RepliedCount is declared apart from the other four counts but is read and written the same
	 * way.
	 */
	public int RepliedCount;

	public int getRepliedCount() {
		return RepliedCount;
	}

	public void setCollectedCount(int collectedCount) {
		CollectedCount = collectedCount;
	}

	public void setCommentedCount(int commentedCount) {
		CommentedCount = commentedCount;
	}

	public void setGroupMsgCount(int groupMsgCount) {
		GroupMsgCount = groupMsgCount;
	}

	public void setLikedCount(int likedCount) {
		LikedCount = likedCount;
	}

	public void setRepliedCount(int repliedCount) {
		RepliedCount = repliedCount;
	}
}
