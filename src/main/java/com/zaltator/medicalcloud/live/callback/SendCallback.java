package com.zaltator.medicalcloud.live.callback;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;

/**
 * 直播间发言（文字、图片、视频）发送的结果。
 */
public abstract class SendCallback {

    /** 发言已发出 */
    public void onSuccess() {
    }

    /**
     * 带附件的发言：附件登记后服务器返回的结果（失败时 result 为 null），以及发出的消息。
     */
    public void onResult(ChatItemSendInfo sendInfo, ChatItemSendInfoResult result, MessageInfo message) {
    }
}
