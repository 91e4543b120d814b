package com.zaltator.medicalcloud.api.response;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;
import com.zaltator.medicalcloud.bean.ChatItemUploadFileResult;
import com.zaltator.medicalcloud.bean.VForumLiker;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.cooperation.CooperationCaseComment;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessage;
import com.zaltator.medicalcloud.bean.forum.VForumComment;

/**
 * Reads the one reply shape of the server (the fields of bean.BaseResult):
 * <pre>{"isError":false,"errorMessage":"","errorType":0,"resultData":&lt;any JSON&gt;,"creditData":0}</pre>
 * A reply that is empty or not that object counts as an error. {@link #getData} gives resultData
 * as text: a JSON string's value, or the JSON text of anything else, ready for {@link JsonParser}.
 */
public class ResponseHelper {

    /** errorType of a reply that needs a (new) login: no token, or an expired or unknown one. */
    public static final int CODE_LOGIN_REQUIRED = 401;
    /** errorType given here to a reply that is empty or not a reply object. */
    public static final int CODE_BAD_REPLY = -1;

    private static JsonObject reply(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement field(String json, String name) {
        JsonObject o = reply(json);
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static int intField(String json, String name, int fallback) {
        JsonElement e = field(json, name);
        if (e == null || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    // ---- error or not

    public static boolean isError(String json) {
        JsonObject o = reply(json);
        if (o == null) {
            return true;
        }
        JsonElement e = o.get("isError");
        try {
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        } catch (RuntimeException ex) {
            return true;
        }
    }

    public static boolean hasError(String json) {
        return isError(json);
    }

    public static boolean isFailed(String json) {
        return isError(json);
    }

    public static boolean isFailure(String json) {
        return isError(json);
    }

    public static boolean isErrorResponse(String json) {
        return isError(json);
    }

    /** The reply's errorType: 0 on success, {@link #CODE_BAD_REPLY} for a reply that isn't one. */
    public static int getCode(String json) {
        if (reply(json) == null) {
            return CODE_BAD_REPLY;
        }
        return intField(json, "errorType", 0);
    }

    public static int getErrorCode(String json) {
        return getCode(json);
    }

    /** The new id of a reply (a success), or the error code as a number below 1 (an error). */
    public static int parseResultCode(String json) {
        return isError(json) ? -Math.abs(getCode(json)) : getId(json);
    }

    public static String getErrorMessage(String json) {
        JsonElement e = field(json, "errorMessage");
        if (e != null && e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return "";
    }

    public static String getMessage(String json) {
        return getErrorMessage(json);
    }

    // ---- login

    /** True when the server refused the call because it needs a (new) login. */
    public static boolean isLoginExpired(String json) {
        return isError(json) && getCode(json) == CODE_LOGIN_REQUIRED;
    }

    public static boolean isNeedLogin(String json) {
        return isLoginExpired(json);
    }

    public static boolean isTokenInvalid(String json) {
        return isLoginExpired(json);
    }

    public static boolean isAccountError(String json) {
        return isLoginExpired(json);
    }

    public static boolean isAuthError(String json) {
        return isLoginExpired(json);
    }

    public static boolean requiresAccountHandling(String json) {
        return isLoginExpired(json);
    }

    // ---- data

    /** resultData as text: "" when absent or null. */
    public static String getData(String json) {
        JsonElement e = field(json, "resultData");
        if (e == null) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    public static String getResultData(String json) {
        return getData(json);
    }

    /**
     * resultData as a number (the id of what was created, a count...): 0 when it is absent or no
     * number. An object's "id" field counts too.
     */
    public static int getIntResult(String json) {
        JsonElement e = field(json, "resultData");
        if (e == null) {
            return 0;
        }
        try {
            if (e.isJsonPrimitive()) {
                return (int) Double.parseDouble(e.getAsString().trim());
            }
            if (e.isJsonObject() && e.getAsJsonObject().has("id")) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        } catch (RuntimeException ex) {
            return 0;
        }
        return 0;
    }

    public static int getId(String json) {
        return getIntResult(json);
    }

    public static int getResultId(String json) {
        return getIntResult(json);
    }

    public static int parseId(String json) {
        return getIntResult(json);
    }

    public static int getPublishedId(String json) {
        return getIntResult(json);
    }

    public static int getAffectedCount(String json) {
        return getIntResult(json);
    }

    /** The credits that the call earned (creditData), e.g. for the daily sign-in. */
    public static int getSignScore(String json) {
        return intField(json, "creditData", 0);
    }

    public static int getCreditData(String json) {
        return getSignScore(json);
    }

    // ---- resultData as beans

    public static <T> T parseData(String json, Class<T> cls) {
        return JsonParser.fromJson(getData(json), cls);
    }

    public static FileResult parseFile(String json) {
        return parseData(json, FileResult.class);
    }

    public static ChatItemUploadFileResult parseUploadResult(String json) {
        return parseData(json, ChatItemUploadFileResult.class);
    }

    public static ChatItemSendInfoResult parseSendResult(String json) {
        return parseData(json, ChatItemSendInfoResult.class);
    }

    public static CooperationCaseComment parseComment(String json) {
        return parseData(json, CooperationCaseComment.class);
    }

    public static CooperationMessage parseCooperationMessage(String json) {
        return parseData(json, CooperationMessage.class);
    }

    public static MedicalHistory parseMedicalHistory(String json) {
        return parseData(json, MedicalHistory.class);
    }

    public static VForumComment parseForumComment(String json) {
        return parseData(json, VForumComment.class);
    }

    public static VForumLiker parseForumLiker(String json) {
        return parseData(json, VForumLiker.class);
    }
}
