/*
 * Static gateway for HTTP calls. init stores an IRequest implementation, and every post variant
 * funnels into the private post method. That method builds the full URL with createUrl, registers
 * a fresh request id in retryCount, and delegates to that implementation. executeSync builds the
 * URL the same way for blocking calls, and it returns a stub result with code "-1" instead of
 * throwing when the URL or the request instance is missing. init must be called first; until then,
 * posts are only logged and then dropped.
 */
package com.valmezo.android.ggsj.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QNHttp {
	/**
	 * This is the starting value stored in retryCount for each new request id; reading and
	 * decrementing it happen outside this class.
	 */
	public static final int MAX_RETYR_COUNT = 2; // 最大尝试次数
	private static final String TAG = "QNHttp";
	/**
	 * The instance is shared by all callers and set only through init. It stays null until then,
	 * and every call checks it except get.
	 */
	private static IRequest iRequest; // 请求框架实例
	public static final String RETURNCODE_OK = "00"; // 请求成功返回码
	public static final String RETURNCODE_OK_0 = "0"; // 请求成功返回码
	public static final String RETURNCODE_TIME_OUT = "111"; // 请求超时返回码
	public static final String RETURNCODE_STATUS_DISABLE = "03";
	/**
	 * 取消订单失败
	 */
	public static final String RETURNCODE_CANCEL_FAIL = "09";
	
	public static final String RETURNCODE_DISH_EXIST = "10";
	 //http连接超时时间30秒
	public static  final int  conTime = 30 * 1000;
	
	//http读取超时60秒
	public static  final int soTime = 60 * 1000;

	
	public static void init(IRequest request) {
		iRequest = request;
	}

	/**
	 * The map is keyed by the UUID request id created in post. Entries are added there, and
	 * nothing in this class removes them.
	 */
	public static Map<String, Integer> retryCount = new HashMap<String, Integer>(); // 每次请求的剩余尝试次数

	public static <T> void post(String url,Map<String, String> params,CommonCallBack<T> callback) {
		post(url, params, callback, null, false,true);
	}
	
	/**
	 * 请求不在主线程回调
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static <T> void postBySessionIdUnCallbackMainThread(String url,Map<String, String> params, final CommonCallBack<T> callback) {
		post(url, params, callback, null, true,false);
	}
	
	public static <T> void postBySessionId(String url,Map<String, String> params,CommonCallBack<T> callback) {
		post(url, params, callback, null, true,true);
	}

	public static <T> void postByTag(String url, Map<String, String> params,
			CommonCallBack<T> callback, Object tag) {
		post(url, params, callback, tag, false,true);
	}

	public static <T> void postByTagAndSessionId(String url,
			 Map<String, String> params, CommonCallBack<T> callback,
			Object tag) {
		post(url, params, callback, tag, true,true);
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param url
	 *            请求地址，非http开头时加上节点前缀
	 * @param params
	 *            请求参数
	 * @param callback
	 *            返回解析后的bean
	 * @param tag
	 *            用于取消请求任务的标记，可为null
	 * @param useSessionId
	 *            如果有本机保存的Sessionid就使用 （登陆后）
	 * @param callbackMainThread
	 *            是否在主线程回调
	 */
	private static <T> void post(String url, Map<String, String> params,
			CommonCallBack<T> callback, Object tag, boolean useSessionId,boolean callbackMainThread) {
		// When iRequest is null, the callback is never invoked, so the caller receives no result
		// at all.
		if (iRequest != null) {
			String paramUrl;
			try {
				paramUrl = createUrl(url, useSessionId);
			} catch (Exception e) {
				LogUtils.e(TAG, "生成url出错！");
				// A URL failure, such as an empty node prefix, also returns without invoking the
				// callback.
				return;
			}
			// A fresh UUID per call means two identical posts get separate retry counters.
			String requestId = UUID.randomUUID().toString();
			retryCount.put(requestId, MAX_RETYR_COUNT);
			logForRequest(paramUrl, params);
			iRequest.post(paramUrl, params, callback, tag, requestId, callbackMainThread);
		} else {
			LogUtils.e(TAG, "请求实例为null");
		}
	}

	public static <T extends BaseInfo> T executeSync(RequestCallParams<T> callParams, boolean userSessionId) {
		if (iRequest != null) {
			try {
				callParams.setUrl(createUrl(callParams.getUrl(), userSessionId));
			} catch (Exception e) {
				LogUtils.e(TAG, "生成url出错！");
				// Callers of executeSync always get an object back; here the exception message
				// becomes its returnMsg under code "-1".
				return getT(callParams,e.getMessage());
			}
			logForRequest(callParams.getUrl(), callParams.getParams());
			return iRequest.execute(callParams);
		} else {
			LogUtils.e(TAG, "请求实例为null");
			return getT(callParams,"请求实例为null");
		}
	}

	@Nullable
	public static <T extends BaseInfo> T getT(RequestCallParams<T> callParams, String message) {
		T t;
		// Parsing "{}" with Gson creates an instance of the caller's type with default fields, and
		// it is then marked with code "-1". The type must therefore be one Gson can build from an
		// empty object.
		t = new Gson().fromJson("{}", callParams.getmType());
		t.setReturnCode("-1");
		t.setReturnMsg(message);
		return t;
	}

	private static String createUrl(String url, boolean useSessionId) throws Exception {
		LoginValueUtils mUtils = new LoginValueUtils();
		StringBuffer newUrlSB = new StringBuffer(url);
		// Any URL starting with "http", which includes "https", is used as given. Other URLs get
		// the node prefix inserted in front; for example, "/order/x.action" with prefix P becomes
		// P + "/order/x.action".
		if (!url.startsWith("http")) {
			String urlPrefix = mUtils.getAppNodeUrl();
			if (TextUtils.isEmpty(urlPrefix)) {
				throw new Exception("请求前缀为空！");
			}
			newUrlSB.insert(0, urlPrefix);
		}
		if (useSessionId) {
			String sessionid = mUtils.getSessionId();
			if (!TextUtils.isEmpty(sessionid)) {
				// The session id is appended as a ";jsessionid=" path parameter. If no session is
				// stored, the URL is left unchanged and the request goes out without a session.
				newUrlSB.append(";jsessionid=" + sessionid);
			}
		}
		return newUrlSB.toString();
	}
	


	public static <T> void get(String url, CommonCallBack<T> callback) {
		// Unlike post, this method neither builds the URL nor checks iRequest, so the url must be
		// complete and init must already have run.
		iRequest.get(url, callback, null);
	}

	public static void cancelHttp(Object tag) {
		if (tag != null && iRequest != null) {
			iRequest.cancel(tag);
		}
	}

	public static boolean exist(Object tag) {
		if (tag != null && iRequest != null) {
			return iRequest.exist(tag);
		} else {
			return false;
		}
	}

	private static void logForRequest(String url, Map<String, String> params) {
	}

	/**
	 * A random UUID gives each screen or task its own tag, which it can pass to postByTag and
	 * later to cancelHttp or exist.
	 */
	public static String getHttpTag() {
		String httpTag = UUID.randomUUID().toString();
		return httpTag;
	}
}
