/*
 * Static wrappers for order endpoints. Each posts a parameter map through QNHttp.postBySessionId
 * with an anonymous CommonCallBack typed to the expected bean. The reply is then reduced to a
 * success flag or a nullable value for the caller's listener. Unsuccessful return codes and
 * onError end in the same negative answer.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalOrderHttpRequest {
    /**
     * Hands the BatchOrderInfo to the listener without checking its return code. onError sends
     * null, so the listener must treat null as failure. A null listener is ignored.
     */
    public static void queryOrderListByOpera(final Context context, Map params, final CommonListener<BatchOrderInfo> listener){
        QNHttp.postBySessionId("/order/queryOrderListByOperator.action", params, new CommonCallBack<BatchOrderInfo>() {
            @Override
            public void onSuccess(BatchOrderInfo info) {
                if(listener != null){
                    listener.response(info);
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.response(null);
                }

            }
        });
    }

    /**
     * orderNumber传的就是 batchId
     *
     * @param orderNumber
     * @param listener
     */
    public static void getHospitalOrderDetailById(String orderId, String orderNumber, final OnGetHospitalOrderDetailListener listener) {

        LogUtils.e("TAG", "根据订单号查询订单详情——参数 <orderNumber> ： " + orderNumber);

        Map<String, String> map1 = new HashMap<String, String>();

        // orderNumber is sent under the key batchId, as the javadoc notes, and orderId under its
        // own name.
        map1.put("batchId", orderNumber);
        map1.put("orderId", orderId);

                QNHttp.postBySessionId("/order/queryOrderDetail.action", map1,
                new CommonCallBack<GetHospitalOrderDetailResult>() {


            @Override
            public void onSuccess(GetHospitalOrderDetailResult getHospitalOrderDetailResult) {
                // Only a non-null bean with returnCode "00" counts as found. Anything else gives
                // (false, null). This listener is called without a null check, so callers must
                // supply one.
                if (getHospitalOrderDetailResult != null && "00".equals(getHospitalOrderDetailResult.getReturnCode())) {
                    listener.onGet(true, getHospitalOrderDetailResult);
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

    public static void rockOver(final Map<String, String> params, final OnHttpRequestListener listener) {

        QNHttp.postBySessionId("order/entRockOver.action", params, new CommonCallBack<BaseInfo>() {


            @Override
            public void onSuccess(BaseInfo baseInfo) {


                // Codes "00" and "03" both report success with the bean, so the listener can read
                // which one came back. Any other code reports (false, null).
                if ("00".equals(baseInfo.getReturnCode())) {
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

    public static void noDeskSeat(final Map<String, String> params, final OnNoDeskSeatListener listener) {
        QNHttp.postBySessionId("order/getQueueNumber.action", params, new CommonCallBack<OnNoDeskSeatResult>() {


            @Override
            public void onSuccess(OnNoDeskSeatResult noDeskSeatResult) {
                // On "00" the listener is told first, then printing of the queue number starts
                // with an empty first argument and the orderId taken from params. "03" also
                // reports success but prints nothing.
                if ("00".equals(noDeskSeatResult.getReturnCode())) {
                    listener.onSeat(true, noDeskSeatResult);
                    /***
                     * 打印排队号
                     */
                    OrderHelpUtils.comfirmOrderPrint("", params.get("orderId"));
                } else if ("03".equals(noDeskSeatResult.getReturnCode())) {
                    listener.onSeat(true, noDeskSeatResult);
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
}
