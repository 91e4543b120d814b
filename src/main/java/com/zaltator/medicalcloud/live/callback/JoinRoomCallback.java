/*
 * Empty callbacks; a caller overrides only the outcome it handles.
 */
package com.zaltator.medicalcloud.live.callback;

/**
 * 加入直播聊天室的结果。
 */
public abstract class JoinRoomCallback {

    public void onJoinSuccess() {
    }

    public void onJoinFailed(int code, String message) {
    }
}
