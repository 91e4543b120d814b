/*
 * Loads an image from a URL into an ImageView, cropped to a circle and shown without a fade
 * animation.
 */
package com.tencent.liteav.demo.trtc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载图片工具
 */

public class GlideLoadUtil {
    /**
     * loadIconType is used as the placeholder resource shown until the image arrives.
     * Glide.with(context) ties the request to that context's lifecycle.
     */
    public static void loadCileIconByGlide(Context context, String url, int loadIconType, ImageView iconImageView) {
        RequestOptions options = new RequestOptions().circleCrop().transform(new Transformation[0]).
                dontAnimate().
                placeholder(loadIconType);
        Glide.with(context).load(url).apply(options).into(iconImageView);
    }

}
