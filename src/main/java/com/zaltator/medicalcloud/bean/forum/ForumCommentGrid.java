/*
 * Grid of ForumCommentInfo items plus a CommentTotal count that is stored as given, not counted
 * from the items.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.EntityGrid;

public class ForumCommentGrid extends EntityGrid<ForumCommentInfo> {
	public int CommentTotal;

	public int getCommentTotal() {
		return CommentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		CommentTotal = commentTotal;
	}
	
}
