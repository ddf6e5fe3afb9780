/*
 * Static wrappers that post print-configuration, print-job and print-setting requests through
 * QNHttp with the session id appended, then turn each server reply into a listener callback. Most
 * methods treat return code "00" as success and hand any other code to the listener's failure
 * path. When the request layer reports an error, these methods answer with the fixed reason
 * "HttpException" instead of the exception itself. The enterprise print-setting methods all go
 * through updateEntPrintSetting, which sends a key/value pair together with the enterprise id.
 * Polling for pending print data, uploading print results and uploading print logs use the QNHttp
 * variant that asks not to call back on the main thread.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.os.Build;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.PrinterDeviceJsonBean;
import com.valmezo.android.ggsj.bean.SaveCloudPrinterBean;
import com.valmezo.android.ggsj.bean.VoucherConfig;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.print.bean.GetDevicePrinterConfigResult;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.GetPrintDataList;
import com.valmezo.android.ggsj.print.bean.GetPrintResult;
import com.valmezo.android.ggsj.print.bean.QueryGeneralConfigResult;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NetUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class PrintHttpRequest
{

	/**
	 * The listener must not be null, because both callbacks call it without a check.
	 */
	public static void queryAllDishTypePrintConfig(Map<String, String> params,
			final GetInfoListener<DishTypePrintConfigResult> listener)
	{
		QNHttp.postBySessionId("/specificPrint/queryAllDishTypePrintConfig.action", params,
				new CommonCallBack<DishTypePrintConfigResult>()
				{

					@Override
					public void onSuccess(
							DishTypePrintConfigResult dishTypePrintConfigResult)
					{
						if ("00".equals(dishTypePrintConfigResult.getReturnCode()))
						{
							listener.onSuccess(dishTypePrintConfigResult);
						} else
						{
							listener.onFailure(dishTypePrintConfigResult.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("queryAllDishTypePrint", "接口调用失败");
						// The exception is only logged by tag, and the listener receives the
						// constant "HttpException", so the caller cannot tell timeouts from other
						// failures.
						listener.onFailure("HttpException");
					}
				});

	}
	
	/**
	 * 删除指定设备的打印机配置
	 * @param params
	 * @param codeListener
	 */
	public static void deleteSpecificPrinterConfig(Map<String, String> params,
			final OnRequestListener codeListener)
	{
		// A null codeListener is allowed; the request is still sent and its outcome is just
		// dropped.
		QNHttp.postBySessionId("/specificPrint/deleteSpecificPrinterConfig.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(BaseInfo istOpenOne)
					{
						// Calling "00".equalsIgnoreCase on a null return code yields false, so a
						// reply without a code counts as a failure.
						if ("00".equalsIgnoreCase(istOpenOne.getReturnCode())){
							if (codeListener != null)
							{
								codeListener.onRequest(true);
							}
						}else
						{
							if (codeListener != null)
							{
						codeListener.onRequest(false);
							}
						}
					}

					@Override
					public void onError(Exception e)
					{
						if (codeListener != null)
						{
					codeListener.onRequest(false);
						}

					}
				});
	}
	
	/**
	 * 保存或修改本设备的打印配置（参数data为ConnectPrinter的json）
	 */
	public static void saveOrUpdatePrintConfig(Context context, RequestParams params, final OnRequestListener listener)
	{
		// The xUtils RequestParams are first converted into a plain map by HttpRequest.toMap,
		// because QNHttp only accepts a Map<String, String>.
		QNHttp.postBySessionId(URLs.SAVE_OR_UPDATE_PRINT_CONFIG, HttpRequest.toMap(params), new CommonCallBack<BaseInfo>()
		{
			@Override
			public void onSuccess(BaseInfo baseInfo)
			{
				if (listener != null)
				{
					// The boolean is true only for return code "00". With a null listener, both
					// outcomes do nothing.
					listener.onRequest("00".equalsIgnoreCase(baseInfo.getReturnCode()));
				}
			}

			@Override
			public void onError(Exception e)
			{
				if (listener != null)
				{
					listener.onRequest(false);
				}
			}
		});
	}

	/**
	 * 更新或保存指定设备的打印机配置
	 * @param params
	 * @param listener
	 */
	public static void saveUpdatePrinterConfig(Map<String, String> params,
			final OnRequestListener listener)
	{
		// This method follows the same true/false mapping as deleteSpecificPrinterConfig, and a
		// null listener is tolerated.
		QNHttp.postBySessionId("/specificPrint/saveOrUpdateSpecificPrinterConfig.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(BaseInfo istOpenOne)
					{
						if ("00".equalsIgnoreCase(istOpenOne.getReturnCode())){
							if (listener != null)
							{
								listener.onRequest(true);
							}
						}else
						{
							if (listener != null)
							{
						listener.onRequest(false);
							}
						}
					}

					@Override
					public void onError(Exception e)
					{
						if (listener != null)
						{
					listener.onRequest(false);
						}
					}
				});
	}
	
	/**
	 * 查询全局的打印机配置
	 * @param params
	 * @param listener
	 */
	public static void queryGlobalDevicePrinterConfig(Map<String, String> params,
			final GetInfoListener<GetDevicePrinterConfigResult> listener)
	{
		QNHttp.postBySessionId("/specificPrint/queryGlobalPrinterConfig.action", params,
				new CommonCallBack<GetDevicePrinterConfigResult>()
				{

					@Override
					public void onSuccess(GetDevicePrinterConfigResult isOpenOne)
					{
						// On "00" the whole parsed result goes to onSuccess; any other code,
						// including null, goes to onFailure unchanged.
						if ("00".equalsIgnoreCase(isOpenOne.getReturnCode()))
						{
							if (listener != null)
							{
						listener.onSuccess(isOpenOne);
							}
						}else
						{
							if (listener != null)
							{
						listener.onFailure(isOpenOne.getReturnCode());
							}
						}

					}

					@Override
					public void onError(Exception e)
					{
						if (listener != null)
						{
					listener.onFailure("HttpException");
						}
					}
				});
	}
	
	/**
	 * 获取指定设备的打印机配置
	 * @param params
	 * @param listener
	 */
	public static void queryDevicePrinterConfig(Map<String, String> params,
			final GetInfoListener<QueryGeneralConfigResult> listener)
	{
		// The reply is parsed as QueryGeneralConfigResult, the same type that queryGeneralConfig
		// uses, and it is checked with the same "00" rule.
		QNHttp.postBySessionId("/specificPrint/queryDevicePrintConfig.action", params,
				new CommonCallBack<QueryGeneralConfigResult>()
				{

					@Override
					public void onSuccess(QueryGeneralConfigResult isOpenOne)
					{
						if ("00".equalsIgnoreCase(isOpenOne.getReturnCode()))
						{
							if (listener != null)
							{
						listener.onSuccess(isOpenOne);
							}
						}else
						{
							if (listener != null)
							{
						listener.onFailure(isOpenOne.getReturnCode());
							}
						}

					}

					@Override
					public void onError(Exception e)
					{
						if (listener != null)
						{
					listener.onFailure("HttpException");
						}
					}
				});
	}
	
	/**
	 * 获取订单支付单打印机配置
	 * @param listener
	 */
	public static void queryVoucherPrinterConfig(
			final GetInfoListener<VoucherConfig> listener)
	{
		// An empty parameter map is sent, so the only caller identity is the jsessionid that
		// postBySessionId appends to the URL.
		QNHttp.postBySessionId("/order/queryPayVoucherSwitch.action",new HashMap<String, String>(), new CommonCallBack<VoucherConfig>()
		{

			@Override
			public void onSuccess(VoucherConfig isOpenOne)
			{
				if ("00".equalsIgnoreCase(isOpenOne.getReturnCode()))
				{
					if (listener != null)
					{
				listener.onSuccess(isOpenOne);
					}
				}else
				{
					if (listener != null)
					{
				listener.onFailure(isOpenOne.getReturnCode());
					}
				}

			}

			@Override
			public void onError(Exception e)
			{
				if (listener != null)
				{
			listener.onFailure("HttpException");
				}
			}
		});
	}
	
	/**
	 * 更新打印机的连接状态
	 * @param params
	 * @param listener
	 */
	public static void upDatePrinterConnectStatus(Map<String, String> params,
			final GetInfoListener<BaseInfo> listener)
	{
		// No return-code check is made: every parsed reply, failed or not, reaches onSuccess, so
		// the caller must inspect getReturnCode itself. Only request-layer errors reach onFailure.
		QNHttp.postBySessionId("/specificPrint/updateSpecificConnectStatus.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(BaseInfo istOpenOne)
					{
						if (listener != null)
						{
					listener.onSuccess(istOpenOne);
						}

					}

					@Override
					public void onError(Exception e)
					{
						if (listener != null)
						{
					listener.onFailure("HttpException");
						}
					}
				});
	}

	/**
	 * The listener must not be null, because it is called without a check.
	 */
	public static void orderDetailPrint(Map<String, String> params,
			final GetInfoListener<GetOrderDetailPrintResult> listener)
	{
		QNHttp.postBySessionId("/specificPrint/orderDetailPrint.action", params,
				new CommonCallBack<GetOrderDetailPrintResult>()
				{

					@Override
					public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult)
					{
						if ("00".equals(getOrderDetailPrintResult.getReturnCode()))
						{
							listener.onSuccess(getOrderDetailPrintResult);
						} else
						{
							listener.onFailure(getOrderDetailPrintResult.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("orderDetailPrint", "接口调用失败");
						listener.onFailure("HttpException");
					}
				});

	}

	/**
	 * 请求打印内容
	 * @param params
	 * @param listener
	 */
	public static void queryPrintContent(Map<String, String> params,
			final GetInfoListener<GetPrintResult> listener)
	{
		// The listener must not be null. Any code other than exactly "00" is passed through to
		// onFailure.
		QNHttp.postBySessionId("/specificPrint/queryPrintContent.action", params,
				new CommonCallBack<GetPrintResult>()
				{

					@Override
					public void onSuccess(GetPrintResult getOrderDetailPrintResult)
					{
						if ("00".equals(getOrderDetailPrintResult.getReturnCode()))
						{
							listener.onSuccess(getOrderDetailPrintResult);
						} else
						{
							listener.onFailure(getOrderDetailPrintResult.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("queryPrintContent", "接口调用失败");
						listener.onFailure("HttpException");
					}
				});

	}
	
	/**
	 * 上传打印结果
	 * @param params
	 * @param listener
	 */
	public static void savePrintResult(Map<String, String> params,
			final OnRequestListener listener)
	{
		// This is the variant that passes false for main-thread callback, so the listener must not
		// assume it runs on the UI thread.
		QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/savePrintResult.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(BaseInfo istOpenOne)
					{
						if ("00".equalsIgnoreCase(istOpenOne.getReturnCode())){
							if (listener != null)
							{
								listener.onRequest(true);
							}
						}else
						{
							if (listener != null)
							{
						listener.onRequest(false);
							}
						}
					}

					@Override
					public void onError(Exception e)
					{
						if (listener != null)
						{
					listener.onRequest(false);
						}

					}
				});
	}
	
	/**
	 * 是否开启厨打
	 * @param isOpen
	 * @param onGetRefundListener
	 */
	public static void updateAutoPrintkitchenReceipt(boolean isOpen,OnGetRefundListener onGetRefundListener)
	{
		// The boolean is encoded as "1" or "0". For example, isOpen=true sends
		// businessParamKey=autoPrintKitchenOrder and businessParamValue=1.
		PrintHttpRequest.updateEntPrintSetting("autoPrintKitchenOrder", isOpen?"1":"0",onGetRefundListener);
	}
	
	/*
	 * 是否开启自动打印支付凭证
	 */
	public static void updateAutoPrintVoucherReceipt(boolean isOpen,OnGetRefundListener onGetRefundListener)
	{
		// Unlike the other toggles, this one goes to the pay-voucher endpoint with the key
		// "status" and without entId.
		PrintHttpRequest.updateEntPrintVoucherSetting("status", isOpen?"1":"0",onGetRefundListener);
	}
	
	/**
	 * The listener must not be null. On success it receives true and the value that was sent; on
	 * failure it receives false and the server code or "HttpException".
	 */
	private static void updateEntPrintVoucherSetting(String paramKey,
			final String paramValue, final OnGetRefundListener listener)
	{
		
		// The map holds only the single key given, so this request carries no enterprise id.
		Map<String, String> params = new HashMap<String, String>();
		params.put(paramKey, paramValue);
		
		QNHttp.postBySessionId("/order/setPayVoucherSwitch.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(
							BaseInfo goods)
					{
						if ("00".equals(goods.getReturnCode()))
						{
							// The value echoed back is the one this client sent, not a value read
							// from the reply.
							listener.onRequest(true,paramValue);
						} else
						{
							listener.onRequest(false, goods.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("updateEntPrintVoucherSetting", "接口调用失败");
						listener.onRequest(false, "HttpException");
					}
				});
	}
	
	/**
	 * 是否开启自动打印小票
	 * @param isOpen
	 * @param onGetRefundListener
	 */
	public static void updateAutoPrintCustomReceipt(boolean isOpen,OnGetRefundListener onGetRefundListener)
	{
		PrintHttpRequest.updateEntPrintSetting("autoPrintReceipt", isOpen?"1":"0",onGetRefundListener);
	}
	
	/**
	 * 修改打印文字大小
	 * @param textSize
	 * @param onGetRefundListener
	 */
	public static void updatePrintFontSize(String textSize,OnGetRefundListener onGetRefundListener)
	{
		// The text size is sent as given, with no check on its range or format here.
		PrintHttpRequest.updateEntPrintSetting("fontSize", textSize,onGetRefundListener);
	}
	/**
	 * 修改厨打打印样式
	 * @param printFormatKey
	 * @param onGetRefundListener
	 */
	public static void updatePrintFormat(String printFormatKey,OnGetRefundListener onGetRefundListener)
	{
		// printFormatKey is forwarded unchanged as the value of kitchenPrintStyle.
		PrintHttpRequest.updateEntPrintSetting("kitchenPrintStyle", printFormatKey,onGetRefundListener);
	}

	/**
	 * @param paramKey
	 *            针对哪种配置项修改
	 * @param paramValue
	 *            修改怎样的值
	 */
	public static void updateEntPrintSetting(String paramKey,
			final String paramValue, final OnGetRefundListener listener)
	{
		// The enterprise id comes from the stored login values, so this call only makes sense
		// after login.
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("entId", loginValueUtils.getEntId());
		params.put("businessParamKey", paramKey);
		params.put("businessParamValue", paramValue);
		LogUtils.e("updateEntPrintSetting", "paramKey="+paramKey);
		LogUtils.e("updateEntPrintSetting", "paramValue="+paramValue);
		QNHttp.postBySessionId("/order/updatePrintSet.action", params,
				new CommonCallBack<BaseInfo>()
				{

					@Override
					public void onSuccess(
							BaseInfo goods)
					{
						if ("00".equals(goods.getReturnCode()))
						{
							// On success the caller gets back its own paramValue, which lets it
							// apply the new setting locally without parsing the reply.
							listener.onRequest(true,paramValue);
						} else
						{
							listener.onRequest(false, goods.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("updateEntPrintSetting", "接口调用失败");
						listener.onRequest(false, "HttpException");
					}
				});
	}
	
	/**
	 * The listener must not be null, because it is called without a check.
	 */
	public static void queryGeneralConfig(Map<String, String> params,
			final GetInfoListener<QueryGeneralConfigResult> listener)
	{
		QNHttp.postBySessionId("/specificPrint/queryGeneralConfig.action", params,
				new CommonCallBack<QueryGeneralConfigResult>()
				{

					@Override
					public void onSuccess(
							QueryGeneralConfigResult queryPrintConfigResult)
					{
						if ("00".equals(queryPrintConfigResult.getReturnCode()))
						{
							listener.onSuccess(queryPrintConfigResult);
						} else
						{
							listener.onFailure(queryPrintConfigResult.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e)
					{
						LogUtils.e("queryGlobalPrinterConfig", "接口调用失败");
						listener.onFailure("HttpException");
					}
				});
	}
	
	public static void queryPendingPrintData(Map<String, String> params,
			final GetInfoListener<GetPrintDataList> listener)
	{
		// The off-main-thread variant is used, so the listener runs wherever the request layer
		// delivers results.
		QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/queryPrintDatas.action", params,
				new CommonCallBack<GetPrintDataList>()
				{
					
					@Override
					public void onSuccess(GetPrintDataList getPrintResult)
					{
						if ("00".equals(getPrintResult.getReturnCode()))
						{
							listener.onSuccess(getPrintResult);
						} else if(!"10".equals(getPrintResult.getReturnCode())){
							listener.onFailure(getPrintResult.getReturnCode());
						}
					}
					
					@Override
					public void onError(Exception e)
					{
						LogUtils.e("queryPrintContent", "接口调用失败");
						// Unlike the other methods, this failure reason includes the exception's
						// toString after the "HttpException : " prefix.
						listener.onFailure("HttpException : "+e.toString());
					}
				});
		
	}
	
	/**
	 * This is fire-and-forget logging of one print action. A null callback is passed, so the
	 * caller never learns whether the upload arrived.
	 */
	public static void uploadPrintLog(String printOutlineId,String action,String actionDes, String actionResult,
			String otherData){
		Map<String, String> params = new HashMap<String, String>();
		// Both channel and versionCode are fixed strings; they are not read from the device or the
		// build.
		params.put("channel", 1 + "");
		params.put("versionCode", "3.1.1");
		// The action time is taken when this method runs, not when the logged print action
		// happened.
		params.put("actionTime", DateUtils.getCurrentTimeWithMillisecond());
		params.put("romVersion", android.os.Build.VERSION.RELEASE);
		params.put("model", Build.MODEL);
		// The network state is turned into a string by concatenating it with "".
		params.put("Network", NetUtils.getNetworkState(GlobalContext.getInstance())
				+ "");
		params.put("action", action);
		params.put("actionDes", actionDes);
		params.put("actionResult", actionResult);
		params.put("otherData", otherData);
		params.put("printOutlineId", printOutlineId);
		QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/uploadPrintLog.action", params,null);
		
	}
	
	/**
	 * 保存或修改打印机贴纸内容
	 * @param bean
	 */
	public static void setPrinterDeviceConfig(PrinterDeviceJsonBean bean,CommonCallBack<SaveCloudPrinterBean> back){
		Map<String, String> params = new HashMap<String, String>();
		// The whole bean is serialized with Gson into the single form field printerDeviceJson.
		params.put("printerDeviceJson", new Gson().toJson(bean));
		// The caller's callback receives the parsed reply directly; no return-code check is done
		// here.
		QNHttp.postBySessionId("printer/printerDeviceConfig.action", params, back);
	}
	/***
	 * 删除打印机贴纸
	 * @param deviceId
	 */
	public static void deletePrinterDeviceConfig(String deviceId,CommonCallBack<BaseInfo> back){
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		// Only the device id is sent, and the caller's callback must interpret the BaseInfo reply
		// itself.
		QNHttp.postBySessionId("printer/deletePrinterDeviceConfig.action", params, back);
	}
	
}
