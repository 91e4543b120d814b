// Stand-in for OkGo 3.x (com.lzy.okgo), class com.lzy.okgo.request.PostRequest: a POST with a body
// (see BodyRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder().post(requestBody).url(url).build();
    }
}
