package com.zaltator.medicalcloud.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to beans and back, with the one Gson the API layer uses (bean fields keep their
 * declared names, e.g. "ForumID"). Text that is empty or does not parse gives null, so callers
 * null-check instead of catching.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    /** For String.class a text that is no JSON string (a plain value) comes back as it is. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return cls == String.class ? (T) json : null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** json: the JSON text (callers may hold it as an Object). */
    public static <T> T parse(Object json, Class<T> cls) {
        return fromJson(json == null ? null : json.toString(), cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
