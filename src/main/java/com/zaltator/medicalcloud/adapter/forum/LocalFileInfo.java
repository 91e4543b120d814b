/*
 * Describes one file entry, local or remote, with its path, display fields, size, file type,
 * ordering values, three Serializable extras and one Parcelable extra. The display getters fall
 * back from title to the path or a name derived from it. compareTo orders entries by sortIndex,
 * and applyRankAsSortIndex lets callers sort by rank instead. The object travels between Android
 * components as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.zaltator.medicalcloud.adapter.forum;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PathUtils;

import java.io.File;
import java.io.Serializable;

public class LocalFileInfo implements Comparable, Parcelable {
    /**
     * Values for type. TYPE_LOCAL selects the path-derived display name, TYPE_REMOTE makes the
     * constructors read file attributes, and the other values are only stored.
     */
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    public static final int TYPE_CLOUD_FOLDER = 3;
    public static final int TYPE_SHARED = 4;
    public static final int TYPE_RECENT = 5;
    public int type;
    public String path;
    public String title;
    public String mimeType;
    public int size;
    public int fileType;
    public String name;
    /**
     * The only key compareTo uses. rank is copied into it only through applyRankAsSortIndex.
     */
    public int sortIndex;
    public int rank;
    public String remoteUrl;
    public String remoteId;
    public String remark;
    public Serializable extraOne;
    public Serializable extraTwo;
    public Serializable extraThree;
    public Parcelable parcelableExtra;

    public LocalFileInfo(int type, String path) {
        this.type = type;
        this.path = path;
        // Only TYPE_REMOTE reads size and fileType from the file at path. Other types keep 0 for
        // both until their setters run.
        if (type == TYPE_REMOTE) {
            loadFileAttributes();
        }
        // name is always derived from path here, whatever the type, and setName can replace it
        // later.
        name = FileTypeUtils.getFileName(path);
    }

    public String getDisplayPath() {
        // A null or empty title counts as missing, so the raw path is returned instead.
        if (!TextUtils.isEmpty(getTitle())) {
            return getTitle();
        }
        return getPath();
    }

    public String getDisplayTitle() {
        // Same title check as getDisplayPath, but the fallback is getDisplayName, which shortens
        // the path only for TYPE_LOCAL.
        if (!TextUtils.isEmpty(getTitle())) {
            return getTitle();
        }
        return getDisplayName();
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Sorts ascending by comparing values instead of subtracting them, so extreme values
        // cannot overflow. sortIndex 3 against 7 gives -1, 7 against 3 gives 1, and equal values
        // give 0. Passing anything but a LocalFileInfo throws ClassCastException at the cast.
        int leftSortIndex = sortIndex;
        int rightSortIndex = ((LocalFileInfo)another).sortIndex;
        if (leftSortIndex > rightSortIndex) {
            return 1;
        }
        else if (leftSortIndex < rightSortIndex){
            return -1;
        }
        else {
            return 0;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        if (type == TYPE_LOCAL) {
            // Local entries show the name PathUtils derives from the path; every other type shows
            // the full path.
            return PathUtils.getDisplayName(getPath());
        }
        return getPath();
    }

    public int getSize() {
        return size;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void loadFileAttributes() {
        // Does nothing for a null or empty path or a missing file, leaving size and fileType as
        // they were.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // The long length is narrowed to int, keeping only its low 32 bits, so lengths of
                // 2^31 bytes or more wrap to other, possibly negative, values.
                size = (int) file.length();
                fileType = FileTypeUtils.getFileType(path);
            }
        }
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getRank() {
        return rank;
    }

    public int getFileType() {
        return fileType;
    }

    public void applyRankAsSortIndex() {
        // Copies rank into sortIndex so a later sort through compareTo follows rank. Later changes
        // to rank take effect only when this is called again.
        setSortIndex(getRank());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, so a new field must be added
        // at the same position in both.
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeInt(size);
        dest.writeInt(fileType);
        dest.writeInt(sortIndex);
        dest.writeInt(rank);
        dest.writeString(name);
        dest.writeString(remoteUrl);
        dest.writeString(remoteId);
        dest.writeString(remark);
        dest.writeSerializable(extraOne);
        dest.writeSerializable(extraTwo);
        dest.writeSerializable(extraThree);
        dest.writeParcelable(parcelableExtra, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds entries through the Parcel constructor, which does not rerun loadFileAttributes or
     * recompute name.
     */
    public static final Parcelable.Creator<LocalFileInfo> CREATOR = new Parcelable.Creator<LocalFileInfo>() {
        public LocalFileInfo createFromParcel(Parcel source) {
            return new LocalFileInfo(source);
        }

        public LocalFileInfo[] newArray(int size) {
            return new LocalFileInfo[size];
        }
    };

    public LocalFileInfo(Parcel in) {
        type = in.readInt();
        path = in.readString();
        title = in.readString();
        mimeType = in.readString();
        size = in.readInt();
        fileType = in.readInt();
        sortIndex = in.readInt();
        rank = in.readInt();
        name = in.readString();
        remoteUrl = in.readString();
        remoteId = in.readString();
        remark = in.readString();
        extraOne = in.readSerializable();
        extraTwo = in.readSerializable();
        extraThree = in.readSerializable();
        // Uses this class's loader to resolve the extra's Parcelable type; if null was written,
        // null is read back.
        parcelableExtra = in.readParcelable(LocalFileInfo.class.getClassLoader());
    }

    public LocalFileInfo(int type) {
        // path and name stay null until their setters are called.
        this.type = type;
        if (type == TYPE_REMOTE) {
            loadFileAttributes();
        }
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setExtraOne(Serializable extraOne) {
        this.extraOne = extraOne;
    }

    public void setExtraTwo(Serializable extraTwo) {
        this.extraTwo = extraTwo;
    }

    public void setParcelableExtra(Parcelable parcelableExtra) {
        this.parcelableExtra = parcelableExtra;
    }

    public Parcelable getParcelableExtra() {
        return parcelableExtra;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Serializable getExtraOne() {
        return extraOne;
    }

    public Serializable getExtraTwo() {
        return extraTwo;
    }

    public Serializable getExtraThree() {
        return extraThree;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtraThree(Serializable extraThree) {
        this.extraThree = extraThree;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
