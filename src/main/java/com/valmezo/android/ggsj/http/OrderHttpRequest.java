/*
 * Static wrappers around the server's order endpoints: each method puts its arguments into a
 * string form map, posts it with QNHttp.postBySessionId (or postByTagAndSessionId) to a relative
 * action path, and turns the reply's returnCode into a call on a listener supplied by the caller.
 * The methods share no state, so any of them can be called in any order, and each result arrives
 * later through the listener. Callbacks built with a BaseDialogCallback also pass a message string
 * to CommonCallBack, while the others use the no-argument constructor. Most methods treat "00" as
 * success and report other codes and transport errors as failure with null data.
 */
package com.valmezo.android.ggsj.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.GetCancelResultResponse;
import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.bean.RemarkInfo;
import com.valmezo.android.ggsj.bean.TableList;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnAddDishListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetHistoryOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderResultListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.valmezo.android.ggsj.utils.URLs;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHttpRequest {

	/***
	 * @Description: <根据订单号查询订单详情>
	 * @param orderId
	 * @param listener
	 */
	public static void getOrderDetailById(String orderId, final OnGetOrderDetailListener listener) {
		// The order id is logged before the request is built, so it appears in the log even when
		// the call fails.
		LogUtils.e("TAG", "根据订单号查询订单详情——参数 <orderNumber> ： " + orderId);
		Map<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		// Success needs both a non-null parsed body and returnCode "00". A null body, any other
		// code, or a transport error all give onGet(false, null), so the listener never receives a
		// body that carries a failure code.
		QNHttp.postBySessionId("order/queryOrderInfoToEnt.action", map, new CommonCallBack<GetOrderDetailResult>() {

			@Override
			public void onSuccess(GetOrderDetailResult info) {
				if (info != null && "00".equals(info.getReturnCode())) {
					listener.onGet(true, info);
				} else {
					listener.onGet(false, null);
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("TAG", "getOrderDetailById(获取订单详情) :接口调用失败 去问服务器啦");
				listener.onGet(false, null);
			}
		});

	}

	/***
	 * @Description: <取消订单>
	 * @param info
	 *            订单
	 * @param onCancelOrderListener 取消结果回调
	 * @param isUMS 是否是UMS下订单
	 */
	public static void cancelOrder(final Activity activity, OrderInfo info, BaseDialogCallback callBack, final OnCancelOrderListener onCancelOrderListener, final boolean isUMS,
			final String cancelReason) {
		// The request always carries orderId, the converted orderStatus, cancelReason and a fixed
		// ggsjClientType of "1". batchId is added only when the logged-in product version id
		// equals "3".
		Map<String, String> map = new HashMap<>();
		map.put("orderId", info.getOrderId());
		if("3".equals(new LoginValueUtils().getProductVersionId())){
			map.put("batchId", info.getBatchId());
		}
		// The order status goes through OrderHelpUtils.convertToOldStatu, so the server receives
		// the older status form rather than the raw value held in OrderInfo.
		map.put("orderStatus", OrderHelpUtils.convertToOldStatu(info.getOrderStatus()));
		map.put("cancelReason", cancelReason);
		map.put("ggsjClientType", "1");
		// Return codes lead to four different listener calls. "00" reports success with the
		// response's disable-discount bean list. "03" reports success with the third flag set and
		// no list. "09" goes to onFail with the code and message. Any other code reports failure.
		// isUMS is passed back unchanged in every onReturn call.
		QNHttp.postBySessionId("order/entCancleOrder.action", map, new CommonCallBack<GetCancelResultResponse>(callBack, "正在取消订单，请稍候...") {

			@Override
			public void onSuccess(GetCancelResultResponse response) {
				if ("00".equals(response.getReturnCode())) {
					// 取消成功
					onCancelOrderListener.onReturn(true, isUMS, false, response.getDisableDiscountBeanList());
				} else if ("03".equals(response.getReturnCode())) {
					onCancelOrderListener.onReturn(true, isUMS, true, null);
				} else if ( "09".equals(response.getReturnCode())){
					// For "09" only onFail is called and onReturn is not, so a listener that
					// handles outcomes only in onReturn gets no call for this code.
					onCancelOrderListener.onFail(response.getReturnCode(), response.getReturnMsg());
				}else {
					onCancelOrderListener.onReturn(false, isUMS, false, null);
				}
			}

			// A transport error produces the same onReturn arguments as an unrecognised return
			// code.
			@Override
			public void onError(Exception e) {
				// 取消失败
				onCancelOrderListener.onReturn(false, isUMS, false, null);
			}
		});

	}

	/***
	 * @Description: <ums退款>
	 * @param response
	 * @param activity
	 * @param info
	 */
	private static void umsRefund(GetCancelResultResponse response, final Activity activity, final OrderInfo info) {
		// A UMS cancel starts only when the response exists and lists at least one cancel
		// parameter. Otherwise the method shows a toast and makes no payment call.
		if (response != null && response.getUmsCancelDealParams().size() > 0) {
			// Only the first entry of the cancel parameters is used.
			// The size check above guarantees it exists.
			PrePayInfo payInfo = response.getUmsCancelDealParams().get(0);
			Bundle params = new Bundle();
			// UnionPaymentUtils.cancelOrderParam builds the UMS request from the first PrePayInfo.
			// The outcome then comes back as a Bundle in onReturnResult.
			UnionPaymentUtils.umsPay(activity, UnionPaymentUtils.cancelOrderParam(payInfo), new UnionPaymentUtils.MyUmsPayListener() {
				@Override
				public void onReturnResult(Bundle bundle) {
					// The printed Bundle text is used only in the log lines and in the SD-card
					// record below.
					String printstatus = CommonUtils.printBundle(bundle);
					// The local names cross over: cancelStatus holds the "resultInfo" entry, and
					// status holds the "cancelStatus" entry. Only status decides between success
					// and failure.
					String cancelStatus = bundle.getString("resultInfo");
					String printStatus = bundle.getString("printStatus");
					String status = bundle.getString("cancelStatus");
					String signalStatus = bundle.getString("signatureStatus");

					if ("success".equals(status)) {
						// On success the signature status only chooses which log message is
						// written. The toast on the line after these branches runs for every
						// success as well.
						if ("success".equals(status) && (!"success".equals(signalStatus))) {
							LogUtils.e("cancel:", "撤销成功，上送签名失败" + printstatus);
							UITools.Toast("撤销成功");
						} else if ("success".equals(status)) {
							LogUtils.e("cancel:", "撤销成功" + printstatus);
							UITools.Toast("撤销成功");
						}
						UITools.Toast("撤销成功");
						// On success, receivers registered for this action string are notified so
						// they can reload the order list.
						activity.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
					} else {
						// On failure, the resultInfo value and the dumped Bundle are appended to
						// the SD-card log before the toast is shown.
						PrintLogUtils.write2SDcard("撤销失败--" + cancelStatus + "--" + printstatus);
						UITools.Toast("撤销失败");

					}

				}
			});
		} else {
			UITools.Toast("获取退货签名失败");
		}

	}

	/***
	 * @Description: <直接下班-取消订单>
	 * @param info
	 * @param listener
	 */
	public static void rockOver(OrderInfo info, BaseDialogCallback callBack, final OnHttpRequestListener listener) {
		// Only the order id and the converted old-form status are sent to the rock-over endpoint.
		Map<String, String> map = new HashMap<>();
		map.put("orderId", info.getOrderId());
		map.put("orderStatus", OrderHelpUtils.convertToOldStatu(info.getOrderStatus()));
		QNHttp.postBySessionId("order/entRockOver.action", map, new CommonCallBack<BaseInfo>(callBack, "正在提交，请稍候...") {
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				// Codes "00" and "03" both report success with the parsed BaseInfo. Every other
				// code, and any transport error, reports failure with null.
				if ("00".equals(baseInfo.getReturnCode())) {
					// 取消成功
					listener.onReturn(true, baseInfo);
				} else if ("03".equals(baseInfo.getReturnCode())) {
					listener.onReturn(true, baseInfo);
				} else {
					listener.onReturn(false, null);
				}
			}

			@Override
			public void onError(Exception e) {
				listener.onReturn(false, null);
			}
		});

	}

	/**
	 * The page number is sent as a decimal string, for example page 3 becomes "3". Only a non-null
	 * body with "00" counts as success.
	 */
	public static void getHistoryOrder(int page, BaseDialogCallback callback, final OnGetHistoryOrderListener listener) {
		LogUtils.i("TAG", "获取历史订单> " + page);
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		QNHttp.postBySessionId("order/queryHistoryOrderList.action", map, new CommonCallBack<GetHistoryOrderResult>(callback, "正在获取数据，请稍候...") {
			@Override
			public void onSuccess(GetHistoryOrderResult info) {
				if (null != info && "00".equals(info.getReturnCode())) {
					listener.onGet(true, info);
				} else {
					listener.onGet(false, null);
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("TAG", "getHistoryOrder(历史统计) :接口调用失败 去问服务器啦");
				listener.onGet(false, null);
			}
		});

	}

	/***
	 * @Description: <	商家加菜和合菜接口
	 * @param map
	 * @param listener
	 */
	public static void addDishByMerchant(Map<String, String> map, final OnAddDishListener listener) {
		// The caller's map is sent as given. "00" gives (true, true, response), "03" gives (true,
		// false, null), and any other code or an error gives (false, true, null). So the second
		// flag is false only for "03".
		QNHttp.postBySessionId("/order/addDishToOrderByEnt.action", map, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo response) {
				if ("00".equals(response.getReturnCode())) {
					listener.isAddDishComplete(true, true, response);
				} else if ("03".equals(response.getReturnCode())) {
					listener.isAddDishComplete(true, false, null);
				} else {
					listener.isAddDishComplete(false, true, null);
				}
			}

			@Override
			public void onError(Exception e) {
				listener.isAddDishComplete(false, true, null);
			}
		});

	}

	/**
	 * @param map
	 * @param listener           声明 ：add 加购 、submit  提交
	 * @Description: <提交加购订单 >
	 */
	public static void addDish(Map<String, String> map,
							   final AddOrSubmitOrderListener listener) {
		// The whole parameter map is logged before sending.
		LogUtils.e("TAG","提交订单参数" + map.toString());
		// The reply is read as a raw String and parsed here. getString throws if returnCode is
		// missing, and that falls into the catch block.
		QNHttp.postBySessionId("/order/addDishToOrderByEnt.action", map,new CommonCallBack<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject object= null;
				try {
					object = new JSONObject(response);
					String returnCode= object.getString("returnCode");
					if("00".equals(returnCode)){
						listener.onSucceed(response);
					}else{
						listener.onFailure(returnCode, response);
					}
				} catch (Exception e) {
					listener.onFailure("其他code", "数据异常！");
					LogUtils.e("提交订单", "json解析或回调异常");
				}

			}

			@Override
			public void onError(Exception e) {
				// The exception message is passed on unchanged, so the listener may receive null
				// text.
				listener.onFailure("其他code", e.getMessage());
			}
		});
	}



	/***
	 * @Description: <订单查询>
	 * @param groupStatus
	 * @param deliveryMethod
	 *            -1 时不传
	 * @param page
	 * @param listener
	 */
	public static void getOrderList(String groupStatus, int deliveryMethod, int page, final OnGetOrderDetailListListener listener) {
		// groupStatus is joined to an empty string, so a null argument is sent as the text "null".
		Map<String, String> map = new HashMap<String, String>();
		map.put("groupStatus", "" + groupStatus);
		// -1 means the deliveryMethod key is left out. For example, (groupStatus "2",
		// deliveryMethod -1, page 1) sends only groupStatus="2" and page="1".
		if (deliveryMethod != -1) {
			map.put("deliveryMethod", "" + deliveryMethod);
		}
		map.put("page", "" + page);
		// There are three outcomes. "00" gives onGet(true, info). Code "20" together with the
		// empty-query message gives onGet(true, null), which is success with no data. Anything
		// else gives onGet(false, null). Every listener call is guarded, so a null listener is
		// allowed.
		QNHttp.postBySessionId("order/queryOrderListByGroupStatus.action", map, new CommonCallBack<GetOrderDetailList>() {

			@Override
			public void onSuccess(GetOrderDetailList info) {
				if (null != info && "00".equals(info.getReturnCode())) {
					if (listener != null) {
						listener.onGet(true, info);
					}
				} else if (null != info && info.getReturnMsg().equals("查询为空") && info.getReturnCode().equals("20")) {
					if (listener != null) {
						listener.onGet(true, null);
					}
				}else {
					if (listener != null) {
						listener.onGet(false, null);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("TAG", "getOrderList(订单详情列表) :接口调用失败 去问服务器啦");
				if (listener != null) {
					listener.onGet(false, null);
				}

			}
		});

	}

	/**
	 * @param orderStatus
	 * @param page
	 * @param listener
	 * @Description: <根据订单状态查询订单>
	 */
	public static void queryOrderListByOrderStatus(int orderStatus, int page,
			final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		// Both integers are sent as decimal strings. The reply is mapped exactly as in
		// getOrderList, including the "20" empty-result case that reports success with null.
		map.put("orderStatus", "" + orderStatus);
		map.put("page", "" + page);
		QNHttp.postBySessionId("order/queryOrderListByOrderStatus.action", map, new CommonCallBack<GetOrderDetailList>() {

			@Override
			public void onSuccess(GetOrderDetailList info) {
				if (null != info && "00".equals(info.getReturnCode())) {
					if (listener != null) {
						listener.onGet(true, info);
					}
				} else if (null != info && info.getReturnMsg().equals("查询为空") && info.getReturnCode().equals("20")) {
					if (listener != null) {
						listener.onGet(true, null);
					}
				} else {
					if (listener != null) {
						listener.onGet(false, null);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("TAG", "queryOrderListByOrderStatus(订单详情列表) :接口调用失败 去问服务器啦");
				if (listener != null) {
					listener.onGet(false, null);
				}

			}
		});

	}

	/***
	 * @Description: <获取待结算订单列表>
	 * @param searchNum
	 * @param page
	 * @param listener
	 */
	public static void getNeedPayOrderList(String searchNum, int page, final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		// searchNum is joined to an empty string, so null is sent as "null". A page of 0 leaves
		// out the page key, so the server receives only searchNum.
		map.put("searchNum", "" + searchNum);
		if (page != 0) {
			map.put("page", "" + page);
		}
		QNHttp.postBySessionId("/order/queryNoSettlementOrder.action", map, new CommonCallBack<GetOrderDetailList>() {
			@Override
			public void onSuccess(GetOrderDetailList list) {
				// The same three-way mapping as getOrderList is used. The list is read without a
				// null check before its returnCode.
				if ("00".equals(list.getReturnCode())) {
					if (listener != null) {
						listener.onGet(true, list);
					}
				} else if (list.getReturnMsg().equals("查询为空") && list.getReturnCode().equals("20")) {
					if (listener != null) {
						listener.onGet(true, null);
					}
				} else {
					if (listener != null) {
						listener.onGet(false, null);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("TAG", "getOrderList(订单详情列表) :接口调用失败 去问服务器啦");
				if (listener != null) {
					listener.onGet(false, null);
				}
			}
		});

	}

	/***
	 * @Description: <通过用户号码获取订单列表>
	 * @param searchNum
	 * @param listener
	 */
	public static void getOrderListByUserPhone(String searchNum, final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("searchNum", searchNum);
		// queryType is always "1". Unlike the other list queries there is no "20" empty-result
		// case, so an empty result reports failure.
		map.put("queryType", "1");
		QNHttp.postBySessionId("order/queryOrderListByUserPhone.action", map, new CommonCallBack<GetOrderDetailList>() {

			@Override
			public void onSuccess(GetOrderDetailList list) {
				if ("00".equals(list.getReturnCode())) {
					if (listener != null) {
						listener.onGet(true, list);
					}
				} else {
					if (listener != null) {
						listener.onGet(false, null);
					}
				}

			}

			@Override
			public void onError(Exception e) {
				if (listener != null) {
					listener.onGet(false, null);
				}

			}
		});
	}

	/***
	 * @Description: <点击无桌位预约接口>
	 * @param map
	 * @param listener
	 */
	public static void noDeskSeat(Map map, final OnNoDeskSeatListener listener) {
		// The caller's raw Map is posted unchanged. "00" and "03" both deliver the result with
		// true, so the listener must read the returnCode to tell them apart.
		QNHttp.postBySessionId("order/getQueueNumber.action", map, new CommonCallBack<OnNoDeskSeatResult>() {
			@Override
			public void onSuccess(OnNoDeskSeatResult result) {
				if ("00".equals(result.getReturnCode())) {
					listener.onSeat(true, result);
				} else if ("03".equals(result.getReturnCode())) {
					listener.onSeat(true, result);
				} else {
					listener.onSeat(false, null);
				}
			}

			@Override
			public void onError(Exception e) {
				listener.onSeat(false, null);
			}
		});

	}

	/***
	 * @Description: <点击无桌位预约接口>
	 * @param orderInfo
	 * @param callBack
	 * @param listener
	 */
	public static void noDeskSeat(final OrderInfo orderInfo, BaseDialogCallback callBack, final OnNoDeskSeatListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderInfo.getOrderId());
		// The map is built from the order, with its status converted to the old form and the
		// device id taken from Constant.
		map.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
		map.put("placeDeviceId", Constant.getDeviceId());
		// The dialog message is read once, when the call is made, from the sureOrderInfo field of
		// the CartingToDeliveryUtils instance. Changes to that field later do not affect this
		// request.
		final String sureOrderInfo = CartingToDeliveryUtils.getInstance(null).sureOrderInfo;
		QNHttp.postBySessionId("order/getQueueNumber.action", map, new CommonCallBack<OnNoDeskSeatResult>(callBack, sureOrderInfo) {
			@Override
			public void onSuccess(OnNoDeskSeatResult result) {
				// Only on "00" does printing for pay-after-eating mode run, and it runs after the
				// listener has been told of success. A "03" reply reports success but prints
				// nothing.
				if ("00".equals(result.getReturnCode())) {
					listener.onSeat(true, result);
					CommonUtils.printWhenPayAfterEatingMode(orderInfo.getOrderId());
				} else if ("03".equals(result.getReturnCode())) {
					listener.onSeat(true, result);
				} else {
					listener.onSeat(false, null);
				}
			}

			@Override
			public void onError(Exception e) {
				listener.onSeat(false, null);
			}
		});

	}
	
	/***
	 * @Description: <订单打印>
	 * @param printMode
	 * @param orderId
	 * @param listener
	 */
	public static void submitPrint(String printMode, String orderId, final OnHttpRequestListener listener) {
		final Map<String, String> map = new HashMap<String, String>();
		// String.valueOf on a String argument sends null as the text "null".
		map.put("orderId", String.valueOf(orderId));
		map.put("printMode", String.valueOf(printMode));
		QNHttp.postBySessionId("order/setPrint.action", map, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					// 请求成功
					if (listener != null) {
						listener.onReturn(true, info);
					}
				} else {
					if (listener != null) {
						listener.onReturn(false, null);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				if (listener != null) {
					listener.onReturn(false, null);
				}
			}
		});
	}

	/**
	 * 通过云终端（N8）打印订单
	 * @param orderId 订单id
	 * @param printN8Name 云终端设备名
	 * @param printType 小票标志（0：订单小票，1：厨打小票）
	 * @param isPrintAll 是否打印全部
	 */
	public static void printByN8(Context context, String orderId, String printN8Name, String printType, String isPrintAll, final OnHttpRequestListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("printDeviceName", printN8Name);
		map.put("printType", printType);
		map.put("isPrintAll", isPrintAll);
		// The endpoint path comes from URLs.PRINT_BY_N8 rather than a literal, and context is not
		// read by this method.
		QNHttp.postBySessionId(URLs.PRINT_BY_N8, map, new CommonCallBack<BaseInfo>() {
			@Override
			public void onSuccess(BaseInfo info) {
				if (listener != null) {
					// The success flag is computed straight from the returnCode, and the parsed
					// info is passed even on failure. submitPrint, by contrast, passes null on
					// failure.
					listener.onReturn("00".equals(info.getReturnCode()), info);
				}
			}

			@Override
			public void onError(Exception e) {
				if (listener != null) {
					listener.onReturn(false, null);
				}
			}
		});
	}

	/***
	 * @Description: <查询商户是否开启服务>
	 * @param callBack
	 * @param requestListener
	 */
	public static void isOpenServing(BaseDialogCallback callBack, final CommonRequestListener requestListener) {
		// A null parameter map is posted. On "00" the listener receives the serving list from
		// RemarkInfo, and otherwise it receives null.
		QNHttp.postBySessionId("/order/queryEntIsOpenServing.action", null, new CommonCallBack<RemarkInfo>(callBack, "正在获取备注信息...") {
			@Override
			public void onSuccess(RemarkInfo info) {
				if ("00".equals(info.getReturnCode())) {
					requestListener.response(info.getServingList());
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/***
	 * @Description: <获取订单信息>
	 * @param callBack
	 * @param orderId
	 * @param requestListener
	 */
	public static void getEntMemberPrivilege(BaseDialogCallback callBack, String orderId, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		
		QNHttp.postBySessionId("/order/getEntMemberPrivilege.action", map, new CommonCallBack<EntMemberPrivilegeInfo>(callBack, "正在获取订单信息...") {
			@Override
			public void onSuccess(EntMemberPrivilegeInfo info) {
				// "00" and "-2" both deliver the parsed info, so a non-null response does not by
				// itself mean "00". The caller has to check its returnCode.
				if ("00".equals(info.getReturnCode())) {
					requestListener.response(info);
				} else if ("-2".equals(info.getReturnCode())) {
					requestListener.response(info);
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/***
	 * @Description: <会员发放状态更新>
	 * @param orderId
	 * @param dealType
	 * @param grantPrice
	 * @param privilegeId
	 * @param totalPrice
	 * @param userPhone
	 * @param twoWeeksFlag
	 * @param requestListener
	 */
	public static void updateGrantStatus(String orderId, String dealType, String grantPrice, String privilegeId, double totalPrice, String userPhone, String twoWeeksFlag,
			final CommonRequestListener requestListener) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("dealType", dealType);
		map.put("grantPrice", grantPrice);
		// privilegeId, userPhone and twoWeeksFlag are sent only when non-empty. The flag goes
		// under the key "towWeeksFlag", spelled as the code has it.
		if (!TextUtils.isEmpty(privilegeId)) {
			map.put("privilegeId", privilegeId);
		}
		// new BigDecimal(totalPrice).intValue() drops the fraction, truncating toward zero. For
		// example 12.99 is sent as "12" and -3.7 as "-3", because only the integer part is sent.
		map.put("totalPrice", "" + new BigDecimal(totalPrice).intValue());
		if (!TextUtils.isEmpty(userPhone)) {
			map.put("userPhone", userPhone);
		}
		if(!TextUtils.isEmpty(twoWeeksFlag)) {
			map.put("towWeeksFlag", twoWeeksFlag);
		}
		// The parsed BaseInfo is passed whatever its returnCode is, so the listener must check the
		// code itself. Only a transport error gives null.
		QNHttp.postBySessionId("/order/updateGrantStatus.action", map, new CommonCallBack<BaseInfo>() {
			@Override
			public void onSuccess(BaseInfo info) {
				if (requestListener != null) {
					requestListener.response(info);
				}
			}

			@Override
			public void onError(Exception e) {
				if (requestListener != null) {
					requestListener.response(null);
				}
			}
		});
	}
	/***
	 * @Description: <获取支付详情>
	 * @param paymentId
	 * @param listener
	 */
	public static void getPayResult(String paymentId, final GetInfoListener<PayResult> listener) {
		LogUtils.e("getPayResult", "获取支付详情-》参数 <paymentId> ： " + paymentId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("paymentId", paymentId);
		QNHttp.postBySessionId("/order/queryPayResultInfo.action", map, new CommonCallBack<PayResult>() {
			@Override
			public void onSuccess(PayResult result) {
				// A non-"00" reply passes the server's returnCode to onFailure. A transport error
				// passes the fixed text "HttpException", which lets the caller tell the two apart.
				if ("00".equals(result.getReturnCode())) {// 成功
					listener.onSuccess(result);
				} else {
					listener.onFailure(result.getReturnCode());
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.e("getPayResult", "getPayResult->接口调用失败");
				listener.onFailure("HttpException");
			}
		});

	}

	/***
	 * @Description: <设置订单支付模式>
	 * @param callBack
	 * @param payMode
	 * @param listener
	 */
	public static void setCheckOutMode(BaseDialogCallback callBack, String payMode, final CommonListener<String> listener) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("payMode", payMode);
		QNHttp.postBySessionId("/order/setOrderPayMode.action", map, new CommonCallBack<BaseInfo>(callBack, "正在提交，请稍候...") {
			@Override
			public void onSuccess(BaseInfo info) {
				// The reply becomes one of three strings: "00", "-2", or "-1" for any other code
				// or a transport error. The "-2" branch calls the listener without the null check
				// the other branches have.
				if ("00".equals(info.getReturnCode())) {
					if (listener != null) {
						listener.response("00");
					}
				} else if ("-2".equals(info.getReturnCode())) {
					listener.response("-2");
				} else {
					if (listener != null) {
						listener.response("-1");
					}
				}
			}

			@Override
			public void onError(Exception e) {
				if (listener != null) {
					listener.response("-1");
				}
			}
		});

	}

	/***
	 * @Description: <提交取消加购>
	 * @param callBack
	 * @param orderId
	 * @param requestListener
	 */
	public static void cancelSub(BaseDialogCallback callBack, String orderId, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		QNHttp.postBySessionId("/order/cancelSubOrderByEnt.action", map, new CommonCallBack<BaseInfo>(callBack, "取消加菜订单...") {
			@Override
			public void onSuccess(BaseInfo info) {
				// Success passes the BaseInfo, and every other result passes null. confirmSub
				// follows the same rule.
				if ("00".equals(info.getReturnCode())) {// 成功
					requestListener.response(info);
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/***
	 * @Description: <提交确认加菜>
	 * @param callBack
	 * @param orderId
	 * @param requestListener
	 */
	public static void confirmSub(BaseDialogCallback callBack, String orderId, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		QNHttp.postBySessionId("/order/confirmSubOrderByEnt.action", map, new CommonCallBack<BaseInfo>(callBack, "确认加菜订单...") {
			@Override
			public void onSuccess(BaseInfo info) {
				// Success passes the BaseInfo, and any other code or an error passes null.
				if ("00".equals(info.getReturnCode())) {// 成功
					requestListener.response(info);
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/***
	 * @Description: <菜品补料>
	 * @param todayAddSupplies
	 * @param dishId
	 * @param requestListener
	 */
	public static void addSuplyDish(BaseDialogCallback callBack, String todayAddSupplies, String dishId, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("todayAddSupplies", todayAddSupplies);
		map.put("dishId", dishId);
		// Both values are posted as given. Success passes the BaseInfo, and any other code or an
		// error passes null.
		QNHttp.postBySessionId("/order/addDishNum.action", map, new CommonCallBack<BaseInfo>(callBack, "取消加菜订单...") {
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					requestListener.response(info);
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}
	
	/***
	 * @Description: <线下支付买单>
	 */
	public static void cashPayee(String batchId, BaseDialogCallback callBack, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("batchId", batchId);
		// Only the batch id is sent. The listener receives the BaseInfo on "00" and null
		// otherwise.
		QNHttp.postBySessionId("/order/bookOrderOfflinePay.action", map, new CommonCallBack<BaseInfo>(callBack, "数据提交中...") {
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					requestListener.response(info);
				} else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/***
	 * @Description: <店内线下支付买单，成功时返回订单号>
	 */
	public static void cashPayeeVoucher(int payPrice, BaseDialogCallback callBack, final CommonRequestListener requestListener) {
		Map<String, String> map = new HashMap<String, String>();
		// The price is sent as a whole number in string form, for example 1500 becomes "1500".
		map.put("payPrice", "" + payPrice);
		QNHttp.postBySessionId("/order/inStoreOfflinePay.action", map, new CommonCallBack<String>(callBack, "数据提交中...") {
			@Override
			public void onSuccess(String response) {
				JSONObject object = null;
				try {
					object = new JSONObject(response);
					String returnCode = object.getString("returnCode");
					if ("00".equals(returnCode)) {
						// optString returns an empty string when orderId is absent, so a "00"
						// reply without it gives the listener "" rather than null. A non-"00" code
						// or a parse error gives null.
						String orderId = object.optString("orderId");
						requestListener.response(orderId);
					} else {
						requestListener.response(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	public static void getDeskStatusList(BaseDialogCallback callBack, final CommonListener listener, String tag) {
		// Posts with no parameters and passes tag as the last argument of postByTagAndSessionId.
		// callBack is not handed to CommonCallBack here.
		QNHttp.postByTagAndSessionId("/web/catering/getDeskStatusList.action", null, new CommonCallBack<TableList>() {

			@Override
			public void onSuccess(TableList list) {
				// The codes are compared ignoring case. The inner test repeats the outer one, so
				// in effect the listener gets the TableList on "00" and null for any other code or
				// an error.
				if ("00".equalsIgnoreCase(list.getReturnCode())) {
					if (null != list && "00".equalsIgnoreCase(list.getReturnCode())) {
						listener.response(list);
					} else if (listener != null) {
						listener.response(null);
					}
				} else {
					if (listener != null) {
						listener.response(null);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				if (listener != null) {
					listener.response(null);
				}
			}
		}, tag);
	}
	
	public static void sendGoods(String orderId, BaseDialogCallback callBack, final OrderSendGoodsListener sendGoodsListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		// Only the order id is sent to the deliver-goods endpoint.
		QNHttp.postBySessionId("order/deliverGoods.action", map, new CommonCallBack<BaseInfo>(callBack, "正在提交，请稍候...") {
			
			@Override
			public void onSuccess(BaseInfo info) {
				// Success is decided by BaseInfo.isOk() rather than by comparing codes here. On
				// failure the server's returnMsg is passed on, and a transport error passes fixed
				// text.
				if (info.isOk()) {
					sendGoodsListener.sendGoods(true, "发货成功");
				} else {
					sendGoodsListener.sendGoods(false, info.getReturnMsg());
				}
			}
			
			@Override
			public void onError(Exception e) {
				if (sendGoodsListener != null) {
					sendGoodsListener.sendGoods(false, "发货异常");
				}
			}
		});
		
	}

	public static void arrangeRider(String orderId, String driverName, String driverPhone, BaseDialogCallback callback, final OrderArrangeRiderResultListener orderArrangeRiderResultListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("rider", driverName);
		map.put("riderPhone", driverPhone);
		// driverName is sent under the key "rider" and driverPhone under "riderPhone".
		QNHttp.postBySessionId("order/addRider.action", map, new CommonCallBack<BaseInfo>(callback, "正在提交，请稍候...") {
			
			@Override
			public void onSuccess(BaseInfo info) {
				// Success is decided by isOk(). The listener receives fixed text on success and
				// the server's returnMsg otherwise, and a transport error also passes fixed text.
				if (info.isOk()) {
					orderArrangeRiderResultListener.arrangeRider(true, "分配骑手成功");
				} else {
					orderArrangeRiderResultListener.arrangeRider(false, info.getReturnMsg());
				}
			}
			
			@Override
			public void onError(Exception e) {
				orderArrangeRiderResultListener.arrangeRider(false, "分配骑手异常");
			}
		});
	}
}
