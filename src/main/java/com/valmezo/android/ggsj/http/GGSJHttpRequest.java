/*
 * Wraps each backend call of the app in one static method. The method builds form parameters,
 * posts them through OkHttpUtils or through QNHttp with a CommonCallBack, checks the reply's
 * returnCode, and hands a result or a failure value to the caller's listener. Replies are read
 * either as typed beans or as raw strings that Gson and org.json take apart by hand. Login calls
 * write values such as sessionId, tokenId, entShortName and the scan and card flags into
 * LoginValueUtils storage, which later methods here read back, for example the entId. The class
 * keeps no fields, so the only state the methods share is that storage, the apkUrl preference, the
 * greenDAO session and the local database.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.DownloadReturnCouponRecordsAsyncTask;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BookingTime;
import com.valmezo.android.ggsj.bean.BookingTimeInfo;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CareSMSInfo;
import com.valmezo.android.ggsj.bean.CodeInfo;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DeliveryPriceBean;
import com.valmezo.android.ggsj.bean.DeliveryPrivilegesInfo;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeResponse;
import com.valmezo.android.ggsj.bean.GetCompanyInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.PayWay;
import com.valmezo.android.ggsj.bean.QrResult;
import com.valmezo.android.ggsj.bean.RespDeliveryAddrAndDistanceBean;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.TableList;
import com.valmezo.android.ggsj.bean.TodayTransactionStatisticsInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VersionInfo;
import com.valmezo.android.ggsj.bean.WxAuthLogin;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.BossLoginListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.GetHospitalIndexBookListener;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static void methods and no fields. Every result therefore reaches the caller through
 * a listener or callback argument, never through a return value.
 */
public class GGSJHttpRequest {

