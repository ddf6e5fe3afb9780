/*
 * Keeps one process-wide OkHttpClient and runs request calls on it, turning OkHttp's callbacks
 * into the Callback contract: validate, parse, then onResponse or onError, each followed by
 * onAfter. Parsing always happens on OkHttp's worker thread. The final callbacks are posted to the
 * main looper when callbackMainThread is true, and run in place otherwise. cancelTag and exist
 * search the dispatcher's queued and running calls by request tag. The instance is created lazily,
 * and initClient can swap its client later.
 */
package com.valmezo.android.ggsj.http.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.valmezo.android.ggsj.http.okHttp.builder.GetBuilder;
import com.valmezo.android.ggsj.http.okHttp.builder.PostFormBuilder;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the shared OkHttpClient and hands out the request builders. Callbacks are delivered on
 * the main thread, or on OkHttp's own thread when the caller asks for it.
 */
public class OkHttpUtils {
    /**
     * volatile so the unsynchronized null check in getInstance sees an instance that was fully
     * built under the class lock.
     */
    private static volatile OkHttpUtils mInstance;
    /**
     * Not final because initClient may replace it. RequestCall reads it when building each call,
     * so a call built before a swap keeps the old client.
     */
    private OkHttpClient mOkHttpClient;
    private final Executor mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        mDelivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Creates a new main-looper Handler per post; the runnables run on the UI thread
                // in the order they were posted.
                new Handler(Looper.getMainLooper()).post(command);
            }
        };
    }

    /**
     * Replaces the client of the shared instance, creating the instance if needed.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // A later call with null keeps the existing client; a non-null client replaces it.
        synchronized (OkHttpUtils.class) {
            if (mInstance == null) {
                mInstance = new OkHttpUtils(okHttpClient);
            } else if (okHttpClient != null) {
                mInstance.mOkHttpClient = okHttpClient;
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            initClient(null);
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Executor getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Runs the call on OkHttp's dispatcher and reports to the callback; with a null callback the
     * response is only closed.
     */
    public void execute(final RequestCall requestCall, Callback callback, final boolean callbackMainThread) {
        // The default callback parses to null and ignores the result, so the response is still
        // handled and closed in finally.
        if (callback == null) {
            callback = Callback.CALLBACK_DEFAULT;
        }
        final Callback finalCallback = callback;
        // The id is read before enqueueing and passed to each callback, so one callback object can
        // tell its requests apart.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback, id, callbackMainThread);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A cancel that arrives after the response is reported as an error, not a
                    // result.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id, callbackMainThread);
                        return;
                    }
                    // By default any non-2xx code becomes an IOException naming the code; for
                    // example, 404 gives "…reponse's code is : 404".
                    if (!finalCallback.validateReponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id, callbackMainThread);
                        return;
                    }
                    // Runs on OkHttp's thread; any exception it throws goes to onError.
                    Object o = finalCallback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, finalCallback, id, callbackMainThread);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, finalCallback, id, callbackMainThread);
                } finally {
                    // The body is closed on every path once parsing is done, so
                    // parseNetworkResponse must read everything it needs before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * With false, the callbacks run on OkHttp's dispatcher thread, so UI work must not happen
     * there.
     */
    private void deliver(Runnable runnable, boolean callbackMainThread) {
        if (callbackMainThread) {
            mDelivery.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id, boolean callbackMainThread) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // onAfter always follows onError or onResponse, on the same thread.
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        }, callbackMainThread);
    }

    @SuppressWarnings("unchecked")
    public void sendSuccessResultCallback(final Object object, final Callback callback, final int id, boolean callbackMainThread) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        }, callbackMainThread);
    }

    /**
     * Cancels every queued or running call whose tag equals the given one.
     */
    public void cancelTag(Object tag) {
        // Both lists are scanned because a call moves from queued to running when the dispatcher
        // has room. A null tag cancels nothing.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * True while a call with this tag is queued or running.
     */
    public boolean exist(Object tag) {
        if (tag == null) {
            return false;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        return false;
    }
}
