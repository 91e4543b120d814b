/*
 * Stores serialisable values under string keys, both in a map and in one file per key, so a value
 * survives restarts and later reads skip the disk. put, get and remove are synchronized on the
 * class. get falls back to the file on a memory miss and keeps what it read.
 */
package com.zaltator.medicalcloud.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 保存可序列化的数据（草稿、标签列表、启动页广告等）。
 * 内存中留一份，同时写到应用的文件目录（清理缓存不会删掉），下次启动仍能读到。
 */
public class DataCache {

    private static final String TAG = "DataCache";
    private static final Map<String, Object> MEMORY = new HashMap<>();

    private static File fileOf(String key) {
        File dir = new File(Utils.getApp().getFilesDir(), "data_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the MD5 of the key, so any key, even one with slashes, maps to one flat
        // file in data_cache.
        return new File(dir, Md5Utils.md5(key));
    }

    /** 保存；value 为 null 时等同 remove */
    public static synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Memory is updated before the write, so if serialisation fails, get still returns the
        // value until the process ends, but it is gone after a restart.
        MEMORY.put(key, value);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils2.error(TAG, "put " + key + " failed: " + e);
        } finally {
            close(out);
        }
    }

    public static void save(String key, Serializable value) {
        put(key, value);
    }

    /** 读出保存的数据，没有时返回 null */
    public static synchronized Object get(String key) {
        if (MEMORY.containsKey(key)) {
            return MEMORY.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            // A value read from disk is kept in memory, so the next get for this key returns the
            // same object without deserialising it again.
            MEMORY.put(key, value);
            return value;
        } catch (Exception e) {
            LogUtils2.error(TAG, "get " + key + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static Object read(String key) {
        return get(key);
    }

    public static synchronized void remove(String key) {
        MEMORY.remove(key);
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
