/*
 * Adds its own ForumFileID and the ForumID it belongs to onto the shared comment file base, with
 * plain accessors and no logic.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.BaseCommentFile;

public class ForumFile extends BaseCommentFile {
	public int ForumFileID;
	public int ForumID;

	public int getForumFileID() {
		return ForumFileID;
	}

	public void setForumFileID(int forumFileID) {
		ForumFileID = forumFileID;
	}

	public int getForumID() {
		return ForumID;
	}

	public void setForumID(int forumID) {
		ForumID = forumID;
	}

}
