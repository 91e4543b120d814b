/*
 * Stores Serializable page data as one file per key under the app cache directory, and answers
 * whether an entry is missing or stale. save and read share the class lock, so a read through this
 * class never sees a half-written save. exists, isExpired and prefix clearing work on the files
 * directly. The whole-cache and video clears run on their own threads and report through EventBus
 * with a CacheSizeEvent of the matching type.
 */
package com.zaltator.medicalcloud.util.cache;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.zaltator.medicalcloud.event.CacheSizeEvent;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.Md5Utils;
import com.zaltator.medicalcloud.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 列表、详情等页面数据的本地缓存（序列化到应用缓存目录），以及清理缓存。
 * 有网络时缓存保存超过 {@link #MAX_AGE_MILLIS} 即过期；没有网络时缓存一直可用。
 */
public class CacheUtil {

    private static final String TAG = "CacheUtil";

    /** 有网络时缓存的有效期：1 小时 */
    public static final long MAX_AGE_MILLIS = 60 * 60 * 1000L;

    private static final String DIR = "object_cache";

    /**
     * Falls back to the application from Utils when context is null. It recreates the folder on
     * every call, since clearCache(Context) deletes it along with the rest of the cache.
     */
    private static File dir(Context context) {
        Context ctx = context != null ? context : Utils.getApp();
        File dir = new File(ctx.getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 文件名由 key 的前缀（便于按前缀清理）与 key 的摘要组成 */
    private static File fileOf(Context context, String key) {
        // Example: key "forum_list:12" gives "forum_list12_" followed by the key's digest. The
        // digest keeps apart keys that filter to the same prefix.
        return new File(dir(context), safePrefix(key) + "_" + Md5Utils.md5(key));
    }

    private static String safePrefix(String key) {
        // Drops every character other than letters, digits and underscore, then cuts to 40
        // characters. A null key gives an empty prefix.
        String s = key == null ? "" : key.replaceAll("[^A-Za-z0-9_]", "");
        return s.length() > 40 ? s.substring(0, 40) : s;
    }

    public static synchronized void save(Context context, Serializable data, String key) {
        // Null data or a null key is ignored. An existing file for the key is overwritten.
        if (data == null || key == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(context, key)));
            out.writeObject(data);
        } catch (Exception e) {
            // Failures are only logged, so a caller cannot tell whether the entry was written.
            LogUtils2.error(TAG, "save " + key + " failed: " + e);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Alias of save.
     */
    public static void saveObject(Context context, Serializable data, String key) {
        save(context, data, key);
    }

    /** 读出缓存；没有或读不出时为 null */
    public static synchronized Serializable read(Context context, String key) {
        File file = fileOf(context, key);
        // A missing entry returns null without opening a stream.
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (Serializable) in.readObject();
        } catch (Exception e) {
            LogUtils2.error(TAG, "read " + key + " failed: " + e);
            // A corrupt or incompatible file is deleted, so later reads and exists report no
            // entry.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Alias of read.
     */
    public static Serializable readObject(Context context, String key) {
        return read(context, key);
    }

    public static boolean exists(Context context, String key) {
        // A null key is false without touching the disk. Only presence is checked, not age.
        return key != null && fileOf(context, key).isFile();
    }

    /**
     * Alias of exists.
     */
    public static boolean hasCache(Context context, String key) {
        return exists(context, key);
    }

    /** 有网络且缓存已超过有效期 */
    public static boolean isExpired(Context context, String key) {
        File file = fileOf(context, key);
        if (!file.isFile()) {
            // No file counts as expired, so callers fetch fresh data.
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline, any existing entry stays usable however old it is.
            return false;
        }
        // Age comes from the file's last-modified time. A file written 61 minutes ago is expired
        // online; one written 59 minutes ago is not.
        return System.currentTimeMillis() - file.lastModified() > MAX_AGE_MILLIS;
    }

    /**
     * Alias of isExpired.
     */
    public static boolean isCacheInvalid(Context context, String key) {
        return isExpired(context, key);
    }

    /** 删除 key 以 keyPrefix 开头的缓存 */
    public static void clearCache(Context context, String keyPrefix) {
        // The prefix is filtered like file names, so "forum_list:" matches files of keys starting
        // with "forum_list", including "forum_list2". A null or fully filtered prefix matches
        // every file.
        String prefix = safePrefix(keyPrefix);
        File[] files = dir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                f.delete();
            }
        }
    }

    /** 在后台清空应用的缓存目录（内部和外部），完成后发出 {@link CacheSizeEvent} */
    public static void clearCache(Context context) {
        // Only the application context is captured by the background thread.
        final Context ctx = (context != null ? context : Utils.getApp()).getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Empties both cache directories, object_cache included, but keeps the directories
                // themselves. A null external cache dir is ignored by deleteContents.
                deleteContents(ctx.getCacheDir());
                deleteContents(ctx.getExternalCacheDir());
                // Posted from the clearing thread after deletion ends, so a subscriber that
                // remeasures sees the emptied folders.
                EventBus.getDefault().post(new CacheSizeEvent(CacheSizeEvent.TYPE_CACHE));
            }
        }, "clear-cache").start();
    }

    /** 在后台清空缓存的视频，完成后发出 {@link CacheSizeEvent}（视频） */
    public static void clearVideoCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The folder comes from AccountUtil. If it is missing, nothing is deleted, but the
                // event is still posted.
                deleteContents(new File(AccountUtil.getVideoCachePath()));
                EventBus.getDefault().post(new CacheSizeEvent(CacheSizeEvent.TYPE_VIDEO));
            }
        }, "clear-video-cache").start();
    }

    /**
     * Recursive: a child folder is emptied before delete is called on it, because File.delete
     * fails on a non-empty directory. Failed deletes are ignored, and the top folder is kept.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Close errors are swallowed, so they never replace the outcome of the read or write.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
