package com.zaltator.medicalcloud.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One call to an endpoint: its name, its parameters (query string, form fields and the JSON body
 * merged into one object; a JSON body that is not an object is kept under "body"), the files of a
 * multipart upload, and the caller's token.
 */
final class Req {

    /** Thrown by a handler to answer with an error reply. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded file. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String name;
    final JsonObject p;
    final List<Upload> files = new ArrayList<>();
    final String token;
    /** The logged-in user (a row of "users"), or null. */
    JsonObject user;
    /** Why there is no user: 0 no token, 1 revoked token, 2 unknown token. */
    int authError;
    /** Credits this call earned (the reply's creditData). */
    int credits;

    Req(String name, JsonObject params, String token) {
        this.name = name;
        this.p = params;
        this.token = token;
    }

    String s(String key) {
        return Json.s(p, key);
    }

    /** The first of the keys that is present. */
    String s(String... keys) {
        for (String k : keys) {
            if (Json.has(p, k)) {
                return Json.s(p, k);
            }
        }
        return null;
    }

    int i(String... keys) {
        for (String k : keys) {
            if (Json.has(p, k)) {
                return Json.i(p, k);
            }
        }
        return 0;
    }

    boolean b(String... keys) {
        for (String k : keys) {
            if (Json.has(p, k)) {
                return Json.b(p, k);
            }
        }
        return false;
    }

    boolean has(String key) {
        return Json.has(p, key);
    }

    List<Integer> ints(String... keys) {
        for (String k : keys) {
            if (Json.has(p, k)) {
                return Json.ints(p, k);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The bean the app sent: the object under one of the keys if present, else the whole body.
     * Always a copy, so a handler may store it.
     */
    JsonObject bean(String... keys) {
        for (String k : keys) {
            if (Json.has(p, k)) {
                JsonElement e = p.get(k);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject().deepCopy();
                }
                if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("{")) {
                    return com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject();
                }
            }
        }
        return p.deepCopy();
    }

    /** A required parameter: missing or empty answers 400-style. */
    String need(String key) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(StubServer.CODE_BAD_REQUEST, "缺少参数 " + key);
        }
        return v;
    }

    /** The logged-in user, or the not-logged-in error. */
    JsonObject me() {
        if (user == null) {
            String text = authError == 0 ? "未登录" : authError == 1 ? "登录已失效，请重新登录" : "登录信息不存在，请重新登录";
            throw new ApiError(StubServer.CODE_NEED_LOGIN, text);
        }
        return user;
    }

    int meId() {
        return Json.i(me(), "UserID");
    }

    int page() {
        int page = i("page", "pageIndex", "PageIndex", "curPage", "pageNo", "Page");
        return page <= 0 ? 1 : page;
    }

    int pageSize() {
        int size = i("pageSize", "PageSize", "rows", "size", "count");
        return size <= 0 ? 20 : size;
    }
}
