// Stand-in for OkGo 3.x (com.lzy.okgo), class com.lzy.okgo.request.GetRequest: a GET with its
// parameters in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        url = createUrlFromParams(baseUrl, urlParamsMap);
        return generateRequestBuilder().get().url(url).build();
    }
}
