/*
 * Turns one ORequest into an OkHttp Call on the shared client and runs it, either asynchronously
 * through OkHttpUtils with a Callback or synchronously. Each execute builds a new Request and Call
 * and overwrites the stored ones, so getCall, getRequest and cancel refer to the latest run.
 */
package com.valmezo.android.ggsj.http.okHttp;

import com.valmezo.android.ggsj.http.okHttp.callback.Callback;
import com.valmezo.android.ggsj.http.okHttp.request.ORequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request, ready to run synchronously or asynchronously on the shared client.
 */
public class RequestCall {
    private final ORequest okHttpRequest;
    private Request request;
    private Call call;

    public RequestCall(ORequest request) {
        this.okHttpRequest = request;
    }

    private Call buildCall(Callback callback) {
        request = okHttpRequest.generateRequest(callback);
        // Uses whichever client the shared instance holds at the moment of execution.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    /**
     * Callbacks run on the main thread.
     */
    public void execute(Callback callback) {
        execute(callback, true);
    }

    public void execute(Callback callback, boolean callbackMainThread) {
        buildCall(callback);
        if (callback != null) {
            // onBefore runs on the caller's thread before the call is enqueued.
            callback.onBefore(request, okHttpRequest.getId());
        }
        OkHttpUtils.getInstance().execute(this, callback, callbackMainThread);
    }

    /**
     * Runs on the calling thread; the caller reads and closes the response.
     */
    public Response execute() throws IOException {
        buildCall(null);
        // Blocks the calling thread, so it must not run on the Android main thread.
        return call.execute();
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public ORequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * Does nothing until an execute has built a call.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
