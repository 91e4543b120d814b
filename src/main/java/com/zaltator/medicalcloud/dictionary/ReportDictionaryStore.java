/*
 * Keeps the report word list as a single JSON file in the app's files directory: save extracts the
 * entry array from a server reply and overwrites the file, and load reads it back into
 * CustomMedicalReportDictionary objects. Both methods are static synchronized on the class, so
 * within this process a load never overlaps a save. Failures are logged and swallowed, and load
 * then returns an empty list.
 */
package com.zaltator.medicalcloud.dictionary;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.bean.CustomMedicalReportDictionary;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 病历报告的词库（描述、诊断的常用词），从服务器下载后保存在本机，输入时用来自动补全。
 */
public class ReportDictionaryStore {

    private static final String TAG = "ReportDictionaryStore";
    private static final String FILE_NAME = "report_dictionary.json";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file() {
        return new File(Utils.getApp().getFilesDir(), FILE_NAME);
    }

    /**
     * 保存服务器返回的词库（词条的 JSON 数组，或 resultData 为该数组的整个回复），替换原有的词库。
     * 内容不是词库时不保存。
     */
    public static synchronized void save(String json) {
        // The reply is checked before the file is opened, because new FileOutputStream truncates
        // it; an invalid reply leaves the old dictionary intact.
        JsonArray entries = entriesOf(json);
        if (entries == null) {
            LogUtils2.error(TAG, "not a dictionary, not saved");
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file());
            // The parsed array is written rather than the raw reply, so a wrapped reply is stored
            // as the bare array that load expects.
            out.write(entries.toString().getBytes(UTF8));
        } catch (Exception e) {
            LogUtils2.error(TAG, "save failed: " + e);
        } finally {
            close(out);
        }
    }

    /** 本机保存的词库；没有时为空列表 */
    public static synchronized List<CustomMedicalReportDictionary> load() {
        File f = file();
        if (!f.isFile()) {
            return new ArrayList<>();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            // The buffer is sized from the file length; read may return fewer bytes than asked, so
            // the loop keeps reading until the buffer is full or the stream ends, and off counts
            // the bytes actually read.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            List<CustomMedicalReportDictionary> list = new Gson().fromJson(new String(data, 0, off, UTF8),
                    new TypeToken<List<CustomMedicalReportDictionary>>() {
                    }.getType());
            // Gson returns null for empty content, such as a zero-length file, which becomes an
            // empty list here.
            return list == null ? new ArrayList<CustomMedicalReportDictionary>() : list;
        } catch (Exception e) {
            LogUtils2.error(TAG, "load failed: " + e);
            return new ArrayList<>();
        } finally {
            close(in);
        }
    }

    private static JsonArray entriesOf(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonArray()) {
                return root.getAsJsonArray();
            }
            if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                JsonElement data = obj.get("resultData");
                // resultData may hold the array as a JSON-encoded string, such as a quoted
                // "[...]"; it is parsed a second time to get the array.
                if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                    data = JsonParser.parseString(data.getAsString());
                }
                if (data != null && data.isJsonArray()) {
                    return data.getAsJsonArray();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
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
