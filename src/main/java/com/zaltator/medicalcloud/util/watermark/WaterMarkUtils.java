/*
 * Holds watermark settings in public static fields that every draw call reads at call time, so a
 * change applies to the next image or preview. drawOnImage renders the text onto a copy of a photo
 * and writes a cache JPEG, and createPreviewImage feeds it the Bundle text. createDragPreview and
 * calcLeftMargin/calcTopMargin build and place a text-only overlay on the preview. They use the
 * same size formula and centre ratios, so where the overlay is dropped matches where the text is
 * later drawn.
 */
package com.zaltator.medicalcloud.util.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文字水印：校验水印文字，按当前的大小、透明度和位置把水印画到图片上。
 * 大小、透明度、位置是全局的设置，所有页面共用。
 */
public class WaterMarkUtils {

    /** 水印文字最多的字数 */
    public static final int MAX_LENGTH = 20;

    /** 文字大小，10 ~ 100；图片宽度的 sizeValue / 500 作为字高 */
    public static int sizeValue = 30;

    /** 不透明度，0 ~ 100 */
    public static int alphaValue = 60;

    /** 水印中心在图片上的位置，占宽、高的比例（0 ~ 1） */
    public static float positionXRatio = 0.5f;
    /**
     * The defaults put the centre halfway across and 90% of the way down, near the bottom edge.
     */
    public static float positionYRatio = 0.9f;

    /** 去掉首尾空白后不为空且不超过 {@link #MAX_LENGTH} 个字 */
    public static boolean isValidText(String text) {
        if (text == null) {
            return false;
        }
        // Length counts UTF-16 units after trimming, so a character outside the BMP counts as two
        // towards MAX_LENGTH.
        String t = text.trim();
        return t.length() > 0 && t.length() <= MAX_LENGTH;
    }

    private static Paint textPaint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Out-of-range alphaValue is clamped to 0..100 first. With 60: 255 * 60 / 100f = 153.
        paint.setAlpha(Math.round(255 * Math.max(0, Math.min(100, alphaValue)) / 100f));
        paint.setTextSize(Math.max(1f, textSize));
        // The shadow uses half the text alpha (153 / 2 = 76 at the default), so it fades together
        // with the text.
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(paint.getAlpha() / 2, 0, 0, 0));
        return paint;
    }

    private static float textSizeFor(int imageWidth) {
        // sizeValue is clamped to 10..100. A 1000 px wide image at the default 30 gets 1000 * 30 /
        // 500 = 60 px text.
        return imageWidth * Math.max(10, Math.min(100, sizeValue)) / 500f;
    }

    private static String textOf(Bundle bundle) {
        // A null Bundle or a missing preview_text key both yield "", which the callers treat as no
        // watermark.
        String text = bundle == null ? null : bundle.getString("preview_text");
        return text == null ? "" : text.trim();
    }

    /**
     * 把水印画到 imagePath 的图片上，存为缓存目录下的新图片，返回新图片的路径。
     *
     * @param bundle preview_text：水印文字
     */
    public static String createPreviewImage(Activity activity, String imagePath, Bundle bundle) throws IOException {
        return drawOnImage(activity, imagePath, textOf(bundle));
    }

    /**
     * 按当前的大小、透明度和位置把水印文字画到图片上，存为缓存目录下的新 JPEG，返回它的路径。
     * 文字为空时原图照样复制一份。
     */
    public static String drawOnImage(Context context, String imagePath, String text) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        // decodeFile signals a missing or unreadable image with null, which is turned into an
        // IOException here.
        if (source == null) {
            throw new IOException("cannot decode " + imagePath);
        }
        // Canvas needs a mutable bitmap. The ARGB_8888 copy provides one whatever config or
        // mutability the decoded image has.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        String t = text == null ? "" : text.trim();
        if (!TextUtils.isEmpty(t)) {
            Canvas canvas = new Canvas(out);
            Paint paint = textPaint(textSizeFor(out.getWidth()));
            Rect bounds = new Rect();
            paint.getTextBounds(t, 0, t.length(), bounds);
            float cx = out.getWidth() * positionXRatio;
            float cy = out.getHeight() * positionYRatio;
            // The text box is centred on the ratio point and then kept inside the image. For a
            // 1000 px image, 200 px text and ratio 0.5, x = 500 - 100 = 400. Text wider than the
            // image pins to x = 0.
            float x = clamp(cx - bounds.width() / 2f, 0, out.getWidth() - bounds.width());
            // y is the bottom of the text box, kept between its height and the image height. On an
            // 800 px image at 0.9 with 40 px text, y = 720 + 20 = 740.
            float y = clamp(cy + bounds.height() / 2f, bounds.height(), out.getHeight());
            // Subtracting bounds.left and bounds.bottom turns the box position into the origin and
            // baseline that drawText expects.
            canvas.drawText(t, x - bounds.left, y - bounds.bottom, paint);
        }
        // nanoTime keeps successive outputs from overwriting each other in the cache directory.
        File dest = new File(context.getCacheDir(), "watermark_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            // Quality 90 JPEG has no alpha channel. The stream is closed in finally even if
            // compress throws.
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            fos.close();
        }
        return dest.getPath();
    }

    /**
     * 只有水印文字的透明图，用于在预览区域上拖动定位。
     *
     * @param parentHeight 预览区域的高
     * @param parentWidth  预览区域的宽，字高按它计算
     * @param paddingDp    文字四周留白（dp）
     * @param bundle       preview_text：水印文字
     */
    public static Bitmap createDragPreview(Context context, int parentHeight, int parentWidth, float paddingDp, Bundle bundle) {
        String text = textOf(bundle);
        if (text.isEmpty()) {
            // An empty text is replaced by a space so that the overlay still has a bitmap to
            // return.
            text = " ";
        }
        // When the parent width is unknown (0 or less), the screen width drives the text size
        // instead.
        int width = parentWidth > 0 ? parentWidth : context.getResources().getDisplayMetrics().widthPixels;
        Paint paint = textPaint(textSizeFor(width));
        int pad = Math.round(paddingDp * context.getResources().getDisplayMetrics().density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // createBitmap rejects zero dimensions, so both sides are at least 1 px, for example when
        // a space measures 0 wide.
        int w = Math.max(1, bounds.width() + pad * 2);
        int h = Math.max(1, bounds.height() + pad * 2);
        if (parentHeight > 0) {
            // The height is capped at the preview area, which can crop the text when the padding
            // is large.
            h = Math.min(h, parentHeight);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // bounds.top is negative (above the baseline), so pad - bounds.top puts the top of the
        // glyphs exactly pad pixels down.
        new Canvas(bitmap).drawText(text, pad - bounds.left, pad - bounds.top, paint);
        return bitmap;
    }

    /** 让宽为 childWidth 的水印中心落在 positionXRatio 处的左边距，不超出父布局 */
    public static int calcLeftMargin(int parentWidth, int childWidth) {
        // With parent 1000, child 200 and ratio 0.5: 500 - 100 = 400. A child wider than its
        // parent gets 0.
        return Math.round(clamp(parentWidth * positionXRatio - childWidth / 2f, 0, parentWidth - childWidth));
    }

    /** 让高为 childHeight 的水印中心落在 positionYRatio 处的上边距，不超出父布局 */
    public static int calcTopMargin(int parentHeight, int childHeight) {
        return Math.round(clamp(parentHeight * positionYRatio - childHeight / 2f, 0, parentHeight - childHeight));
    }

    private static float clamp(float v, float min, float max) {
        // An empty range (max below min) returns min, pinning oversized content to the left or top
        // edge.
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, v));
    }
}
