/*
 * Describes a user on a forum group's black list together with display data, built on the
 * selectable EntitySelect base. Besides the received fields it keeps a local isBlackMember flag
 * that starts false.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.zaltator.medicalcloud.bean.base.EntitySelect;

public class VForumGroupBlack extends EntitySelect {
	public int BlackUserID;
	public int ForumGroupID;
	
	public boolean IsUltraExpert;
	public String Nickname;
	public String LastName;
	public String FirstName;
	public String Avatar;
	/**
	 * Stays false until setIsBlackMember(boolean) is called.
	 */
	public boolean isBlackMember=false;

	/**
	 * isUltraExpert and setUltraExpert map to IsUltraExpert, so JavaBeans tools see the property
	 * as ultraExpert.
	 */
	public boolean isUltraExpert() {
		return IsUltraExpert;
	}
	public void setUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}
	public int getBlackUserID() {
		return BlackUserID;
	}
	public void setBlackUserID(int blackUserID) {
		BlackUserID = blackUserID;
	}
	public int getForumGroupID() {
		return ForumGroupID;
	}
	public void setForumGroupID(int forumGroupID) {
		ForumGroupID = forumGroupID;
	}
	
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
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
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	
	public void setIsBlackMember(boolean isBlackMember) {
		this.isBlackMember = isBlackMember;
	}
	/**
	 * This no-argument setIsBlackMember only returns isBlackMember and changes nothing; the
	 * one-argument form writes it.
	 */
	public boolean setIsBlackMember(){
		return this.isBlackMember;
	}
	
	
	
}
