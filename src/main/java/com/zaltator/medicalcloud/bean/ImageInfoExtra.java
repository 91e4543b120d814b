/*
 * Pairs an ImageInfo with a name and a count; getPath reads straight through to the wrapped image.
 */
package com.zaltator.medicalcloud.bean;

import java.io.Serializable;

public class ImageInfoExtra implements Serializable {
    public ImageInfo mImageInfo;
    public int mCount = 0;
    public String mName = "";

    public ImageInfoExtra(String mName, ImageInfo mImageInfo, int mCount) {
        this.mName = mName;
        this.mImageInfo = mImageInfo;
        this.mCount = mCount;
    }

    public int getCount() {
        return mCount;
    }

    public String getPath() {
        // Dereferences mImageInfo, so a null image throws NullPointerException here, in equals and
        // in hashCode.
        return mImageInfo.path;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ImageInfoExtra.class != o.getClass()) return false;

        ImageInfoExtra imageInfoExtra = (ImageInfoExtra) o;
        // mName takes no part in equality or hashing, so two entries with the same count and equal
        // images are equal even when their names differ.
        return (this.mCount == imageInfoExtra.mCount) &&
                (this.mImageInfo.equals(imageInfoExtra.mImageInfo));
    }

    @Override
    public int hashCode() {
        int result = mImageInfo.hashCode();
        result = 31 * result + mCount;
        return result;
    }
}
