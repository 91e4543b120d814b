/*
 * Gives an identifier of this device for records: the ANDROID_ID from secure settings, or
 * "unknown" when that is empty.
 */
package com.zaltator.medicalcloud.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 本机的标识：填写病例时作为设备序列号记下。
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 本机的 ANDROID_ID；取不到时为 "unknown" */
    @SuppressLint("HardwareIds")
    public String getSerialNumber() {
        // The value is read on each call; keeping the application context means a passed Activity
        // is not held.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }
}
