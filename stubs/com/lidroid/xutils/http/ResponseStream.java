/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * the answer of a request sent with HttpUtils.sendSync, read as text in the response charset.
 */
package com.lidroid.xutils.http;

import java.io.IOException;

public class ResponseStream {

    private final String text;

    public ResponseStream(String text) {
        this.text = text;
    }

    public String readString() throws IOException {
        return text;
    }
}
