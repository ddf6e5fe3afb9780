/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * the handle of a request that HttpUtils.send has started (callers only pass it on).
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
