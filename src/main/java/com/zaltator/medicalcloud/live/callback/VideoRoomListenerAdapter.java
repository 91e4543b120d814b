/*
 * Both notices are empty and receive the video room fragment itself, so subclasses override only
 * what they handle.
 */
package com.zaltator.medicalcloud.live.callback;

import com.zaltator.medicalcloud.live.room.BaseVideoRoomFragment;

/**
 * 直播视频画面创建、销毁的通知。
 */
public abstract class VideoRoomListenerAdapter {

    public void onVideoRoomCreated(BaseVideoRoomFragment fragment) {
    }

    public void onVideoRoomDestroyed(BaseVideoRoomFragment fragment) {
    }
}
