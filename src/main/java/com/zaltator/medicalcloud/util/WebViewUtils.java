/*
 * Applies one shared configuration to a WebView: scripts and DOM storage on, the page fitted to
 * the screen width, pinch zoom without buttons, and a cache mode chosen from the network state.
 */
package com.zaltator.medicalcloud.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页视图的通用设置。
 */
public class WebViewUtils {

    /** 开启 JavaScript 和 DOM 存储，页面按屏幕宽度缩放，不显示缩放按钮 */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Together with overview mode, this lays the page out at its wide viewport and zooms out
        // so it fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Built-in zoom enables pinch gestures, and the next line hides the on-screen buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Offline, cached copies are used even when stale. Online, normal HTTP caching applies.
        settings.setCacheMode(NetworkUtils.isNetworkAvailable()
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}
