// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class base.IMEventListener: events of
// the IM connection that a page registers for through TUIKit.addIMEventListener.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {

    /** The account was signed in elsewhere and this session ended. */
    public void onForceOffline() {
    }
}
