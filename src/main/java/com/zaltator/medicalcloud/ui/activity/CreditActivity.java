/*
 * Shows credit pages in a WebView and relays requests from their JavaScript to the static
 * creditsListener. onCreate loads the url extra, tints the action bar with navColor and exposes a
 * Bridge object as credits. Each Bridge method runs its work on the main thread through dispatch.
 * dispatch calls the listener only while the current page has the same scheme and host as the
 * starting url, and it first records that page in pageUrl. Back and Up walk the WebView's history
 * before they close the screen.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The credit (麦粒) pages in a WebView: the page in the extra "url", with the bar coloured by
 * "navColor". The page talks to the app through the JavaScript object "credits"
 * (copyCode, share, login, localRefresh), which reaches {@link #creditsListener}, the listener the
 * opener set (MissionFragment).
 */
public class CreditActivity extends AppCompatActivity {

    /** What the credit pages ask of the app; set by the opener before it starts the page. */
    public static abstract class CreditsListener {
        /** The page that asked. */
        public String pageUrl;

        public void onCopyCode(WebView view, String couponCode) {
        }

        public void onLocalRefresh(WebView view, String creditRuleID) {
        }

        public void onLoginClick(WebView view, String url) {
        }

        public void onShareClick(WebView view, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
        }
    }

    /**
     * Static, so the opener sets it before starting the activity and it outlives this instance;
     * dispatch reads it on the main thread.
     */
    public static CreditsListener creditsListener;

    public WebView webView;
    public String url;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        webView = new WebView(this);
        setContentView(webView);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            String navColor = getIntent().getStringExtra("navColor");
            if (!TextUtils.isEmpty(navColor)) {
                // navColor must be a colour string that Color.parseColor accepts, such as #RRGGBB.
                bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(navColor)));
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript in any page loaded here can call the Bridge methods, as credits.copyCode(...)
        // and so on; sameOrigin limits what those calls do.
        webView.addJavascriptInterface(new Bridge(), "credits");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                // Every link opens inside this WebView instead of a browser, so the page's origin
                // can change, and dispatch checks it on each call.
                view.loadUrl(next);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String done) {
                ActionBar bar = getSupportActionBar();
                // The bar shows the loaded page's title and keeps the previous title when a page
                // has none.
                if (bar != null && !TextUtils.isEmpty(view.getTitle())) {
                    bar.setTitle(view.getTitle());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Runs a listener call on the main thread with the page that asked. */
    private void dispatch(final Runnable call) {
        // Checked once on the calling thread to avoid posting at all, and again on the main thread
        // because the opener may clear it in between.
        if (creditsListener == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // webView.getUrl must be read on the main thread, which is another reason the
                // check runs inside the posted Runnable.
                if (creditsListener != null && sameOrigin(webView.getUrl())) {
                    creditsListener.pageUrl = webView.getUrl();
                    call.run();
                }
            }
        });
    }

    /** Whether the given page has the same scheme and host as the page the opener asked for. */
    private boolean sameOrigin(String other) {
        if (url == null || other == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(other);
        return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getAuthority(), b.getAuthority());
    }

    /** The object the credit pages call. */
    public class Bridge {
        /**
         * JavaScript interface methods run on a WebView thread rather than the main thread, so
         * each one posts its work.
         */
        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The clipboard is written only for a same-origin page, whether or not a
                    // listener is set; the listener then gets onCopyCode through dispatch.
                    if (!sameOrigin(webView.getUrl())) {
                        return;
                    }
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("code", code));
                    }
                }
            });
            dispatch(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onCopyCode(webView, code);
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String creditRuleID) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onLocalRefresh(webView, creditRuleID);
                }
            });
        }

        @JavascriptInterface
        public void login(final String loginUrl) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onLoginClick(webView, loginUrl);
                }
            });
        }

        @JavascriptInterface
        public void share(final String shareUrl, final String thumbnail, final String title, final String subtitle) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onShareClick(webView, shareUrl, thumbnail, title, subtitle);
                }
            });
        }
    }
}
