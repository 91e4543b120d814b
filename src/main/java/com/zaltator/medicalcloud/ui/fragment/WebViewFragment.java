/*
 * Shows the page named by the fragment's "url" argument in a WebView and exposes a WebEntity
 * object to the page's script. onCreateView inflates and binds the layout; onViewCreated then
 * configures the WebView and loads the page. The client keeps same-host links inside the view and
 * hands other hosts to an external activity. It also shows a loading dialog around each page load
 * and copies the page title to the action bar. The "url" argument is read again for every link
 * decision, so it must stay set while the fragment lives.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.bean.WebEntity;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.WebViewUtils;

/**
 * The WebView fragment
 */
public class WebViewFragment extends BaseFragment2 {

    @Bind(R.id.webView)
    public WebView webView;

    /**
     * Created at the end of initView; the page callbacks check it for null before using it.
     */
    public ProgressDialog loadingDialog;

    /** The name under which a page's script reaches {@link WebEntity}. */
    public static final String JS_BRIDGE = "android";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Fills webView before onViewCreated uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        // Runs after initView so the bridge, the clients and the dialog are in place before the
        // first page starts.
        loadUrl();
    }

    private void loadUrl() {
        Bundle args = getArguments();
        // The arguments must carry a "url" entry before the view is created.
        String url = args.getString("url");

        webView.loadUrl(url);
    }

    private void initView() {
        WebViewUtils.setupWebView(getContext(), webView);
        // The page's script bridge (user getters, the red packet grab)
        WebEntity webEntity = new WebEntity();
        webEntity.setContext(getContext());
        webEntity.setFragmentManager(getFragmentManager());
        // Registered before any load, so the first page can already reach the bridge.
        webView.addJavascriptInterface(webEntity, JS_BRIDGE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to another host open outside the app, so only the first page's host
                // reaches the bridge.
                if (!isSameHost(url)) {
                    // If no activity can open the link, it is dropped. True is still returned so
                    // the WebView does not load it.
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                // Below O the link is loaded here and consumed. From O on, returning false lets
                // the WebView load it itself. Either way same-host navigation stays inside this
                // WebView.
                if (shouldLoadInWebView()) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The isShowing check stops a second page start from showing the dialog again
                // while it is already up.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            /**
             * 是否由当前 WebView 手动加载链接
             * @return Android 8.0 以下为 true
             */
            public boolean shouldLoadInWebView() {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The action bar gets webView's current title, not the title argument.
                if (getActivity() instanceof AppCompatActivity) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(webView.getTitle());
                }
            }
        });

        // Only created here. It is shown and hidden solely by onPageStarted and onPageFinished.
        loadingDialog = DialogUtils.createLoadingDialog(getContext(), BaseApplication.getResString(R.string.web_loading));
    }

    private boolean isSameHost(String url) {
        String startHost = Uri.parse(getArguments().getString("url")).getHost();
        String host = Uri.parse(url).getHost();
        return startHost == null ? host == null : startHost.equalsIgnoreCase(host);
    }
}
