/*
 * Reports whether the active network is connected, and whether it is mobile data or another kind
 * of connection, through ConnectivityManager.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 网络状态。
 */
public class NetworkUtils {

    /**
     * The values getNetworkType returns.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    private static NetworkInfo activeNetwork(Context context) {
        // The application context is used to get the service, whatever context the caller passed.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, the result is null, which both callers treat as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 有可用的网络连接 */
    public static boolean isNetworkAvailable() {
        // This uses the application from Utils instead of a caller's context.
        NetworkInfo info = activeNetwork(Utils.getApp());
        return info != null && info.isConnected();
    }

    /**
     * 当前网络：{@link #TYPE_WIFI} 1 WiFi（及有线等不计流量的网络），
     * {@link #TYPE_MOBILE} 0 移动数据，{@link #TYPE_NONE} -1 没有网络。
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected network that is not of mobile type counts as TYPE_WIFI, including an
        // Ethernet connection.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
    }
}
