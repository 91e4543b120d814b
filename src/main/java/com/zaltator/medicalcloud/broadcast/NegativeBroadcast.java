/*
 * Reacts to a notification's negative action. After the base class clears notifications, it shows
 * the live_refuse_invite toast only when the "action_negative" entry of the "PARAMS_TAG" map
 * equals ACTION_NEGATIVE. A missing map, an empty entry or any other value shows nothing.
 */
package com.zaltator.medicalcloud.broadcast;

import android.content.Context;
import android.content.Intent;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.constants.ActionNames;

import java.util.HashMap;

/**
 * 拒绝广播
 */
public class NegativeBroadcast extends BasePushBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Unchecked cast: an extra of another serializable type would throw ClassCastException
        // here.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("PARAMS_TAG");
        if (params != null) {
            String action_negative = params.get("action_negative");
            if (action_negative != null && !"".equals(action_negative)) {
                if (ActionNames.ACTION_NEGATIVE.equals(action_negative)) {
                    BaseApplication.showToast(R.string.live_refuse_invite);
                }
            }
        }
    }

}