    /**
     * 老板扫码登录
     */
    public static void bossLogin(final Context context, Map<String,String> params, final LoginListener loginListener){
        // Kept final so the anonymous callback below can save the session cookie and the login
        // flags through the same instance that supplied the node URL.
        final LoginValueUtils loginValueUtils=new LoginValueUtils();
        String url=loginValueUtils.getAppNodeUrl()+"ggsj/login.action";
        // The URL string is built first, but with no stored node URL the listener is told false at
        // once and no request is sent.
        if (TextUtils.isEmpty(loginValueUtils.getAppNodeUrl())){
            if (loginListener!=null){
                loginListener.onLoginOkListener(false);
            }
            return;
        }
        // The caller's params are posted unchanged. Reading the cookie and reading the login flags
        // are split between parseNetworkResponse and onResponse below.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // parseNetworkResponse still has the raw okhttp Response with its headers,
                        // so the JSESSIONID cookie can only be captured here, before onResponse
                        // receives the parsed bean.
                        String info = OkHttpRequest.parseResponseToString(response);
                        CodeInfo codeInfo = null;
                        try {
                            codeInfo = new Gson().fromJson(info, CodeInfo.class);
                            // Only a reply with code 00 has its cookie saved. Any other code
                            // leaves the previously stored sessionId untouched.
                            if ("00".equalsIgnoreCase(codeInfo.getReturnCode())){
                                if (!TextUtils.isEmpty(response.header("Set-Cookie"))){
                                    String cookie=response.header("Set-Cookie");
                                    // The Set-Cookie value is split on semicolons, and each piece
                                    // that mentions JSESSIONID is saved. substring(11) drops
                                    // eleven characters, the length of the text JSESSIONID=, so
                                    // the piece JSESSIONID=abc123 is stored as abc123.
                                    String cookies[]=cookie.split(";");
                                    for (String cot:cookies){
                                        if (cot.contains("JSESSIONID")){
                                            Map<String,String> map=new HashMap<String,String>();
                                            map.put("sessionId",cot.substring(11));
                                            loginValueUtils.saveInfosByMap(map);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return codeInfo;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loginListener!=null){
                            loginListener.onLoginOkListener(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A null bean means the body could not be read as CodeInfo. It is treated
                        // like any other failed login.
                        if (response==null){
                            if (loginListener != null) {
                                loginListener.onLoginOkListener(false);
                            }
                            return;
                        }
                        CodeInfo codeInfo=(CodeInfo)response;
                        if ("00".equalsIgnoreCase(codeInfo.getReturnCode())){
                            // All values go out in a single saveInfosByMap call before the
                            // listener hears true, so a listener can read them back at once.
                            // tokenId and uploadPrintLog are written only when non-empty, so an
                            // earlier stored value survives an empty field.
                            Map<String,String> map=new HashMap<>();
                            //老板扫码登陆成功后保存是老板登录的标识
                            map.put("isBossLogin","1");
                            if (!TextUtils.isEmpty(codeInfo.getTokenId())){
                               map.put("tokenId",codeInfo.getTokenId());
                            }
                            // Prefixing an empty string turns whatever the three getters return
                            // into its text form, so the stored flags are always strings.
                            map.put("bScanC", "" + codeInfo.getbScanC());
                            map.put("cScanB", "" + codeInfo.getcScanB());
                            map.put("swipeCard", "" + codeInfo.getSwipeCard());
                            if(!TextUtils.isEmpty(codeInfo.getUploadPrintLog())) {
                                map.put("uploadPrintLog", codeInfo.getUploadPrintLog());
                            }
                            loginValueUtils.saveInfosByMap(map);
                            if (loginListener!=null){
                                loginListener.onLoginOkListener(true);
                            }
                        } else if("111".equalsIgnoreCase(codeInfo.getReturnCode())){
                            // Code 111 clears every stored login value and the local database,
                            // calls ActivityHelper.exit(), and starts the QR login screen with the
                            // context passed in. The listener is not called on this path.
                            new LoginValueUtils().deleteAllInfos(true);
                            new DBHelper().deleteDbData();
                            ActivityHelper.getInstance().exit();
                            context.startActivity(QrCodeLoginActivity.newIntent());
                        } else if("-2".equals(codeInfo.getReturnCode())){
                            if(loginListener!=null){
                                // For code -2, a BossLoginListener receives the raw code through
                                // handleOtherCode and can react on its own. A plain LoginListener
                                // only gets false.
                                if(loginListener instanceof BossLoginListener){
                                    BossLoginListener bossLoginListener = (BossLoginListener)loginListener;
                                    bossLoginListener.handleOtherCode(codeInfo.getReturnCode());
                                }else{
                                    loginListener.onLoginOkListener(false);
                                }
                            }
                        } else {
                           //其他返回码
                            if (loginListener!=null){
                                loginListener.onLoginOkListener(false);
                            }
                        }
                    }
                },true);
    }

    public static void wx_auth_login(final Context context,final OnRequestListener onRequestListener){
        // Logs the device in by its device id, the fixed product name ggsj and the stored entId.
        // It saves the session cookie and the returned tenant and payment settings.
        final LoginValueUtils loginValueUtils=new LoginValueUtils();
        Map<String ,String> params=new HashMap<>();
        params.put("deviceId", Constant.getDeviceId());
        params.put("product","ggsj");
        params.put("entId",new LoginValueUtils().getEntId());
        String url=loginValueUtils.getAppNodeUrl()+"/wxLogin/deviceLogin.action";
        // Without a stored node URL the method returns before sending anything and without calling
        // the listener.
        if (TextUtils.isEmpty(loginValueUtils.getAppNodeUrl())){
            return;
        }
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is decoded here as GBK bytes rather than through
                        // OkHttpRequest.parseResponseToString. The reply must therefore be GBK
                        // text for Gson to read it correctly.
                        String result=new String(response.body().bytes(),"GBK");
                        LogUtils.e("老板登陆的json",result);
                        WxAuthLogin authLogin=null;
                        try {
                             authLogin=new Gson().fromJson(result,WxAuthLogin.class);
                            // The cookie is stored only when Set-Cookie exists and mentions
                            // JSESSIONID; otherwise the parsed bean is returned at once. Each
                            // JSESSIONID piece is trimmed the same way as in bossLogin, by
                            // dropping its first eleven characters.
                            if (!TextUtils.isEmpty(response.header("Set-Cookie"))&&response.header("Set-Cookie").contains("JSESSIONID")){
                                String cookie=response.header("Set-Cookie");
                                String cookies[]=cookie.split(";");
                                for (String cot:cookies){
                                    if (cot.contains("JSESSIONID")){
                                        LoginValueUtils loginValueUtils=new LoginValueUtils();
                                        Map<String,String> map=new HashMap<>();
                                        map.put("sessionId",cot.substring(11));
                                        loginValueUtils.saveInfosByMap(map);
                                    }
                                }
                            } else {
                                return authLogin;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return authLogin;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (onRequestListener!=null){
                            onRequestListener.onRequest(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast and every getter run inside the try, so a null bean, a missing
                        // company info or a missing tenant all end in the catch, which reports
                        // false.
                        WxAuthLogin authLogin=(WxAuthLogin)response;
                        try {
                            // On 00 the values are collected into one map and saved in one call.
                            // The listener hears true only after that save.
                            if ("00".equalsIgnoreCase(authLogin.getReturnCode())){
                                Map<String,String> map=new HashMap<>();
                                LoginValueUtils loginValueUtils=new LoginValueUtils();
                                if(null!=authLogin.getTenant()&&!TextUtils.isEmpty(authLogin.getTenant().getUploadPrintLog())) {
                                    map.put("uploadPrintLog", authLogin.getTenant().getUploadPrintLog());
                                }
                                map.put("bScanC", "" + authLogin.getbScanC());
                                map.put("cScanB", "" + authLogin.getcScanB());
                                map.put("swipeCard", "" + authLogin.getSwipeCard());
                                // entShortName and adminNo are required here. A null company info
                                // or tenant throws before saveInfosByMap, so nothing from that
                                // reply is stored and the listener gets false.
                                map.put("entShortName", authLogin.getCompanyInfo().getShort_name());
                                String adminNo = authLogin.getTenant().getAdminNo();
                                map.put("adminNo", adminNo);
                                loginValueUtils.saveInfosByMap(map);
                                if (onRequestListener!=null){
                                    onRequestListener.onRequest(true);
                                }
                            }else if ("-2".equals(authLogin.getReturnCode())){
                                // For -2 the preferences are cleared first. Only if
                                // deletePreferences reports success are the database wiped,
                                // ActivityHelper.exit() called and the QR login screen opened. The
                                // listener is not told on this path.
                                PreferenceUtils preferenceUtils = new PreferenceUtils(context);
                                DBHelper dbHelper=new DBHelper();
                                if (preferenceUtils.deletePreferences()){
                                    dbHelper.deleteDbData();
                                    ActivityHelper.getInstance().exit();
                                    context.startActivity(QrCodeLoginActivity.newIntent());
                                }
                            }else {
                                if (onRequestListener!=null){
                                    onRequestListener.onRequest(false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onRequestListener!=null){
                                onRequestListener.onRequest(false);
                            }
                        }

                    }
                },true);

    }

    public static void get_wx_auth_ur(Context context,final String regId, final OnGetQrUrlListener onGetQrUrlListener) {
        // Collects device details for the QR authorisation URL request. The model and the OS
        // version are each cut to at most 32 characters, so a 40-character model name is sent as
        // its first 32.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", Constant.getDeviceId());
        int deviceModelLength = Build.MODEL.length();
        if(deviceModelLength > 32) {
            params.put("deviceModel", Build.MODEL.substring(0,32));
        }else{
            params.put("deviceModel", Build.MODEL);
        }

        int deviceOsVersionLength = Build.VERSION.RELEASE.length();
        if(deviceOsVersionLength > 32) {
            params.put("deviceOsVersion", Build.VERSION.RELEASE.substring(0,32));
        }else{
            params.put("deviceOsVersion", Build.VERSION.RELEASE);
        }
        params.put("product","ggsj");
        params.put("regId",regId);
        // appVersion comes from CommonUtils.getVersionName2. deviceOsType and mp are fixed texts
        // sent with every call.
        params.put("appVersion", CommonUtils.getVersionName2(context));
        params.put("deviceOsType", "1");
        params.put("mp","GGSJ");
        // The full URL is built from URLs.IP. The listener is used without a null check, so
        // callers must pass one.
        QNHttp.post(URLs.IP+"sdm/web/wx/authUrl.action", params, new CommonCallBack<QrResult>() {
            @Override
            public void onSuccess(QrResult info) {
                // Only a 00 reply delivers the QR URL. Any other code, or a network error, gives
                // false with a null URL.
                if ("00".equalsIgnoreCase(info.getReturnCode())){
                    onGetQrUrlListener.OnRequest(true,info.getQrUrl());
                }else {
                    onGetQrUrlListener.OnRequest(false,null);
                }
            }

            @Override
            public void onError(Exception e) {
                onGetQrUrlListener.OnRequest(false,null);
            }
        });
    }

    public static void generateCode(Map<String,String> params, final GetCodeListener getCodeListener) {
        // Requests a verification code with the caller's params. Every path here passes 1 as the
        // listener's second argument, so only the boolean tells the outcomes apart.
        QNHttp.post(URLs.IP+"/sdm/vcode/generateCode.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo info) {
                LogUtils.e("获取校验码的json", info.toString());
                if ("00".equalsIgnoreCase(info.getReturnCode())){
                    if (getCodeListener!=null){
                        getCodeListener.onGetCodeListener(true,1);
                    }
                }else {
                    // A non-00 reply also shows the server's returnMsg as a toast before the
                    // listener hears false.
                    UITools.Toast(info.getReturnMsg());
                    if (getCodeListener!=null){
                        getCodeListener.onGetCodeListener(false,1);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getCodeListener!=null){
                    getCodeListener.onGetCodeListener(false,1);
                }
            }
        });
    }

    public static void verify_Code(Map<String,String> params, final VerifyCodeListener verifyCodeListener) {
        // The reply is taken as a raw string so it can be read twice: once by Gson for returnCode,
        // and once by org.json for the nested data object.
        QNHttp.post(URLs.IP+"/sdm/vcode/verifyCode.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                try {
                    BaseInfo info=gson.fromJson(result,BaseInfo.class);
                    // With no listener a 00 reply is neither parsed nor saved, because the whole
                    // data branch sits inside the listener check.
                    if ("00".equalsIgnoreCase(info.getReturnCode())){
                        if (verifyCodeListener!=null){
                            final ArrayList<BossCompanyInfo> mList = new ArrayList<>();
                            try {
                                LoginValueUtils loginValueUtils=new LoginValueUtils();
                                Map<String,String> map=new HashMap<>();
                                // tokenId and npsUrl are saved before companyInfo is read, so they
                                // stay stored even when the company list that follows is missing
                                // or broken.
                                JSONObject jsonObject = new JSONObject(result);
                                // optString returns the data object as JSON text, which is parsed
                                // again into its own JSONObject. A missing data gives an empty
                                // string, the constructor throws, and the inner catch leaves the
                                // list empty.
                                JSONObject obj = new JSONObject(jsonObject.optString("data"));
                                map.put("tokenId",obj.optString("tokenId"));
                                map.put("npsUrl",obj.optString("npsUrl"));
                                loginValueUtils.saveInfosByMap(map);
                                JSONArray dataArray = obj.getJSONArray("companyInfo");
                                // Each company entry becomes one BossCompanyInfo. Missing string
                                // keys come back as empty strings from optString, and a missing
                                // productVersionId as 0 from optInt.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject itemDataObj = new JSONObject(dataArray.get(i).toString());
                                    BossCompanyInfo bci = new BossCompanyInfo();
                                    bci.setEntId(itemDataObj.optString("entId"));
                                    bci.setHelpdeskUrl(itemDataObj.optString("helpdeskUrl"));
                                    bci.setShortName(itemDataObj.optString("shortName"));
                                    bci.setMircowebUrl(itemDataObj.optString("microwebUrl"));
                                    bci.productVersionId = itemDataObj.optInt("productVersionId");
                                    mList.add(bci);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                           verifyCodeListener.verifyCodeListener(true,mList);
                        }
                    } else {
                        if (verifyCodeListener!=null){
                            verifyCodeListener.verifyCodeListener(false,null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (verifyCodeListener!=null){
                        verifyCodeListener.verifyCodeListener(false,null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (verifyCodeListener!=null){
                    verifyCodeListener.verifyCodeListener(false,null);
                }
            }
        });
    }

    public static void getCompanyInfo(final GetCompanyInfoListener getCompanyInfoListener) {
        // Posts with no parameters. A 00 reply passes getResult() to the listener; any other code
        // or a network error passes null, so callers treat null as failure.
        QNHttp.postBySessionId("/web/companyInfo/query.action", null, new CommonCallBack<GetCompanyInfo>() {
            @Override
            public void onSuccess(GetCompanyInfo info) {
                if ("00".equalsIgnoreCase(info.getReturnCode())){
                    if (getCompanyInfoListener!=null){
                        getCompanyInfoListener.onGetCompanyInfo(info.getResult());
                    }
                    return;
                }
                if (getCompanyInfoListener!=null){
                    getCompanyInfoListener.onGetCompanyInfo(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getCompanyInfoListener!=null){
                    getCompanyInfoListener.onGetCompanyInfo(null);
                }
            }
        });
    }

    public static void downloadReturnActivityInfo(String requestTag,
                                                  final DownloadReturnActivityListener downloadReturnActivityListener) {
        // The reply is read as a string. Gson checks returnCode, then data is taken apart by hand
        // into one activity bean and its rule list. requestTag is passed as the tag of
        // postByTagAndSessionId.
        QNHttp.postByTagAndSessionId("web/catering/getReturnCouponActivityInfo.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                    Gson gson=new Gson();
                    // Both lists are created before the code check. On a 00 reply they are handed
                    // to the listener even when parsing stopped early.
                    ArrayList<ReturnCouponActivityBean> activityInfos = new ArrayList<>();//返券活动信息
                    ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<>();//返券规则
                    try {
                        BaseInfo baseInfo=gson.fromJson(result,BaseInfo.class);
                        if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                            // With no listener the data of a 00 reply is not parsed at all.
                            if (downloadReturnActivityListener!=null){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Data arrives as an object that optString turns into text and
                                    // this line parses again. An absent data fails here, inside
                                    // the inner catch, so the listener hears true with empty
                                    // lists.
                                    JSONObject obj = new JSONObject(jsonObject.optString("data"));
                                    ReturnCouponActivityBean returnCouponActivity = new ReturnCouponActivityBean();
                                    returnCouponActivity.setDeadline_day(obj.optString("deadlineDay"));
                                    returnCouponActivity.setUse_limit(obj.optString("useLimit"));
                                    returnCouponActivity.setUse_limit_detail(obj.optString("useLimitDetail"));
                                    returnCouponActivity.setShow_microweb(obj.optString("showMicroweb"));
                                    returnCouponActivity.setIsFirstExtension(obj.optString("isFirstExtension"));
                                    returnCouponActivity.setAutomaticReturn(obj.optString("automaticReturn"));
                                    returnCouponActivity.setShowMicrowebAuditStatus(obj.optString("showMicrowebAuditStatus"));
                                    // status is read with getInt, so a missing or non-numeric
                                    // status throws a JSONException before the activity is added.
                                    // The inner catch then lets the listener hear true with both
                                    // lists empty.
                                    returnCouponActivity.setStatus("" + obj.getInt("status"));
                                    // When absent, the weekend and holiday flags default to 1 and
                                    // timeType defaults to 0.
                                    returnCouponActivity.setIsWeekendUse(obj.optInt("isWeekendUse",1));
                                    returnCouponActivity.setIsHolidayUse(obj.optInt("isHolidayUse",1));
                                    returnCouponActivity.setAvailableEndTime(obj.optString("availableEndTime"));
                                    returnCouponActivity.setAvailableStartTime(obj.optString("availableStartTime"));
                                    returnCouponActivity.setTimeType(obj.optInt("timeType", 0));
                                    // auditStatus is set only when the key exists; otherwise the
                                    // bean keeps its own default.
                                    if(obj.has("auditStatus")){
                                        returnCouponActivity.setAuditStatus(obj.getString("auditStatus"));
                                    }
                                    // The activity is added before the rules are read, so a JSON
                                    // error among the rules still returns the activity with the
                                    // rules read up to that point.
                                    activityInfos.add(returnCouponActivity);
                                    // getJSONArray throws when rules is missing. The inner catch
                                    // then returns the activity with an empty rule list.
                                    JSONArray dataArray = obj.getJSONArray("rules");

                                    if(dataArray.length() > 0) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject itemDataObj = new JSONObject(dataArray.get(i).toString());
                                            CouponRulesInfo couponRulesInfo = new CouponRulesInfo();
                                            try {
                                                // A missing or non-numeric amount is skipped here,
                                                // and the rule keeps the bean's default amount.
                                                couponRulesInfo.setAmount(Integer.parseInt(itemDataObj.optString("amount")));
                                            } catch (NumberFormatException e) {
                                            }
                                            couponRulesInfo.setCoupon_content(itemDataObj.optString("couponContent"));
                                            couponRulesInfo.setCoupon_use(itemDataObj.optString("consumeAmountLimit"));
                                            // isDeleted has no such guard. A non-numeric value
                                            // throws NumberFormatException, which the
                                            // JSONException catch does not handle. The outer catch
                                            // then reports failure to the listener.
                                            couponRulesInfo.setIs_deleted(Integer.parseInt(itemDataObj.optString("isDeleted")));
                                            // id is read with getString, so a rule without id
                                            // throws a JSONException and stops the loop. Rules
                                            // read before it are still returned.
                                            couponRulesInfo.setId(itemDataObj.getString("id"));
                                            couponRulesInfos.add(couponRulesInfo);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Called with true whenever the code was 00 and no number error
                                // escaped, even if the inner catch ended parsing early.
                                downloadReturnActivityListener.downloadReturnActivity(true,activityInfos,couponRulesInfos);
                            }

                        } else {
                            if (downloadReturnActivityListener!=null){
                                // A non-00 code reports false with null lists rather than empty
                                // ones, so callers must check the flag before using the lists.
                                downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (downloadReturnActivityListener!=null){
                            downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                        }
                }
            }

            @Override
            public void onError(Exception e) {
                if (downloadReturnActivityListener!=null){
                    downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                }
            }
        }, requestTag);
    }

    /**
     * Loads the default return-coupon activity. There is no inner JSON catch here, so any parse or
     * number error anywhere reports failure to the listener. This differs from
     * downloadReturnActivityInfo.
     */
    public static void downloadDefaultReturnActivityInfo(final DownloadReturnActivityListener downloadReturnActivityListener) {
        QNHttp.postBySessionId("web/catering/returnCouponDefaultInfo.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged before any parsing.
                LogUtils.e("获得默认返券活动的json",result);
                Gson gson=new Gson();
                try {
                    BaseInfo baseInfo=gson.fromJson(result,BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                        if (downloadReturnActivityListener!=null){
                            // The lists are built only when a listener exists, so with no listener
                            // the reply is checked but not parsed.
                            ArrayList<ReturnCouponActivityBean> activityInfos = new ArrayList<>();//返券活动信息
                            ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<>();//返券规则
                            JSONObject jsonObject = new JSONObject(result);
                            // data is turned into text and parsed again. If it is absent, the
                            // resulting exception reaches the outer catch and reports failure.
                            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
                            ReturnCouponActivityBean returnCouponActivity = new ReturnCouponActivityBean();
                            returnCouponActivity.setDeadline_day(dataObj.optString("deadlineDay"));
                            returnCouponActivity.setUse_limit(dataObj.optString("useLimit"));
                            returnCouponActivity.setUse_limit_detail(dataObj.optString("useLimitDetail"));
                            returnCouponActivity.setShow_microweb(dataObj.optString("showMicroweb"));
                            // activityRule is copied here. downloadReturnActivityInfo does not
                            // read this key, while this method does not read status, audit fields
                            // or isFirstExtension.
                            returnCouponActivity.setActivity_rule(dataObj.optString("activityRule"));
                            // Absent numeric fields default to 0 through optInt.
                            // downloadReturnActivityInfo uses 1 for the weekend and holiday flags
                            // instead.
                            returnCouponActivity.setIsWeekendUse(dataObj.optInt("isWeekendUse"));
                            returnCouponActivity.setIsHolidayUse(dataObj.optInt("isHolidayUse"));
                            returnCouponActivity.setAvailableEndTime(dataObj.optString("availableEndTime"));
                            returnCouponActivity.setAvailableStartTime(dataObj.optString("availableStartTime"));
                            returnCouponActivity.setTimeType(dataObj.optInt("timeType"));
                            activityInfos.add(returnCouponActivity);
                            // rules is required. Without it getJSONArray throws and the outer
                            // catch reports failure with null lists.
                            JSONArray itemArray = dataObj.getJSONArray("rules");
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject itemDataObj = new JSONObject(itemArray.get(i).toString());
                                CouponRulesInfo couponRulesInfo = new CouponRulesInfo();
                                // amount and isDeleted must both be numeric strings. Otherwise the
                                // whole reply is reported as a failure.
                                couponRulesInfo.setAmount(Integer.parseInt(itemDataObj.optString("amount")));
                                couponRulesInfo.setCoupon_content(itemDataObj.optString("couponContent"));
                                couponRulesInfo.setCoupon_use(itemDataObj.optString("consumeAmountLimit"));
                                couponRulesInfo.setIs_deleted(Integer.parseInt(itemDataObj.optString("isDeleted")));
                                // id uses optString here, so a rule without id gets an empty id
                                // instead of failing the reply.
                                couponRulesInfo.setId(itemDataObj.optString("id"));
                                couponRulesInfos.add(couponRulesInfo);
                            }
                            // true is sent only after every rule parsed, so the listener receives
                            // complete lists or a failure, never a partial result.
                            downloadReturnActivityListener.downloadReturnActivity(true,activityInfos,couponRulesInfos);
                        }
                    }else {
                        if (downloadReturnActivityListener!=null){
                            downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (downloadReturnActivityListener!=null){
                        downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (downloadReturnActivityListener!=null){
                    downloadReturnActivityListener.downloadReturnActivity(false,null,null);
                }
            }
        });
    }

    public static void ChannelPushRegisterGGSJ(Context context,CommonCallBack<BaseInfo> commonCallBack){
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<String, String>();
        // The MiPush registration id is read through the application context from GlobalContext,
        // not from the context argument.
        params.put("regId", MiPushClient.getRegId(GlobalContext.getInstance()));
        // The variable holds the length of the OS version text. Like the model, that text is cut
        // to its first 32 characters when longer.
        int version = Build.VERSION.RELEASE.length();
        if (version > 32) {
            params.put("deviceOsVersion", Build.VERSION.RELEASE.substring(0, 32));
        } else {
            params.put("deviceOsVersion", Build.VERSION.RELEASE);
        }
        int length = Build.MODEL.length();
        if (length > 32) {
            params.put("deviceModel", Build.MODEL.substring(0, 32));
        } else {
            params.put("deviceModel", Build.MODEL);
        }
        params.put("appVersion", CommonUtils.getVersionName2(context));
        // The device id is sent as alias and the stored entId as userAcount, the key spelled
        // exactly as the server call expects here.
        params.put("alias", Constant.getDeviceId());
        params.put("userAcount", loginValueUtils.getEntId());
        params.put("osType", "1");
        // The caller's callback receives the reply directly, with no handling of its own. The path
        // is relative and is posted through QNHttp.post, not postBySessionId.
        QNHttp.post( "/csnc/registerGGSJ.action", params,commonCallBack);
    }

    public static void getStoreBaseInfo(final CommonRequestListener requestListener){
        QNHttp.postBySessionId("/web/catering/getStoreBaseInfo.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsed with org.json only. A missing returnCode throws, and the catch
                    // reports null.
                    JSONObject object=new JSONObject(result);
                    String resultCode=object.getString("returnCode");
                    if ("00".equalsIgnoreCase(resultCode)){
                        // getJSONObject throws when data is missing, and the catch then answers
                        // null. The same holds for businessTime below.
                        JSONObject obj=object.getJSONObject("data");
                        Map<String,String> map=new HashMap<>();
                        if (obj!=null){
                            //获取本店的开台状态
                            map.put("deskSwitchStatus",obj.optString("deskSwitchStatus","1"));
                            map.put("companyShortName",obj.optString("companyShortName","" ));
                            JSONObject businessTime=obj.getJSONObject("businessTime");
                            if (businessTime!=null){
                                map.put("openTime",businessTime.optString("openTime",""));
                                map.put("closeTime",businessTime.optString("closeTime",""));
                            }
                            map.put("orderPayMode",obj.optString("orderPayMode",""));
                            map.put("isHasCashier", obj.optString("isHasCashier"));
                        }
                        if (requestListener!=null){
                            // The listener receives a Map of these string values, not a bean, and
                            // nothing is saved to storage here. Callers read the keys
                            // deskSwitchStatus, companyShortName, openTime, closeTime,
                            // orderPayMode and isHasCashier.
                            requestListener.response(map);
                        }
                        return;
                    }
                    requestListener.response(null);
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

    public static void getTodayTransactionStatistics(final CommonRequestListener requestListener){
        // The typed bean is passed on unchanged for a 00 reply. Any other code or a network error
        // gives null.
        QNHttp.postBySessionId("/statistics/getTodayStatistics.action", null, new CommonCallBack<TodayTransactionStatisticsInfo>() {
            @Override
            public void onSuccess(TodayTransactionStatisticsInfo info) {
                try {
                    if ("00".equalsIgnoreCase(info.getReturnCode())) {
                        if (requestListener != null) {
                            requestListener.response(info);
                        }
                        return;
                    }
                    requestListener.response(null);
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
    //获取系统最后一次公告
    public static void queryLastAnnouncement(final CommonRequestListener listener){
        QNHttp.postBySessionId("/announcement/queryLastAnnouncement.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // returnCode is read with org.json first. Then the whole reply, not a data
                    // field, is mapped onto an AnnouncementItem by GsonUtils.
                    String returnCode = jsonObject.getString("returnCode");
                    if("00".equals(returnCode)) {
                        AnnouncementListResponse.AnnouncementItem info = GsonUtils.GsonToBean(response, AnnouncementListResponse.AnnouncementItem.class);
                        // An item without an announcementId is not passed to the listener, so the
                        // listener only ever sees items that carry an id.
                        if(listener != null && !TextUtils.isEmpty(info.getAnnouncementId())) {
                            listener.response(info);
                        }
                    } else {
                        if(listener != null) {
                            // Non-00 replies, JSON errors and network errors all report null.
                            listener.response(null);
                        }
                    }
                } catch (JSONException e) {
                    if(listener != null) {
                        listener.response(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 同步发送优惠券记录
     */
    public static void syncSendCouponRecordsInfo(final Context context,
                                                 int startIndex,
                                                 final DownloadReturnRecordListener onListener) {
        // The highest stored version is found by sorting the local send-coupon records by Version
        // in descending order and keeping one row.
        List<SendCouponRecordInfo> rec = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao()
                .queryBuilder().orderDesc(SendCouponRecordInfoDao.Properties.Version).limit(1).list();
        // With an empty table, or a null query result, the version sent is the text 0.
        String version = "0";
        if (rec != null && rec.size() > 0) {
            // Concatenating an empty string turns the stored version into text for the form field.
            version = rec.get(0).getVersion() + "";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("startIndex", String.valueOf(startIndex));
        // The page size is fixed at 20, and startIndex comes from the caller, who advances it from
        // page to page.
        params.put("pageSize", "20");
        QNHttp.postBySessionId("web/catering/downloadCouponRuleRecord.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("同步返券记录返回的json", result);
                    Gson gson = new Gson();
                    try {
                        BaseInfo baseInfo = gson.fromJson(result, BaseInfo.class);
                        if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                            JSONObject jsonObject = new JSONObject(result);
                            // data must be JSON array text. An absent data gives an empty string,
                            // which JSONArray rejects, so the page is reported as failed.
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                            List<SendCouponRecordInfo> infos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SendCouponRecordInfo info = new SendCouponRecordInfo();
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                info.setCreatTime(obj.optString("creatTime"));
                                info.setLinkmanName(obj.optString("linkmanName"));
                                info.setLinkmanTel(obj.optString("linkmanTel"));
                                info.setConsumeCount(obj.optString("consumeCount"));
                                // version and id are stored as text exactly as the server sent
                                // them. The next call reads the highest Version back from these
                                // rows once they are saved.
                                info.setVersion(obj.optString("version"));
                                info.setId(obj.optString("id"));
                                // coupons is required. If it is absent, opt returns null, toString
                                // throws, and the page is reported as failed.
                                info.setCoupons(obj.opt("coupons").toString());
                                infos.add(info);
                            }
                            // The parsed records go to DownloadReturnCouponRecordsAsyncTask
                            // together with the context and the listener. That task receives the
                            // same listener again.
                            new DownloadReturnCouponRecordsAsyncTask(context, infos, onListener).execute();
                            if (onListener != null){
                                // Called right after execute() returns, with the number of records
                                // on this page. For example, a full page reports 20 and an empty
                                // data array reports 0.
                                onListener.downloadResult(true,infos.size());
                            }
                        } else if (onListener != null){
                            // A non-00 reply reports false with a count of 0, the same values as a
                            // parse failure.
                            onListener.downloadResult(false,0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onListener != null){
                            onListener.downloadResult(false,0);
                        }
                    }

            }

            // A network error and a non-"00" reply report failure too.
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (onListener != null){
                    onListener.downloadResult(false,0);
                }
            }
        });
    }

    /*
* 检查版本信息
* RequestListener 回调方法
* 参数
* version 项目当前版本
* packageName 项目包名
* deviceName 设备型号
* systemVersion
* resolution  当前屏幕分辨率  2300*1920
* mac 当前设备mac地址
* */
    public static void checkVersionAction(final CommonRequestListener requestListener, String version, String packageName,
                                          String deviceName, String systemVersion, String resolution, String mac) {
        // The base comes from CommonUtils.getNpsUrl(), not from URLs.IP or the node URL.
        // verify_Code saves an npsUrl value to storage.
        String url = CommonUtils.getNpsUrl() + "/apkversion/checkUpdate";
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("packageName", packageName);
        params.put("deviceName", deviceName);
        params.put("systemVersion", systemVersion);
        params.put("resolution", resolution);
        params.put("mac", mac);
        QNHttp.post(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    JSONObject j = new JSONObject(result);
                    String rc = j.getString("returnCode");
                    // Here 01 is the code that carries version data. Its downLoadUrl is saved
                    // under apkUrl, and the reply is mapped to VersionInfo for the listener.
                    if ("01".equalsIgnoreCase(rc)) {
                        String url = j.optString("downLoadUrl");
                        new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", url);
                        VersionInfo rs = gson.fromJson(result, VersionInfo.class);
                        // A null VersionInfo from Gson is not passed on, so the listener is then
                        // not called at all, even though apkUrl was already saved.
                        if (requestListener != null && rs != null) {
                            requestListener.response(rs);
                        }
                    } else {
                        // Every other outcome, including exceptions and network errors, saves an
                        // empty apkUrl, so a download link from an earlier check does not stay
                        // behind.
                        new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                        requestListener.response(null);
                    }
                } catch (Exception e) {
                    new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                requestListener.response(null);
            }
        });
    }

    /**
     * 保存/更新返券活动
     *
     * @param params
     */
    public static void updateReturnCouponActivityInfo(Map<String, String> params,
                                                      BaseDialogCallback baseDialogCallback, final LoginListener loginListener) {
        QNHttp.postBySessionId("web/catering/updateReturnCouponActivity.action", params
                , new CommonCallBack<BaseInfo>(baseDialogCallback,"同步活动信息中，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Only 00 counts as saved. Every other code and a network error report false, with
                // no toast.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (loginListener != null) {
                        loginListener.onLoginOkListener(true);
                    }
                } else {
                    if (loginListener != null) {
                        loginListener.onLoginOkListener(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (loginListener != null) {
                    loginListener.onLoginOkListener(false);
                }
            }
        });
    }

    /**
     * 开启或关闭返券活动
     *
     * @param params
     */
    public static void onOrOffReturnActivity(Map<String, String> params,
                                             final LoginListener loginListener) {
        // Reports the same way as updateReturnCouponActivityInfo, but without a dialog callback or
        // loading text.
        QNHttp.postBySessionId("web/catering/updateReturnCouponActivityStatus.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (loginListener != null) {
                        loginListener.onLoginOkListener(true);
                    }
                } else {
                    if (loginListener != null) {
                        loginListener.onLoginOkListener(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (loginListener != null) {
                    loginListener.onLoginOkListener(false);
                }
            }
        });
    }

    public static void queryCouponsByPhoneOrKeyValue(Map<String, String> params,
                                                     BaseDialogCallback baseDialogCallback, final QueryCouponsListener queryCouponsListener) {
        QNHttp.postBySessionId("web/catering/checkCoupons.action", params
                , new CommonCallBack<String>(baseDialogCallback,"正在查询优惠券，请稍候...") {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("根据手机号或券码查询优惠券的json", result);
                    Gson gson = new Gson();
                    try {
                        BaseInfo baseInfo = gson.fromJson(result, BaseInfo.class);
                        if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                            AllCouponsFromQuery allCouponsFromQuery = new AllCouponsFromQuery();
                            JSONObject jsonObject = new JSONObject(result);
                            // data arrives as text and is parsed again. An absent data gives an
                            // empty string, the parse throws, and the listener hears false.
                            JSONObject obj = new JSONObject(jsonObject.optString("data"));
                            String deskinfo = obj.optString("deskInfo");
                            // deskInfo must hold a JSON object. If it is absent, optString gives
                            // "", the parse throws, and the call reports failure.
                            JSONObject deskobj = new JSONObject(deskinfo);
                            // The desk fields are copied only when deskNo is present; otherwise
                            // they stay unset on the result.
                            if (deskobj.has("deskNo")) {
                                allCouponsFromQuery.setDeskResourceId(deskobj.optString("deskResourceId"));
                                allCouponsFromQuery.setDeskName(deskobj.optString("deskNo"));
                                allCouponsFromQuery.setDeskType(deskobj.optString("deskType"));
                            }
                            // The presence of couponInfo selects the single-coupon form. Without
                            // that key the three-list form is read instead.
                            if (obj.has("couponInfo")) {
                                String couponInfoStr = obj.optString("couponInfo");
                                JSONArray jsonArray = new JSONArray(couponInfoStr);
                                // Only the first element of couponInfo is used. An empty array
                                // throws and the call reports failure.
                                CouponQueryResultBean couponInfo = gson.fromJson(jsonArray.get(0).toString(), CouponQueryResultBean.class);
                                List<CouponQueryResultBean> couponQueryResultBeans = new ArrayList<>();
                                // A coupon with no end time gets the fixed value 2050-12-12
                                // 00:00:00, so getEndTime() is never null on the beans passed on.
                                if (null == couponInfo.getEndTime()) {
                                    couponInfo.setEndTime("2050-12-12 00:00:00");
                                }
                                couponQueryResultBeans.add(couponInfo);
                                // The single coupon is wrapped in a one-element list and stored
                                // with setSingleCoupon. The three list setters and counts are then
                                // left unset.
                                allCouponsFromQuery.setSingleCoupon(couponQueryResultBeans);
                            } else {
                                // All three arrays must be present. A missing one gives "", which
                                // JSONArray cannot parse, so the call reports failure.
                                String usableCoupons = obj.optString("usableCoupons");
                                String unusableCoupons = obj.optString("unusableCoupons");
                                String usedCoupons = obj.optString("usedCoupons");
                                // 可用优惠
                                JSONArray jsonArray = new JSONArray(usableCoupons);
                                List<CouponQueryResultBean> couponQueryResultBeans = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CouponQueryResultBean couponInfo = gson.fromJson(jsonArray.get(i).toString(), CouponQueryResultBean.class);
                                    if (null == couponInfo.getEndTime()) {
                                        couponInfo.setEndTime("2050-12-12 00:00:00");
                                    }
                                    couponQueryResultBeans.add(couponInfo);
                                }
                                allCouponsFromQuery.setUsableCoupons(couponQueryResultBeans);
                                // Each count is the array length, so it equals the size of the
                                // list stored next to it. An empty array gives 0 and an empty
                                // list.
                                allCouponsFromQuery.setUsableCount(jsonArray.length());
                                //不可用优惠
                                jsonArray = new JSONArray(unusableCoupons);
                                couponQueryResultBeans = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CouponQueryResultBean couponInfo = gson.fromJson(jsonArray.get(i).toString(), CouponQueryResultBean.class);
                                    if (null == couponInfo.getEndTime()) {
                                        couponInfo.setEndTime("2050-12-12 00:00:00");
                                    }
                                    couponQueryResultBeans.add(couponInfo);
                                }
                                allCouponsFromQuery.setUnusableCoupons(couponQueryResultBeans);
                                allCouponsFromQuery.setUnusableCount(jsonArray.length());
                                //已用优惠
                                jsonArray = new JSONArray(usedCoupons);
                                couponQueryResultBeans = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CouponQueryResultBean couponInfo = gson.fromJson(jsonArray.get(i).toString(), CouponQueryResultBean.class);
                                    if (null == couponInfo.getEndTime()) {
                                        couponInfo.setEndTime("2050-12-12 00:00:00");
                                    }
                                    couponQueryResultBeans.add(couponInfo);
                                }
                                allCouponsFromQuery.setUsedCoupons(couponQueryResultBeans);
                                allCouponsFromQuery.setUsedCount(jsonArray.length());
                            }
                            if (queryCouponsListener != null) {
                                // The listener hears true only after the desk block and the coupon
                                // lists have been built without an exception.
                                queryCouponsListener.onQueryCoupons(true, allCouponsFromQuery);
                            }
                        } else {
                            if (queryCouponsListener != null) {
                                queryCouponsListener.onQueryCoupons(false, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (queryCouponsListener != null) {
                            queryCouponsListener.onQueryCoupons(false, null);
                        }
                    }
            }

            @Override
            public void onError(Exception e) {
                if (queryCouponsListener != null) {
                    queryCouponsListener.onQueryCoupons(false, null);
                }
            }
        });
    }

    /**
     * 同步验券记录
     *
     */
    public static void syncVerifyCouponRecordsInfo(Map<String, String> params,
                                                   BaseDialogCallback baseDialogCallback, int startIndex,
                                                   final HashMap<String, Integer> dateAndCount,
                                                   final SyncVerifyCouponRecordListener syncVerifyCouponRecordListener) {
        // dateAndCount is filled in place and passed back to the listener. A caller that passes
        // the same map for each page keeps per-day totals and title flags across pages.
        QNHttp.postBySessionId("web/catering/queryVerifyCouponRecord.action", params, new CommonCallBack<String>(baseDialogCallback,"正在查询验券记录，请稍候...") {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(result, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        List<VerifyCouponRecordInfo> infos = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // data must be JSON array text. A missing data fails the parse and reports
                        // false with null values.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            VerifyCouponRecordInfo info = new VerifyCouponRecordInfo();
                            info.setPhone(obj.optString("phone"));
                            info.setCoupon_count(obj.optString("couponCount"));
                            info.setDesk_no(obj.optString("deskNo"));
                            // The key sameDaycouponCount is read with this exact spelling, and all
                            // fields are kept as strings from optString.
                            info.setSame_day_coupon_count(obj.optString("sameDaycouponCount"));
                            info.setCoupondesc(obj.optString("couponDesc"));
                            info.setPhoneList(obj.optString("phoneList"));
                            info.setUse_time(obj.optString("useTime"));
                            infos.add(info);
                        }
                        // The pattern has only year, month and day. Parsing reads the leading date
                        // and ignores any time that follows, and formatting gives back just that
                        // day text as the map key.
                        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < infos.size(); i++) {
                            try {
                                String date = simpleDataFormat.format(simpleDataFormat.parse(infos.get(i).getUse_time()));
                                // couponCount must be numeric. A NumberFormatException is not
                                // caught by the ParseException catch, and the page is then
                                // reported as failed.
                                int count = Integer.parseInt(infos.get(i).getCoupon_count());
                                if (!dateAndCount.containsKey(date)) {//不包含这个key值，新增一个，并且当前item要显示日期头部,即该条记录是这个时间分段最新一条
                                    infos.get(i).setShowTitle(true);
                                    dateAndCount.put(date, count);
                                } else {//该条记录前面记录中已包含这个时间分段，更新对应的数量，当天不显示头部
                                    infos.get(i).setShowTitle(false);
                                    // Worked example: two records on the same day with couponCount
                                    // 2 and 3. The first creates the key with 2 and shows the
                                    // title, and the second adds 3, giving 5 with no title.
                                    int countTmp = dateAndCount.get(date);
                                    dateAndCount.put(date, countTmp + count);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (syncVerifyCouponRecordListener != null) {
                            // The listener receives the records in server order together with the
                            // same map object that was passed in.
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(true, infos, dateAndCount);
                        }
                    } else {
                        // A non-00 reply shows the server message and reports false with null
                        // records and a null map.
                        UITools.Toast(baseInfo.getReturnMsg());
                        if (syncVerifyCouponRecordListener != null) {
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (syncVerifyCouponRecordListener != null) {
                        syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                if (syncVerifyCouponRecordListener != null) {
                    syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                }
            }
        });
    }

    public static void getRecommendWords(Map<String, String> params, final GetRecommondDeskNameListener listener) {
        QNHttp.postBySessionId("web/catering/getRecommendWords.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获得推荐桌位名称的json", result);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(result, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        Map<String, List<DeskInfo>> map = new HashMap<>();
                        List<DeskInfo> deskInfos = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // commonDeskInfo and otherDeskInfo are read from the top level of the
                        // reply, not from data. Each must be JSON array text.
                        JSONArray array = new JSONArray(jsonObject.optString("commonDeskInfo"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = new JSONObject(array.get(i).toString());
                            DeskInfo deskInfo = new DeskInfo();
                            // deskNo and deskType use getString, so an entry missing either one
                            // throws and stops the parse.
                            deskInfo.setName(object.getString("deskNo"));
                            deskInfo.setType(object.getString("deskType"));
                            deskInfos.add(deskInfo);
                        }
                        // The two lists are returned under the keys commonDeskInfos and
                        // otherDeskInfos, which callers must use to read them.
                        map.put("commonDeskInfos", deskInfos);
                        List<DeskInfo> deskInfos1 = new ArrayList<>();
                        array = new JSONArray(jsonObject.optString("otherDeskInfo"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = new JSONObject(array.get(i).toString());
                            DeskInfo deskInfo = new DeskInfo();
                            deskInfo.setName(object.getString("deskNo"));
                            deskInfo.setType(object.getString("deskType"));
                            deskInfos1.add(deskInfo);
                        }
                        map.put("otherDeskInfos", deskInfos1);
                        if (listener != null) {
                            listener.getResult(true, map);
                        }
                    } else {
                        // A non-00 reply shows the server message and reports false with a null
                        // map.
                        UITools.Toast(baseInfo.getReturnMsg());
                        if (listener != null) {
                            listener.getResult(false, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.getResult(false, null);
                }
            }
        });
    }

    public static void saveSeatInfo(Map<String, String> params,
                                    BaseDialogCallback baseDialogCallback, final onDeskListener requestListener) {
        QNHttp.postBySessionId("order/saveSeatInfo.action", params , new CommonCallBack<BaseInfo>(baseDialogCallback,"正在提交数据") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The two listener flags separate three outcomes: 00 gives true and false, 03
                // gives false and true, and any other code or a network error gives false and
                // false.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onReturn(true, false);
                    }
                } else if ("03".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (requestListener != null) {
                        requestListener.onReturn(false, true);
                    }
                } else {
                    // Only the codes outside 00 and 03 show the server message as a toast.
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.onReturn(false, false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onReturn(false, false);
                }
            }
        });
    }

    public static void merchantReduceDishes(Map<String, String> params,final OnGetRefundResultListener onGetRefundResultListener) {
        QNHttp.postBySessionId("order/entReduceDishes.action", params, new CommonCallBack<GetRefundResultResponse>() {
            @Override
            public void onSuccess(GetRefundResultResponse baseInfo) {

                // The listener's code argument tells replies apart. 00 passes the response bean,
                // 20 and 03 pass their own code, and 30, other codes and network errors pass null.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (onGetRefundResultListener!=null){
                        onGetRefundResultListener.onRequest(true,"00",baseInfo);
                    }
                } else if ("20".equalsIgnoreCase(baseInfo.getReturnCode())){
                    // Codes 20 and 30 show the server message as a toast. The final else shows a
                    // fixed refund-failure text instead and only logs the server message.
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (onGetRefundResultListener!=null){
                        onGetRefundResultListener.onRequest(false,"20",null);
                    }
                } else if ("30".equalsIgnoreCase(baseInfo.getReturnCode())){
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (onGetRefundResultListener!=null){
                        onGetRefundResultListener.onRequest(false,null,null);
                    }
                } else if ("03".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (onGetRefundResultListener!=null){
                        onGetRefundResultListener.onRequest(false,"03",null);
                    }
                } else if ("-2".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (onGetRefundResultListener!=null){
                        // The server message is appended directly after -2. The listener therefore
                        // receives text that starts with -2 and continues with the message, and
                        // callers must test the prefix rather than equality.
                        onGetRefundResultListener.onRequest(false,"-2"+baseInfo.getReturnMsg(),null);
                    }
                } else {
                    LogUtils.e("接口返回Msg",baseInfo.getReturnMsg());
                    UITools.Toast("退款失败，请重试");
                    if (onGetRefundResultListener!=null){
                        onGetRefundResultListener.onRequest(false,null,null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (onGetRefundResultListener!=null){
                    onGetRefundResultListener.onRequest(false,null,null);
                }
            }
        });
    }
    //获取今日汇总详细
    public static void getTodaySummaryDetail(final String  type,final CommonRequestListener commonRequestListener){
        Map<String, String> map = new HashMap<>();
        // type selects both the reply field and the record class. Types 1 and 3 build
        // SendCouponRecordInfo lists, 2 and 4 build VerifyCouponRecordInfo lists, 5 builds
        // OrderRecordInfo, and any other type leaves the result null.
        map.put("type", type);
        QNHttp.postBySessionId("web/catering/getTodaySummaryDetail.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取今日汇总详细", result);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(result, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        JSONObject jsonObject = new JSONObject(result);
                        // data arrives as text and is parsed again. Each branch then reads its
                        // array from it as text, so a missing array key fails the parse.
                        JSONObject obj = new JSONObject(jsonObject.optString("data"));
                        // 类型1~4只在有记录时才返回列表，否则返回null
                        List<?> reportFormsDetailedItem = null;
                        if("1".equals(type)){
                            JSONArray jsonArray = new JSONArray(obj.optString("returnCouponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
                                JSONObject sendCouponRecordInfoObj = new JSONObject(jsonArray.get(i).toString());
                                // For type 1 the server keys are mapped onto the send-record
                                // fields: phone to linkman tel, sendTime to create time,
                                // couponCount to count, consumeAmount to consume count, and
                                // couponDesc to coupons.
                                sendCouponRecordInfo.setLinkmanTel(sendCouponRecordInfoObj.optString("phone"));
                                sendCouponRecordInfo.setCreatTime(sendCouponRecordInfoObj.optString("sendTime"));
                                sendCouponRecordInfo.setCount(sendCouponRecordInfoObj.optString("couponCount"));
                                sendCouponRecordInfo.setConsumeCount(sendCouponRecordInfoObj.optString("consumeAmount"));
                                sendCouponRecordInfo.setCoupons(sendCouponRecordInfoObj.optString("couponDesc"));
                                sendCouponRecordInfos.add(sendCouponRecordInfo);
                                // The list is assigned inside the loop, so the result leaves null
                                // only after the first record has been added.
                                reportFormsDetailedItem = sendCouponRecordInfos;
                            }
                        }else if("2".equals(type)){
                            JSONArray jsonArray = new JSONArray(obj.optString("verifyReturnCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VerifyCouponRecordInfo verifyCouponRecordInfo = new VerifyCouponRecordInfo();
                                JSONObject verifyCouponRecordInfoObj = new JSONObject(jsonArray.get(i).toString());
                                verifyCouponRecordInfo.setPhone(verifyCouponRecordInfoObj.optString("phone"));
                                verifyCouponRecordInfo.setUse_time(verifyCouponRecordInfoObj.optString("useTime"));
                                verifyCouponRecordInfo.setDesk_no(verifyCouponRecordInfoObj.optString("deskNo"));
                                verifyCouponRecordInfo.setCoupon_count(verifyCouponRecordInfoObj.optString("couponCount"));
                                verifyCouponRecordInfo.setPhoneList(verifyCouponRecordInfoObj.optString("phoneList"));
                                verifyCouponRecordInfo.setCoupondesc(verifyCouponRecordInfoObj.optString("couponDesc"));
                                verifyCouponRecordInfos.add(verifyCouponRecordInfo);
                                reportFormsDetailedItem = verifyCouponRecordInfos;
                            }
                        }else if("3".equals(type)){
                            JSONArray jsonArray = new JSONArray(obj.optString("couponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
                                JSONObject sendCouponRecordInfoObj = new JSONObject(jsonArray.get(i).toString());
                                sendCouponRecordInfo.setLinkmanTel(sendCouponRecordInfoObj.optString("phone"));
                                sendCouponRecordInfo.setCreatTime(sendCouponRecordInfoObj.optString("sendTime"));
                                // Type 3 reuses SendCouponRecordInfo with title as the coupon
                                // content and an empty coupons text. count fills consumeCount.
                                sendCouponRecordInfo.setCouponContent(sendCouponRecordInfoObj.optString("title"));
                                sendCouponRecordInfo.setCoupons("");
                                sendCouponRecordInfo.setConsumeCount(sendCouponRecordInfoObj.optString("count"));
                                sendCouponRecordInfos.add(sendCouponRecordInfo);
                                reportFormsDetailedItem = sendCouponRecordInfos;
                            }
                        }else if("4".equals(type)){
                            JSONArray jsonArray = new JSONArray(obj.optString("verifyCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VerifyCouponRecordInfo verifyCouponRecordInfo = new VerifyCouponRecordInfo();
                                JSONObject verifyCouponRecordInfoObj = new JSONObject(jsonArray.get(i).toString());
                                verifyCouponRecordInfo.setPhone(verifyCouponRecordInfoObj.optString("phone"));
                                verifyCouponRecordInfo.setUse_time(verifyCouponRecordInfoObj.optString("useTime"));
                                verifyCouponRecordInfo.setDesk_no(verifyCouponRecordInfoObj.optString("deskNo"));
                                verifyCouponRecordInfo.setCoupon_count(verifyCouponRecordInfoObj.optString("couponCount"));
                                verifyCouponRecordInfo.setPhoneList(verifyCouponRecordInfoObj.optString("phoneList"));
                                verifyCouponRecordInfo.setCoupondesc(verifyCouponRecordInfoObj.optString("couponDesc"));
                                verifyCouponRecordInfos.add(verifyCouponRecordInfo);
                                reportFormsDetailedItem = verifyCouponRecordInfos;
                            }
                        }else if("5".equals(type)){
                            JSONArray jsonArray = new JSONArray(obj.optString("orderData"));
                            List<OrderRecordInfo> orderRecordInfos = new ArrayList<>();
                            // For type 5 the list is assigned before the loop, so an empty
                            // orderData gives an empty list rather than null.
                            reportFormsDetailedItem = orderRecordInfos;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderRecordInfo orderRecordInfo = new OrderRecordInfo();
                                JSONObject orderRecordInfoObj = new JSONObject(jsonArray.get(i).toString());
                                orderRecordInfo.setPhone(orderRecordInfoObj.optString("phone"));
                                orderRecordInfo.setOrderTime(orderRecordInfoObj.optString("orderTime"));
                                // consumeAmountByFen is stored unchanged as text. No unit
                                // conversion happens here.
                                orderRecordInfo.setConsumeAmount(orderRecordInfoObj.optString("consumeAmountByFen"));
                                orderRecordInfo.setDeskNo(orderRecordInfoObj.optString("deskNo"));
                                orderRecordInfo.setDeskType(orderRecordInfoObj.optString("deskType"));
                                orderRecordInfo.setOrderNo(orderRecordInfoObj.optString("orderNo"));
                                orderRecordInfo.setOrderCategory(orderRecordInfoObj.optString("orderCategory"));
                                orderRecordInfos.add(orderRecordInfo);
                            }
                        }
                        if (commonRequestListener != null) {
                            // The listener receives a wildcard List and must cast it according to
                            // the type it asked for.
                            commonRequestListener.response(reportFormsDetailedItem);
                        }
                    } else {
                        UITools.Toast(baseInfo.getReturnMsg());
                        if (commonRequestListener != null) {
                            commonRequestListener.response(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }
    public static void queryDishMenuStyle(final OnGetRefundListener listener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<>();
        // The stored entId is sent as the only parameter.
        params.put("entId", loginValueUtils.getEntId());
        QNHttp.postBySessionId("order/queryMenuModel.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("queryDishMenuStyle","提交订单接口返回的json"+result);
                try {
                    JSONObject json = new JSONObject(result);
                    String rc = json.getString("returnCode");
                    if ("00".equals(rc)) {
                        // On 00, an isHavePic of 0 reports 2 whatever menuModel says. Otherwise
                        // menuModel is read with getInt and sent as text, so 1 becomes the text 1.
                        // A missing menuModel throws and reports JsonException.
                        if(json.has("isHavePic")
                        && json.getInt("isHavePic") == 0) {
                            listener.onRequest(true,"2");
                        } else {
                            listener.onRequest(true,""+json.getInt("menuModel"));
                        }
                    } else {
                        // Other codes pass the code itself as the second argument, so callers
                        // compare it with the literal texts used here.
                        listener.onRequest(false,json.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("queryDishMenuStyle","json解析或回调异常");
                    // Parse failures and network errors are told apart by the fixed texts
                    // JsonException and HttpException. The listener is used without a null check,
                    // so one must be given.
                    listener.onRequest(false,"JsonException");
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryDishMenuStyle","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }

    public static void updateDishMenuStyle(String menuModel,final OnGetRefundListener listener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<>();
        // The stored entId and the caller's menuModel are sent as given.
        params.put("entId", loginValueUtils.getEntId());
        params.put("menuModel", menuModel);
        QNHttp.postBySessionId("order/updateMenuModel.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // The listener gets the reply code in both outcomes, and HttpException on a
                // network error, matching queryDishMenuStyle.
                if ("00".equals(result.getReturnCode())) {
                    listener.onRequest(true,result.getReturnCode());
                } else {
                    listener.onRequest(false,result.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("updateDishMenuStyle","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }

	/**
     * 从已勾选的发送人数送优惠券
     *
     * @param params
     */
    public static void sendCoupon(BaseDialogCallback callback, Map<String, String> params,
                                        final OnRequestListener onRequestListener) {
        QNHttp.postBySessionId("web/catering/uploadCouponRuleRecord.action", params, new CommonCallBack<BaseInfo>(callback, "正在发送返券，请稍候...") {
            @Override
            public void onSuccess(BaseInfo result) {
                // A 00 reply reports true. Other codes show the server message as a toast, and a
                // network error reports false.
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    if (onRequestListener != null) {
                        onRequestListener.onRequest(true);
                    }
                } else {
                    UITools.Toast(result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                if (onRequestListener != null) {
                    onRequestListener.onRequest(false);
                }
            }
        });
    }

    public static void getPrivilegeForGGSJ(BaseDialogCallback callback, String privilegeClassifyType, final CommonRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("privilegeClassifyType", privilegeClassifyType);
        // The classify type is the only parameter. A 00 reply passes the whole
        // DiscountPrivilegeResponse; otherwise a toast of the server message and null follow.
        QNHttp.postBySessionId("/privilege/getPrivilegeForGGSJ.action", params, new CommonCallBack<DiscountPrivilegeResponse>(callback,"正在请求优惠信息，请稍候...") {
            @Override
            public void onSuccess(DiscountPrivilegeResponse baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.response(baseInfo);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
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
    /**
     * 请求店铺优惠信息
     * @param callback
     * @param requestListener
     */
    public static void getPrivilegeForShopModeMerchant(BaseDialogCallback callback, final CommonListener<DeliveryPrivilegesInfo> requestListener) {
        // No parameters are posted. The bean reaches the listener only for 00, and other codes
        // show the server message and give null.
        QNHttp.postBySessionId("privilege/getDeliveryPrivilege.action",null, new CommonCallBack<DeliveryPrivilegesInfo>(callback,"正在请求优惠信息，请稍候...") {
            @Override
            public void onSuccess(DeliveryPrivilegesInfo result) {
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.response(result);
                    }
                } else {
                    UITools.Toast(result.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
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
    public static void deleteDiscountInfo(BaseDialogCallback callback, String privilegeId, final CommonRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("privilegeId", privilegeId);
        QNHttp.postBySessionId("/privilege/deletePrivilegeForGGSJ.action", params, new CommonCallBack<BaseInfo>(callback,"正在删除优惠信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo result) {
                // The raw return code is passed on for any reply, success or not, so the caller
                // decides what it means. A network error passes null.
                if (requestListener != null) {
                    requestListener.response(result.getReturnCode());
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

    public static void updatePrivilegeStatus(BaseDialogCallback callback, String privilegeClassifyType, String privilegeStatus, final CommonRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("privilegeClassifyType", privilegeClassifyType);
        params.put("privilegeStatus", privilegeStatus);
        String message="";
        // A status of 0 picks the closing message and any other value the opening one. Only the
        // loading text depends on this choice; the status itself is sent unchanged.
        if ("0".equals(privilegeStatus)){
            message = "正在关闭优惠，请稍等...";
        }else {
            message = "正在打开优惠，请稍等...";
        }
        QNHttp.postBySessionId("/privilege/updatePrivilegeStatusForGGSJ.action", params, new CommonCallBack<BaseInfo>(callback,message) {
            @Override
            public void onSuccess(BaseInfo result) {
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    if (requestListener != null) {
                        // The listener gets a Boolean here, unlike deleteDiscountInfo and
                        // savePrivilegeForGGSJ, which pass the return code.
                        requestListener.response(true);
                    }
                } else {
                    UITools.Toast(result.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.response(false);
                }
            }
        });
    }

    public static void savePrivilegeForGGSJ(BaseDialogCallback callback, HashMap<String, String> params, final CommonRequestListener requestListener) {
        QNHttp.postBySessionId("/privilege/savePrivilegeForGGSJ.action", params, new CommonCallBack<BaseInfo>(callback,"正在保存优惠信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo result) {
                // Like deleteDiscountInfo, the raw return code goes to the listener, and a network
                // error gives null.
                if (requestListener != null) {
                    requestListener.response(result.getReturnCode());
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
    public static void getPayWay(final CommonListener listener){
        HashMap<String,String> map = new HashMap<>();
        // The stored entId is sent. The reply's returnCode is not read; the list is built from
        // whatever payWayNum holds.
        map.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("/order/queryEntPayWayNum.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // optJSONArray returns null when payWayNum is missing. The loop condition then
                    // stops at once, giving an empty list.
                    JSONArray ja = ob.optJSONArray("payWayNum");
                    List<PayWay> list = new ArrayList<>();
                    for (int i = 0; ja != null && i < ja.length(); i++) {
                        JSONObject payWayJson = ja.optJSONObject(i);
                        PayWay payWay = new PayWay();
                        // The loop stops at the first entry without an index, so later entries are
                        // dropped. For three entries where the second lacks index, only the first
                        // is returned.
                        if (TextUtils.isEmpty(payWayJson.optString("index"))) {
                            break;
                        }
                        payWay.setIndex(payWayJson.optString("index"));
                        payWay.setPayWay(payWayJson.optString("payWay"));
                        list.add(payWay);
                    }
                    if (listener!=null){
                        listener.response(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 获取配送地址列表
     * @param params
     * @param requestListener
     */
    public static void getDeliveryAddresses(Map<String,String> params, final CommonRequestListener requestListener){
        // Posted with QNHttp.post rather than postBySessionId, with the caller's params.
        QNHttp.post("/order/getDeliveryAddresses.action",params, new CommonCallBack<String>() {
            // The list is a field of the callback, so every path hands the same list object to the
            // listener. Failures give the list as far as it was filled, which is empty when
            // nothing was read.
            List<String > list = new ArrayList<>();
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ja = new JSONObject(result);
                    if ("00".equals(ja.getString("returnCode"))){
                        JSONArray jsonArray = ja.optJSONArray("deliveryAddresses");
                        for (int i =0; jsonArray != null && i<jsonArray.length();i++){
                            // Each address is kept as the text form of its array element, so an
                            // object entry becomes its JSON text.
                            list.add(jsonArray.get(i).toString());
                        }
                        if (requestListener!=null){
                            requestListener.response(list);
                        }
                    } else {
                        if (requestListener!=null){
                            requestListener.response(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (requestListener!=null){
                        requestListener.response(list);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(list);
            }
        });
    }

    public static void getDeliveryAddressesAndDistance(final CommonRequestListener requestListener) {
        QNHttp.postBySessionId("/order/getScope.action", null, new CommonCallBack<RespDeliveryAddrAndDistanceBean>() {

            @Override
            public void onSuccess(RespDeliveryAddrAndDistanceBean result) {
                // The bean is passed on without checking returnCode, so the caller must check it.
                // A network error gives null.
                requestListener.response(result);
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(null);
            }
        });
    }

    public static void setScopeType(Map<String, String> params, final CommonRequestListener requestListener) {
        QNHttp.postBySessionId("/order/setScope.action", params, new CommonCallBack<BaseInfo>() {

            @Override
            public void onSuccess(BaseInfo result) {
                // Like getDeliveryAddressesAndDistance, the bean is passed on as received, and a
                // network error gives null.
                requestListener.response(result);
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(null);
            }
        });
    }

    /**
     * 添加配送地址
     * @param params
     * @param requestListener
     */
    public static void addDeliveryAddress(Map<String,String> params, final CommonRequestListener requestListener){
        QNHttp.postBySessionId("/order/addDeliveryAddress.action", params, new CommonCallBack<BaseInfo>() {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // 00 reports true and anything else false. The server message is shown as a toast
                // afterwards in both cases.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (requestListener!=null){
                        requestListener.response(true);
                    }
                }else {
                    if (requestListener!=null){
                        requestListener.response(false);
                    }
                }
                UITools.Toast(baseInfo.getReturnMsg());
            }

            @Override
            public void onError(Exception e) {
                // A network error shows a fixed failure text, then reports false.
                UITools.Toast("添加地址失败");
                if (requestListener!=null){
                    requestListener.response(false);
                }
            }
        });
    }

    /**
     * 删除配送地址
     * @param params
     * @param requestListener
     */
    public static void deleteDeliveryAddress(Map<String,String> params, final CommonRequestListener requestListener){
        QNHttp.postBySessionId("/order/deleteDeliveryAddress.action", params, new CommonCallBack<BaseInfo>() {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as addDeliveryAddress: true only for 00, and the server
                // message is shown as a toast after the listener call.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (requestListener!=null){
                        requestListener.response(true);
                    }
                }else {
                    if (requestListener!=null){
                        requestListener.response(false);
                    }
                }
                UITools.Toast(baseInfo.getReturnMsg());

            }

            @Override
            public void onError(Exception e) {
                // A network error shows a fixed failure text, then reports false.
                UITools.Toast("删除失败");
                if (requestListener!=null){
                    requestListener.response(false);
                }
            }
        });
    }

    public static void getDeliveryTime(Map<String,String> params,final CommonRequestListener requestListener){
        QNHttp.post("/order/getDeliveryTime.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-00 reply only adds a toast of the server message. The data value below
                    // is still passed to the listener.
                    if (!"00".equals(jsonObject.getString("returnCode"))){
                        UITools.Toast(jsonObject.optString("returnMsg"));
                    }
                    if (requestListener!=null){
                        // An empty or missing data gives the text 00:00-00:00. Otherwise the raw
                        // value from opt is passed, which may be a string or a JSON value.
                        requestListener.response(TextUtils.isEmpty(jsonObject.optString("data"))?"00:00-00:00":jsonObject.opt("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Exception e) {
                if (requestListener!=null){
                    // The toast and the null result are both skipped when no listener is given.
                    UITools.Toast("获取配送时间失败");
                    requestListener.response(null);
                }
            }
        });
    }

    public static void getDeliverySendingPrice(Map<String, String> params, final CommonRequestListener<DeliveryPriceBean> requestListener) {
        QNHttp.post("/order/getDeliverySendingPrice.action", params, new CommonCallBack<DeliveryPriceBean>() {

            @Override
            public void onSuccess(DeliveryPriceBean result) {
                try {
                    // Only a 00 reply passes the bean, and any other code gives null. The failure
                    // toast appears only for network errors, and only when a listener exists.
                    if ("00".equals(result.getReturnCode())){
                        if (requestListener!=null){
                            requestListener.response(result);
                        }
                    }else {
                        if (requestListener!=null){
                            requestListener.response(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                if (requestListener!=null){
                    UITools.Toast("获取起送价失败");
                    requestListener.response(null);
                }
            }
        });
    }

    public static void getDeliveryStatus(Map<String,String> params,final CommonRequestListener requestListener){
        QNHttp.post("/order/getDeliveryStatus.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // returnCode is required and read with getString. deliveryStatus is optional.
                    String returnCode = jsonObject.getString("returnCode");
                    String deliveryStatus = jsonObject.optString("deliveryStatus");
                    if (!"00".equals(returnCode)){
                        UITools.Toast(jsonObject.optString("returnMsg"));
                    }
                    if (requestListener!=null){
                        // An empty or missing deliveryStatus is reported as the text 2. The value
                        // is passed even for non-00 replies, which also show the server message.
                        requestListener.response(TextUtils.isEmpty(deliveryStatus)?"2":deliveryStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                if (requestListener!=null){
                    requestListener.response(null);
                }
            }
        });
    }

    public static void getAllTimeBucket(final CommonListener<List<BookingTime>> listener){
        // The last argument is the request tag, passed as null here and in the three methods that
        // follow.
        QNHttp.postByTagAndSessionId("web/catering/getAllTimeBucket.action", null, new CommonCallBack<BookingTimeInfo>() {
            @Override
            public void onSuccess(BookingTimeInfo result) {
                // The list reaches the listener only for a 00 reply whose data is not null. A
                // network error gives null.
                if ("00".equals(result.getReturnCode())){
                    if (result.getData()!=null){
                        listener.response(result.getData());
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        },null);
    }

    public static void modifySms(Map map, final CommonListener<String> listener){
        QNHttp.postByTagAndSessionId("web/catering/editCareSMS.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // The listener receives text in every outcome: 00 on success, the server message
                // for other codes, or a fixed network-error text.
                if ("00".equals(result.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response("网络异常");
            }
        },null);
    }

    public static void saveBookingTime(Map map, final CommonListener<String> listener){
        QNHttp.postByTagAndSessionId("web/catering/saveTimeBucket.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // Reports the same three ways as modifySms: 00, the server message, or the fixed
                // network-error text.
                if ("00".equals(result.getReturnCode())){
                    listener.response("00");
                }else {
                    listener.response(result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response("网络异常");
            }
        },null);
    }

    public static void getCareSMSInfos(final CommonListener<List<CareSMSInfo>> listener){
        HashMap<String,String> map = new HashMap();
        // The type parameter is fixed at the text 6 for this query.
        map.put("type","6");
        // The list is created once per call and shared with the callback, so a parse error partway
        // through still delivers the entries added before it.
        final List<CareSMSInfo> careSMSInfos = new ArrayList<>();
        QNHttp.postByTagAndSessionId("/web/catering/getAllCareSMS.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if ("00".equals(jb.getString("returnCode"))){
                        JSONArray ja  = jb.getJSONArray("data");
                        for (int i = 0; i < ja.length(); i++) {
                            CareSMSInfo careSMSInfo;
                            JSONObject jo = ja.getJSONObject(i);
                            careSMSInfo = new CareSMSInfo();
                            // Every key read with getString or getInt is required. One missing key
                            // throws, stops the loop, and the entries read so far are still
                            // returned.
                            careSMSInfo.setId(jo.getString("id"));
                            careSMSInfo.setContent(jo.getString("content"));
                            careSMSInfo.setType(jo.getString("type"));
                            careSMSInfo.setSubType(jo.getString("subType"));
                            careSMSInfo.setIsSend(jo.getInt("isSend"));
                            careSMSInfo.setTimeParam(jo.getInt("timeParam"));
                            careSMSInfo.setSort(jo.getInt("sort"));
                            careSMSInfo.setTitle(jo.getString("title"));
                            careSMSInfo.setRemark(jo.getString("remark"));
                            careSMSInfo.setAuditStatus(jo.getInt("auditStatus"));
                            careSMSInfo.setEnableStatus(jo.getInt("enableStatus"));
                            careSMSInfo.setUsingContent(jo.getString("usingContent"));
                            careSMSInfo.setLatestAuditStatus(jo.getInt("latestAuditStatus"));
                            careSMSInfo.setLastestContent(jo.getString("lastestContent"));
                            // extInfo is optional. When present it must be JSON object text, and
                            // its value under the key $最新优惠$ becomes the using URL.
                            if (!jo.optString("extInfo").equals("")){
                               JSONObject jsonObject = new JSONObject(jo.optString("extInfo"));
                                careSMSInfo.setUsingUrl(jsonObject.optString("$最新优惠$"));
                            }
                            careSMSInfos.add(careSMSInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The listener is called after the try for every parse outcome, so a non-00 reply
                // yields an empty list, not null. Only a network error gives null.
                listener.response(careSMSInfos);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        },null);
    }

    public static void getBookData(final GetHospitalIndexBookListener listener){
        Map<String,String> map = new HashMap<>();
        // The stored entId is sent. The listener is called without a null check, so one must be
        // given.
        map.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("/order/getBookStatistics.action", map, new CommonCallBack<HospitalIndexBookbean>() {
            @Override
            public void onSuccess(HospitalIndexBookbean result) {
                // The bean is passed on for 00 and null otherwise. A network error also logs a
                // message.
                if ("00".equals(result.getReturnCode())){
                    listener.onGetBookbData(result);
                }else
                    listener.onGetBookbData(null);
            }

            @Override
            public void onError(Exception e) {
                listener.onGetBookbData(null);
                LogUtils.e("getBookData","获取医院首页统计数据失败");
            }
        });
    }

    public static void getHospitalOdrerMode(final CommonListener<String> listener) {
        Map<String,String> map = new HashMap<>();
        // The stored entId is sent as the only parameter.
        map.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("book/getOrderMode.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jb = new JSONObject(s);
                    if ("00".equals(jb.getString("returnCode"))){
                        // A non-empty orderMode is saved under hospital_order_mode before the
                        // listener gets it, so later reads of that key see the same value. An
                        // empty one saves nothing and reports null.
                        String orderMode = jb.optString("orderMode");
                        if(!TextUtils.isEmpty(orderMode)){
                            Map<String,String> map = new HashMap<>();
                            map.put("hospital_order_mode", orderMode);
                            new LoginValueUtils().saveInfosByMap(map);
                            if (listener!=null){
                                listener.response(orderMode);
                            }
                        }else {
                            if (listener!=null){
                                listener.response(null);
                            }
                        }
                    }else {
                        if (listener!=null){
                            listener.response(null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a missing returnCode, reports null.
                    if (listener!=null){
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener!=null){
                    listener.response(null);
                }
                LogUtils.e("getBookOdrerMode","获取医院订单模式失败");
            }
        });
    }

    public static void getDeskList(BaseDialogCallback dialogCallback,final CommonListener listener) {
        QNHttp.postBySessionId("/web/catering/getDeskList.action", null , new CommonCallBack<TableList>(dialogCallback,"正在获取桌位信息...") {

            @Override
            public void onSuccess(TableList result) {
                // The TableList reaches the listener only for a 00 reply. Every other outcome
                // gives null.
                if ("00".equalsIgnoreCase(result.getReturnCode())){
                    if (result!=null&&"00".equalsIgnoreCase(result.getReturnCode())){
                        if (listener!=null){
                            listener.response(result);
                        }
                    }else {
                        if (listener!=null){
                            listener.response(null);
                        }
                    }
                }else {
                    if (listener!=null){
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener!=null){
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 删除桌位
     * @param resourceId
     * @param dialogCallback
     * @param listener
     */
    public static void deleteDesk(String resourceId, BaseDialogCallback dialogCallback,final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        QNHttp.postBySessionId("/web/catering/deleteTableByResourceId.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在删除桌位...") {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The success toast and the listener call happen only when a listener exists. For
                // a non-00 reply the server message is shown either way, and a null bean shows a
                // fixed failure text.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("删除成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("删除失败");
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
        });
    }

    /**
     * 增加桌位
     * @param groupId
     * @param deskNum
     * @param minNum
     * @param categoryId
     * @param dialogCallback
     * @param listener
     */
    public static void addDesk(String groupId, String deskNum, String minNum,
                                     String categoryId, BaseDialogCallback dialogCallback,final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("deskNum", deskNum);
        // minNum is sent under the key count, not minNum. updateDesk uses the same key.
        params.put("count", minNum);
        params.put("categoryId", categoryId);
        QNHttp.postBySessionId("/web/catering/addTableResource.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在添加桌位...") {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as deleteDesk, with add texts in the toasts.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("添加成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("添加失败");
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
        });
    }

    /**
     * 修改桌位
     * @param resourceNo
     * @param resourceId
     * @param groupId
     * @param minNum
     * @param categoryId
     * @param dialogCallback
     * @param listener
     */
    public static void updateDesk(String resourceNo, String resourceId, String groupId,
                                  String minNum, String categoryId, BaseDialogCallback dialogCallback,
                                  final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceNo", resourceNo);
        params.put("resourceId", resourceId);
        params.put("groupId", groupId);
        // As in addDesk, the minimum number goes out under the key count.
        params.put("count",minNum);
        params.put("categoryId", categoryId);
        QNHttp.postBySessionId("/web/catering/updateTableResource.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在更新桌位信息...") {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as deleteDesk, with update texts in the toasts.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("修改成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("修改失败");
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
        });
    }

    public static void deleteDeskGroup(String groupId, BaseDialogCallback dialogCallback,
                                       final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        QNHttp.postBySessionId("/web/catering/deleteGroupResourceById.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在删除桌域...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as deleteDesk, applied to a whole group identified by
                // groupId.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("删除成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("删除失败");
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
        });
    }

    public static void addDeskGroup(String groupName, BaseDialogCallback dialogCallback,
                                    final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        // Posts to the same saveOrUpdateGroupResource path as updateDeskGroup. It differs from
        // that call only in sending no groupId.
        params.put("groupName", groupName);
        QNHttp.postBySessionId("/web/catering/saveOrUpdateGroupResource.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存信息...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as deleteDesk, with add texts in the toasts.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("添加成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("添加失败");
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
        });
    }

    public static void updateDeskGroup(String groupId, String groupName,
                                       BaseDialogCallback dialogCallback, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        // groupId and groupName are both sent to the shared save-or-update path used by
        // addDeskGroup.
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        QNHttp.postBySessionId("/web/catering/saveOrUpdateGroupResource.action", params, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存信息...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Same outcome handling as deleteDesk, with update texts in the toasts.
                if(baseInfo!=null) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (listener != null) {
                            UITools.Toast("修改成功");
                            listener.response(baseInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                        UITools.Toast(baseInfo.getReturnMsg());
                    }
                } else {
                    if (listener != null) {
                        UITools.Toast("修改失败");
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
        });
    }
}
