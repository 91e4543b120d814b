/*
 * Describes one forum category record as public fields with plain getters and setters and no logic
 * of its own; IsDeleted and DeleteTime travel with the record, and nothing in this class filters
 * deleted categories.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class ForumCategory extends Entity {
	//主键ID
		public int ForumCategoryID;
	//分类名称
		public String CategoryName;
	//创建时间
		public String CreateTime;
	//创建用户
		public int CreateUserID;
	//是否删除
		public boolean IsDeleted;
	//删除时间
		public String DeleteTime;
		
		public int getForumCategoryID() {
			return ForumCategoryID;
		}
		public void setForumCategoryID(int forumCategoryID) {
			ForumCategoryID = forumCategoryID;
		}
		public String getCategoryName() {
			return CategoryName;
		}
		public void setCategoryName(String categoryName) {
			CategoryName = categoryName;
		}
		/**
		 * CreateTime and DeleteTime are kept as the strings received, with no parsing or format
		 * check.
		 */
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public int getCreateUserID() {
			return CreateUserID;
		}
		public void setCreateUserID(int createUserID) {
			CreateUserID = createUserID;
		}
		public boolean isIsDeleted() {
			return IsDeleted;
		}
		public void setIsDeleted(boolean isDeleted) {
			IsDeleted = isDeleted;
		}
		public String getDeleteTime() {
			return DeleteTime;
		}
		public void setDeleteTime(String deleteTime) {
			DeleteTime = deleteTime;
		}	
}
