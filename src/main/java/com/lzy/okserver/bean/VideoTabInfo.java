/*
 * Holds one video tab record (id, title, creator, creation and deletion times, and default and
 * deleted flags) and lets Android pass it between components as a Parcel. writeToParcel and the
 * Parcel constructor work as a pair that writes and reads the fields in the same fixed order.
 * CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.lzy.okserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltator.medicalcloud.bean.Entity;

    public class VideoTabInfo extends Entity implements Parcelable {
        public int VideoTabID;

        public String VideoTabTitle;

        public int CreateUserID;

        public String CreateTime;

        public boolean IsDeleted;

        public String DeleteTime;

        public boolean IsDefault;

        public void setVideoTabID(int videoTabID) {
            VideoTabID = videoTabID;
        }

        public void setVideoTabTitle(String videoTabTitle) {
            VideoTabTitle = videoTabTitle;
        }

        public void setCreateUserID(int createUserID) {
            CreateUserID = createUserID;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public void setDeleteTime(String deleteTime) {
            DeleteTime = deleteTime;
        }

        public void setIsDefault(boolean isDefault) {
            IsDefault = isDefault;
        }

        /**
         * Android finds this public static field by name when unparceling; newArray returns an
         * array of nulls of the requested size.
         */
        public static final Creator<VideoTabInfo> CREATOR = new Creator<VideoTabInfo>() {
            @Override
            public VideoTabInfo createFromParcel(Parcel source) {
                return new VideoTabInfo(source);
            }

            @Override
            public VideoTabInfo[] newArray(int size) {
                return new VideoTabInfo[size];
            }
        };

        public int getVideoTabID() {
            return VideoTabID;
        }

        public String getVideoTabTitle() {
            return VideoTabTitle;
        }

        public int getCreateUserID() {
            return CreateUserID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public String getDeleteTime() {
            return DeleteTime;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        /**
         * Leaves every field at its Java default (0, null, false) until the setters fill it.
         */
        public VideoTabInfo(){};

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field
         * names, so reordering either method alone shifts every later value, for example reading a
         * string where an int was written.
         */
        public VideoTabInfo(Parcel in) {
            this.VideoTabID = in.readInt();
            this.VideoTabTitle = in.readString();
            this.CreateUserID = in.readInt();
            this.CreateTime = in.readString();
            // Booleans travel as a single byte, and any nonzero byte reads back as true, matching
            // the 1 or 0 written.
            this.IsDeleted = in.readByte() != 0;
            this.DeleteTime = in.readString();
            this.IsDefault = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.VideoTabID);
            dest.writeString(this.VideoTabTitle);
            dest.writeInt(this.CreateUserID);
            dest.writeString(this.CreateTime);
            dest.writeByte(this.IsDeleted ? (byte) 1 : (byte) 0);
            dest.writeString(this.DeleteTime);
            dest.writeByte(this.IsDefault ? (byte) 1 : (byte) 0);
        }
  }
