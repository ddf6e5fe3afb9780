/*
 * Base of the fluent request builders. Each setter stores one value and returns the builder as its
 * subtype T, so chained calls keep the subclass type. Each subclass's build creates the
 * RequestCall from the stored values.
 */
package com.valmezo.android.ggsj.http.okHttp.builder;

import com.valmezo.android.ggsj.http.okHttp.RequestCall;

import java.util.Map;

/**
 * Common part of the request builders: url, tag and params (headers and id stay unset).
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    /**
     * The unchecked cast holds when a subclass names itself as T, as GetBuilder and
     * PostFormBuilder do.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract RequestCall build();
}
