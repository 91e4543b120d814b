// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.widget), interface
// MoreSettingChangeInter (the app's build of it): told of changes made in the room's settings dialog.
package com.tencent.liteav.demo.trtc.widget;

public interface MoreSettingChangeInter {

    /** The screen-rotation choice now in force (an index of R.array.screen_rotation_trtc). */
    int getCurIndex();

    void onOrientationChange(int index);

    void onSetShowLiveChatRoom(boolean show);
}
