/*
 * Wraps each server call of the app in a static method: it builds a map of string form fields,
 * posts it to a fixed relative path through QNHttp, and hands an anonymous CommonCallBack subclass
 * to receive the reply. The callback's type argument picks the reply type: a bean such as BaseInfo
 * or a statistics class, or the raw String body when fields are read by hand with org.json.
 * Replies are judged by returnCode: "00" passes a value or true to the caller's listener, and
 * other codes or transport errors usually pass null, false or -1. Methods that take a
 * BaseDialogCallback pass it and a wait message to CommonCallBack's constructor. No mutable state
 * is shared between the methods, so they can be called in any order.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.AuthDeviceList;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.bean.GetBossStatisticsByTypeInfo;
import com.valmezo.android.ggsj.bean.GetCouponEffectStatistics;
import com.valmezo.android.ggsj.bean.GetCouponStatistics;
import com.valmezo.android.ggsj.bean.GetNotUsedReturnCouponList;
import com.valmezo.android.ggsj.bean.GetOrderHistory;
import com.valmezo.android.ggsj.bean.GetOrderStatistics;
import com.valmezo.android.ggsj.bean.GetReturnCouponActivityData;
import com.valmezo.android.ggsj.bean.GetReturnCouponEffectStatistics;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.GetTodaySum;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.listener.AuthConfirmListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CancelAuthListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetAuthDeviceInfoListener;
import com.valmezo.android.ggsj.listener.GetAuthDeviceListListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestNew {
    private static final String TAG="HttpRequestNew";

    //获取认证设备信息
    public  static void GetAuthDeviceInfo(BaseDialogCallback dialog, String authId,String regId, final GetAuthDeviceInfoListener authDeviceInfoListener){
        // Both ids go out as form fields. The reply is typed as String so the callback below can
        // pull single fields out of the JSON itself instead of mapping it to a bean.
        Map<String,String> params = new HashMap<String, String>();
        params.put("authId", authId);
        params.put("regId", regId);
        // The dialog and wait text go to the CommonCallBack constructor. Methods here that take no
        // dialog use its no-argument constructor instead.
        QNHttp.postBySessionId("/ggsj/authDeviceInfo.action", params, new CommonCallBack<String>(dialog, "正在获取设备信息，请稍候..."){

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject=new JSONObject(body);
                    // returnCode is read with getString, so a reply without that key throws
                    // JSONException and ends in the catch block, which reports the same three
                    // nulls as a non-"00" code.
                    if ("00".equalsIgnoreCase(jsonObject.getString("returnCode"))) {
                        JSONObject item = jsonObject.getJSONObject("data");
                        // deviceModel and deviceName are required, because getString throws if
                        // either is missing. product uses optString, which gives an empty string
                        // for a missing key, so a reply without product still reaches the listener
                        // as a success.
                        String deviceModel = item.getString("deviceModel");
                        String deviceName = item.getString("deviceName");
                        String product = item.optString("product");
                       authDeviceInfoListener.AuthDeviceInfo(deviceModel,deviceName,product);
                    } else {
                        authDeviceInfoListener.AuthDeviceInfo(null,null,null);
                    }
                } catch (JSONException e) {
                    // Parse failures, bad return codes and transport errors all end as
                    // AuthDeviceInfo(null, null, null), so the listener should treat a null
                    // deviceModel as failure.
                    authDeviceInfoListener.AuthDeviceInfo(null,null,null);
                   ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(Exception ex) {
                // A transport failure gives the same three-null signal as a parse or code failure.
                authDeviceInfoListener.AuthDeviceInfo(null,null,null);
            }
        });

    }

    //确认认证
    public static void AuthConfirm(BaseDialogCallback dialog, Map map, final AuthConfirmListener authConfirmListener){
        // The caller's raw Map is forwarded unchanged, so the caller decides the field names here,
        // unlike most methods in this class, which build their own map.
        QNHttp.postBySessionId("/ggsj/authConfirm.action",map, new CommonCallBack<BaseInfo>(dialog,"正在为该设备授权，请稍候..."){

            @Override
            public void onSuccess(BaseInfo result) {
                // The reply is mapped to an int. "00" gives 1, "-2" gives -2, and any other code
                // gives -1. onError also gives -1, so callers can tell the -2 case apart from an
                // ordinary failure.
                if(result.getReturnCode().equals("00")){
                    authConfirmListener.result(1);
                }else if(result.getReturnCode().equals("-2")){
                    authConfirmListener.result(-2);
                }else{
                    authConfirmListener.result(-1);
                }

            }

            @Override
            public void onError(Exception e) {
                authConfirmListener.result(-1);
            }
        });
    }

    //获取已认证的客户端列表
    public static void GetAuthDeviceList(final GetAuthDeviceListListener authDeviceListListener){
        Map<String,String> params = new HashMap<String, String>();
        // The product field is fixed to "ggsj", so the list requested is the one for that product
        // name.
        String typeName="ggsj";
        params.put("product", typeName);
        QNHttp.postBySessionId("/ggsj/authDeviceList.action",params,new CommonCallBack<AuthDeviceList>(){

            @Override
            public void onSuccess(AuthDeviceList deviceList) {
                // Only "00" delivers getData() to the listener. Other codes and errors deliver
                // null, so null means the request failed, not that the list was empty.
                if ("00".equalsIgnoreCase(deviceList.getReturnCode())) {
                    if (authDeviceListListener!=null) {
                        authDeviceListListener.result(deviceList.getData());
                    }
                }else{
                    authDeviceListListener.result(null);
                }
            }

            @Override
            public void onError(Exception e) {
                authDeviceListListener.result(null);
            }
        });
    }

    //取消认证
    public static void CancelAuth(String authId,final CancelAuthListener cancelAuthListener){
        Map<String,String> map = new HashMap<String, String>();
        // The outcome is reduced to a boolean: true only for returnCode "00", and false for every
        // other code and for transport errors.
        map.put("authId",authId);
        QNHttp.postBySessionId("/ggsj/cancelAuth.action",map,new CommonCallBack<BaseInfo>(){

            @Override
            public void onSuccess(BaseInfo result) {
                // With the literal on the left of equals, a null return code counts as failure
                // instead of throwing.
                if("00".equals(result.getReturnCode())){
                        if(cancelAuthListener!=null){
                            cancelAuthListener.result(true);
                        }
                }else{
                    if(cancelAuthListener!=null){
                        cancelAuthListener.result(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(cancelAuthListener!=null){
                    cancelAuthListener.result(false);
                }
            }
        });
    }
    //修改认证设备
    public static void ChangeAuth(Map param,final CommonRequestListener changeAuthListener){
        QNHttp.postBySessionId("/ggsj/updateAuth.action",param,new CommonCallBack<BaseInfo>(){

            @Override
            public void onSuccess(BaseInfo result) {
                // Uses the same three-way mapping as AuthConfirm (1 for "00", -2 for "-2", -1 for
                // other codes or errors), but delivers it through the generic
                // CommonRequestListener.response.
                if("00".equals(result.getReturnCode())){
                    if(changeAuthListener!=null){
                        changeAuthListener.response(1);
                    }
                }else if("-2".equals(result.getReturnCode())){
                    if(changeAuthListener!=null){
                        changeAuthListener.response(-2);
                    }
                }else{
                    if(changeAuthListener!=null){
                        changeAuthListener.response(-1);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(changeAuthListener!=null){
                    changeAuthListener.response(-1);
                }
            }
        });
    }

    //登出
    public static void loginOut(final CancelAuthListener cancelAuthListener){
        Map<String,String> map = new HashMap<String, String>();
        String str="ggsj";
        // The device id from Constant is sent with the fixed product name. The listener gets true
        // only when the server answers "00".
        String deviceId= Constant.getDeviceId();
        map.put("product",str);
        map.put("deviceId",deviceId);
        QNHttp.postBySessionId("/ggsj/staffLoginOut.action",map,new CommonCallBack<BaseInfo>(){

            @Override
            public void onSuccess(BaseInfo result) {
                if("00".equals(result.getReturnCode())){
                    if(cancelAuthListener!=null){
                        cancelAuthListener.result(true);
                    }
                }else{
                    if(cancelAuthListener!=null){
                        cancelAuthListener.result(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(cancelAuthListener!=null){
                    cancelAuthListener.result(false);
                }
            }
        });
    }

    //保存企业信息
    public static void SaveCompanyInfo(BaseDialogCallback dialog, CompanyInfo companyInfo, final OnRequestListener requestListener){
        Map<String,String> params = new HashMap<String, String>();
        // Only four CompanyInfo values are sent, under keys prefixed with "info.". Any other field
        // of the bean is not part of this request.
        params.put("info.short_name", companyInfo.getShort_name());
        params.put("info.areaID", companyInfo.getAreaID());
        params.put("info.tel", companyInfo.getTel());
        params.put("info.address", companyInfo.getAddress());
        QNHttp.postBySessionId("/web/companyInfo/update.action",params,new CommonCallBack<BaseInfo>(dialog,"正在保存企业信息，请稍候..."){

            @Override
            public void onSuccess(BaseInfo response) {
                // "00" reports true. Any other code or a transport error reports false.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.onRequest(true);
                    }
                }else{
                     requestListener.onRequest(false);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.onRequest(false);
            }
        });
    }

    //获取返券模板
    public static void GetReturnCouponTemplate(BaseDialogCallback dialog, final CommonRequestListener commonRequestListener){
        // No parameter map is built for this call; null is passed in its place.
        QNHttp.postBySessionId("/web/catering/getReturnCouponTemplate.action",null,new CommonCallBack<GetReturnTemplates>(dialog,"正在获取返券活动模板，请稍候..."){

            @Override
            public void onSuccess(GetReturnTemplates response) {
                // On "00" the whole GetReturnTemplates response, not just a data part, goes to the
                // listener. Other codes and errors give null.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(commonRequestListener!=null){
                        commonRequestListener.response(response);
                    }
                }else{
                    commonRequestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                commonRequestListener.response(null);
            }
        });
    }

    public static void GetTodaySum(final CommonRequestListener requestListener){
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String nodeUrl = loginValueUtils.getAppNodeUrl();
        String todaySumUrl = nodeUrl + "/web/catering/getTodaySum.action";
        // The post uses the relative path, like the rest of this class, with a null parameter map.
        QNHttp.postBySessionId("/web/catering/getTodaySum.action",null,new CommonCallBack<GetTodaySum>(){

            @Override
            public void onSuccess(GetTodaySum response) {
                // The full GetTodaySum bean reaches the listener only for "00". Otherwise the
                // listener receives null.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    public static void getTodayCouponStatistics(final CommonRequestListener requestListener){
        // Uses no parameters and no dialog. The TodayCouponStatisticsInfo bean is passed through
        // whole on "00", and null is passed on any failure.
        QNHttp.postBySessionId("/web/catering/getTodayCouponStatistics.action",null,new CommonCallBack<TodayCouponStatisticsInfo>(){

            @Override
            public void onSuccess(TodayCouponStatisticsInfo response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取优惠券统计信息
    public static void getBossStatisticsByType(BaseDialogCallback dialog, final CommonRequestListener requestListener,String couponType){
        Map<String,String> params = new HashMap<String, String>();
        // couponType is sent exactly as the caller gives it, as a string field.
        params.put("couponType",couponType);
        QNHttp.postBySessionId("/web/catering/getBossStatistics.action",params,new CommonCallBack<GetBossStatisticsByTypeInfo>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(GetBossStatisticsByTypeInfo response) {
                // Success hands over the GetBossStatisticsByTypeInfo bean, and failure hands over
                // null, so listeners must check for null before casting.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取订单统计信息
    public static void getBossStatisticsOrder(final CommonRequestListener requestListener){
        // Order statistics need no parameters. The GetOrderStatistics bean is delivered on "00"
        // and null otherwise.
        QNHttp.postBySessionId("/web/catering/getOrderStatistics.action",null,new CommonCallBack<GetOrderStatistics>(){

            @Override
            public void onSuccess(GetOrderStatistics response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取返券统计信息
    public static void GetReturnCouponEffectStatistics(BaseDialogCallback dialog, final CommonRequestListener requestListener){
        // Takes no parameters. The GetReturnCouponEffectStatistics bean or null reaches the
        // listener, as in the other statistics calls.
        QNHttp.postBySessionId("/web/catering/returnCouponEffectStatistics.action",null,new CommonCallBack<GetReturnCouponEffectStatistics>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(GetReturnCouponEffectStatistics response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取所有优惠券统计信息
    public static void GetCouponEffectStatistics(Context context, final CommonRequestListener requestListener){
        // Uses the no-argument CommonCallBack constructor, so no dialog is passed to the request.
        QNHttp.postBySessionId("/web/catering/couponEffectStatistics.action",null,new CommonCallBack<GetCouponEffectStatistics>(){

            @Override
            public void onSuccess(GetCouponEffectStatistics response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);

                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }
    //获取返券未使用列表
    public static void GetNotUsedReturnCouponList(BaseDialogCallback dialog, final CommonRequestListener requestListener, int startIndex, int pageSize){
        Map<String,String> params = new HashMap<String, String>();
        // The paging ints are turned into strings with String.valueOf and sent as given. For
        // example, startIndex 0 and pageSize 20 post "0" and "20". Whether startIndex counts rows
        // or pages is up to the caller and the server.
        params.put("startIndex",String.valueOf(startIndex));
        params.put("pageSize",String.valueOf(pageSize));
        QNHttp.postBySessionId("/web/catering/getNotUsedReturnCouponList.action",params,new CommonCallBack<GetNotUsedReturnCouponList>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(GetNotUsedReturnCouponList response) {
                // On "00" the whole GetNotUsedReturnCouponList response reaches the listener.
                // Otherwise the listener gets null.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取优惠券统计信息
    public static void GetCouponStatistics(BaseDialogCallback dialog, final CommonRequestListener requestListener, int couponType ,int startIndex, int pageSize ,int cycle){
        Map<String,String> params = new HashMap<String, String>();
        // All four ints become string fields. For example, couponType 1, startIndex 0, pageSize 10
        // and cycle 7 post "1", "0", "10" and "7".
        params.put("couponType", String.valueOf(couponType));
        params.put("startIndex",String.valueOf(startIndex));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("cycle",String.valueOf(cycle));
        QNHttp.postBySessionId("/web/catering/couponStatistics.action",params,new CommonCallBack<GetCouponStatistics>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(GetCouponStatistics response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //获取订单历史
    public static void GetOrderHistory(BaseDialogCallback dialog, final CommonRequestListener requestListener, int startIndex, int pageSize){
        Map<String,String> params = new HashMap<String, String>();
        // Paging works as in GetNotUsedReturnCouponList: both values are posted as decimal
        // strings, unchanged.
        params.put("startIndex",String.valueOf(startIndex));
        params.put("pageSize",String.valueOf(pageSize));
        QNHttp.postBySessionId("/web/catering/getOrderHistory.action",params,new CommonCallBack<GetOrderHistory>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(GetOrderHistory response) {
                // The GetOrderHistory bean is passed on for "00", and null is passed for any other
                // code or an error.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    //发送返券到期提醒
    public static void SendRemindReturnCouponEnd(BaseDialogCallback dialog, final OnRequestListener requestListener, String remindScope){
        Map<String,String> params = new HashMap<String, String>();
        // remindScope is sent as given. The outcome is reduced to true for "00" and false
        // otherwise.
        params.put("remindScope",remindScope);
        QNHttp.postBySessionId("/web/catering/remindReturnCouponEnd.action",params,new CommonCallBack<BaseInfo>(dialog,"正在提交，请稍候..."){
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.onRequest(true);
                    }
                }else{
                    if(requestListener!=null){
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.onRequest(false);
                }
            }
        });
    }

    //保存新建或编辑的返券活动
    public static void SaveReturnCouponWebTemplate(BaseDialogCallback dialog, final OnRequestListener requestListener, String templateId, String imageUrl, String activityRule, List<NewAddContentInfo> newsData) {
        Map<String,String> params = new HashMap<String, String>();
        // The three template fields are sent as given. The content list is prepared separately
        // below.
        params.put("templateId",templateId);
        params.put("imageUrl",imageUrl);
        params.put("activityRule",activityRule);
        if (newsData != null) for (NewAddContentInfo contentInfo:newsData){
            if(contentInfo.getContent().contains("http://")&&contentInfo.getType().equals("0")){
                String microwebUrl = CommonUtils.getMicrowebUrl();
                int firstIndex = contentInfo.getContent().indexOf(microwebUrl + "/");
                if (firstIndex >= 0) contentInfo.setContent(contentInfo.getContent().substring(firstIndex+microwebUrl.length()+1));
            }
        }
        // A null or empty list is sent as the literal "[]", so the request always carries a news
        // field. Otherwise Gson serialises the list after the trimming above.
        if (newsData != null && newsData.size()>0) {
            Gson gson = new Gson();
            params.put("news",gson.toJson(newsData));
        }else{
            params.put("news","[]");
        }
        QNHttp.postBySessionId("/web/catering/saveReturnCouponWebTemplate.action",params,new CommonCallBack<BaseInfo>(dialog,"正在提交，请稍候..."){

            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.onRequest(true);
                    }
                }else if("-2".equals(response.getReturnCode())){
                    UITools.Toast("保存失败，返券活动页正在系统审核中，请稍候重试！");
                }
                else{
                    if(requestListener!=null){
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.onRequest(false);
                }
            }

        });
    }

    //保存返券活动预览
    public static void savePreview(BaseDialogCallback dialog,final CommonRequestListener requestListener, String templateId, String imageUrl, String activityRule, List<NewAddContentInfo> newsData) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("templateId",templateId);
        params.put("imageUrl",imageUrl);
        params.put("activityRule",activityRule);
        // Applies the same in-place trimming of type "0" contents as SaveReturnCouponWebTemplate
        // to the caller's objects.
        if (newsData != null) for (NewAddContentInfo contentInfo:newsData){
            if(contentInfo.getContent().contains("http://")&&contentInfo.getType().equals("0")){
                String microwebUrl = CommonUtils.getMicrowebUrl();
                int firstIndex = contentInfo.getContent().indexOf(microwebUrl + "/");
                if (firstIndex >= 0) contentInfo.setContent(contentInfo.getContent().substring(firstIndex+microwebUrl.length()+1));
            }
        }
        // Unlike SaveReturnCouponWebTemplate, a null or empty list leaves the news key out of the
        // request instead of sending "[]".
        if (newsData != null && newsData.size() > 0) {
            Gson gson = new Gson();
            params.put("news", gson.toJson(newsData));
        }

        // The reply is read as a raw String because only the previewUrl field is needed, not a
        // bean.
        QNHttp.postBySessionId("/web/catering/savePreview.action",params,new CommonCallBack<String>(dialog,"正在提交，请稍候..."){

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // On "00" the listener gets the previewUrl string. If previewUrl is missing,
                    // getString throws, and the catch turns that into a null response.
                    if ("00".equals(jsonObject.getString("returnCode"))) {
                        if (requestListener != null) {
                            requestListener.response(jsonObject.getString("previewUrl"));
                        }
                    } else {
                        if (requestListener != null) {
                            requestListener.response(null);
                        }
                    }
                } catch (JSONException e) {
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.response(null);
                }

            }
        });
    }

    //获取返券活动预览链接
    public static void GetReturnCouponActivityPreviewUrl(final CommonRequestListener requestListener){
        // Takes no parameters and no dialog. previewUrl is extracted the same way as in
        // savePreview, and null stands for any failure.
        QNHttp.postBySessionId("/web/catering/getPreviewUrl.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if ("00".equals(jsonObject.getString("returnCode"))) {
                        if (requestListener != null) {
                            requestListener.response(jsonObject.getString("previewUrl"));
                        }
                    } else {
                        if (requestListener != null) {
                            requestListener.response(null);
                        }
                    }
                } catch (JSONException e) {
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
                    ThrowableExtension.printStackTrace(e);
                }
            }
            @Override
            public void onError(Exception e) {
                if(requestListener!=null){
                    requestListener.response(null);
                }

            }
        });
    }

    //获取返券活动
    public static void GetReturnCouponActivity(BaseDialogCallback dialog,final CommonRequestListener requestListener){
        QNHttp.postBySessionId("/web/catering/getReturnCouponActivity.action",null,new CommonCallBack<String>(dialog,"正在获取数据，请稍候..."){

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // On "00" the data value is read back as JSON text with getString. Gson then
                    // maps that text to GetReturnCouponActivityData.
                    if ("00".equalsIgnoreCase(jsonObject.getString("returnCode"))) {
                        Gson gson = new Gson();
                        GetReturnCouponActivityData data = gson.fromJson(jsonObject.getString("data"), GetReturnCouponActivityData.class);
                        if (requestListener != null) {
                            requestListener.response(data);
                        }
                    } else {
                        requestListener.response(null);
                    }
                } catch (Exception e) {
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(null);
            }
        });
    }

    //更换模板
    public static  void ChangeTemplate(BaseDialogCallback dialog, final  OnRequestListener requestListener,String templateId){
        Map<String,String> params = new HashMap<String, String>();
        // Only templateId is sent. The listener gets true for "00" and false for other codes or
        // errors.
        params.put("templateId",templateId);
        QNHttp.postBySessionId("/web/catering/updateActivityTemplate.action",params,new CommonCallBack<BaseInfo>(dialog,"正在提交，请稍候..."){

            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.onRequest(true);
                    }
                }else{
                     if(requestListener!=null){
                         requestListener.onRequest(false);
                     }
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * 意见反馈
     * @param dialog
     * @param requestListener
     * @param suggestion
     */
    public static void sendSuggest(BaseDialogCallback dialog,final CommonRequestListener requestListener, String suggestion) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<String, String>();
        // The enterprise id and admin number come from a fresh LoginValueUtils, the version comes
        // from CommonUtils, and the product is fixed to "ggsj".
        params.put("entId", loginValueUtils.getEntId());
        params.put("product", "ggsj");
        params.put("content", suggestion);
        params.put("version", CommonUtils.getVersionName());
        params.put("phone", loginValueUtils.getAdminNo());
        // This is the one call in this class made with QNHttp.post instead of postBySessionId.
        QNHttp.post("/web/catering/addFeedBack.action", params, new CommonCallBack<BaseInfo>(dialog,"正在提交，请稍候..."){
            @Override
            public void onSuccess(BaseInfo response) {
                // Success delivers Boolean true and failure delivers null, so listeners should
                // test for non-null rather than for false.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(true);
                    }
                }else{
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                requestListener.response(null);
            }
        });
    }

    /**
     * 向指定接口提交设置
     * @param dialog
     * @param url
     * @param requestListener
     * @param params
     */
    public static void SetValue(BaseDialogCallback dialog, String url, final OnRequestListener requestListener, Map<String,String> params){
        // The caller supplies both the endpoint path and all parameters. The BaseInfo reply is
        // reduced to true only when returnCode is "00".
        QNHttp.postBySessionId(url,params,new CommonCallBack<BaseInfo>(dialog,"正在提交，请稍候..."){
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.onRequest(true);
                    }
                }else{
                    if(requestListener!=null){
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.onRequest(false);
                }
            }
        });
    }

    //获取公告列表
    public static void getAnnouncementListByClient(final CommonRequestListener requestListener, int pageSize, int pageNo){
        Map<String,String> params = new HashMap<String, String>();
        // pageSize comes before pageNo in the signature, and pageNo is posted under the key
        // "pageIndex". For example, (listener, 20, 3) posts pageIndex=3 and pageSize=20.
        params.put("pageIndex",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        QNHttp.postBySessionId("/announcement/getAnnouncementListByClient.action",params,new CommonCallBack<AnnouncementListResponse>(){

            @Override
            public void onSuccess(AnnouncementListResponse response) {
                // On "00" only getItem() is passed on, not the whole AnnouncementListResponse.
                // Other codes and errors give null.
                if ("00".equals(response.getReturnCode())){
                    if(requestListener!=null){
                        requestListener.response(response.getItem());
                    }
                }else{
                    if(requestListener!=null){
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if(requestListener!=null){
                    requestListener.response(null);
                }
            }
        });
    }
}
