/*
 * Maps a forum comment onto the shared comment base: the generic comment and resource IDs are
 * answered from ForumCommentID and ForumID.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.BaseCommentInfo;

public class ForumCommentInfo extends BaseCommentInfo{
	public int ForumCommentID;
	public int ForumID;
	
	@Override
	public int getCommentID() {
		return this.ForumCommentID;
	}

	/**
	 * Callers using the base type receive ForumID here as the resource ID.
	 */
	@Override
	public int getResouceID() {
		return this.ForumID;
	}

	public int getForumCommentID() {
		return ForumCommentID;
	}

	public void setForumCommentID(int forumCommentID) {
		ForumCommentID = forumCommentID;
	}

	public int getForumID() {
		return ForumID;
	}

	public void setForumID(int forumID) {
		ForumID = forumID;
	}
	

}
