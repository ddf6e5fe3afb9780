/*
 * Static request helpers for coupon, settlement, payment and invoice endpoints, all sent through
 * QNHttp.postBySessionId. Each passes an anonymous CommonCallBack whose type argument picks the
 * bean the reply is read into. Most helpers treat returnCode "00" as success and reduce every
 * other code, and each onError, to a false flag or a null value for their listener. toMap copies
 * xUtils RequestParams into the plain map QNHttp takes, and parseDataList reads the "data" array
 * of String replies into bean lists. postForResult and postForCode hold the shared callback logic
 * for plain-result and verification-code requests.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.valmezo.android.ggsj.asyn.MarketingCouponAsyncTask;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.GetCouponRulesResult;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;
import com.valmezo.android.ggsj.bean.StatisticRecordDetail1Data;
import com.valmezo.android.ggsj.listener.GetAuthMarketingCouponOrPhoneListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.GetMarketingCouponListListener;
import com.valmezo.android.ggsj.listener.GetStatisticGeneralConponListener;
import com.valmezo.android.ggsj.listener.GetStatisticRecordDetailWithoutCommon;
import com.valmezo.android.ggsj.listener.OnSubmitVerifyCouponsListener;
import com.valmezo.android.ggsj.utils.URLs;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CancelDishReason;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.GetReturnCouponResponse;
import com.valmezo.android.ggsj.bean.GetSettleHistory;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.StatisticRecordInfo;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.listener.GetStatisticRecordListener;
import com.valmezo.android.ggsj.listener.OnCancelReturnCouponListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.WithDrawCashHistoryListener;
import com.valmezo.android.ggsj.listener.WithDrawCashListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {

    public static void UseMarketingCouponForReturnCoupon(BaseDialogCallback dialogCallback, Map<String,String> params, final OnRequestListener onRequestListener){
        // The dialog callback and message go to the CommonCallBack constructor, so onStart can
        // show this progress text and onFinish can dismiss it.
        QNHttp.postBySessionId("web/catering/useMarketingCouponsNewForReturnCoupon.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在处理优惠券，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                String returnCode = baseInfo.getReturnCode();
                // On "00" (case ignored) the listener gets true and the method returns early. The
                // toast below therefore appears only for other codes, showing the server's
                // returnMsg before false is reported.
                if ("00".equalsIgnoreCase(returnCode)) {
                    if(onRequestListener != null){
                        onRequestListener.onRequest(true);
                    }
                    return;
                }
                UITools.Toast(baseInfo.getReturnMsg());
                if(onRequestListener != null){
                    onRequestListener.onRequest(false);
                }
            }

            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.onRequest(false);
                }
            }
        });

    }

    /*
              调用接口，获取赠卷统计公用方法
    */
    public static void getStatisticRecord(final GetStatisticRecordListener getStatisticRecordListener) {

        // Posts with a null parameter map. "00" passes the whole StatisticRecordInfo; any other
        // code or onError gives (false, null).
        QNHttp.postBySessionId("/web/catering/getCouponSummaryDetail.action", null, new CommonCallBack<StatisticRecordInfo>() {
            @Override
            public void onSuccess(StatisticRecordInfo statisticRecordInfo) {
                String returnCode = statisticRecordInfo.getReturnCode();
                if ("00".equalsIgnoreCase(returnCode)) {

                    getStatisticRecordListener.getStatisticRecordListener(true, statisticRecordInfo);
                } else {
                    if (getStatisticRecordListener != null) {
                        getStatisticRecordListener.getStatisticRecordListener(false, null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                getStatisticRecordListener.getStatisticRecordListener(false, null);
            }
        });
    }

    /**
     * 查询账户余额相关
     */

    /*
        调用接口，获取账户余额
     */
    public static void getAccountBalance(Map<String, String> params, final GetAccountBalanceListener listener) {
        QNHttp.postBySessionId("order/queryAccountJournalNew.action", params, new CommonCallBack<AccountJournalDayList>() {

            @Override
            public void onSuccess(AccountJournalDayList accountJournalDayList) {
                // A reply with no account-journal-day list counts as failure before the return
                // code is even read. The listener therefore sees true only with a non-null list
                // and code "00".
                if (accountJournalDayList.getAccountJournalDay() == null) {
                    listener.getAccountBalanceListener(false, null);
                } else {
                    String returnCode = accountJournalDayList.getReturnCode();
                    if ("00".equalsIgnoreCase(returnCode)) {
                        if (listener != null) {
                            listener.getAccountBalanceListener(true, accountJournalDayList);
                        }
                    } else {
                        if (listener != null) {
                            listener.getAccountBalanceListener(false, null);
                        }
                    }

                }
            }

            @Override
            public void onError(Exception e) {

                listener.getAccountBalanceListener(false, null);
            }

        });

    }

    /**
     * 申请提现
     */

    /*
        调用接口，提现
     */
    public static void withDrawCash(Map<String, String> params, final WithDrawCashListener listener) {

        QNHttp.postBySessionId("order/applySettlement.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo getBaseInfo) {

                // Uses case-sensitive equals, so only the exact string "00" counts as success. The
                // listener receives just a boolean.
                if ("00".equals(getBaseInfo.getReturnCode())) {
                    listener.onWithDrawCash(true);
                } else {
                    listener.onWithDrawCash(false);
                }

            }

            @Override
            public void onError(Exception e) {
                listener.onWithDrawCash(false);
            }
        });

    }

    /*
        调用接口，获取提现历史记录
     */
    public static void getWithDrawCash(Map<String, String> params, final WithDrawCashHistoryListener listener) {

        QNHttp.postBySessionId("order/querySettleHistoryForEnt.action", params, new CommonCallBack<GetSettleHistory>() {
            @Override
            public void onSuccess(GetSettleHistory getSettleHistory) {
                // Success needs both a non-null history and code "00". The listener receives the
                // history list itself rather than the wrapper bean.
                if (getSettleHistory.getSettleHistory() != null) {
                    if ("00".equals(getSettleHistory.getReturnCode())) {
                        listener.onWithDrawCashHistory(true, getSettleHistory.getSettleHistory());
                    } else {
                        listener.onWithDrawCashHistory(false, null);
                    }
                } else {
                    listener.onWithDrawCashHistory(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onWithDrawCashHistory(false, null);
            }

        });
    }

    /**
     * 获取微信收款二维码
     */
    public static void getWXPayeeUrl(Context context, String orderId, String money, final CommonRequestListener commonRequestListener) {
        // Order payments send orderId with no batchId; the hospital variant below sends batchId
        // with no orderId. Both go through getWXPayeeUrlNew.
        getWXPayeeUrlNew(orderId, money, null, commonRequestListener);
    }

    public static void getWXPayeeUrlForHosPital(String batchId, String money, final CommonRequestListener commonRequestListener) {
        getWXPayeeUrlNew(null, money, batchId, commonRequestListener);
    }

    public static void getWXPayeeUrlNew(String orderId, String money, String batchId, final CommonRequestListener commonRequestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("entId", new LoginValueUtils().getEntId());
        params.put("placeDeviceId", Constant.getDeviceId());
        // money is a decimal string, multiplied by 100 and truncated to an int: "12.34" gives
        // 1234, and "0.015" gives 1.5, then 1. A null or non-numeric string throws here, before
        // any request is made.
        params.put("money", new BigDecimal(money).multiply(BigDecimal.valueOf(100)).intValue() + "");
        // Null or empty ids are left out of the body rather than sent blank, so each caller sends
        // only the id it has.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(batchId)) {
            params.put("batchId", batchId);
        }
        QNHttp.postBySessionId("/order/qrCode.action", params, new CommonCallBack<QrUrlResult>() {
            @Override
            public void onSuccess(QrUrlResult qrUrlResult) {
                // The listener receives the QrUrlResult only for "00"; other codes and onError
                // both give null.
                if ("00".equalsIgnoreCase(qrUrlResult.getReturnCode())) {
                    commonRequestListener.response(qrUrlResult);
                } else {
                    commonRequestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonRequestListener.response(null);
            }
        });
    }

    /**
     * Boss端订单撤销售券（赠券未使用退单）
     *
     * @param orderId
     * @param listener
     */

    public static void bossCancelReturnCoupons(String orderId, final OnCancelReturnCouponListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        QNHttp.postBySessionId("/web/catering/refuseReturnCoupon.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Only the success flag reaches the listener, never the bean or its message.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {

                    listener.onReturnCode(true);
                } else {
                    listener.onReturnCode(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onReturnCode(false);
            }
        });

    }


    //请求接口判断是否在支付中
    public static void requestHttpIsPaying(String paymentId, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("paymentId", paymentId);
        // The callback is typed String. Whatever String onSuccess receives goes to the listener
        // unchanged, with no return-code check; onError gives null.
        QNHttp.postBySessionId("/order/inThePay.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }


    //退菜时获取退菜原因
    public static void getCancelDishReason(String reasonType, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("reasonType", reasonType);
        QNHttp.postBySessionId("/order/queryReasonList.action", params, new CommonCallBack<CancelDishReason>() {
            @Override
            public void onSuccess(CancelDishReason cancelDishReason) {
                // Collects just the reason text of each entry, in server order. An empty dataList
                // yields an empty list while onError yields null, so the listener can tell "no
                // reasons" from failure. getDataList must not return null here, as size() is
                // called on it directly.
                List<CancelDishReason.ReasonDetails> dataList = cancelDishReason.getDataList();
                List<String> reasons = new ArrayList<>();
                if (dataList.size() != 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        reasons.add(dataList.get(i).getReason());
                    }
                }

                listener.response(reasons);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 获取支付消息
     *
     * @param params 提交参数
     * @param listener 回调结果
     */
    public static void getPayMessage(Map<String, String> params, final CommonListener listener) {
        QNHttp.postBySessionId("order/getPayMessage.action", params, new CommonCallBack<GetPayMessageResponse>() {
            @Override
            public void onSuccess(GetPayMessageResponse getPayMessageResponse) {
                // The whole response goes to the listener whatever its returnCode, leaving the
                // code check to the caller.
                listener.response(getPayMessageResponse);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 支付完成之后，查询赠券金额
     *
     * @param params
     * @param listener
     */
    public static void getReturnCouponForUnion(Map<String, String> params, final CommonListener listener) {
        QNHttp.postBySessionId("/web/catering/querySendReturnCoupon.action", params, new CommonCallBack<GetReturnCouponResponse>() {
            @Override
            public void onSuccess(GetReturnCouponResponse getReturnCouponResponse) {
                // For "00" only the result part of the response is passed on, not the wrapper; any
                // other code gives null.
                if ("00".equalsIgnoreCase(getReturnCouponResponse.getReturnCode())) {
                    listener.response(getReturnCouponResponse.getResult());

                } else {
                    listener.response(null);

                }

            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 银联 送赠券
     *
     * @param params
     */

    public static void sendCouponForUnion(Map<String, String> params, final CommonListener listener) {
        QNHttp.postBySessionId("/order/receiveReturnCoupons.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Passes the full BaseInfo on success, so the caller decides from its returnCode.
                listener.response(baseInfo);

            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }
    public static void sendPayBankResult(String paStr, String paywayType, final BaseDialogCallback dialogCallback, final CommonListener listener) {
        String url = "";
        Map<String, String> params = new HashMap<>();
        params.put("transData", paStr);
        // paywayType picks the endpoint: "BANKCARD" posts to cardPay and "POSMPAY" to scanPay,
        // with the same transData body either way.
        if ("BANKCARD".equals(paywayType)) {
            url = "/order/cardPay.action";
        } else if ("POSMPAY".equals(paywayType)) {
            url = "/order/scanPay.action";
        }
        // This callback carries the dialog, so the fixed progress text is shown while the payment
        // result is posted.
        QNHttp.postBySessionId(url, params, new CommonCallBack<String>(dialogCallback, "支付成功，请稍候...") {
            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    //电子发票关键字获取店铺信息
    public static void getRecordsByKeyword(String value, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", value);
        QNHttp.postBySessionId("/invoice/getRecordsByKeyword.action", params, new CommonCallBack<InvoiceRecordResponse>() {
            @Override
            public void onSuccess(InvoiceRecordResponse invoiceRecordResponse) {
                listener.response(invoiceRecordResponse);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
                e.printStackTrace();
            }
        });
    }

    public static void signInGGSJ(Map<String, String> params, final CommonListener listener){
        // The path is prefixed with the app node URL from LoginValueUtils, unlike the other
        // helpers, which pass only a path.
        QNHttp.postBySessionId( new LoginValueUtils().getAppNodeUrl()+"/device/uploadDeviceInfo.action",params,new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 更新支付方式
     * @param tranData
     * @param listener
     */
    public static void updatePayWay(String tranData,final CommonListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("tranData",tranData);
        // The String reply is passed on unchanged; onError gives null.
        QNHttp.postBySessionId("/order/updatePayWay.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * The form fields of an older screen's RequestParams, as the map QNHttp sends.
     */
    static Map<String, String> toMap(RequestParams params) {
        // A null RequestParams gives an empty map. Each body pair is copied with its first element
        // as key and its second as value. If a name repeats, the later value wins because
        // HashMap.put replaces the earlier one.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (String[] pair : params.getBodyParams()) {
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }

    /**
     * The "data" array of a response with returnCode "00", parsed into beans; null otherwise.
     */
    private static <T> List<T> parseDataList(String json, Class<T> type) {
        try {
            JSONObject object = new JSONObject(json);
            // A code other than "00" (case ignored) and a missing "data" key both give null, the
            // same value a parse failure returns.
            if (!"00".equalsIgnoreCase(object.optString("returnCode")) || !object.has("data")) {
                return null;
            }
            // optString returns the array's JSON text, which Gson reads as a List of the given
            // class via TypeToken.getParameterized. For example,
            // {"returnCode":"00","data":[{...},{...}]} gives a two-element list, and "data":[]
            // gives an empty, non-null list.
            return new Gson().fromJson(object.optString("data"), TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 同步领取的优惠券：取本地最大版本号之后的券，存入本地表后把本地全部券交给listener。请求失败时交出本地已有的券。
     */
    public static void getMarketingCoupon(final Context context, RequestParams params, final GetMarketingCouponListListener listener) {
        QNHttp.postBySessionId(URLs.GET_MARKETING_COUPON, toMap(params), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A non-null parsed list, even an empty one, takes the first branch. A null list
                // and onError both start the task with 0, false and no list; the javadoc says the
                // task then hands over the coupons already stored locally.
                List<MarketingCouponInfo> list = parseDataList(s, MarketingCouponInfo.class);
                if (list != null) {
                    new MarketingCouponAsyncTask(context, 2, true, list, listener).execute("");
                } else {
                    new MarketingCouponAsyncTask(context, 0, false, null, listener).execute("");
                }
            }

            @Override
            public void onError(Exception e) {
                new MarketingCouponAsyncTask(context, 0, false, null, listener).execute("");
            }
        });
    }

    /**
     * 按券号或手机号（参数coupons）查询待验的优惠券；失败时交出null
     */
    public static void AuthMarketingCouponOrPhone(Context context, RequestParams params, final GetAuthMarketingCouponOrPhoneListener listener) {
        QNHttp.postBySessionId(URLs.AUTH_MARKETING_COUPON_OR_PHONE, toMap(params), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    // The listener gets parseDataList's result directly. That is a list, possibly
                    // empty, for "00" with data, and null for any other code, a missing data key,
                    // unparsable JSON, or onError.
                    listener.onGetAuthMarketingCouponOrPhoneListener(parseDataList(s, MarketingCouponInfo.class));
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onGetAuthMarketingCouponOrPhoneListener(null);
                }
            }
        });
    }

    /**
     * 下载券规则并替换本地规则，完成后通知listener
     */
    public static void downloadCouponRules(final Context context, final OnRequestListener listener) {
        // Posts an empty map rather than null. On "00" the rule data and the listener both go to
        // UpdateCouponRulesAsyncTask, so no success notice is sent from here. Other codes and
        // onError report false directly, if a listener is set.
        QNHttp.postBySessionId(URLs.DOWNLOAD_COUPON_RULES, new HashMap<String, String>(), new CommonCallBack<GetCouponRulesResult>() {
            @Override
            public void onSuccess(GetCouponRulesResult result) {
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    new UpdateCouponRulesAsyncTask(context, result.getData(), listener).execute("");
                } else if (listener != null) {
                    listener.onRequest(false);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onRequest(false);
                }
            }
        });
    }

    /**
     * 上传券规则（参数params）
     */
    public static void saveCouponRule(Context context, RequestParams params, final OnRequestListener listener) {
        // Converts the form fields with toMap and leaves the reply handling to postForResult, as
        // sdm_Reset_Password does below.
        postForResult(URLs.SAVE_COUPON_RULE, toMap(params), listener);
    }

    /**
     * 重置密码
     */
    public static void sdm_Reset_Password(Context context, RequestParams params, final OnRequestListener listener) {
        postForResult(URLs.SDM_RESET_PASSWORD, toMap(params), listener);
    }

    private static void postForResult(String url, Map<String, String> params, final OnRequestListener listener) {
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Non-"00" replies show the server's returnMsg as a toast before the listener gets
                // false. onError reports false without a toast.
                boolean ok = "00".equalsIgnoreCase(baseInfo.getReturnCode());
                if (!ok) {
                    UITools.Toast(baseInfo.getReturnMsg());
                }
                if (listener != null) {
                    listener.onRequest(ok);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onRequest(false);
                }
            }
        });
    }

    /**
     * 核销优惠券：ids为拼接的券id，table为桌号或包间名，type为其类型，waiter为服务员
     */
    public static void verifyCoupons(Context context, String ids, String table, String type, String waiter, final OnSubmitVerifyCouponsListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("table", table);
        params.put("type", type);
        params.put("waiter", waiter);
        // The four values are posted under their own names, and only the result of the "00" test
        // reaches the listener.
        QNHttp.postBySessionId(URLs.VERIFY_COUPON_URL, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if (listener != null) {
                    listener.onSubmit("00".equalsIgnoreCase(baseInfo.getReturnCode()));
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onSubmit(false);
                }
            }
        });
    }

    /**
     * 获取券记录明细
     */
    public static void getStatisticRecordDetail(Context context, RequestParams params, final GetStatisticRecordDetailWithoutCommon listener) {
        QNHttp.postBySessionId(URLs.GET_STATISTIC_RECORD_DETAIL, toMap(params), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                List<StatisticRecordDetail1Data> list = parseDataList(s, StatisticRecordDetail1Data.class);
                // The success flag is simply whether parseDataList returned a list. An empty data
                // array therefore counts as success, and every failure arrives as (false, null).
                listener.getStatisticRecordDetailWithoutCommon(list != null, list);
            }

            @Override
            public void onError(Exception e) {
                listener.getStatisticRecordDetailWithoutCommon(false, null);
            }
        });
    }

    /**
     * 获取通用活动券统计
     */
    public static void getStatisticGeneralCoupon(Context context, RequestParams params, final GetStatisticGeneralConponListener listener) {
        QNHttp.postBySessionId(URLs.GET_STATISTIC_GENERAL_RECORD, toMap(params), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                List<StatisticGeneralConponData> list = parseDataList(s, StatisticGeneralConponData.class);
                // Same mapping as getStatisticRecordDetail: the flag is list != null, and onError
                // gives (false, null).
                listener.getStatisticGeneralConponListener(list != null, list);
            }

            @Override
            public void onError(Exception e) {
                listener.getStatisticGeneralConponListener(false, null);
            }
        });
    }

    /**
     * 发送操作验证码；listener收到类型1
     */
    public static void generate_Code(Context context, RequestParams params, GetCodeListener listener) {
        // Code-sending requests report type 1 and code-checking requests type 2, so one listener
        // can tell which reply it got. The cellNo variants below use the same numbering.
        postForCode(URLs.GENERATE_CODE, toMap(params), 1, listener);
    }

    /**
     * 校验操作验证码；listener收到类型2
     */
    public static void verify_Code(Context context, RequestParams params, GetCodeListener listener) {
        postForCode(URLs.VERIFY_CODE, toMap(params), 2, listener);
    }

    /**
     * 发送验证码到手机（cellNo）；listener收到类型1
     */
    public static void sdm_Generate_Code(Context context, RequestParams params, GetCodeListener listener) {
        postForCode(URLs.BOSS_GENERATE_CODE, toMap(params), 1, listener);
    }

    /**
     * 校验手机（cellNo）验证码；listener收到类型2
     */
    public static void sdm_Verify_Code(Context context, RequestParams params, GetCodeListener listener) {
        postForCode(URLs.BOSS_VERIFY_CODE, toMap(params), 2, listener);
    }

    private static void postForCode(String url, Map<String, String> params, final int type, final GetCodeListener listener) {
        // type is captured so that both onSuccess and onError report it alongside the flag. A null
        // listener is skipped.
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if (listener != null) {
                    listener.onGetCodeListener("00".equalsIgnoreCase(baseInfo.getReturnCode()), type);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onGetCodeListener(false, type);
                }
            }
        });
    }
}
