/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * sends requests through OkHttp 3: the form fields of RequestParams as a form-encoded POST body,
 * the answer decoded in the response charset (UTF-8 unless configured). send() works in the
 * background and calls its RequestCallBack on the main thread; sendSync() blocks.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds a fresh OkHttp client for each request from one shared base, with this instance's
 * timeouts. buildRequest turns the RequestParams fields into a form body, and send or sendSync
 * decodes the answer as text in responseTextCharset. A status below 300 counts as success; any
 * other status fails with that status and the body text, and a request with no answer fails with
 * code 0.
 */
public class HttpUtils {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int connectTimeout = 15000;
    private int soTimeout = 15000;
    private String responseTextCharset = "UTF-8";

    public HttpUtils() {
    }

    /** Connect timeout in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    /** Read and write timeout in milliseconds. */
    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        if (charset != null && charset.length() > 0) {
            responseTextCharset = charset;
        }
        return this;
    }

    private OkHttpClient client() {
        return BASE_CLIENT.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws UnsupportedEncodingException {
        String charset = params == null ? "UTF-8" : params.getCharset();
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (String[] pair : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair[0], charset)).append('=')
                        .append(pair[1] == null ? "" : URLEncoder.encode(pair[1], charset));
            }
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded; charset=" + charset),
                form.toString().getBytes(charset));
        return new Request.Builder().url(url).method(method.name(), body).build();
    }

    private String readText(Response response) throws IOException {
        return new String(response.body().bytes(), Charset.forName(responseTextCharset));
    }

    private static Header[] headersOf(Response response) {
        Headers headers = response.headers();
        Header[] all = new Header[headers.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return all;
    }

    /** Tells the callback, on the main thread, that the request failed with no answer. */
    private static void postFailure(final RequestCallBack<?> callBack, Exception e) {
        final HttpException error = new HttpException(e.getMessage(), e);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onFailure(error, error.getMessage());
            }
        });
    }

    /** Sends in the background; the callback hears the outcome on the main thread. */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (Exception e) {
            postFailure(callBack, e);
            return new HttpHandler<>();
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    final String text = readText(response);
                    final Header[] headers = headersOf(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack == null) return;
                            if (code < 300) {
                                callBack.onSuccess(new ResponseInfo<>((T) text, code, headers));
                            } else {
                                HttpException error = new HttpException(code, text);
                                callBack.onFailure(error, text);
                            }
                        }
                    });
                } catch (final IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
        // Unlike the library's HttpHandler, this returned handle is an empty object, so it cannot
        // cancel the request.
        return new HttpHandler<>();
    }

    /** Sends on this thread and returns the answer; fails on no answer or a status of 300 up. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try (Response response = client().newCall(buildRequest(method, url, params)).execute()) {
            String text = readText(response);
            if (response.code() >= 300) {
                throw new HttpException(response.code(), text);
            }
            return new ResponseStream(text);
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }
}
