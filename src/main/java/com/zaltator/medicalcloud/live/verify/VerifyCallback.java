package com.zaltator.medicalcloud.live.verify;

/**
 * 进入直播间前的校验失败。
 */
public interface VerifyCallback {

    /** @param code 失败的原因（服务器的错误码） */
    void onVerifyError(int code);
}
