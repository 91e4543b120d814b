/*
 * Reacts to a notification's positive action. After the base class clears notifications, it shows
 * the live_accept_invite toast only when the "action_positive" entry of the "PARAMS_TAG" map
 * equals ACTION_POSITIVE. A missing map, an empty entry or any other value shows nothing.
 */
package com.zaltator.medicalcloud.broadcast;

import android.content.Context;
import android.content.Intent;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.constants.ActionNames;

import java.util.HashMap;

/**
 * 同意 继续操作广播
 */
public class PositiveBroadcastReceiver extends BasePushBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Unchecked cast: an extra of another serializable type would throw ClassCastException
        // here.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("PARAMS_TAG");
        if (params != null) {
            String action_positive = params.get("action_positive");
            if (action_positive != null && !"".equals(action_positive)) {
                if (ActionNames.ACTION_POSITIVE.equals(action_positive)) {
                    BaseApplication.showToast(R.string.live_accept_invite);
                }
            }
        }
    }

}
