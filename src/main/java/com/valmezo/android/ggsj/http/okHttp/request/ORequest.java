/*
 * Turns url, tag, headers and params into an OkHttp Request in fixed steps. The constructor puts
 * url, tag and headers on a Request.Builder kept in a field. generateRequest then asks the
 * subclass for a body, lets it wrap that body with the callback, and has the subclass build the
 * Request from the builder. build() wraps this object in a RequestCall.
 */
package com.valmezo.android.ggsj.http.okHttp.request;

import com.valmezo.android.ggsj.http.okHttp.RequestCall;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;
import com.valmezo.android.ggsj.http.okHttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of GetRequest and PostFormRequest: holds url, tag, params and headers and turns them into
 * an OkHttp Request.
 */
public abstract class ORequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected ORequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url).tag(tag);
        // appendHeaders reads the headers field, so it must run after the assignments above.
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    /**
     * The default passes the body through unchanged; a subclass can override it to wrap the body
     * with the callback.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback callback) {
        RequestBody requestBody = buildRequestBody();
        RequestBody wrappedRequestBody = wrapRequestBody(requestBody, callback);
        return buildRequest(wrappedRequestBody);
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // With null or empty headers nothing is set on the builder.
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        // builder.headers replaces any headers set on the builder before with this whole set.
        builder.headers(headerBuilder.build());
    }

    public int getId() {
        return id;
    }
}
