/*
 * Public fields for a new collaboration message request, set directly without accessors.
 */
package com.zaltator.medicalcloud.bean.cooperation;

/**
 * 新增协作消息参数
 */
public class CooperationMessageParam {
    public String content;
    public int cooperationID;
    public int replyUserID;
    public int MessageType;
}
