/*
 * Represents a forum group tag record that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same five fields in the
 * same order, because Parcel data carries no field names; CREATOR is the entry point Android uses
 * to rebuild instances and arrays.
 */
package com.zaltator.medicalcloud.bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltator.medicalcloud.bean.Entity;

public class ForumGroupTabInfo extends Entity implements Parcelable{
	public int ForumGroupTagID;
	public int CreateUserID;
	public String CreateTime;
	public String TagName;
	public boolean IsSystemDefault;
	
	/**
	 * Needed because declaring the Parcel constructor removes the implicit no-argument constructor
	 * Java would otherwise supply.
	 */
	public ForumGroupTabInfo(){
		
	}
	public int getForumGroupTagID() {
		return ForumGroupTagID;
	}
	public void setForumGroupTagID(int forumGroupTagID) {
		ForumGroupTagID = forumGroupTagID;
	}
	public int getCreateUserID() {
		return CreateUserID;
	}
	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}
	public String getTagName() {
		return TagName;
	}
	public void setTagName(String tagName) {
		TagName = tagName;
	}
	public boolean isIsSystemDefault() {
		return IsSystemDefault;
	}
	public void setIsSystemDefault(boolean isSystemDefault) {
		IsSystemDefault = isSystemDefault;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ForumGroupTagID);
		dest.writeInt(CreateUserID);
		dest.writeString(CreateTime);
		dest.writeString(TagName);
		// The flag goes out as byte 1 or 0 and is read back as true for any non-zero byte.
		dest.writeByte((byte) (IsSystemDefault ? 1 : 0));
	}
	public static final Creator<ForumGroupTabInfo> CREATOR = new Creator<ForumGroupTabInfo>(){

		@Override
		public ForumGroupTabInfo createFromParcel(Parcel source) {
			return new ForumGroupTabInfo(source);
		}

		@Override
		public ForumGroupTabInfo[] newArray(int size) {
			return new ForumGroupTabInfo[size];
		}
		
	};
	public ForumGroupTabInfo(Parcel in){
		ForumGroupTagID = in.readInt();
		CreateUserID = in.readInt();
		CreateTime = in.readString();
		TagName = in.readString();
		IsSystemDefault = in.readByte() != 0;
	}
}
