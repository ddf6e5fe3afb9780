/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * the form fields of a request, sent form-encoded in the charset given (UTF-8 by default).
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String charset;
    private final List<String[]> bodyParams = new ArrayList<>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public String getCharset() {
        return charset;
    }

    /** Name/value pairs in the order they were added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
