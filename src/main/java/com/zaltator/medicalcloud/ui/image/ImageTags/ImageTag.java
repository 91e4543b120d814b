package com.zaltator.medicalcloud.ui.image.ImageTags;

import java.util.List;

/**
 * The tag of a clickable thumbnail: every image url of its group, the position of this image and
 * whether the photo viewer shows its tool bar. The click listener opens the viewer from it.
 */
public class ImageTag {
    public List<String> imageUrls;
    public int position;
    public boolean showActionBar;

    public ImageTag(List<String> imageUrls, int position, boolean showActionBar) {
        this.imageUrls = imageUrls;
        this.position = position;
        this.showActionBar = showActionBar;
    }
}
