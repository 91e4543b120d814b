package com.zaltator.medicalcloud.constants;

/**
 * 推送通知中 "action" / "action_positive" 的取值。
 */
public class ActionNames {

    /** 下载文件（另带 downloadURL） */
    public static final String ACTION_DOWNLOAD = "download";
    /** 打开直播 */
    public static final String ACTION_LIVE = "live";
    /** 接受邀请 */
    public static final String ACTION_POSITIVE = "positive";
    /** 拒绝邀请 */
    public static final String ACTION_NEGATIVE = "negative";
}
