/*
 * Static wrappers for cashier-account management, cash authorisation and cash-log queries, each
 * posting once through QNHttp.postBySessionId and reporting one result to a CommonListener.
 * Account operations reduce the reply to a list or a Boolean, the authorisation calls pass the raw
 * DefaultUser on, and the log queries deliver the data bean or null.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.bean.CashAccountResult;
import com.valmezo.android.ggsj.bean.CashLogBean;
import com.valmezo.android.ggsj.bean.CashLogData;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.bean.StaffCashData;
import com.valmezo.android.ggsj.bean.StaffCashDetail;
import com.valmezo.android.ggsj.bean.StaffCashDetailInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashRegistersHttpRequest {

	public static void getCashAccounts(final CommonListener<List<CashAccount>> listCommonListener) {
		QNHttp.postBySessionId("/cash/accountList.action", null, new CommonCallBack<CashAccountResult>() {
			@Override
			public void onSuccess(CashAccountResult data) {
				// This method alone guards against a null reply bean; a "00" reply whose account
				// list is missing still passes null on.
				if (data != null && "00".equals(data.getReturnCode())) {
					listCommonListener.response(data.getAccountList());
				} else {
					listCommonListener.response(null);
				}
			}

			@Override
			public void onError(Exception error) {
				listCommonListener.response(null);
			}
		});
	}

	/**
	 * One endpoint serves both adding and editing, so the contents of params decide which happens;
	 * the listener gets true only for "00".
	 */
	public static void addAndEditCashAccount(Map params, final CommonListener<Boolean> listener) {

		QNHttp.postBySessionId("/cash/addAccount.action", params, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo data) {
				if("00".equals(data.getReturnCode())){
					listener.response(true);
				}else {
					listener.response(false);
				}
			}

			@Override
			public void onError(Exception error) {
				listener.response(false);
			}
		});
	}

	public static void deleteAccount(String userId, final CommonListener<Boolean> listener){
		Map map = new HashMap<String, String>();
		map.put("userId", userId);
		QNHttp.postBySessionId("/cash/deleteAccount.action", map, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo data) {
				if ("00".equals(data.getReturnCode())){
					listener.response(true);
				}else {
					listener.response(false);
				}
			}

			@Override
			public void onError(Exception error) {
				listener.response(false);
			}
		});
	}

	/**
	 * The reply is passed on without checking returnCode, so the caller must inspect the
	 * DefaultUser for success; only transport errors give null.
	 */
	public static void authCashRegister(Map params, final CommonListener<DefaultUser> listener) {
		QNHttp.postBySessionId("/ggsj/authCashConfirm.action", params, new CommonCallBack<DefaultUser>() {
			@Override
			public void onSuccess(DefaultUser data) {
				listener.response(data);
			}

			@Override
			public void onError(Exception error) {
				listener.response(null);
			}
		});
	}

	/**
	 * Same unchecked pass-through as authCashRegister, posted to the ticket endpoint.
	 */
	public static void authTicket(Map params, final CommonListener<DefaultUser> listener) {
		QNHttp.postBySessionId("/ggsj/authTicketConfirm.action", params, new CommonCallBack<DefaultUser>() {
			@Override
			public void onSuccess(DefaultUser data) {
				listener.response(data);
			}

			@Override
			public void onError(Exception error) {
				listener.response(null);
			}
		});
	}

	public static void queryCashLogByDay(String date, final CommonListener<CashLogBean> listener) {
		Map map = new HashMap<String, String>();
		// Concatenating with "" turns a null date into "null", and any string shorter than eight
		// characters makes substring throw before the request is sent.
		String str = "" + date;
		// Reformats an eight-character compact value into a dashed one by slicing positions 0–4,
		// 4–6 and 6–8; e.g. "12345678" becomes "1234-56-78", and characters after the eighth are
		// dropped.
		String strDate = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
		map.put("queryDate", strDate);

		QNHttp.postBySessionId("/cash/queryCashLogByDay.action", map,
				new CommonCallBack<CashLogData>() {
			@Override
			public void onSuccess(CashLogData data) {
				if ("00".equals(data.getReturnCode())) {
					if(listener != null){
						listener.response(data.getData());
					}
				} else {
					if(listener != null){
						listener.response(null);
					}
				}
			}

			@Override
			public void onError(Exception error) {
				if(listener != null){
					listener.response(null);
				}
			}
		});
	}

	public static void queryCashLog(int page, final CommonListener<StaffCashData> listener) {
		Map map = new HashMap<String, String>();
		// Pages are fetched ten at a time; the page number is sent as a string, and its starting
		// value depends on the server.
		map.put("page", page + "");
		map.put("pageSize", "10");

		QNHttp.postBySessionId("/cash/queryCashLogList.action", map, new CommonCallBack<StaffCashData>() {
			@Override
			public void onSuccess(StaffCashData staffCashData) {
				// The whole reply bean is delivered without a returnCode check, so callers read
				// success from StaffCashData themselves.
				if (listener != null) {
					listener.response(staffCashData);
				}
			}

			@Override
			public void onError(Exception error) {
				listener.response(null);
			}
		});
	}

	/**
	 * The caller builds the query map; the detail data is delivered only for a "00" reply, and
	 * null otherwise.
	 */
	public static void queryCashDetailByUser(Map map, final CommonListener<StaffCashDetail> listener) {
		QNHttp.postBySessionId("/cash/queryCashLogByUser.action", map,
				new CommonCallBack<StaffCashDetailInfo>() {
					@Override
					public void onSuccess(StaffCashDetailInfo info) {
						if ("00".equals(info.getReturnCode())) {
							if (listener != null) {
								listener.response(info.getData());
							}
						} else {
							if (listener != null) {
								listener.response(null);
							}
						}
					}

					@Override
					public void onError(Exception error) {
						if (listener != null) {
							listener.response(null);
						}
					}
				});
	}
}
