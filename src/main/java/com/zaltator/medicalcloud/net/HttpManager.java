package com.zaltator.medicalcloud.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltator.medicalcloud.R;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one HTTP client of the app (OkHttp), with the settings every call needs: the base URL of
 * the app's server, the login token sent with each call, and the main-thread handler that replies
 * are delivered on.
 * <p>
 * The base URL comes from the string resource {@code api_base_url} unless {@link #setBaseUrl}
 * set one (tests and the start command point it at the server stand-in on this machine).
 */
public class HttpManager {

    /** The request header that carries the login token. */
    public static final String TOKEN_HEADER = "Token";

    private static volatile HttpManager instance;

    private final OkHttpClient client;
    private final Handler mainHandler;
    private volatile String baseUrl;
    private volatile String token;
    private volatile Context appContext;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /** Lets the base URL default come from the app's resources; the application calls this first. */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public OkHttpClient client() {
        return client;
    }

    public Handler mainHandler() {
        return mainHandler;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ---- the server

    /** Sets the server's base URL, e.g. "http://127.0.0.1:8080/"; null goes back to the resource. */
    public void setBaseUrl(String url) {
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        baseUrl = url;
    }

    public String getBaseUrl() {
        String url = baseUrl;
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        Context context = appContext != null ? appContext : currentApplication();
        if (context != null) {
            url = context.getString(R.string.api_base_url);
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("no server address: set api_base_url or call ApiClient.setBaseUrl");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The URL of one endpoint: {base}api/{method}. */
    public String apiUrl(String method) {
        return getBaseUrl() + "api/" + method;
    }

    /** The application when {@link #init} was not called (it is a framework internal). */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- the login token

    public void setToken(String token) {
        this.token = TextUtils.isEmpty(token) ? null : token;
    }

    public String getToken() {
        return token;
    }

    public void clearToken() {
        token = null;
    }

    public boolean hasToken() {
        return token != null;
    }

    // ---- plain GETs of files (callbacks run on OkHttp's thread)

    /** GETs a URL; relative URLs are taken from the server's base URL. */
    public void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(absolute(url)).get().build()).enqueue(callback);
    }

    /** Downloads a file: the same as {@link #get}; the callback reads the body. */
    public void download(String url, Callback callback) {
        get(url, callback);
    }

    /** A URL as is when absolute, else resolved against the base URL. */
    public String absolute(String url) {
        if (url == null) {
            return getBaseUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }
}
