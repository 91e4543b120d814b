/*
 * Callback for checking one list item's code; both outcomes carry that item's position.
 */
package com.zaltator.medicalcloud.verify.code;

/**
 * 邀请码/验证码校验的结果。
 */
public interface CodeVerifyListener {

    /** @param position 校验的是列表中的第几项 */
    void onVerifySuccess(int position);

    void onVerifyFailed(int position);
}
