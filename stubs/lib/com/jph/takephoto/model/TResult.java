// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), class com.jph.takephoto.model.TResult:
// the picture(s) that TakePhoto hands to takeSuccess.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private ArrayList<TImage> images;
    private TImage image;

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    private TResult(ArrayList<TImage> images) {
        this.images = images;
        if (images != null && !images.isEmpty()) {
            this.image = images.get(0);
        }
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
