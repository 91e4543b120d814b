// Stand-in for OkGo 3.x (com.lzy.okgo), class com.lzy.okgo.request.base.Request: one request being
// built (url, tag, headers, parameters, cache mode) and carried out by OkHttp: execute(Callback)
// runs it in the background and delivers the callback on the main thread; execute() runs it here.
// Cached replies (cache modes other than NO_CACHE / DEFAULT) are kept in memory by cache key.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> implements Serializable {

    private static final long serialVersionUID = -7174118653689916252L;

    /** Converted replies by cache key, for the cache modes that read them. */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    protected String url;
    protected String baseUrl;
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    protected transient Callback<T> callback;
    protected transient Converter<T> converter;
    protected transient ProgressRequestBody.UploadInterceptor uploadInterceptor;
    protected transient okhttp3.Request mRequest;
    private transient Call rawCall;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo go = OkGo.getInstance();
        this.retryCount = go.getRetryCount();
        this.cacheMode = go.getCacheMode();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String headerKey, String headerValue) {
        headersMap.put(headerKey, headerValue);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.clear();
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R uploadInterceptor(ProgressRequestBody.UploadInterceptor uploadInterceptor) {
        this.uploadInterceptor = uploadInterceptor;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Map<String, List<String>> getParams() {
        return urlParamsMap;
    }

    public Converter<T> getConverter() {
        // Unlike OkGo, which throws right here when neither a converter nor a callback is set,
        // this stub returns null, and the failure only shows up later when the reply is converted.
        if (converter == null) {
            converter = callback;
        }
        return converter;
    }

    /** The request body (null for requests without one). */
    public abstract RequestBody generateRequestBody();

    /** The OkHttp request for this body. */
    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request.Builder generateRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    protected String createUrlFromParams(String url, Map<String, List<String>> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** A new OkHttp call of this request (each run of a request needs its own). */
    public Call getRawCall() {
        RequestBody requestBody = generateRequestBody();
        if (requestBody != null && uploadInterceptor != null) {
            requestBody = new ProgressRequestBody(requestBody, uploadInterceptor);
        }
        mRequest = generateRequest(requestBody);
        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        rawCall = okHttpClient.newCall(mRequest);
        return rawCall;
    }

    /** The call made last by getRawCall() if it has not run yet, else a new one. */
    private Call unusedCall() {
        if (rawCall != null && !rawCall.isExecuted()) {
            return rawCall;
        }
        return getRawCall();
    }

    /** Runs the request on this thread and returns the raw reply. */
    public okhttp3.Response execute() throws IOException {
        return unusedCall().execute();
    }

    /** Runs the request, converts the reply with the converter, on this thread. */
    public Response<T> adapt() {
        // This stub runs the request at once and returns its converted outcome, whereas OkGo's
        // adapt() returns a Call that does nothing until it is executed.
        Call call = unusedCall();
        okhttp3.Response rawResponse = null;
        try {
            rawResponse = call.execute();
            int code = rawResponse.code();
            if (code == 404 || code >= 500) {
                return Response.error(false, call, rawResponse, new IOException("网络错误，服务器返回 " + code));
            }
            T body = getConverter().convertResponse(rawResponse);
            saveCache(body);
            return Response.success(false, body, call, rawResponse);
        } catch (Throwable throwable) {
            return Response.error(false, call, rawResponse, throwable);
        }
    }

    /** Runs the request in the background; the callback hears of it on the main thread. */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        if (converter == null) {
            converter = callback;
        }
        final Object cached = readsCache() && cacheKey != null ? CACHE.get(cacheKey) : null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        if (cached != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            deliverCache(cached, cacheMode == CacheMode.IF_NONE_CACHE_REQUEST);
            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                return;
            }
        }
        if (uploadInterceptor == null) {
            uploadInterceptor = new ProgressRequestBody.UploadInterceptor() {
                @Override
                public void uploadProgress(final Progress progress) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.uploadProgress(progress);
                        }
                    });
                }
            };
        }
        enqueue(getRawCall(), cached, 0);
    }

    private void enqueue(Call call, final Object cached, final int retried) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && retried < retryCount) {
                    enqueue(call.clone(), cached, retried + 1);
                    return;
                }
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                    deliverCache(cached, true);
                    return;
                }
                deliverError(Response.<T>error(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                if (call.isCanceled()) {
                    rawResponse.close();
                    return;
                }
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    deliverError(Response.<T>error(false, call, rawResponse, new IOException("网络错误，服务器返回 " + code)));
                    return;
                }
                final T body;
                try {
                    body = getConverter().convertResponse(rawResponse);
                } catch (Throwable throwable) {
                    deliverError(Response.<T>error(false, call, rawResponse, throwable));
                    return;
                } finally {
                    rawResponse.close();
                }
                saveCache(body);
                final Response<T> response = Response.success(false, body, call, rawResponse);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private boolean readsCache() {
        return cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST
                || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
    }

    private void saveCache(T body) {
        if (readsCache() && cacheKey != null && body != null) {
            CACHE.put(cacheKey, body);
        }
    }

    private void deliverCache(Object cached, final boolean finish) {
        @SuppressWarnings("unchecked")
        final Response<T> response = Response.success(true, (T) cached, null, null);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCacheSuccess(response);
                if (finish) {
                    callback.onFinish();
                }
            }
        });
    }

    private void deliverError(final Response<T> response) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }

    private static void post(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
