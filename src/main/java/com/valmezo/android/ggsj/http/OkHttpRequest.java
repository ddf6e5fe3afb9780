/*
 * Implements the app's HTTP request interface on a shared OkHttp client that the constructor
 * configures with timeouts and a cookie jar persisted to shared preferences. Asynchronous posts
 * report to a CommonCallBack and retry failures using a per-request counter kept in
 * QNHttp.retryCount under a caller-supplied uuid. When a response carries return code "111", the
 * session is renewed through one of two login calls, and the request is then re-sent with the new
 * jsessionid. A blocking execute path decodes the body with the charset from the Content-Type
 * header and parses it with Gson. Two small helpers probe a URL with HttpURLConnection and report
 * only the status line.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.StringCallback;
import com.valmezo.android.ggsj.http.okHttp.cookie.PersistentCookieJar;
import com.valmezo.android.ggsj.http.okHttp.cookie.cache.SetCookieCache;
import com.valmezo.android.ggsj.http.okHttp.cookie.persistence.SharedPrefsCookiePersistor;

import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;


import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpRequest implements IRequest {

    public OkHttpRequest() {
        // Cookies are held in memory and also written to shared preferences, so a server session
        // survives an app restart.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(GlobalContext.getInstance()));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();

        // Every later OkHttpUtils call in this class relies on this client, so an instance must be
        // created before any request is made.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Returns the body as GBK text only when the Content-Type charset says gbk, in any letter
     * case, and as UTF-8 in every other case, including when no header or charset is present.
     */
    public static String parseResponseToString(Response response) throws IOException {
        String charset = "";
        if (!TextUtils.isEmpty(response.header("Content-Type"))) {
            String[] responseData = response.header("Content-Type").split(";");
            // If several segments contain "charset", the last one wins.
            for (String s : responseData) {
                if (s.contains("charset")) {
                    // 取 "charset=" 之后的编码名，兼容分号后有无空格
                    charset = s.substring(s.indexOf("=") + 1).trim();
                }
            }
        }

        if (!TextUtils.isEmpty(charset) && "gbk".equalsIgnoreCase(charset)) {
            return new String(getBytesFromInputStream(response.body().byteStream()), "GBK");
        }
        return new String(getBytesFromInputStream(response.body().byteStream()), "UTF-8");
    }

    /**
     * Reads the stream in 8 KB chunks until end of stream and returns all bytes, or null if the
     * buffer cannot be allocated; the stream is always closed.
     */
    public static byte[] getBytesFromInputStream(InputStream is) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                outstr.write(buffer, 0, len);
            }
            return outstr.toByteArray();
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            Util.closeQuietly(is);
        }
    }

    @Override
    public <T> void get(String url, CommonCallBack<T> CommonCallBack, Object tag) {
    }

    @Override
    public <T> void post(final String url, final Map<String, String> parmas, final CommonCallBack<T> callBack, final Object tag, final String uuid, final boolean isCallbackMainThread) {

        // An unparseable URL is only logged, and no callback method is called.
        if (HttpUrl.parse(url) == null) {
            LogUtils.e("OkHttpRequest", "\u65e0\u6cd5\u8bf7\u6c42\uff0curl\u9519\u8bef\uff1a  " + url);
            return;
        }
        OkHttpUtils.post()
                .url(url)
                .params(parmas)
                .tag(tag == null ? url : tag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        PrintLogUtils.write2SDcard("\u8bf7\u6c42\u63a5\u53e3\u5f02\u5e38\uff1aonError=", url+parmas+ " count="+QNHttp.retryCount.get(uuid)+ " exception="+e.toString());
                        // Retries only while the uuid still has a positive count. A missing entry
                        // means no retry.
                        if (QNHttp.retryCount.get(uuid)!=null&&QNHttp.retryCount.get(uuid)>0){
                            PrintLogUtils.write2SDcard("onErrorTry="+url+" count="+QNHttp.retryCount.get(uuid)+" exception="+e.toString());
                            // The exact class is compared, so subclasses of SocketTimeoutException
                            // take the one-more-try branch. With a count of 2, timeouts give
                            // attempts at 2, 1 and 0, so there are three tries in all. Any other
                            // error sets the count to 0, which allows exactly one more try.
                            if (e.getClass().equals(SocketTimeoutException.class)){//超时异常递减重试次数，其他异常只再试一次
                                QNHttp.retryCount.put(uuid, QNHttp.retryCount.get(uuid)-1);
                            }else {
                                QNHttp.retryCount.put(uuid, 0);
                            }
                            // The retry goes through post again with the same uuid, so it builds a
                            // new request and callback and decrements the same counter.
                            OkHttpRequest.this.post(url, parmas, callBack, tag, uuid, isCallbackMainThread);
                        }else {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                            // The counter is dropped once the error is reported, so the uuid
                            // cannot trigger further retries.
                            QNHttp.retryCount.remove(uuid);
                            PrintLogUtils.write2SDcard("onErrorRemove="+url+" count="+QNHttp.retryCount.get(uuid)+" exception="+e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, int id) {
                        try {
                        // A response ends retrying for this uuid, whatever its content.
                        QNHttp.retryCount.remove(uuid);
                        LogUtils.e("request_retry","onResponse="+url+" count="+QNHttp.retryCount.get(uuid));
                        Gson gson = new Gson();
                        BaseInfo baseInfo = gson.fromJson(responseString, BaseInfo.class);
                        // Return code "111" is treated as an expired session. The caller's
                        // callback does not receive this response; it gets the result of the
                        // re-sent request instead.
                        boolean isLoginAgain = baseInfo != null && "111".equals(baseInfo.getReturnCode());
                        if (isLoginAgain) {
                            LoginValueUtils loginValueUtils = new LoginValueUtils();
                            // getBossLogin selects the login route: "0" uses wx_auth_login, and
                            // "1" uses bossLogin with the stored phone, entId and tokenId.
                            if (loginValueUtils.getBossLogin().equals("0")) {
                                GGSJHttpRequest.wx_auth_login(GlobalContext.getInstance(), new OnRequestListener() {
                                    @Override
                                    public void onRequest(boolean isRequestOk) {
                                        if (isRequestOk) {
                                            postAgainAfterOverdue(url, parmas, callBack, tag, isCallbackMainThread);
                                        }else {
                                            if (callBack != null) {
                                                callBack.onError(new Exception("loginAgain failure!"));
                                            }
                                        }
                                    }
                                });
                            }else if (loginValueUtils.getBossLogin().equals("1")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("phone", loginValueUtils.getAdminNo());
                                map.put("entId", loginValueUtils.getEntId());
                                map.put("tokenId", loginValueUtils.getTokenId());
                                GGSJHttpRequest.bossLogin(GlobalContext.getInstance(), map, new LoginListener(){
                                    @Override
                                    public void onLoginOkListener(boolean isLogin) {
                                        if (isLogin) {
                                            postAgainAfterOverdue(url, parmas, callBack, tag, isCallbackMainThread);
                                        }else {
                                            if (callBack != null) {
                                                callBack.onError(new Exception("loginAgain failure!"));
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (callBack != null) {
                            // For String.class, the raw body is handed over through an unchecked
                            // cast. Any other type is parsed from JSON into mType.
                            if (callBack.mType == String.class) {
                                callBack.onSuccess((T) responseString);
                            } else {
                                T t = gson.fromJson(responseString, callBack.mType);
                                callBack.onSuccess(t);
                            }
                        }
                        }catch (Exception e) {//正常返回异常 exception
                            PrintLogUtils.write2SDcard("devLog", "url:"+url+" "+responseString);
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }
                },isCallbackMainThread);
    }


    @Override
    public <T extends BaseInfo> T execute(RequestCallParams<T> callParams) {
        if (HttpUrl.parse(callParams.getUrl()) == null) {
            LogUtils.e("OkHttpRequest", "\u65e0\u6cd5\u8bf7\u6c42\uff0curl\u9519\u8bef\uff1a  " + callParams.getUrl());
            return null;
        }
        try {

            Response response = OkHttpUtils.post()
                    .url(callParams.getUrl())
                    .params(callParams.getParams())
                    .tag(callParams.getTag() == null ? callParams.getUrl() : callParams.getTag())
                    .build()
                    .execute();

            String responseStr = parseResponseToString(response);
            Gson gson = new Gson();
            return gson.fromJson(responseStr, callParams.getmType());
        } catch (Exception e) {
            return QNHttp.getT(callParams, e.getMessage());
        }
    }

    @Override
    public void cancel(Object object) {
        // Cancels by tag. Posts made without a tag are tagged with their URL.
        OkHttpUtils.getInstance().cancelTag(object);
    }

    @Override
    public boolean exist(Object object) {
        return OkHttpUtils.getInstance().exist(object);
    }

    /**
     * Re-sends a request after a login, with a fresh uuid allowed two retries. If there is no
     * stored session id, nothing is sent.
     */
    public <T> void postAgainAfterOverdue (String url, Map<String, String> parmas, CommonCallBack<T> callBack, Object tag, boolean isCallbackMainThread){
                    LoginValueUtils loginValueUtils = new LoginValueUtils();
                String sessionid = loginValueUtils.getSessionId();
                if (sessionid.length()>0) {
                  if (url.contains(";jsessionid=")){
                      url = url.split(";jsessionid=")[0];
                      url += ";jsessionid="+sessionid;
                  } else {
                      url += ";jsessionid="+sessionid;
                  }
                    String uuid = UUID.randomUUID().toString();
                    QNHttp.retryCount.put(uuid, 2);
                    post(url, parmas, callBack, tag, uuid, isCallbackMainThread);
                }

    }

    /**
     * 根据URL发起GET请求，返回响应码和响应消息
     *
     * @param url 请求地址
     * @return 响应码和消息，出错时为异常描述
     */
    public String getJsonByInternet(String url) {
        try {
            URL getUrl = new URL(url.trim()); // 根据拼凑的字符串构造URL对象
            // Only the status line is read and the body is never consumed. The result looks like
            // "GETCode=200msg=OK".
            HttpURLConnection conn = (HttpURLConnection) getUrl.openConnection(); // 使用openConnection打开链接
            conn.setRequestMethod("GET"); // 指定链接方式为GET
            int errorcode = conn.getResponseCode();// 返回响应码
            String msg = conn.getResponseMessage();
            conn.disconnect();
            return "GETCode=" + errorcode + "msg=" + msg;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are returned as text, so callers must inspect the string rather than catch
            // an exception.
            return e.toString();
        }
    }

    /**
     * Probes the URL with a POST that sends no body. It returns "POSTCode=<code>msg=<message>", or
     * the exception text if the call fails.
     */
    public String postDownloadJson(String url) {
        try {
            URL getUrl = new URL(url.trim()); // 根据拼凑的字符串构造URL对象
            HttpURLConnection conn = (HttpURLConnection) getUrl.openConnection(); // 使用openConnection打开链接
            conn.setRequestMethod("POST"); // 指定链接方式为POST
            // getResponseCode is what actually connects and sends the request, since nothing is
            // written to the connection beforehand.
            int errorcode = conn.getResponseCode();// 返回响应码
            String msg = conn.getResponseMessage();
            conn.disconnect();
            return "POSTCode=" + errorcode + "msg=" + msg;
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }


}
