/*
 * Rebuilds every outgoing request with one fixed extra query parameter before passing it on.
 */
package com.jalvirel.mtsy.util;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共查询参数 appid
 */
public class QueryParameInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addQueryParameter appends rather than replaces, so a URL that already has appid ends up
        // with two.
        HttpUrl url = request.url().newBuilder().addQueryParameter("appid", "H5MTSY").build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
