// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.sdkadapter.feature), class
// MoreConfig (the app's build of it): the "more settings" of a video room; here whether the live
// room's chat is shown.
package com.tencent.liteav.demo.trtc.sdkadapter.feature;

public class MoreConfig {

    private boolean mShowChatRoom = true;

    public boolean isShowChatRoom() {
        return mShowChatRoom;
    }

    public void setShowChatRoom(boolean showChatRoom) {
        mShowChatRoom = showChatRoom;
    }
}
