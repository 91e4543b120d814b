package com.zaltator.medicalcloud.live.verify;

/**
 * 进入直播间前的校验（私密直播的邀请码）的结果。
 */
public interface VerifyCallback {

    /** @param role 当前用户在直播中的身份 */
    void onVerifySuccess(int role);

    /** @param role 当前用户在直播中的身份 */
    void onVerifyError(int role);
}
