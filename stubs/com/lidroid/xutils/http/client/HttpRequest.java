/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * holds the request method that HttpUtils sends with.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** The methods this project sends with. */
    public enum HttpMethod {
        POST
    }
}
