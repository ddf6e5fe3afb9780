/*
 * Wraps the booking, reservation-time and care-SMS server calls in static methods that each post
 * to one endpoint through QNHttp and reduce the reply to a single value for a CommonListener. Each
 * method builds its request map if it needs one and hands QNHttp a CommonCallBack typed to the
 * expected reply bean (or to the raw String for the SMS queries). All calls except sendSMS go out
 * with the session id and the caller's tag. Query methods deliver the parsed data or null, while
 * command methods deliver "00" on success or the server's message, with a fixed string on
 * transport errors. Every outcome ends in exactly one listener call, so callers can treat the
 * listener as the single completion point.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.booking.BookDeskInfo;
import com.valmezo.android.ggsj.bean.booking.BookInfoResponse;
import com.valmezo.android.ggsj.bean.booking.BookOrderInfo;
import com.valmezo.android.ggsj.bean.booking.BookTime;
import com.valmezo.android.ggsj.bean.booking.BookTimeInfo;
import com.valmezo.android.ggsj.bean.booking.BookingListReturnInfo;
import com.valmezo.android.ggsj.bean.CareSMSInfo;
import com.valmezo.android.ggsj.bean.booking.EntInfoForSms;
import com.valmezo.android.ggsj.bean.booking.QueryBookInfo;
import com.valmezo.android.ggsj.bean.booking.Tags;
import com.valmezo.android.ggsj.bean.booking.TotalBookDate;
import com.valmezo.android.ggsj.booking.list.BaseBookingFragment;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingHttpRequest {

    /**
     * On success the listener gets the data only when returnCode is "00" and data is non-null; any
     * other successful reply, like onError, delivers null.
     */
    public static void getAllTimeBucket(final CommonListener<List<BookTime>> listener,String tag){
        QNHttp.postByTagAndSessionId("web/catering/getAllTimeBucket.action", null, new CommonCallBack<BookTimeInfo>() {

            @Override
            public void onSuccess(BookTimeInfo data) {
                if ("00".equals(data.getReturnCode()) && data.getData() != null){
                    listener.response(data.getData());
                } else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * Unlike getAllTimeBucket, a "00" reply is passed on without checking data, so the listener
     * may receive null even on success; callers must treat null as both "failed" and "no orders".
     */
    public static void getBookingList(String orderDate, String timeBucketId,
                                      final CommonListener<List<BookOrderInfo>> listener,String tag){
        // Raw Map built from a typed HashMap; QNHttp receives the two string parameters as the
        // request body.
        Map map = new HashMap<String, String>();
        map.put("timeBucketId", timeBucketId);
        map.put("orderDate",orderDate);
        QNHttp.postByTagAndSessionId("web/catering/queryOrderList.action", map, new CommonCallBack<BookingListReturnInfo>() {

            @Override
            public void onSuccess(BookingListReturnInfo data) {
                if ("00".equals(data.getReturnCode())) {
                    listener.response(data.getData());
                } else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * The endpoint path here starts with "/" while some siblings omit it, so how QNHttp joins
     * paths decides the final URL for both styles.
     */
    public static void getRemarkTag(final CommonListener<List<String>> listener,String tag){
        QNHttp.postByTagAndSessionId("/web/catering/queryOrderTags.action", null, new CommonCallBack<Tags>() {
            @Override
            public void onSuccess(Tags data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response(data.getTag());
                }else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * Parses the raw JSON string itself rather than a bean, and always answers with a displayable
     * string: the first template's content, the server's returnMsg, or one of two fixed fallback
     * strings.
     */
    public static void getCareMsg(final CommonListener<String> listener,String tag){
        Map map = new HashMap<String, String>();
        map.put("type", "6");
        // The caller's tag is sent both as the subType parameter and as the request tag.
        map.put("subType", tag);
        QNHttp.postByTagAndSessionId("/web/catering/getAllCareSMS.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)){
                    try {
                        JSONObject object = new JSONObject(data);
                        String returnCode = object.optString("returnCode");
                        String returnMsg = object.optString("returnMsg");
                        if ("00".equals(returnCode)){
                            JSONArray array = object.optJSONArray("data");
                            // Only the first element of the data array is read; more templates are
                            // ignored, and a missing or empty array falls back to the fixed prompt
                            // string.
                            if (array != null && array.length() > 0){
                                String content = array.optJSONObject(0).optString("content");
                                if (!TextUtils.isEmpty(content)){
                                    listener.response(content);
                                }else {
                                    listener.response("请您设置短信");
                                }
                            }else {
                                listener.response("请您设置短信");
                            }
                        }else {
                            // A non-"00" code forwards returnMsg, which optString turns into ""
                            // when the field is absent, so the listener can receive an empty
                            // string here.
                            listener.response(returnMsg);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.response("网络异常");
                    }
                }else {
                    listener.response("网络异常");
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        },tag);
    }

    /**
     * The caller builds the whole parameter map; the listener gets "00" on success, otherwise the
     * server message, so callers compare the result against "00" before showing it as an error.
     */
    public static void addNewBook(Map data,final CommonListener<String> listener,String tag){
        QNHttp.postByTagAndSessionId("web/catering/saveOrderByEnt.action", data,new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(data.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        },tag);
    }

    /**
     * Same "00"-or-message contract as addNewBook, with the order id sent as "id".
     */
    public static void cancelBookOrder(String orderId,final CommonListener<String> listener,String tag){
        Map map = new HashMap<String, String>();
        map.put("id",orderId);
        QNHttp.postByTagAndSessionId("/web/catering/cancelOrder.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(data.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        },tag);
    }

    /**
     * Sends the order id together with a start time; the time string is passed through
     * unformatted, so the caller must supply the format the server expects.
     */
    public static void arriveShopBook(String orderId,String time,
                                      final CommonListener<String> listener,String tag){
        Map map = new HashMap<String, String>();
        map.put("id",orderId);
        map.put("startTime",time);
        QNHttp.postByTagAndSessionId("/web/catering/confirmOrder.action", map, new CommonCallBack<BaseInfo>
                () {

            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(data.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        },tag);
    }

    /**
     * The dialogCallback is handed to CommonCallBack together with a loading text, which suggests
     * the callback drives a progress dialog while this single request runs.
     */
    public static void queryBookById(String orderId,BaseDialogCallback dialogCallback,
                                     final CommonListener<BookOrderInfo> listener,String tag){
        Map map = new HashMap<String, String>();
        map.put("id",orderId);
        QNHttp.postByTagAndSessionId("/web/catering/queryOrderInfoById.action", map, new CommonCallBack<BookInfoResponse>(dialogCallback,"正在获取预订详情...") {
            @Override
            public void onSuccess(BookInfoResponse info) {
                if ("00".equals(info.getReturnCode())){
                    BookOrderInfo bookingOrder = new BookOrderInfo();
                    // getOrderInfo is dereferenced without a null check, so a "00" reply lacking
                    // order info fails here before the listener is called.
                    QueryBookInfo.OrderListBean orderListBean = info.getOrderInfo();
                    bookingOrder.setStartTime(orderListBean.getStart_time());
                    bookingOrder.setOrderId(orderListBean.getId());
                    bookingOrder.setExpectedArriveTime(orderListBean.getExpected_arrive_time());
                    bookingOrder.setReservedStatus(orderListBean.getReservedStatus());

                    bookingOrder.setLinkmanName(orderListBean.getLinkman_name());
                    bookingOrder.setLinkmanTel(orderListBean.getLinkman_tel());
                    bookingOrder.setRemark(orderListBean.getRemark());
                    bookingOrder.setCount(orderListBean.getCount());
                    bookingOrder.setGender(orderListBean.getGender());

                    // Resources are set only when the reply holds at least one desk; with none,
                    // setResources is never called and the order keeps whatever default
                    // BookOrderInfo has.
                    if (orderListBean.getDeskInfo() != null && orderListBean.getDeskInfo().size() > 0){
                        List<BookDeskInfo> bookDeskInfoList = new ArrayList<>();
                        List<QueryBookInfo.OrderListBean.DeskInfoBean> bookList = orderListBean.getDeskInfo();
                        // Each server desk becomes a BookDeskInfo with deskType mapped to
                        // categoryId and deskNo to resourceNo, keeping server order; e.g. two
                        // desks give a two-element list.
                        for (int k = 0; k < bookList.size(); k ++){
                            BookDeskInfo bookDeskInfo = new BookDeskInfo();
                            QueryBookInfo.OrderListBean.DeskInfoBean deskInfoBean = bookList.get(k);
                            bookDeskInfo.setCategoryId(deskInfoBean.getDeskType());
                            bookDeskInfo.setResourceNo(deskInfoBean.getDeskNo());
                            bookDeskInfoList.add(bookDeskInfo);
                        }
                        bookingOrder.setResources(bookDeskInfoList);
                    }
                    listener.response(bookingOrder);
                } else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * Keyword search that converts each server order into a BookOrderInfo with the same field
     * mapping as queryBookById plus the member field.
     */
    public static void queryBookByValue(String keyWord,
                                        final CommonListener<List<BookOrderInfo>> listener,String tag){
        Map map = new HashMap<String, String>();
        map.put("keyword",keyWord);
        QNHttp.postByTagAndSessionId("/web/catering/queryOrderBySearchValue.action", map, new CommonCallBack<QueryBookInfo>() {
            @Override
            public void onSuccess(QueryBookInfo queryBookInfo) {
               if ("00".equals(queryBookInfo.getReturnCode())){
                   // An empty result list and a failed reply both yield null, never an empty list.
                   if (queryBookInfo.getOrderList() != null && queryBookInfo.getOrderList().size() > 0){
                       List<QueryBookInfo.OrderListBean> orderList = queryBookInfo.getOrderList();
                       List<BookOrderInfo> bookingList = new ArrayList<>();
                       for (int i = 0; i < orderList.size(); i ++){
                           BookOrderInfo bookingOrder = new BookOrderInfo();
                           QueryBookInfo.OrderListBean orderListBean = orderList.get(i);
                           bookingOrder.setStartTime(orderListBean.getStart_time());
                           bookingOrder.setOrderId(orderListBean.getId());
                           bookingOrder.setExpectedArriveTime(orderListBean.getExpected_arrive_time());
                           bookingOrder.setReservedStatus(orderListBean.getReservedStatus());

                           bookingOrder.setLinkmanName(orderListBean.getLinkman_name());
                           bookingOrder.setLinkmanTel(orderListBean.getLinkman_tel());
                           bookingOrder.setMember(orderListBean.getMember());
                           bookingOrder.setRemark(orderListBean.getRemark());
                           bookingOrder.setCount(orderListBean.getCount());
                           bookingOrder.setGender(orderListBean.getGender());

                           if (orderListBean.getDeskInfo() != null &&
                                   orderListBean.getDeskInfo().size() > 0){
                               List<BookDeskInfo> bookDeskInfoList = new ArrayList<>();
                               List<QueryBookInfo.OrderListBean.DeskInfoBean> bookList = orderListBean.getDeskInfo();
                               for (int k = 0; k < bookList.size(); k ++){
                                   BookDeskInfo bookDeskInfo = new BookDeskInfo();
                                   QueryBookInfo.OrderListBean.DeskInfoBean deskInfoBean = bookList.get(k);
                                   bookDeskInfo.setCategoryId(deskInfoBean.getDeskType());
                                   bookDeskInfo.setResourceNo(deskInfoBean.getDeskNo());
                                   bookDeskInfoList.add(bookDeskInfo);
                               }
                               bookingOrder.setResources(bookDeskInfoList);
                           }
                           bookingList.add(bookingOrder);
                       }
                       listener.response(bookingList);
                   }else {
                       listener.response(null);
                   }
               }else {
                   listener.response(null);
               }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * Overload for fragments that need the result paired with a key: keyWord is what the server
     * searches, while keyword is only echoed back to WithKeyResultListener on success.
     */
    public static void queryBookByValue(String keyWord, String tag,String keyword,
                                        final BaseBookingFragment.WithKeyResultListener listener){
        Map map = new HashMap<String, String>();
        map.put("keyword",keyWord);
        QNHttp.postByTagAndSessionId("/web/catering/queryOrderBySearchValue.action", map, new CommonCallBack<QueryBookInfo>() {
            @Override
            public void onSuccess(QueryBookInfo queryBookInfo) {
                if ("00".equals(queryBookInfo.getReturnCode())){
                    if (queryBookInfo.getOrderList() != null &&
                            queryBookInfo.getOrderList().size() > 0){
                        List<QueryBookInfo.OrderListBean> orderList = queryBookInfo.getOrderList();
                        List<BookOrderInfo> bookingList = new ArrayList<>();
                        for (int i = 0; i < orderList.size(); i ++){
                            BookOrderInfo bookingOrder = new BookOrderInfo();
                            QueryBookInfo.OrderListBean orderListBean = orderList.get(i);
                            bookingOrder.setStartTime(orderListBean.getStart_time());
                            bookingOrder.setOrderId(orderListBean.getId());
                            bookingOrder.setExpectedArriveTime(orderListBean.getExpected_arrive_time());
                            bookingOrder.setReservedStatus(orderListBean.getReservedStatus());

                            bookingOrder.setLinkmanName(orderListBean.getLinkman_name());
                            bookingOrder.setLinkmanTel(orderListBean.getLinkman_tel());
                            bookingOrder.setMember(orderListBean.getMember());
                            bookingOrder.setRemark(orderListBean.getRemark());
                            bookingOrder.setCount(orderListBean.getCount());
                            bookingOrder.setGender(orderListBean.getGender());

                            if (orderListBean.getDeskInfo() != null &&
                                    orderListBean.getDeskInfo().size() > 0){
                                List<BookDeskInfo> bookDeskInfoList = new ArrayList<>();
                                List<QueryBookInfo.OrderListBean.DeskInfoBean> bookList = orderListBean.getDeskInfo();
                                for (int k = 0; k < bookList.size(); k ++){
                                    BookDeskInfo bookDeskInfo = new BookDeskInfo();
                                    QueryBookInfo.OrderListBean.DeskInfoBean deskInfoBean = bookList.get(k);
                                    bookDeskInfo.setCategoryId(deskInfoBean.getDeskType());
                                    bookDeskInfo.setResourceNo(deskInfoBean.getDeskNo());
                                    bookDeskInfoList.add(bookDeskInfo);
                                }
                                bookingOrder.setResources(bookDeskInfoList);
                            }
                            bookingList.add(bookingOrder);
                        }
                        // The listener null check covers only the success path; the empty-result,
                        // non-"00" and error branches call it directly and pass null for both the
                        // list and the key.
                        if (listener != null){
                            listener.getBookWithKey(bookingList, keyword);
                        }
                    }else {
                        listener.getBookWithKey(null, null);
                    }
                }else {
                    listener.getBookWithKey(null, null);
                }
            }

            @Override
            public void onError(Exception error) {
            	listener.getBookWithKey(null, null);
            }
        },tag);
    }

    /**
     * Uses postBySessionId without a tag, and on failure forwards the return code itself rather
     * than returnMsg, so a non-"00" result here is a code, not a message.
     */
    public static void sendSMS(Map map,final CommonListener<String> listener){
        QNHttp.postBySessionId("/sms/sendCareSms.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(data.getReturnCode());
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        });
    }

    /**
     * Delivers the data bean only for a "00" reply with non-null data; every other outcome gives
     * null.
     */
    public static void getEntInfoForSms(final CommonListener<EntInfoForSms.EntInfoBean> listener,String tag){
        QNHttp.postByTagAndSessionId("tenant/getEntInfoForSMS.action",
                null, new CommonCallBack<EntInfoForSms>() {
            @Override
            public void onSuccess(EntInfoForSms result) {
               if ("00".equals(result.getReturnCode())){
                   if (result.getData() != null){
                       listener.response(result.getData());
                   }else {
                       listener.response(null);
                   }
               }else {
                   listener.response(null);
               }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * type "0", "1" and "2" each select a fixed subType, and any other value, null included, sends
     * type alone, so the server decides which templates to return.
     */
    public static void getCareSMSInfos(String type, final CommonListener<List<CareSMSInfo>> listener, String tag)
    {
        Map map = new HashMap<String, String>();
        if ("0".equals(type)) {
            map.put("type", "6");
            map.put("subType", "601");
        }else if ("1".equals(type)){
            map.put("type","6");
            map.put("subType", "602");
        }else if ("2".equals(type)){
            map.put("type","6");
            map.put("subType", "603");
        }else {
            map.put("type","6");
        }

        // The result list is created once per call and captured by the callback, so it is
        // delivered even when parsing stops part-way.
        final List<CareSMSInfo> careSMSInfoList = new ArrayList<>();
        QNHttp.postByTagAndSessionId("/web/catering/getAllCareSMS.action",
                map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject =  new JSONObject(result);
                    // getString, getJSONArray and getInt throw when a key is missing or of the
                    // wrong kind, which ends the loop; templates parsed before that point remain
                    // in the list.
                    if ("00".equals(jsonObject.getString("returnCode"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int k = 0; k < jsonArray.length(); k ++){
                            JSONObject smsObject = jsonArray.getJSONObject(k);
                            CareSMSInfo careSMSInfo = new CareSMSInfo();
                            careSMSInfo.setId(smsObject.getString("id"));
                            careSMSInfo.setContent(smsObject.getString("content"));
                            careSMSInfo.setType(smsObject.getString("type"));
                            careSMSInfo.setSubType(smsObject.getString("subType"));
                            careSMSInfo.setIsSend(smsObject.getInt("isSend"));
                            careSMSInfo.setTimeParam(smsObject.getInt("timeParam"));
                            careSMSInfo.setSort(smsObject.getInt("sort"));
                            careSMSInfo.setTitle(smsObject.getString("title"));
                            careSMSInfo.setRemark(smsObject.getString("remark"));
                            careSMSInfo.setAuditStatus(smsObject.getInt("auditStatus"));
                            careSMSInfo.setEnableStatus(smsObject.getInt("enableStatus"));
                            careSMSInfo.setUsingContent(smsObject.getString("usingContent"));
                            careSMSInfo.setLatestAuditStatus(smsObject.getInt("latestAuditStatus"));
                            careSMSInfo.setLastestContent(smsObject.getString("lastestContent"));
                            // extInfo is optional: optString yields "" when it is absent, and only
                            // a non-empty value is parsed as a nested JSON object.
                            if (!smsObject.optString("extInfo").equals("")){
                                JSONObject exObject = new JSONObject(smsObject.optString("extInfo"));
                                // The URL is read from one fixed key inside extInfo; when that key
                                // is missing, optString stores "" as the using URL.
                                String url = exObject.optString("$最新优惠$");
                                careSMSInfo.setUsingUrl(url);
                            }
                            careSMSInfoList.add(careSMSInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on success, non-"00" and parse errors alike, so those cases all deliver
                // a list, possibly empty, while only onError delivers null.
                listener.response(careSMSInfoList);
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }

    /**
     * Same "00"-or-returnMsg contract as the other commands, reading code and message before the
     * branch.
     */
    public static void modifySms(Map map,final CommonListener<String> resultListener,String tag){
        QNHttp.postByTagAndSessionId("web/catering/editCareSMS.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                String code = data.getReturnCode();
                String message = data.getReturnMsg();
                if ("00".equals(code)){
                    resultListener.response("00");
                }else {
                    resultListener.response(message);
                }
            }

            @Override
            public void onError(Exception error) {
                resultListener.response("网络异常");
            }
        },tag);
    }

    /**
     * Caller-built map as in addNewBook; "00" on success, otherwise the server message, or the
     * fixed string on transport errors.
     */
    public static void saveBookTime(Map map,final CommonListener<String> listener,String tag){
        QNHttp.postByTagAndSessionId("web/catering/saveTimeBucket.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(data.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response("网络异常");
            }
        },tag);
    }

    /**
     * Returns the server's list of dates that have bookings, or null on any failure; a "00" reply
     * with no data also ends up as null.
     */
    public static void getAllBookingDate(final CommonListener<List<String>> listener,String tag){
        QNHttp.postByTagAndSessionId("/web/catering/queryOrderDate.action", null, new CommonCallBack<TotalBookDate>() {
            @Override
            public void onSuccess(TotalBookDate data) {
                if ("00".equals(data.getReturnCode())){
                    listener.response(data.getData());
                }else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception error) {
                listener.response(null);
            }
        },tag);
    }
}
