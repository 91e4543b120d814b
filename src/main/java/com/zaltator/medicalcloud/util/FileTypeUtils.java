/*
 * Sorts files into image, audio, video or other by their lower-cased extension, formats byte
 * counts for display, turns server-relative addresses into full ones and adds OSS resize or
 * snapshot parameters for thumbnails. It also saves the first frame of a local video as a cached
 * jpg and asks the media scanner to index a saved file. getFileType, getExtension and
 * getFilePrefix all work on the last path segment with any query or fragment removed, which
 * stripQuery and getFileName provide. The list helpers complete each address with getPlayUrl
 * before getThumbnailUrl sizes it, so relative addresses must go through the hasPrefix path.
 */
package com.zaltator.medicalcloud.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 文件类型（按扩展名）、文件大小的显示、网络图片地址（相对路径补全、缩略图）以及视频首帧。
 */
public class FileTypeUtils {

    /**
     * The values getFileType returns; TYPE_OTHER is the fallback for unknown or missing
     * extensions.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_OTHER = 3;

    /** 相对路径的文件所在的文件服务器 */
    public static final String FILE_HOST = "http://files.example";

    /**
     * The entries are lower case and are matched against getExtension's lower-cased result, so
     * "PHOTO.JPG" counts as an image. No extension appears in two sets, so the order of checks in
     * getFileType does not change the result.
     */
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "amr", "aac", "wav", "m4a", "ogg", "flac"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "avi", "mov", "flv", "mkv", "rmvb", "rm", "wmv", "m4v", "mpg", "mpeg", "ts", "webm"));

    // ---------------------------------------------------------------- 名称与类型

    /** 去掉 ?query 和 #fragment */
    private static String stripQuery(String path) {
        // A null path becomes "", so getFileName and getExtension never see null.
        if (path == null) {
            return "";
        }
        // The query is cut first and then any fragment, so "a/b.jpg?x=1#top" becomes "a/b.jpg".
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int h = path.indexOf('#');
        if (h >= 0) {
            path = path.substring(0, h);
        }
        return path;
    }

    /** 路径或地址的最后一段（文件名），不含参数 */
    public static String getFileName(String path) {
        String p = stripQuery(path);
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /** 小写的扩展名，不带点；没有时为 "" */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "name." has a dot as its last character and gives "", while ".nomedia" has its dot at
        // index 0 and still gives "nomedia".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileSuffix(String name) {
        return getExtension(name);
    }

    public static String getFileSuffix(File file) {
        return file == null ? "" : getExtension(file.getName());
    }

    /** 下载时新文件名的前缀：原文件名去掉扩展名后加 "_" */
    public static String getFilePrefix(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name + "_";
    }

    /**
     * 按扩展名判断文件类型：{@link #TYPE_IMAGE} 0 图片，{@link #TYPE_AUDIO} 1 音频，
     * {@link #TYPE_VIDEO} 2 视频，{@link #TYPE_OTHER} 3 其他（文档等）
     */
    public static int getFileType(String path) {
        // The query is stripped first, so "a.mp4?token=x" is a video, and a name with no extension
        // yields "" and falls through to TYPE_OTHER.
        String ext = getExtension(path);
        if (IMAGE.contains(ext)) {
            return TYPE_IMAGE;
        }
        if (VIDEO.contains(ext)) {
            return TYPE_VIDEO;
        }
        if (AUDIO.contains(ext)) {
            return TYPE_AUDIO;
        }
        return TYPE_OTHER;
    }

    public static int getType(String path) {
        return getFileType(path);
    }

    /** 本地文件路径（不是 http/https 地址）时为 true */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String p = path.toLowerCase(Locale.ROOT);
        return !(p.startsWith("http://") || p.startsWith("https://"));
    }

    public static boolean isLocalFile(String path) {
        return isLocalPath(path);
    }

    // ---------------------------------------------------------------- 大小

    /** 字节数的显示，如 "512 B"、"1.5 KB"、"2.3 MB"、"1.1 GB" */
    public static String formatSize(long bytes) {
        // Negative sizes are clamped, so -5 shows as "0 B".
        if (bytes < 0) {
            bytes = 0;
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        // Each unit divides by 1024. For example, 1536 bytes is 1.5 KB and shows as "1.5 KB",
        // while 5,000,000 bytes is 4882.8 KB, which is 4.77 MB and shows as "4.8 MB". Locale.ROOT
        // keeps "." as the decimal separator on every device language.
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.1f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.1f MB", mb);
        }
        return String.format(Locale.ROOT, "%.1f GB", mb / 1024.0);
    }

    public static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** 本地文件的大小；文件不存在时为 "" */
    public static String getFileSizeText(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // isFile is false for directories and for missing paths, so both give "".
        return file.isFile() ? formatSize(file.length()) : "";
    }

    /** 文件或目录（含子目录）的总字节数 */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        // listFiles returns null for an unreadable directory, so that subtree adds 0 instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += getFolderSize(child);
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- 网络地址

    /** 相对路径补上文件服务器地址；完整地址和本地路径不变 */
    public static String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String p = url.toLowerCase(Locale.ROOT);
        // The prefix test ignores case, but the address is returned with its original case.
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return url;
        }
        // A leading "/" could be a local file or a server path. A file that exists locally is left
        // unchanged, and otherwise the host is prefixed, so a missing "/upload/a.jpg" becomes
        // FILE_HOST + "/upload/a.jpg".
        if (url.startsWith("/") && !new File(url).exists()) {
            return FILE_HOST + url;
        }
        if (!url.startsWith("/")) {
            // A path with no leading slash gets one inserted: "upload/a.jpg" becomes FILE_HOST +
            // "/upload/a.jpg".
            return FILE_HOST + "/" + url;
        }
        return url;
    }

    /**
     * 网络图片（或视频封面）按 height × width 缩放后的地址（OSS 图片/视频处理参数）；
     * 本地路径、空地址原样返回。
     */
    public static String getThumbnailUrl(String url, int height, int width) {
        // A relative address counts as local here and comes back unsized, which is why the
        // hasPrefix overload completes it first. A height or width of zero or less also returns
        // the address unchanged, and null gives "".
        if (TextUtils.isEmpty(url) || isLocalPath(url) || height <= 0 || width <= 0) {
            return url == null ? "" : url;
        }
        String process;
        // The type is judged with the query stripped, so a video address that carries a token
        // still gets a snapshot of the frame at t_0. Note that width comes before height in this
        // parameter.
        if (getFileType(url) == TYPE_VIDEO) {
            process = "x-oss-process=video/snapshot,t_0,f_jpg,m_fast,w_" + width + ",h_" + height;
        } else {
            process = "x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + process;
    }

    /** hasPrefix 为 true 时 url 是相对路径，先补全地址 */
    public static String getThumbnailUrl(String url, boolean hasPrefix, int height, int width) {
        return getThumbnailUrl(hasPrefix ? getPlayUrl(url) : url, height, width);
    }

    public static String getSizedUrl(String url, int height, int width) {
        return getThumbnailUrl(url, height, width);
    }

    public static String getResizedUrl(String url, int height, int width) {
        return getThumbnailUrl(url, height, width);
    }

    public static String buildImageUrl(String url, int height, int width) {
        return getThumbnailUrl(url, height, width);
    }

    public static String buildThumbnailUrl(String url, int height, int width) {
        return getThumbnailUrl(url, height, width);
    }

    /** 补全后的地址列表 */
    public static List<String> getDisplayUrls(List<String> urls) {
        // A null list gives an empty list, and null or empty items become "" through getPlayUrl.
        List<String> out = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                out.add(getPlayUrl(url));
            }
        }
        return out;
    }

    public static List<String> toDisplayUrls(List<String> urls) {
        return getDisplayUrls(urls);
    }

    /**
     * 九宫格显示用的地址：只有一张时按单张的尺寸，多张时按格子的尺寸取缩略图。
     *
     * @param hasPrefix 地址是相对路径时为 true
     */
    public static List<String> getDisplayUrls(List<String> urls, boolean hasPrefix, int singleHeight, int singleWidth,
                                              int gridHeight, int gridWidth) {
        List<String> out = new ArrayList<>();
        if (urls == null) {
            return out;
        }
        // The size is chosen once from the list length: a one-item list uses the single size, and
        // any other length uses the grid size for every item.
        boolean single = urls.size() == 1;
        for (String url : urls) {
            String full = hasPrefix ? getPlayUrl(url) : url;
            out.add(single ? getThumbnailUrl(full, singleHeight, singleWidth) : getThumbnailUrl(full, gridHeight, gridWidth));
        }
        return out;
    }

    public static List<String> getSizedUrls(List<String> urls, boolean hasPrefix, int singleHeight, int singleWidth,
                                            int gridHeight, int gridWidth) {
        return getDisplayUrls(urls, hasPrefix, singleHeight, singleWidth, gridHeight, gridWidth);
    }

    // ---------------------------------------------------------------- 视频首帧

    /**
     * 本地视频的第一帧，保存为缓存目录下的 jpg，返回它的路径；取不到时返回 ""。
     * 同一个视频只取一次。
     */
    public static String getVideoThumbnail(String videoPath) {
        // Only an existing regular file is read, so an address or a missing path gives "" without
        // touching the retriever.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            return "";
        }
        File dir = new File(Utils.getApp().getCacheDir(), "video_thumbs");
        // mkdirs is only tried when the directory is absent; if it fails, the method returns ""
        // because there is nowhere to write.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The file name is the MD5 of the path string alone, so every call with the same path maps
        // to the same jpg.
        File thumb = new File(dir, Md5Utils.md5(videoPath) + ".jpg");
        // An empty file left by an earlier failed write is not treated as a cached frame, so the
        // frame is extracted again.
        if (thumb.isFile() && thumb.length() > 0) {
            return thumb.getPath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoPath);
            // The frame is requested at time 0; a null frame returns "" before any output file is
            // opened.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            out = new FileOutputStream(thumb);
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getPath();
        } catch (Exception e) {
            LogUtils2.error("FileTypeUtils", "video frame failed: " + e);
            return "";
        } finally {
            // This runs on every exit, including the early "" return, so the retriever is always
            // released. Errors from release or close are ignored, so they cannot replace the
            // result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String getVideoFrame(String videoPath) {
        return getVideoThumbnail(videoPath);
    }

    public static String getVideoThumbPath(String videoPath) {
        return getVideoThumbnail(videoPath);
    }

    public static String getVideoThumbnailPath(String videoPath) {
        return getVideoThumbnail(videoPath);
    }

    // ---------------------------------------------------------------- 媒体库

    /**
     * 让系统媒体库收录新保存的文件，相册里就能看到。
     *
     * @param notify 为 false 时不通知
     */
    public static void notifyGallery(File file, boolean notify) {
        // notify false lets a caller skip indexing; a missing file is skipped too.
        if (!notify || file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        Utils.getApp().sendBroadcast(intent);
    }

    public static void refreshFile(File file, boolean notify) {
        notifyGallery(file, notify);
    }
}
