/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * a successful answer: its decoded body (result) and its headers.
 */
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {

    public final T result;
    private final int statusCode;
    private final Header[] headers;

    public ResponseInfo(T result, int statusCode, Header[] headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
