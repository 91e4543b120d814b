/*
 * A member summary that implements Android's Parcelable so it can be passed inside Intents or
 * Bundles. writeToParcel and the Parcel constructor must handle the fields in the same order (Id,
 * AvatarUrl, Name, flag byte, userId). If the two orders differ, each read gets a neighbouring
 * field's value.
 */
package com.zaltator.medicalcloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户成员
 *
 */
public class UserMember extends Entity  implements Parcelable{
	public String Id;
	public String Name;
	public String AvatarUrl;
	public boolean IsUltraExpert;
	/**
	 * An int, lower-case field that is separate from the String Id above; both are written to and
	 * read from the parcel.
	 */
	public int userId;

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getUserId() {
		return userId;
	}
	
	public boolean isUltraExpert() {
		return IsUltraExpert;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}
	


	public void setUltraExpert(boolean isUltraExpert) {
		IsUltraExpert = isUltraExpert;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(AvatarUrl);
		dest.writeString(Name);
		// Parcel is written here without a boolean method, so the flag goes out as byte 1 or 0.
		// The reader treats any nonzero byte as true.
		dest.writeByte((byte) (IsUltraExpert ? 0x01 : 0x00));
		dest.writeInt(userId);

	}

	/**
	 * Needed because declaring the Parcel constructor removes the implicit no-argument one.
	 */
	public UserMember(){
		
	}
		
	public UserMember(Parcel source) {
		Id = source.readString();
		AvatarUrl = source.readString();
		Name = source.readString();
		IsUltraExpert = source.readByte() != 0;
		userId = source.readInt();
	}
	

	/**
	 * Android looks up this static field by the name CREATOR when it rebuilds objects, so the name
	 * must stay. newArray only allocates the array, and its slots are null.
	 */
	public static final Parcelable.Creator<UserMember> CREATOR = new Creator<UserMember>() {

		@Override
		public UserMember createFromParcel(Parcel source) {
			return new UserMember(source);
		}

		@Override
		public UserMember[] newArray(int size) {
			return new UserMember[size];
		}
	
	};

}
