/*
 * Wraps the server's points, gift, member lookup and marketing page endpoints as static methods.
 * Each one posts a single request through QNHttp.postBySessionId and turns the reply into one call
 * on the caller's listener. Replies are handled in three ways: a raw string parsed here with
 * JSONObject, a BaseInfo reduced to a flag or message, or a typed bean handed on unchanged. In
 * every branch of onSuccess and onError the listener is called once, with null, false or a code
 * string standing for failure. No state is kept between calls.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.bean.TotalMemberAndPoint;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分、礼品等接口
 */

public class IntegralHttpRequest {
    /**
     * 正常获取会员累计积分的规则
     * @param listener
     */
    public static void getMemberAccumnlatPointRules(final CommonListener<MemberIntegralRules> listener){
        // No parameters are sent. The String callback lets this method read returnCode and pull
        // out the pointRule field itself before Gson sees any of it.
        QNHttp.postBySessionId("web/point/getMemberAccumnlatPointRules.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                // A null or empty reply is treated the same as a failed request, so the listener
                // gets null.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject object = new JSONObject(string);
                        String responseCode = object.optString("returnCode");
                        // Only "00" counts as success. Any other code gives null, and so does a
                        // missing returnCode, because optString then returns "".
                        if("00".equals(responseCode)){
                            //成功，返参解析，回调数据
                            Gson gson = new Gson();
                            // optString on a nested object returns that object's JSON text, which
                            // Gson then parses into MemberIntegralRules. If pointRule is absent,
                            // optString gives "" and Gson returns null, so even a "00" reply can
                            // reach the listener as null.
                            MemberIntegralRules pointRules = gson.fromJson(object.optString("pointRule"),MemberIntegralRules.class);
                            listener.response(pointRules);
                        }else{
                            listener.response(null);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and reported as null, so the caller always gets
                        // a response.
                        e.printStackTrace();
                        listener.response(null);
                    }
                }else{
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                // On a transport failure the caller gets the same null as on a rejected reply and
                // cannot tell the two apart.
                listener.response(null);
            }
        });
    }

    /**
     * 设置惠生活联盟会员消费是否立即累计积分
     * @param b 设置的值 0不立即累计 1立即累计
     * @param listener
     */
    public static void setIsAutoAccumulatPoint(boolean b, final CommonListener<Boolean> listener){
        HashMap params = new HashMap();
        // The flag is sent as a string. For example, b=true sends isAutoAccumulatPoint="1" and
        // b=false sends "0".
        params.put("isAutoAccumulatPoint",b?"1":"0");
        QNHttp.postBySessionId("web/point/setIsAutoAccumulatPoint.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The listener gets true only for returnCode "00". Any other code, or onError,
                // gives false.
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
     * 设置惠生活联盟会员积分到账类型
     * @param type 到账类型
     * @param listener
     */
    public static void setPointAccumulatType(String type,final CommonListener<Boolean> listener){
        HashMap params = new HashMap();
        // The type string is forwarded unchecked. The result uses the same true/false rule as
        // setIsAutoAccumulatPoint.
        params.put("pointAccumulatType",type);
        QNHttp.postBySessionId("web/point/setPointAccumulatType.action", params, new CommonCallBack<BaseInfo>() {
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
     * 设置积分规则
     * @param params 积分规则参数
     * @param listener
     */
    public static void setMemberAccumnlatPointRule(final HashMap params, final CommonListener<Boolean> listener){
        // The caller's params map is sent as given; no keys are added or checked here.
        QNHttp.postBySessionId("web/point/setMemberAccumnlatPointRule.action", params, new CommonCallBack<BaseInfo>() {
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
     * 计算消费后的积分
     * @param params 请求参数
     * @param listener
     */
    public static void getPointByPriceAndTelNo(final HashMap params, final CommonListener<String> listener){
        // The result is the point field as a string, not a number. For example,
        // {"returnCode":"00","point":"120"} yields "120", while a "00" reply without point yields
        // "" rather than null.
        QNHttp.postBySessionId("web/point/getPointByPriceAndTelNo.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject object = new JSONObject(string);
                        if("00".equals(object.optString("returnCode"))){
                            String point = object.optString("point");
                            listener.response(point);
                        }else{
                            listener.response(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.response(null);
                    }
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
     * The bean is passed on without checking its returnCode, so the caller must inspect it. Null
     * arrives only from onError.
     */
    public static void getPointGifts(final CommonListener<IntegralPointGifts> listener){
        QNHttp.postBySessionId("web/point/getPointGifts.action", null, new CommonCallBack<IntegralPointGifts>() {
            @Override
            public void onSuccess(IntegralPointGifts gifts) {
                listener.response(gifts);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 添加积分礼品
     * @param params
     * @param listener
     */
    public static void addPointGift(HashMap params, final CommonListener<String> listener){
        // The listener receives one of three kinds of string: "00" on success, the server's
        // returnMsg on rejection, and "-1" when the request itself fails. Callers must compare
        // against these values. Note that returnMsg could itself be null.
        QNHttp.postBySessionId("web/point/addPonitGift.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                    if("00".equals(baseInfo.getReturnCode())){
                        listener.response("00");//成功
                    }else{
                        listener.response(baseInfo.getReturnMsg());//失败信息
                    }
            }

            @Override
            public void onError(Exception e) {
                listener.response("-1");//接口请求失败
            }
        });
    }

    /**
     * Uses the same three-way string result as addPointGift: "00", the server's message, or "-1".
     */
    public static void updatePointGift(HashMap params, final CommonListener<String> listener){
        QNHttp.postBySessionId("web/point/updatePointGift.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    listener.response("00");//成功
                }else{
                    listener.response(baseInfo.getReturnMsg());//失败信息
                }
            }

            @Override
            public void onError(Exception e) {
                //接口请求失败
                listener.response("-1");
            }
        });
    }
    /**
     * Only giftId is sent. Success is reported as true only for returnCode "00".
     */
    public static void deletePointGift(String giftId, final CommonListener<Boolean> listener){
        HashMap params = new HashMap();
        params.put("giftId",giftId);
        QNHttp.postBySessionId("web/point/deletePonitGift.action", params, new CommonCallBack<BaseInfo>() {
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
     * 兑换积分礼品
     * @param params 兑换参数
     * @param listener
     */
    public static void exchangePointGift(HashMap params, final CommonListener<Boolean> listener){
        // The exchange parameters come from the caller unchanged. The boolean result follows the
        // same "00" rule as the other setters.
        QNHttp.postBySessionId("web/point/exchangePointGift.action", params, new CommonCallBack<BaseInfo>() {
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
     * The phone number is sent as telNo. The records bean is passed through without checking
     * returnCode, and null arrives only on error.
     */
    public static void getExchangeRecordByTelNo(String telNo, final CommonListener<ExchangeRecords> listener){
        HashMap params = new HashMap();
        params.put("telNo", telNo);
        QNHttp.postBySessionId("web/point/getExchangeRecordByTelNo.action", params, new CommonCallBack<ExchangeRecords>() {
            @Override
            public void onSuccess(ExchangeRecords r) {
                listener.response(r);
            }
            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }
    /**
     * Works like getExchangeRecordByTelNo, except that the caller builds the whole params map.
     */
    public static void getExchangeRecordByEntId(HashMap params, final CommonListener<ExchangeRecords> listener){
        QNHttp.postBySessionId("web/point/getExchageRecordByEntId.action", params, new CommonCallBack<ExchangeRecords>() {
            @Override
            public void onSuccess(ExchangeRecords r) {
                listener.response(r);
            }
            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }


    /**
     * 根据手机号判断是否是惠生活联盟会员
     * @param phoneNum
     * @param listener
     */
    public static void getMemberShipByPhoneNum(String phoneNum, final CommonListener<MemberInfo> listener){
        HashMap params = new HashMap();
        params.put("telNo",phoneNum);
        // The MemberInfo bean is passed through as received, so whether the number belongs to a
        // member has to be read from the bean. Null arrives only from onError.
        QNHttp.postBySessionId("web/contacts/queryMemberByTelNo.action", params, new CommonCallBack<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo baseInfo) {
                //成功，返参解析，回调数据
                listener.response(baseInfo);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }


    /**
     * On success the listener receives the activityId from the reply. It gets null for an empty
     * reply, a non-"00" code, a missing or empty activityId, bad JSON or a transport error.
     */
    public static void addPublishWap(HashMap params, final CommonListener<String> listener){
        QNHttp.postBySessionId("marketingWap/publishWapFromGGSJ.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String baseInfo) {
                if (!TextUtils.isEmpty(baseInfo)) {
                    try {
                        JSONObject object = new JSONObject(baseInfo);
                        if("00".equals(object.optString("returnCode"))){
                            String activityId = object.optString("activityId");
                            // A "00" reply without activityId still counts as failure: optString
                            // returns "" and TextUtils.isEmpty catches it.
                            if (!TextUtils.isEmpty(activityId)) {
                                listener.response(activityId);
                            }else{
                                listener.response(null);
                            }
                        }else{
                            listener.response(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.response(null);
                    }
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
     * Parses the reply exactly as addPublishWap does, but posts to the edit endpoint. It returns
     * the activityId, or null on any failure.
     */
    public static void updatePublishWap(HashMap params, final CommonListener<String> listener){
        QNHttp.postBySessionId("marketingWap/editWapFromGGSJ.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String baseInfo) {
                if (!TextUtils.isEmpty(baseInfo)) {
                    try {
                        JSONObject object = new JSONObject(baseInfo);
                        if("00".equals(object.optString("returnCode"))){
                            String activityId = object.optString("activityId");
                            if (!TextUtils.isEmpty(activityId)) {
                                listener.response(activityId);
                            }else{
                                listener.response(null);
                            }
                        }else{
                            listener.response(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.response(null);
                    }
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
     * The page list is unwrapped from the PublishWapInfos bean. The listener gets null when the
     * code is not "00" or the list is missing.
     */
    public static void getAllPublishWap( final CommonListener<List<PublishWapInfos.WapListBean>> listener){
        QNHttp.postBySessionId("marketingWap/getWapList.action", null, new CommonCallBack<PublishWapInfos>() {
            @Override
            public void onSuccess(PublishWapInfos publishWapInfos) {
                if ("00".equals(publishWapInfos.getReturnCode())) {
                    // An empty list is passed on as it is and is not turned into null.
                    if (publishWapInfos.getWapList() != null) {
                        listener.response(publishWapInfos.getWapList());
                    }else{
                        listener.response(null);
                    }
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
     * The totals bean is handed on without any check on returnCode. Null arrives only from
     * onError.
     */
    public static void getCountAndPoint( final CommonListener<TotalMemberAndPoint> listener){
        QNHttp.postBySessionId("web/contacts/getTotalMemberCountAndPoint.action", null, new CommonCallBack<TotalMemberAndPoint>() {
            @Override
            public void onSuccess(TotalMemberAndPoint baseInfo) {
                //成功，返参解析，回调数据
                listener.response(baseInfo);
            }
            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }
}
