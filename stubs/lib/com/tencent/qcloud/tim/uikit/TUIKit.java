// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class TUIKit: the registry of
// IMEventListeners. The IM cloud connection is not available here, so no connection events arise;
// forceOffline() is how a session end would be told to them. startChat() says that no chat can open.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {

    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        if (listener == null) {
            sIMEventListeners.clear();
        } else {
            sIMEventListeners.remove(listener);
        }
    }

    /** Opens the chat with a user: the IM cloud is absent here, and the user is told so. */
    public static void startChat(Context context, String userId, String chatName) {
        Toast.makeText(context, "即时通讯服务不可用", Toast.LENGTH_SHORT).show();
    }
}
