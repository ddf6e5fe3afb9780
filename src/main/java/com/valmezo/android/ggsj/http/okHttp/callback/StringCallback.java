package com.valmezo.android.ggsj.http.okHttp.callback;

import com.valmezo.android.ggsj.http.OkHttpRequest;

import okhttp3.Response;

/**
 * Hands the body on as a String, decoded by OkHttpRequest.parseResponseToString (GBK when the
 * Content-Type says so, otherwise UTF-8).
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return OkHttpRequest.parseResponseToString(response);
    }
}
