/*
 * Joins the recognised text out of one dictation result, taking the first candidate word of each
 * slot in order. Any input that is empty, has no ws array or fails to parse gives an empty string
 * rather than an exception, so callers can append the result directly.
 */
package com.zaltator.medicalcloud.util.voice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果（JSON）中的文字。
 * <p>
 * 结果形如 {"sn":1,"ls":false,"ws":[{"cw":[{"w":"今天","sc":0}]},{"cw":[{"w":"天气"}]}]}：
 * 依次取每个词（ws）的第一个候选（cw[0].w）拼接。
 */
public class VoiceTextUtils {

    /** 听写结果的文字；不是听写结果时为 "" */
    public static String parseIatResult(String json) {
        // For the sample in the class comment, the loop appends 今天 and then 天气, giving 今天天气.
        StringBuilder text = new StringBuilder();
        if (json == null || json.isEmpty()) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                // A slot with a missing or empty cw array adds nothing. A candidate without w adds
                // "", because optString returns "" by default.
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            // A malformed entry anywhere discards the text already collected, so the result is all
            // or nothing.
            return "";
        }
        return text.toString();
    }

    /**
     * Alias of parseIatResult.
     */
    public static String parseResult(String json) {
        return parseIatResult(json);
    }
}
