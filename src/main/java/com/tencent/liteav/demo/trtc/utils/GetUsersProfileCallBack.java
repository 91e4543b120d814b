/*
 * Completion callback for the profile lookup: subclasses override onFinish, which does nothing by
 * default, and may carry a user id via setCurUserId and getUserId.
 */
package com.tencent.liteav.demo.trtc.utils;

import com.tencent.liteav.demo.trtc.sdkadapter.remoteuser.RemoteUserConfig;

import java.util.List;

/**
 * 获取用户资料回调
 */
 public class GetUsersProfileCallBack {

    public String userId = "" ;
    public String getUserId() {
        return userId;
    }
    public void setCurUserId(String userId) {
        this.userId = userId ;
    }
    /**
     * 获取结束（成功或失败）
     */

    public void onFinish(List<RemoteUserConfig> list) {
    }
}
