/*
 * Collects the results of several requests, fetched through callbacks (doPost) or an AsyncTask
 * (doRequest), into one shared map. When the map holds count entries, it is handed to the
 * listener. The first failure instead hands over the map as it stands, and the notified flag stops
 * later failures from handing it over again. doPost returns the instance, so calls can be chained.
 */
package com.valmezo.android.ggsj.http;

import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the results of several requests keyed by URL and notifies the listener
 * once all expected results have arrived.
 */

public class MultiRequest {
    /**
     * Results are keyed by URL, so two requests to the same URL fill a single slot. For example,
     * with count=3 and two requests sharing a URL, the map never grows past 2 and the full-map
     * delivery never happens.
     */
    private Map<String,Object> response = new HashMap<>();
    private int count;
    /**
     * Set by the first failure so that later failures do not call the listener again.
     */
    private boolean notified;
    private CommonListener<Object> commonListener;

    public MultiRequest(int count, CommonListener<Object> commonListener) {
        this.count = count;
        this.commonListener = commonListener;
    }

    public <T extends BaseInfo> MultiRequest doPost(final RequestCallParams<T> requestCallParams){
        QNHttp.postBySessionId(requestCallParams.getUrl(), requestCallParams.getParams(), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The reply is parsed with the type from the call params. A null parse adds
                // nothing and is reported like an error.
                BaseInfo baseInfo = (BaseInfo) gson.fromJson(s, requestCallParams.getmType());
                if (baseInfo != null) {
                    response.put(requestCallParams.getUrl(),baseInfo);
                    // Example with count=2: the first success makes the size 1 and nothing is
                    // sent; the second success with another URL makes it 2 and delivers the map.
                    if(response.size() == count && commonListener != null){
                        commonListener.response(response);
                    }
                } else {
                    // A null parse is routed to onError with a null exception, so it takes the
                    // same single-delivery path as a network failure.
                    onError(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (commonListener != null && !notified) {
                    notified = true;
                    commonListener.response(response);
                }
            }
        });
        return this;
    }

    public <T extends BaseInfo>void doRequest(final RequestCallParams<T> requestCallParams){
        // doInBackground runs executeSync on a worker thread. onPostExecute runs on the main
        // thread, which is where the shared map and the flag are updated.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                if (requestCallParams != null) {
                    return QNHttp.executeSync(requestCallParams,true);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result, from executeSync or from null call params, counts as a failure
                // and delivers the partial map once.
                if (o != null) {
                    response.put(requestCallParams.getUrl(),o);
                    if(response.size() == count && commonListener != null){
                        commonListener.response(response);
                    }
                } else if (commonListener != null && !notified) {
                    notified = true;
                    commonListener.response(response);
                }
            }
        }.execute();
    }
}
