/*
 * Static helpers that post beach rental requests through QNHttp.postBySessionId and reduce each
 * reply to a single callback value. Each method builds a string-to-string parameter map, posts it
 * to one endpoint, and accepts as success only a non-null reply whose return code is "00". Any
 * other reply, or an error, is reported as null, or as false in confirmRent. Every method
 * tolerates a null listener, in which case the outcome is simply dropped.
 */
package com.valmezo.android.ggsj.beach;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.bean.SettlementOrder;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沙滩网络请求类
 */

public class BeachRequest {

    //续费请求
    public static void renNewRent(String entId,String masterOrderId,String goodsId,
                                  String rentComboName,int num,String deskId,
                                  String orderSource,String oldRentComboName,String isUpgrade,
                                  final CommonListener<ReletResult> listener,
                                  final String deskno,final String orderno){

        // The initial capacity of nine matches the nine parameters put below; num becomes a string
        // because the map holds only strings.
        Map<String,String> parames = new HashMap<>(9);
        parames.put("entId",entId);
        parames.put("masterOrderId",masterOrderId);
        parames.put("goodsId",goodsId);
        parames.put("rentComboName",rentComboName);
        parames.put("num",String.valueOf(num));
        parames.put("deskId",deskId);
        parames.put("orderSource",orderSource);
        parames.put("oldRentComboName",oldRentComboName);
        parames.put("isUpgrade",isUpgrade);
        // Logs the whole parameter map, including the IDs, before the post is made.
        LogUtils.i("TAG","提交参数="+parames.toString());
        QNHttp.postBySessionId("order/renewRentOrderByEnt.action", parames, new CommonCallBack<ReletResult>() {
            @Override
            public void onSuccess(ReletResult reletResult) {
                LogUtils.i("TAG","续费返回的json="+reletResult);
                if (listener != null){
                    // On success, the deskno and orderno supplied by the caller are copied onto
                    // the result, so the listener gets them together with the server's reply; a
                    // rejected reply yields null and they are lost.
                    if (reletResult!= null && "00".equals(reletResult.getReturnCode())){
                        reletResult.setDeskNo(deskno);
                        reletResult.setOrderNo(orderno);
                        listener.response(reletResult);
                    }else {
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null) listener.response(null);
            }
        });

    }
    // 根据商品id查询租赁套餐，返回第一个套餐
    public static void getRentComboInfo(String goodsIds, final CommonListener<RentCombo.RentInfosBean> listener){
        // goodsIds is passed through as a single string, so the caller is responsible for its
        // format.
        Map<String,String> parames = new HashMap<>(1);
        parames.put("goodsIds",goodsIds);
        LogUtils.i("TAG","根据商品id查询套餐参数goodsIds="+goodsIds);
        QNHttp.postBySessionId("order/queryRentInfoByGoodsId.action", parames, new CommonCallBack<RentCombo>() {
            @Override
            public void onSuccess(RentCombo rentCombo) {
                if (listener != null){
                    if (rentCombo != null && "00".equals(rentCombo.getReturnCode())){
                        List<RentCombo.RentInfosBean> rentinfos = rentCombo.getRentInfos();
                        // A null or empty combo list is reported as null, just like a failed
                        // reply; with three combos returned, only the element at index 0 reaches
                        // the listener.
                        if (rentinfos != null&&rentinfos.size() > 0){
                            listener.response(rentCombo.getRentInfos().get(0));
                        }else {
                            listener.response(null);
                        }
                    }else {
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null)listener.response(null);
            }
        });
    }

    //查询 退租结算数据
    public static void querySettlement(String orderId, String goodsId,final CommonRequestListener listener){
        Map<String,String> parames = new HashMap<>();
        parames.put("orderId",orderId);
        parames.put("goodsId",goodsId);

        QNHttp.postBySessionId("/order/querySettlementInfo.action", parames, new CommonCallBack<SettlementInfo>() {

            @Override
            public void onSuccess(SettlementInfo info) {
                // The listener receives the whole SettlementInfo object; the null check sits
                // inside each branch, unlike the other methods, but the outcome is the same.
                if (info != null && "00".equals(info.getReturnCode())){
                    if (listener != null)listener.response(info);
                }else {
                    if (listener != null)listener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null)listener.response(null);
            }
        });

    }


    //确认退租
    public static void confirmRent(String orderId,String goodsId,int price,final CommonRequestListener listener){
        Map<String,String> parames = new HashMap<>();
        parames.put("orderId",orderId);
        // TextUtils.isEmpty is true for both null and "", so in either case goodsId is left out of
        // the request rather than sent empty.
        if (!TextUtils.isEmpty(goodsId)) {
            parames.put("goodsId",goodsId);
        }
        // The price is sent as its decimal string, so 1500 goes out as "1500"; no unit conversion
        // happens here.
        parames.put("returnPrice",price+"");
        QNHttp.postBySessionId("/order/settlementRentOrder.action", parames, new CommonCallBack<SettlementOrder>() {
            @Override
            public void onSuccess(SettlementOrder settlementOrder) {
                if (listener != null){
                    if (settlementOrder != null&& "00".equals(settlementOrder.getReturnCode())){
                        // Only a boolean is passed on, so a rejected reply and a network error
                        // both appear to the caller as false and cannot be told apart.
                        listener.response(true);
                    }else {
                        listener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null)listener.response(false);
            }
        });
    }

}
