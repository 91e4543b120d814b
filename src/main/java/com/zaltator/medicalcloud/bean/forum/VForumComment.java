/*
 * Holds one forum comment as shown to a user, combining the comment itself with display data of
 * its author and, for replies, of the user answered. All members are public fields with plain
 * getters and setters and no logic, so nothing ties IsReply to the Reply fields being filled.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.Entity;

public class VForumComment extends Entity {
	//主键ID
	public int ForumCommentID;
	//论坛ID
	public int ForumID;
	//创建用户ID
	public int CreateUserID;
	//昵称
	public String Nickname;
	//用户头像
	public String Avatar;
	//评论内容
	public String Content;
	//性别
		public int Sex;
	//コメンテーター発言時間
	public String CreateTime;
	//ラストネーム
		public String LastName;
	//ファーストネーム
		public String FirstName;
	//是否是对其他评论的回复
	public boolean IsReply;
	//被回复ID
	public int ReplyUserID;
	//被回复用户昵称
	public String ReplyNickname;
	//被回复用户头像
	public String ReplyAvatar;
	//被回复用户性别
	public int ReplySex;
	//被回复用户姓
	public String ReplyFirstName;
	//被回复用户名
	public String ReplyLastName;
	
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
	public int getCreateUserID() {
		return CreateUserID;
	}
	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	/**
	 * CreateTime is kept as the string received, without parsing.
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Accessors for IsReply are named isReply and setReply rather than isIsReply, so
	 * JavaBeans-style tools derive the property name reply.
	 */
	public boolean isReply() {
		return IsReply;
	}
	public void setReply(boolean isReply) {
		IsReply = isReply;
	}
	/**
	 * The Reply fields are set independently of IsReply; any left unset stay 0 or null.
	 */
	public int getReplyUserID() {
		return ReplyUserID;
	}
	public void setReplyUserID(int replyUserID) {
		ReplyUserID = replyUserID;
	}
	public String getReplyNickname() {
		return ReplyNickname;
	}
	public void setReplyNickname(String replyNickname) {
		ReplyNickname = replyNickname;
	}
	public String getReplyAvatar() {
		return ReplyAvatar;
	}
	public void setReplyAvatar(String replyAvatar) {
		ReplyAvatar = replyAvatar;
	}
	/**
	 * Sex and ReplySex are raw ints; no value meanings are defined in this class.
	 */
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	/**
	 * LastName and FirstName are stored apart from Nickname; this class does not build a display
	 * name from them.
	 */
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public int getReplySex() {
		return ReplySex;
	}
	public void setReplySex(int replySex) {
		ReplySex = replySex;
	}
	public String getReplyFirstName() {
		return ReplyFirstName;
	}
	public void setReplyFirstName(String replyFirstName) {
		ReplyFirstName = replyFirstName;
	}
	public String getReplyLastName() {
		return ReplyLastName;
	}
	public void setReplyLastName(String replyLastName) {
		ReplyLastName = replyLastName;
	}
	
}
