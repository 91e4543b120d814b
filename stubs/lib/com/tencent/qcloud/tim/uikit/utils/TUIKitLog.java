// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class utils.TUIKitLog: TUIKit's log.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
