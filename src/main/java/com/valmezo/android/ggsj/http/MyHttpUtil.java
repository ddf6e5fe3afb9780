/*
 * HTTP helpers built on xUtils HttpUtils. Each post creates a fresh client with a 15 s connect
 * timeout and a 60 s socket timeout, then sends a POST asynchronously to the given callback.
 * changeTimeOut logs in again after a session timeout. On success, postAgainAfterOverdue reads the
 * stored session id, writes it into the URL and repeats the request through post_Gbk.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.util.Log;

import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class MyHttpUtil extends HttpUtils {
	public static final String RETURNCODE_OK="00";
	public static final String RETURNCODE_OK_0="0";
	public static final String RETURNCODE_DISH_EXIST="10";
	public static final String RETURNCODE_STATUS_DISABLE="03";
	public static final String RETURNCODE_TIME_OUT="111";
	/**
	 * Both timeouts are in milliseconds: 60000 for socket reads and 15000 for connecting.
	 */
	public static final int soTime= 60000;
	public static final int conTime = 15000;
	public static void post_Gbk(String url, RequestParams params,
			RequestCallBack<String> rc) {
		HttpUtils http = new HttpUtils();
		http.configTimeout(conTime);
		http.configSoTimeout(soTime);
		// The response text is decoded as GBK. post_Utf skips this step and keeps the library's
		// default charset.
		http.configResponseTextCharset("GBK");
		http.send(HttpMethod.POST, url, params, rc);
	}

	public static void post_Utf(String url, RequestParams params,
			RequestCallBack<String> rc) {
		Log.e("url", url);
		HttpUtils http = new HttpUtils();
		http.configTimeout(conTime);
		http.configSoTimeout(soTime);
		http.send(HttpMethod.POST, url, params, rc);
	}


	/**
	 * 会话超时后重新登录
	 * */
	public static void changeTimeOut(Context context,final String requestUrl,final RequestParams params,final RequestCallBack<String> callBack){
		LoginValueUtils loginValueUtils=new LoginValueUtils();
		// "0" re-authenticates by WeChat login and "1" by boss login. For any other value, or a
		// failed login, the callback receives a failure.
		if(loginValueUtils.getBossLogin().equals("0")){

			// The retry waits for the login result. Only on success is the original request sent
			// again, with the same params and callback.
			GGSJHttpRequest.wx_auth_login(context, new OnRequestListener() {
				@Override
				public void onRequest(boolean isRequestOk) {
					if(isRequestOk)
						postAgainAfterOverdue(requestUrl,params,callBack);
					else
						callBack.onFailure(new HttpException("relogin failed", null), "relogin failed");

				}
			});
		}else if(loginValueUtils.getBossLogin().equals("1")){
			// Boss login sends the stored admin number, entId and tokenId as body fields.
			RequestParams P=new RequestParams();
			P.addBodyParameter("phone",loginValueUtils.getAdminNo());
			P.addBodyParameter("entId", loginValueUtils.getEntId());
			P.addBodyParameter("tokenId", loginValueUtils.getTokenId());
			NewHttpReguest.bossLogin(context, P, new LoginListener() {
				@Override
				public void onLoginOkListener(boolean isLogin) {
					if(isLogin)
						postAgainAfterOverdue(requestUrl,params,callBack);
					else
						callBack.onFailure(new HttpException("relogin failed", null), "relogin failed");
				}

			});
		}else{
			callBack.onFailure(new HttpException("relogin failed", null), "relogin failed");
		}
	}

	/**
	 * 会话超时后获取新的sessionid，再次发起请求
	 * */
	public static void postAgainAfterOverdue(String oldUrl,RequestParams params,RequestCallBack<String> callBack){
		LoginValueUtils loginValueUtils=new LoginValueUtils();
		String newSessionId= loginValueUtils.getSessionId();

		// If no session id is stored, nothing is sent.
		if(newSessionId.length()>0){
			String newUrl="";
			if(oldUrl.contains(";jsessionid=")){
				// The old session id is replaced and any query after it is kept. For example,
				// "a.do;jsessionid=OLD?x=1" becomes "a.do;jsessionid=NEW?x=1".
				String sp[]=oldUrl.split(";jsessionid=");
				// If no '?' follows the old id, rest is empty and only the id is replaced.
				String rest=(sp.length>1&&sp[1].indexOf('?')>=0)?sp[1].substring(sp[1].indexOf('?')):"";
				newUrl=sp[0]+";jsessionid="+newSessionId+rest;
			}else{
				// Without a session segment, the new one is appended, so "a.do" becomes
				// "a.do;jsessionid=NEW".
				newUrl=oldUrl+";jsessionid="+newSessionId;
			}
			// The repeat always goes through post_Gbk, whichever post method sent the first
			// request.
			post_Gbk(newUrl, params, callBack);
		}
	}


}
