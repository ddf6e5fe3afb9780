/*
 * Wraps the invoice endpoints as static methods: listing orders not yet invoiced, issuing an
 * invoice, resolving invoice headers by code, name or tax number, fetching a record, pushing it
 * and printing it. Each method posts once via QNHttp.postBySessionId and reduces the typed reply
 * to a single listener call, using null or false for failure. Only printInvoice touches the UI,
 * showing a toast when printing fails.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.bean.GenerateQrCode;
import com.valmezo.android.ggsj.bean.InvoiceDetail;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.bean.ScanInvoiceHeadInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票相关接口
 */

public class InvoiceHttpRequest {
    /**
     * The keyword holds either a phone or shop number, and page is sent as a string. The listener
     * gets the order list, or null when the code is not "00" or the list is empty, so "no orders"
     * looks the same as a failure.
     */
    public static void queryNoInvoiceOrder(String telNoOrShopNum,String page, final CommonListener<List<InvoicedOrder.DataBean>> listener){
        Map params = new HashMap();
        params.put("keyword", telNoOrShopNum);
        params.put("page", page);
        QNHttp.postBySessionId("/order/getNotInvoicedOrders.action", params, new CommonCallBack<InvoicedOrder>() {
            @Override
            public void onSuccess(InvoicedOrder baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    if(!baseInfo.getData().isEmpty())
                        listener.response(baseInfo.getData());
                    else
                        listener.response(null);
                }else{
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
     * The caller's params are posted to the invoice-issuing endpoint. The GenerateQrCode bean is
     * passed on unchecked, and null arrives only on error.
     */
    public static void generateQrCode(Map params,final CommonListener<GenerateQrCode> listener){
        QNHttp.postBySessionId("/invoice/makeOutInvoice.action", params, new CommonCallBack<GenerateQrCode>() {
            @Override
            public void onSuccess(GenerateQrCode baseInfo) {
                listener.response(baseInfo);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }
    /**
     * 根据表头编号合表头二维码对应编号获取发票表头信息
     * @param params
     * @param listener
     */
    public static void getInfoByHeadCode(Map params,final CommonListener<ScanInvoiceHeadInfo> listener){
        // The parsed header bean is handed on as received, so the caller must check its
        // returnCode.
        QNHttp.postBySessionId("/invoice/parseHeader.action", params, new CommonCallBack<ScanInvoiceHeadInfo>() {
            @Override
            public void onSuccess(ScanInvoiceHeadInfo baseInfo) {
               listener.response(baseInfo);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }
    /**
     * 根据表头名称获取表头信息
     * @param entId
     * @param title
     * @param listener
     */
    public static void getInfoByName(String entId,String title, final CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> listener){
        // Does a fuzzy lookup by header name. It shares its endpoint with getInfoByTaxCode and
        // differs only in sending name instead of taxCode.
        HashMap params = new HashMap();
        params.put("entId",entId);
        params.put("name", title);
        QNHttp.postBySessionId("/invoice/queryHeaderByKeyword.action", params, new CommonCallBack<FuzzyHeadInfo>() {
            @Override
            public void onSuccess(FuzzyHeadInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    // An empty match list is reported as null, the same as a failed request.
                    if(!baseInfo.getInvoiceHeaders().isEmpty())
                        listener.response(baseInfo.getInvoiceHeaders());
                    else
                        listener.response(null);
                }else{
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
     * 根据税号获取表头信息
     * @param entId
     * @param code
     * @param listener
     */
    public static void getInfoByTaxCode(String entId,String code, final CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> listener){
        // Uses the same endpoint and the same empty-to-null rule as getInfoByName, but keyed by
        // taxCode.
        HashMap params = new HashMap();
        params.put("entId",entId);
        params.put("taxCode", code);
        QNHttp.postBySessionId("/invoice/queryHeaderByKeyword.action", params, new CommonCallBack<FuzzyHeadInfo>() {
            @Override
            public void onSuccess(FuzzyHeadInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    if(!baseInfo.getInvoiceHeaders().isEmpty())
                        listener.response(baseInfo.getInvoiceHeaders());
                    else
                        listener.response(null);
                }else{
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
     * The record bean reaches the listener only when returnCode is "00"; otherwise the listener
     * gets null.
     */
    public static void getRecordByRecordId(String recordId, final CommonListener<InvoiceDetail> listener){
        HashMap params = new HashMap();
        params.put("invoiceRecordId", recordId);
        QNHttp.postBySessionId("/invoice/getRecordByRecordId.action", params, new CommonCallBack<InvoiceDetail>() {
            @Override
            public void onSuccess(InvoiceDetail baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    listener.response(baseInfo);
                }else{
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
     * Asks the server to push the given invoice record. The listener gets true only for "00".
     */
    public static void pushMsg(String recordId, final CommonListener<Boolean> listener){
        HashMap params = new HashMap();
        params.put("invoiceRecordId", recordId);
        QNHttp.postBySessionId("/invoice/push.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    listener.response(true);
                }else{
                    listener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }
    /**
     * There are three failure outcomes. Code "20" shows the server's message, any other non-"00"
     * code shows a fixed message, and a transport error shows nothing.
     */
    public static void printInvoice(String recordId, final CommonListener<Boolean> listener){
        HashMap params = new HashMap();
        params.put("invoiceRecordId", recordId);
        QNHttp.postBySessionId("/specificPrint/printInvoice.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    listener.response(true);
                }else if("20".equals(baseInfo.getReturnCode())) {   //打印失败，给弹窗中提示语
                    listener.response(false);
                    UITools.Toast(baseInfo.getReturnMsg());
                }else{
                    listener.response(false);
                    UITools.Toast("发票打印失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A network failure reports false without showing any toast.
                listener.response(false);
            }
        });
    }
}
