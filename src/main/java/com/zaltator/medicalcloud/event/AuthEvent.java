package com.zaltator.medicalcloud.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The answer of the WeChat authorization, posted by WXEntryActivity for LoginActivity.
 */
public class AuthEvent {

    public final BaseResp resp;

    public AuthEvent(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
