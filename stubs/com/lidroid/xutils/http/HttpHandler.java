/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * the handle of a request that HttpUtils.send has started.
 */
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {

    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }
}
