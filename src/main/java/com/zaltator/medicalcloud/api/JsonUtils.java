package com.zaltator.medicalcloud.api;

/**
 * The older name of {@link JsonParser} that one profile page still uses.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonParser.fromJson(json, cls);
    }
}
