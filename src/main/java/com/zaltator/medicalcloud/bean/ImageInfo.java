package com.zaltator.medicalcloud.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public static final String prefix = "file://";

    public long photoId;// 图片在数据库中的id
    public String path;// 图片路径
    public int width;//图片宽
    public int height;//图片高

    public static String pathAddPreFix(String filePath) {
        if (filePath == null) filePath = "";
        if (!filePath.startsWith(prefix)) {
            filePath = prefix + filePath;
        }
        return filePath;
    }

    public ImageInfo(String filePath) {
        // Only the path is set; photoId, width and height stay 0 until assigned.
        this.path = ImageInfo.pathAddPreFix(filePath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an ImageInfo.
        if (o == null || ImageInfo.class != o.getClass()) {
            return false;
        }

        ImageInfo imageInfo = (ImageInfo) o;
        return (this.photoId == imageInfo.photoId) && (this.width == imageInfo.width)
                && (this.height == imageInfo.height)
                && (this.path != null ? this.path.equals(imageInfo.path) : imageInfo.path == null);
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, so objects equal
        // under equals get equal hashes.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
