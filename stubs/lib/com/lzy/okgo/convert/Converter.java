// Stand-in for OkGo 3.x (com.lzy.okgo), interface com.lzy.okgo.convert.Converter: turns an OkHttp
// reply into the request's result type (runs on the network thread).
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
