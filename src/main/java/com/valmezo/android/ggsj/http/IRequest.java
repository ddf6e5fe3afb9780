/*
 * Contract for the HTTP layer. get and post report through a CommonCallBack and take a tag that
 * exist and cancel use later. execute returns a BaseInfo subtype directly.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;

import java.util.Map;

public interface IRequest {
    boolean exist(Object tag);

    <T> void get(final String url, final CommonCallBack<T> commonCallBack, Object tag);

    <T> void post(final String url, final Map<String, String> params, final CommonCallBack<T> commonCallBack, Object tag, String sessionId, boolean contentType);

    <T extends BaseInfo> T execute(final RequestCallParams<T> callParams);

    void cancel(Object tag);
}
