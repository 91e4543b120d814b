package com.tencent.liteav.demo.trtc.utils;

import android.content.Context;
import android.widget.ImageView;

import f.e.a.f_2;
import f.e.a.t.m_2;
import f.e.a.x.h_2;

/**
 * Glide加载图片工具
 */

public class GlideLoadUtil {
    public static void loadCileIconByGlide(Context context, String url, int loadIconType, ImageView iconImageView) {
        // Request options are built here, with loadIconType as the final option.
        h_2 options = ((h_2) new h_2().d()).a(new m_2[0]).
                f().
                e(loadIconType);
        // The image at url is loaded into iconImageView using those options.
        f_2.f(context).a(url).a(options).a(iconImageView);
    }

}
