/*
 * Shows the credit shop in a WebView built in code. onViewCreated asks the server for the shop
 * address and loads it once the callback delivers it. Links tapped inside the page load in the
 * same view. Back first steps through the WebView's history and only then leaves the page.
 * onDestroyView destroys the view and clears the field, which is why the callback checks it for
 * null.
 */
package com.zaltator.medicalcloud.ui.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;

/**
 * 商城 (page SHOP, from "my"): the credit shop. It asks the server for the user's shop address
 * (ApiClient.requestShopUrl) and shows that page; back goes back inside the shop first.
 */
public class ShopFragment extends BaseFragment2 {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        webView = new WebView(getContext());
        // The shop page runs with JavaScript on; the annotation above silences the lint warning
        // this raises.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link here and returning true keeps navigation inside this WebView
                // rather than handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        ApiClient.requestShopUrl(new ResponseCallback() {
            @Override
            public void onSuccess(String url) {
                // A null or empty address leaves the view blank.
                if (webView != null && !TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onError(String code, String message) {
                BaseApplication.showToast(message);
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press; false lets the host handle it, which leaves the
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed before super so its resources are released while the fragment still owns
            // the view; the null makes a late callback skip loading.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
