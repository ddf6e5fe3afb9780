/*
 * Collects url, tag and params through the inherited setters and turns them into a GetRequest,
 * whose build gives the RequestCall to execute.
 */
package com.valmezo.android.ggsj.http.okHttp.builder;

import com.valmezo.android.ggsj.http.okHttp.RequestCall;
import com.valmezo.android.ggsj.http.okHttp.request.GetRequest;

/**
 * Builds a GET of the given url.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
