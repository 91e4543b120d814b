package com.zaltator.medicalcloud.ui.preview;

import com.zaltator.medicalcloud.ui.image.ImageTags.ImageTag;

import java.util.List;

/**
 * Image preview data. {@link ImageInfo} is the tag of a thumbnail that opens the photo viewer; it
 * is an {@link ImageTag}, so the same click listeners read it.
 */
public class ImagePreview {

    public static class ImageInfo extends ImageTag {
        public ImageInfo(List<String> imageUrls, int position, boolean showActionBar) {
            super(imageUrls, position, showActionBar);
        }
    }
}
