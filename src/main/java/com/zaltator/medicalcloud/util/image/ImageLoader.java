/*
 * Wraps Glide behind many static overloads, all of which funnel into one private show method. show
 * skips the load when the view is null or the page is gone, turns an empty string source into
 * null, and applies the placeholder, error/fallback drawables, decode size and optional listener.
 * withHost prepends FILE_HOST to relative server paths, and the group-icon variants can swap in a
 * server thumbnail. The progress-bar variant sizes the view from the loaded image's aspect ratio,
 * and the presence variant greys an avatar with a color filter.
 */
package com.zaltator.medicalcloud.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.FileTypeUtils;

import java.io.File;

/**
 * 图片加载（Glide）。地址、文件、Uri、资源 id 都可以作为图片来源；
 * placeholder 是加载中显示的图，error 是加载失败时显示的图（0 表示不设）；
 * width/height 大于 0 时按这个尺寸解码。页面已经销毁时不再发起加载。
 */
public class ImageLoader {

    /** 相对路径的图片所在的文件服务器 */
    public static final String FILE_HOST = "http://files.example/";

    // ---------------------------------------------------------------- 核心

    private static boolean isDead(Context context) {
        // A null context counts as dead, so show never calls Glide.with without one.
        if (context == null) {
            return true;
        }
        // An Activity that is finishing, or destroyed on API 17 and later, counts as dead;
        // Glide.with rejects a destroyed Activity. Any other context, such as the application, is
        // treated as alive.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing()) {
                return true;
            }
            return Build.VERSION.SDK_INT >= 17 && a.isDestroyed();
        }
        return false;
    }

    private static Object modelOf(Object model) {
        // An empty string becomes null, so Glide shows the fallback drawable instead of making a
        // request. Other models, null included, pass through unchanged.
        if (model instanceof String && TextUtils.isEmpty((String) model)) {
            return null;
        }
        return model;
    }

    /** 所有加载都走这里 */
    private static void show(Context context, Object model, ImageView view, int placeholder, int error,
                             int width, int height, @Nullable RequestListener<Drawable> listener) {
        // Returns before building any request, so nothing is set on the view.
        if (view == null || isDead(context)) {
            return;
        }
        Object source = modelOf(model);
        RequestBuilder<Drawable> request = Glide.with(context).load(source);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            // When set, the error drawable also serves as fallback for a null source; otherwise
            // the placeholder does. Example: placeholder A with error 0 shows A while loading and
            // for an empty url.
            request = request.error(error).fallback(error);
        } else if (placeholder != 0) {
            request = request.fallback(placeholder);
        }
        // Both sides must be positive. Width 200 with height 0 decodes at the view's own size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        // Glide cancels any earlier request on the same view before starting this one.
        request.into(view);
    }

    /**
     * Shorthand forms with no placeholder, error or listener. The single-argument form below also
     * drops the size.
     */
    private static void show(Context context, Object model, ImageView view, int width, int height) {
        show(context, model, view, 0, 0, width, height, null);
    }

    private static void show(Context context, Object model, ImageView view) {
        show(context, model, view, 0, 0, 0, 0, null);
    }

    /**
     * Prepends the host only when asked and only for a non-empty url, so an empty url still
     * reaches the fallback.
     */
    private static String withHost(String url, boolean hasPrefix) {
        if (hasPrefix && !TextUtils.isEmpty(url)) {
            return FILE_HOST + url;
        }
        return url;
    }

    // ---------------------------------------------------------------- 网络地址 / 本地路径

    public static void loadImage(Context context, String url, ImageView view) {
        // The url overloads below differ only in which placeholder, error and size values they
        // pass to show.
        show(context, url, view);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView view) {
        show(context, url, view, placeholder, error, 0, 0, null);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView view, int width, int height) {
        // The single placeholder is also used as the error drawable.
        show(context, url, view, placeholder, placeholder, width, height, null);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView view, int width, int height) {
        show(context, url, view, placeholder, error, width, height, null);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error, int width, int height) {
        show(context, url, view, placeholder, error, width, height, null);
    }

    /**
     * @param hasPrefix url 是文件服务器上的相对路径时为 true
     */
    public static void loadImage(Context context, String url, ImageView view, boolean hasPrefix) {
        // Group icon: head_group shows while loading, on failure and for an empty url.
        show(context, withHost(url, hasPrefix), view, R.drawable.head_group, R.drawable.head_group, 0, 0, null);
    }

    /**
     * 正方形的头像（群组/社区图标）。
     *
     * @param hasPrefix url 是文件服务器上的相对路径时为 true
     * @param thumbnail 为 true 时取服务器按 size 缩放后的缩略图
     */
    public static void loadImage(Context context, String url, ImageView view, int size, boolean hasPrefix, boolean thumbnail) {
        // The host is added before thumbnail rewriting, so FileTypeUtils receives a full url.
        // Example: size 120 asks the server for a 120 x 120 thumbnail and decodes at 120 x 120.
        String full = withHost(url, hasPrefix);
        if (thumbnail && !TextUtils.isEmpty(full)) {
            full = FileTypeUtils.getThumbnailUrl(full, size, size);
        }
        show(context, full, view, R.drawable.head_group, R.drawable.head_group, size, size, null);
    }

    public static void loadSizedImage(Context context, String url, ImageView view, int size, boolean hasPrefix, boolean thumbnail) {
        // Alias of the group-icon loader.
        loadImage(context, url, view, size, hasPrefix, thumbnail);
    }

    public static void load(Context context, String url, ImageView view, int size, boolean hasPrefix, boolean thumbnail) {
        // Alias of the group-icon loader.
        loadImage(context, url, view, size, hasPrefix, thumbnail);
    }

    public static void displayImage(Context context, boolean hasPrefix, String url, ImageView view, int size) {
        // Same loader, always requesting the thumbnail.
        loadImage(context, url, view, size, hasPrefix, true);
    }

    /**
     * 宽度铺满 maxWidth、高度按图片比例的大图；加载期间显示 progressBar。
     * 加载失败时按 defaultWidth:defaultHeight 的比例留出位置。
     */
    public static void loadImage(Context context, String url, final ImageView view, final ProgressBar progressBar,
                                 final int maxWidth, final int defaultWidth, final int defaultHeight) {
        // Shown before the request; both callbacks hide it again.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        show(context, url, view, 0, 0, 0, 0, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the slot keeps the default ratio. Example: maxWidth 1080 with 16 x 9
                // gives 1080 * 9 / 16 = 607 pixels tall.
                resize(view, maxWidth, defaultWidth, defaultHeight);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false lets Glide go on to set the failure drawable on the view as
                // usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Uses the drawable's intrinsic size. An 800 x 600 image at maxWidth 1080 gets
                // height 1080 * 600 / 800 = 810.
                resize(view, maxWidth, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false lets Glide still set the resource on the view.
                return false;
            }
        });
    }

    private static void resize(ImageView view, int maxWidth, int w, int h) {
        // Any non-positive value leaves the layout untouched, which also avoids dividing by a zero
        // width.
        if (maxWidth <= 0 || w <= 0 || h <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = maxWidth;
            // The product is computed as a long, so a large width times height cannot overflow int
            // before the division.
            lp.height = (int) ((long) maxWidth * h / w);
            view.setLayoutParams(lp);
        }
    }

    public static void load(Context context, String url, ImageView view, ProgressBar progressBar,
                            int maxWidth, int defaultWidth, int defaultHeight) {
        // Alias of the progress-bar loader.
        loadImage(context, url, view, progressBar, maxWidth, defaultWidth, defaultHeight);
    }

    /** 加载到自定义的 target；sizePercent 为原图尺寸的百分比（100 为原尺寸） */
    public static void loadImage(Context context, String url, int sizePercent, Target<Drawable> target) {
        if (isDead(context) || target == null) {
            return;
        }
        // sizePercent is clamped to 1..100 and turned into Glide's 0.01..1 multiplier. 50 decodes
        // at half size, 0 or less becomes 1 percent, and 250 becomes full size.
        Glide.with(context).load(modelOf(url)).sizeMultiplier(Math.max(1, Math.min(100, sizePercent)) / 100f).into(target);
    }

    /**
     * From here to the video section, each method passes its arguments to show unchanged.
     */
    public static void load(Context context, String url, ImageView view) {
        show(context, url, view);
    }

    public static void load(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void load(Context context, String url, int placeholder, int error, ImageView view) {
        show(context, url, view, placeholder, error, 0, 0, null);
    }

    public static void load(Context context, String url, int placeholder, int error, ImageView view, int width, int height) {
        show(context, url, view, placeholder, error, width, height, null);
    }

    public static void load(Context context, String url, ImageView view, int placeholder, int error, int width, int height) {
        show(context, url, view, placeholder, error, width, height, null);
    }

    /** 头像；isOnline 为 false 时以灰色显示 */
    public static void load(Context context, String url, ImageView view, int placeholder, int error,
                            int width, int height, boolean isOnline) {
        // The filter is set immediately, independent of the request. Online clears it, so a grey
        // filter left by an earlier call on this view is removed.
        show(context, url, view, placeholder, error, width, height, null);
        if (isOnline) {
            view.clearColorFilter();
        } else {
            ColorMatrix gray = new ColorMatrix();
            // Saturation 0 maps every color to its grey level.
            gray.setSaturation(0);
            view.setColorFilter(new ColorMatrixColorFilter(gray));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void load(Context context, String url, ImageView view, int width, int height, RequestListener listener) {
        // The raw listener is cast unchecked and receives Drawable resources.
        show(context, url, view, 0, 0, width, height, (RequestListener<Drawable>) listener);
    }

    public static void loadUrl(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void loadUrl(Context context, String url, int placeholder, int error, ImageView view) {
        show(context, url, view, placeholder, error, 0, 0, null);
    }

    public static void loadUrl(Context context, String url, int placeholder, int error, ImageView view, int width, int height) {
        show(context, url, view, placeholder, error, width, height, null);
    }

    public static void display(Context context, String url, int placeholder, int error, ImageView view) {
        show(context, url, view, placeholder, error, 0, 0, null);
    }

    public static void displayImage(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void displayImage(Context context, String url, int placeholder, int error, ImageView view) {
        show(context, url, view, placeholder, error, 0, 0, null);
    }

    public static void displayUrl(Context context, String url, ImageView view) {
        show(context, url, view);
    }

    public static void displayUrl(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void displayThumbnail(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    public static void loadThumbnail(Context context, String url, ImageView view, int width, int height) {
        show(context, url, view, width, height);
    }

    // ---------------------------------------------------------------- 视频（Glide 取视频的一帧）

    public static void displayVideo(Context context, String url, ImageView view, int width, int height) {
        // The same cover drawable shows while loading, on failure and for an empty path.
        show(context, url, view, R.mipmap.bg_macro_cloud_one, R.mipmap.bg_macro_cloud_one, width, height, null);
    }

    public static void loadFrame(Context context, String path, ImageView view, int width, int height) {
        // Local video paths, uris and files go to show unchanged, and Glide decodes a frame from
        // them.
        show(context, path, view, width, height);
    }

    public static void loadVideoThumb(Context context, String path, ImageView view, int width, int height) {
        show(context, path, view, width, height);
    }

    public static void loadVideoThumbnail(Context context, String path, ImageView view, int width, int height) {
        show(context, path, view, width, height);
    }

    public static void loadVideo(Context context, Uri uri, ImageView view, int width, int height) {
        show(context, uri, view, width, height);
    }

    public static void loadVideoCover(Context context, Uri uri, ImageView view, int width, int height) {
        show(context, uri, view, width, height);
    }

    public static void loadVideoCover(Context context, File file, ImageView view) {
        show(context, file, view);
    }

    // ---------------------------------------------------------------- Uri / 文件 / Bitmap

    public static void loadUri(Context context, Uri uri, ImageView view, int width, int height) {
        show(context, uri, view, width, height);
    }

    public static void displayUri(Context context, Uri uri, ImageView view, int width, int height) {
        show(context, uri, view, width, height);
    }

    public static void load(Context context, File file, ImageView view) {
        show(context, file, view);
    }

    public static void load(Context context, File file, ImageView view, int placeholder, int error, int width, int height) {
        show(context, file, view, placeholder, error, width, height, null);
    }

    public static void display(Context context, File file, ImageView view) {
        show(context, file, view);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView view) {
        // The Bitmap is passed as the model, so it goes through the same dead-page checks as other
        // sources.
        show(context, bitmap, view);
    }

    // ---------------------------------------------------------------- 资源

    public static void loadImage(Context context, int resId, ImageView view) {
        // The int is boxed to Integer, which Glide loads as a drawable resource id; modelOf leaves
        // it as is.
        show(context, resId, view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        show(context, resId, view);
    }

    public static void loadRes(Context context, int resId, ImageView view) {
        show(context, resId, view);
    }

    public static void display(Context context, int resId, ImageView view) {
        show(context, resId, view);
    }

    public static void loadResource(Context context, int resId, int error, ImageView view) {
        // Only an error drawable is passed, and it doubles as the fallback.
        show(context, resId, view, 0, error, 0, 0, null);
    }

    public static void loadDefault(Context context, int resId, int error, ImageView view) {
        show(context, resId, view, 0, error, 0, 0, null);
    }

    public static void displayPlaceholder(Context context, int resId, int error, ImageView view) {
        show(context, resId, view, 0, error, 0, 0, null);
    }

    public static void loadResWithError(Context context, int resId, ImageView view, int error) {
        show(context, resId, view, 0, error, 0, 0, null);
    }

    public static void load(Context context, int resId, ImageView view, int error) {
        show(context, resId, view, 0, error, 0, 0, null);
    }

    public static void load(Context context, int resId, ImageView view, int placeholder, int error, int width, int height) {
        // Full form for resources, with placeholder, error and decode size.
        show(context, resId, view, placeholder, error, width, height, null);
    }

    /** 直播的默认封面 */
    public static void loadDefaultCover(Context context, ImageView view) {
        // Same cover drawable that displayVideo uses for loading and failure.
        show(context, R.mipmap.bg_macro_cloud_one, view);
    }
}
