/*
 * Static wrappers around the backend's POST endpoints for verification codes, boss login,
 * coupon-return activities, coupon lookups and records, seating, dish reduction, daily summaries,
 * and printer and menu settings. Each method builds a URL, usually the node URL from
 * LoginValueUtils plus ';jsessionid=' and the stored session id, then wraps its response handling
 * in an xUtils RequestCallBack. A response is branched on its returnCode: '00' is parsed and
 * passed to the caller's listener, in most methods '111' hands the same URL, params and callback
 * to MyHttpUtil.changeTimeOut, and most other codes report failure. Login state is shared through
 * LoginValueUtils: verify_Code saves the token and node URL, and bossLogin saves the session id
 * the later calls read.
 */
package com.valmezo.android.ggsj.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.DownloadReturnCouponRecordsAsyncTask;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CodeInfo;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.PrintDevice;
import com.valmezo.android.ggsj.bean.PrintFontInfo;
import com.valmezo.android.ggsj.bean.PrinterSettingInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类
 */
public class NewHttpReguest {

    /**
     * Requests a verification code for the caller's params. The listener gets true on '00'; it
     * gets false on any other code, after the server message is toasted, and on a transport
     * failure. The second listener argument is 1 on every path. A body that cannot be parsed is
     * only printed, so the listener is not called in that case.
     */
    public static void generateCode(final Context context, RequestParams params, final GetCodeListener getCodeListener) {
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获取校验码的json", arg0.result);
                Gson gson = new Gson();
                try {
                    // Gson maps the body onto CodeInfo, and only its returnCode and returnMsg are
                    // read here; the comparison ignores case, though the codes are digits.
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (getCodeListener != null) {
                            getCodeListener.onGetCodeListener(true, 1);
                        }
                    } else {
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (getCodeListener != null) {
                            getCodeListener.onGetCodeListener(false, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getCodeListener != null) {
                    getCodeListener.onGetCodeListener(false, 1);
                }
            }
        };
        // Unlike the session calls, this URL is fixed and carries no jsessionid, and the caller's
        // params are sent unchanged.
        MyHttpUtil.post_Gbk("https://www.service-host.example//sdm/vcode/generateCode.action", params, rc);
    }

    /**
     * Checks a verification code and, on '00', saves the returned token and collects the companies
     * listed with it. The loading dialog is created before the request and shown in onStart, and
     * context must be an Activity because every dialog check casts it. companyInfos is created
     * once per call and filled only on the '00' path, so the listener receives either that list or
     * null.
     */
    public static void verify_Code(final Context context, RequestParams params, final VerifyCodeListener verifyCodeListener) {
        final LoginValueUtils loginValueUtils = new LoginValueUtils();
        final Dialog dialog = UITools.createLoadingDialog(context, context.getString(R.string.code_verify), true);
        final ArrayList<BossCompanyInfo> companyInfos = new ArrayList<BossCompanyInfo>();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The isFinishing check keeps the dialog off an Activity that is closing, and
                // isShowing keeps it from being shown twice.
                if (dialog != null && !dialog.isShowing()&&!((Activity)context).isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The dialog is cancelled before any parsing, so it closes whatever the returnCode
                // turns out to be.
                if (dialog != null && !((Activity)context).isFinishing()) {
                    dialog.cancel();
                }

                LogUtils.e("校验验证码的json", arg0.result);
                Gson gson = new Gson();
                try {

                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (verifyCodeListener != null) {
                            try {
                                // data is read with optString and parsed again, which accepts it
                                // whether the server sends a nested object or a string holding
                                // JSON.
                                JSONObject object = new JSONObject(arg0.result);
                                object = new JSONObject(object.optString("data"));
                                String tokenId = object.optString("tokenId");
                                // The token is saved before the company array is read, so it is
                                // kept even if reading the companies fails below.
                                loginValueUtils.saveTokenId(tokenId);
                                // getJSONArray throws if companyInfo is missing; the inner catch
                                // prints the trace and the listener still gets true, here with an
                                // empty list but the token already saved.
                                JSONArray array = object.getJSONArray("companyInfo");
                                for (int i = 0; i < array.length(); i++) {
                                    // Each array element is turned back into text and parsed,
                                    // giving a separate JSONObject per company.
                                    JSONObject object2 = new JSONObject(array.get(i).toString());
                                    BossCompanyInfo info = new BossCompanyInfo();
                                    info.setEntId(object2.optString("entId"));
                                    info.setHelpdeskUrl(object2.optString("helpdeskUrl"));
                                    info.setShortName(object2.optString("shortName"));
                                    companyInfos.add(info);
                                    // saveAppNodeUrl runs for every company in array order, so
                                    // with companies A then B it is called with A's helpdeskUrl
                                    // and then B's; bossLogin and the session calls read the node
                                    // URL back through getAppNodeUrl.
                                    loginValueUtils.saveAppNodeUrl(object2.optString("helpdeskUrl"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Called after the inner try whatever happened inside it, so true
                            // means the code was '00', not that every company parsed.
                            verifyCodeListener.verifyCodeListener(true, companyInfos);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {

                    } else {
                        // Codes other than '00' and '111' report false with null; for '111' the
                        // listener is not called at all.
                        if (verifyCodeListener != null) {
                            verifyCodeListener.verifyCodeListener(false, null);
                        }
                    }
                } catch (Exception e) {
                    // Gson errors and any runtime error in the branches above end here, and this
                    // path reports false with null to a set listener.
                    e.printStackTrace();
                    if (verifyCodeListener != null) {
                        verifyCodeListener.verifyCodeListener(false, null);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A transport failure cancels the dialog first and then reports false with null.
                if (dialog != null && !((Activity)context).isFinishing()) {
                    dialog.cancel();
                }
                if (verifyCodeListener != null) {
                    verifyCodeListener.verifyCodeListener(false, null);
                }
            }
        };
        MyHttpUtil.post_Gbk("https://www.service-host.example//sdm/vcode/verifyCode.action", params, rc);
    }

    /**
     * 老板登录
     */
    public static void bossLogin(final Context context, RequestParams params, final LoginListener loginListener) {
        // The URL is built from the node URL saved by verify_Code and carries no jsessionid, since
        // the session id is taken from this response's cookies.
        final LoginValueUtils loginValueUtils = new LoginValueUtils();
        String url = loginValueUtils.getAppNodeUrl() + "ggsj/login.action";
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("老板登陆的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        // On '00' the boss-login flag is stored as '1', and the token is replaced
                        // only when this response carries a non-empty one, so a token saved by
                        // verify_Code stays otherwise.
                        loginValueUtils.saveIsBossLogin("1");
                        if (!TextUtils.isEmpty(codeInfo.getTokenId())) {
                            loginValueUtils.saveTokenId(codeInfo.getTokenId());
                        }
                        // Every Set-Cookie header is scanned, case-insensitively by name, and each
                        // piece of it separated by ';' is checked for JSESSIONID.
                        for (Header header : arg0.getAllHeaders()) {
                            if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                                String str = header.getValue();
                                String[] s = str.split(";");
                                for (String string : s) {
                                    if (string.contains("JSESSIONID")) {
                                        // substring(11) drops the 11 characters of 'JSESSIONID=';
                                        // for a header 'JSESSIONID=AB12; Path=/' the split gives
                                        // 'JSESSIONID=AB12' and ' Path=/', and only 'AB12' is
                                        // saved as the session id.
                                        loginValueUtils.saveSessionId(string.substring(11));
                                    }
                                }
                            }
                        }
                        // The listener is told after the cookies are processed, so the session id
                        // is already stored when it hears true.
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(true);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        // Here '111' clears local login state instead of handing off: stored infos
                        // are deleted with deleteAllInfos(true), the local database is cleared,
                        // ActivityHelper.exit() is called and the QR-code login screen is started.
                        // The listener is not called on this path.
                        LoginValueUtils userInfoUtils = new LoginValueUtils();
                        userInfoUtils.deleteAllInfos(true);
                        DBHelper dbHelper = new DBHelper(context);
                        dbHelper.deleteDbData();
                        ActivityHelper.getInstance().exit();
                        // No FLAG_ACTIVITY_NEW_TASK is set, so this relies on context being an
                        // Activity.
                        context.startActivity(new Intent(context, QrCodeLoginActivity.class));
                    } else {
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(false);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed and the listener is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (loginListener != null) {
                    loginListener.onLoginOkListener(false);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Downloads the current coupon-return activity and its rules, and returns the HttpHandler from
     * send so a caller can hold or cancel the request; no other method here returns one.
     * isDialogShow decides whether a loading dialog is built and whether it is touched later. Both
     * result lists are created per call, so on success the listener gets a one-element activity
     * list plus the rules, and on failure it gets nulls.
     */
    public static HttpHandler downloadReturnActivityInfo(final Context context, final boolean isDialogShow, final RequestParams params,
                                                         final DownloadReturnActivityListener downloadReturnActivityListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // url and params are final because the '111' branch passes them, together with this
        // callback, to MyHttpUtil.changeTimeOut.
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/getReturnCouponActivityInfo.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        final Dialog dialog;
        if (isDialogShow) {
            dialog = UITools.createLoadingDialog(context, context.getString(R.string.download_return_activity_info), true);
        } else {
            dialog = null;
        }
        final ArrayList<ReturnCouponActivityBean> returnCouponActivityBeans = new ArrayList<ReturnCouponActivityBean>();
        final ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<CouponRulesInfo>();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog is shown only if it was built, is not already showing and the
                // Activity, to which context is cast, is not finishing.
                if (isDialogShow && !((Activity)context).isFinishing() && dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获得返券活动的json", arg0.result);
                Gson gson = new Gson();
                // The dialog is cancelled before parsing and only when it is actually showing.
                if (isDialogShow && context != null && !((Activity)context).isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                try {
                    // CodeInfo supplies only the returnCode; the activity fields are read again
                    // below with org.json from the same body text.
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (downloadReturnActivityListener != null) {
                            try {
                                JSONObject object = new JSONObject(arg0.result);
                                // data is read with optString and parsed again, so it may arrive
                                // as an object or as a string holding JSON.
                                object = new JSONObject(object.optString("data"));
                                ReturnCouponActivityBean info = new ReturnCouponActivityBean();
                                info.setDeadline_day(object.optString("deadlineDay"));
                                info.setUse_limit(object.optString("useLimit"));
                                info.setUse_limit_detail(object.optString("useLimitDetail"));
                                info.setShow_microweb(object.optString("showMicroweb"));
                                info.setIsFirstExtension(object.optString("isFirstExtension"));
                                info.setShowMicrowebAuditStatus(object.optString("showMicrowebAuditStatus"));
                                // status is read with getInt, so a missing or non-numeric status
                                // throws JSONException before the bean is added; the inner catch
                                // swallows it and the listener still gets true with two empty
                                // lists.
                                info.setStatus(object.getInt("status") + "");
                                // auditStatus is optional; without it setAuditStatus is not
                                // called.
                                if (object.has("auditStatus")) {
                                    info.setAuditStatus(object.getString("auditStatus"));
                                }
                                returnCouponActivityBeans.add(info);
                                // A missing rules array throws after the bean was added, which
                                // gives true with one activity and no rules; an empty array skips
                                // the loop.
                                JSONArray array = object.getJSONArray("rules");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object2 = new JSONObject(array.get(i).toString());
                                        CouponRulesInfo couponRulesInfo = new CouponRulesInfo();
                                        // amount and isDeleted go through Integer.parseInt; a
                                        // non-numeric value, or the empty string optString gives
                                        // for a missing key, throws NumberFormatException, which
                                        // is not a JSONException, so it reaches the outer catch
                                        // and the listener gets false with nulls.
                                        couponRulesInfo.setAmount(Integer.parseInt(object2.optString("amount")));
                                        couponRulesInfo.setCoupon_content(object2.optString("couponContent"));
                                        couponRulesInfo.setCoupon_use(object2.optString("consumeAmountLimit"));
                                        couponRulesInfo.setIs_deleted(Integer.parseInt(object2.optString("isDeleted")));
                                        // id uses getString, so a rule without it throws
                                        // JSONException; the rules parsed before it are kept and
                                        // the listener still gets true.
                                        couponRulesInfo.setId(object2.getString("id"));
                                        couponRulesInfos.add(couponRulesInfo);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the inner try whatever happened in it, so true means the
                            // code was '00', not that every field parsed.
                            downloadReturnActivityListener.downloadReturnActivity(true, returnCouponActivityBeans, couponRulesInfos);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        // The same url, params and this callback instance go to changeTimeOut; the
                        // listener is not called from this branch, and the dialog has already been
                        // cancelled.
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (downloadReturnActivityListener != null) {
                            downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Reached by Gson failures and NumberFormatException from the rules, and
                    // reports false with nulls to a set listener.
                    e.printStackTrace();
                    if (downloadReturnActivityListener != null) {
                        downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (isDialogShow && context != null && !((Activity)context).isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                if (downloadReturnActivityListener != null) {
                    downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                }
            }
        };
        // This method sends through its own HttpUtils rather than post_Gbk: 15000 ms to connect,
        // 30000 ms socket timeout, response text decoded as GBK, and the handler from send is
        // returned at once while the request runs.
        HttpUtils http = new HttpUtils();
        http.configTimeout(15000);
        http.configSoTimeout(30000);
        http.configResponseTextCharset("GBK");
        return http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, rc);

    }

    /**
     * 获得默认的返券活动信息
     */
    public static void downloadDefaultReturnActivityInfo(final Context context, final boolean isDialogShow, final RequestParams params,
                                                         final DownloadReturnActivityListener downloadReturnActivityListener) {
        // Same flow as downloadReturnActivityInfo, but for the default activity: it also reads
        // activityRule, skips status and auditStatus, sends through post_Gbk and returns nothing.
        final LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/returnCouponDefaultInfo.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        final Dialog dialog;
        if (isDialogShow) {
            dialog = UITools.createLoadingDialog(context, context.getString(R.string.download_return_activity_info), true);
        } else {
            dialog = null;
        }
        final ArrayList<ReturnCouponActivityBean> returnCouponActivityBeans = new ArrayList<ReturnCouponActivityBean>();
        final ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<CouponRulesInfo>();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (isDialogShow && !((Activity)context).isFinishing() && dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获得默认返券活动的json", arg0.result);
                Gson gson = new Gson();
                // Unlike downloadReturnActivityInfo, the dialog is cancelled without checking
                // isShowing; context must still be an Activity for the cast.
                if (isDialogShow && !((Activity)context).isFinishing() && dialog != null) {
                    dialog.cancel();
                }
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (downloadReturnActivityListener != null) {
                            try {
                                JSONObject object = new JSONObject(arg0.result);
                                object = new JSONObject(object.optString("data"));
                                ReturnCouponActivityBean info = new ReturnCouponActivityBean();
                                info.setDeadline_day(object.optString("deadlineDay"));
                                info.setUse_limit(object.optString("useLimit"));
                                info.setUse_limit_detail(object.optString("useLimitDetail"));
                                info.setShow_microweb(object.optString("showMicroweb"));
                                info.setActivity_rule(object.optString("activityRule"));
                                returnCouponActivityBeans.add(info);
                                // A missing rules array throws JSONException, caught below, so the
                                // listener gets true with one activity and no rules.
                                JSONArray array = object.getJSONArray("rules");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = new JSONObject(array.get(i).toString());
                                    CouponRulesInfo couponRulesInfo = new CouponRulesInfo();
                                    // A non-numeric amount or isDeleted throws
                                    // NumberFormatException, which bypasses the inner catch and
                                    // reports false with nulls from the outer one.
                                    couponRulesInfo.setAmount(Integer.parseInt(object2.optString("amount")));
                                    couponRulesInfo.setCoupon_content(object2.optString("couponContent"));
                                    couponRulesInfo.setCoupon_use(object2.optString("consumeAmountLimit"));
                                    couponRulesInfo.setIs_deleted(Integer.parseInt(object2.optString("isDeleted")));
                                    // id is read here with optString, so a rule without it gets an
                                    // empty string instead of ending the loop.
                                    couponRulesInfo.setId(object2.optString("id"));
                                    couponRulesInfos.add(couponRulesInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            downloadReturnActivityListener.downloadReturnActivity(true, returnCouponActivityBeans, couponRulesInfos);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (downloadReturnActivityListener != null) {
                            downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (downloadReturnActivityListener != null) {
                        downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (isDialogShow && !((Activity)context).isFinishing() && dialog != null) {
                    dialog.cancel();
                }
                if (downloadReturnActivityListener != null) {
                    downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Reads the home-page display preference and passes it as the listener's integer. On '00' the
     * listener gets true and showType as an int, so showType '2' gives (true, 2); other codes and
     * transport failures give (false, 1). A missing or non-numeric showType throws inside the try
     * and is only printed, so no callback is made.
     */
    public static void getDefaultOrderOfHomePage(final Context context, final RequestParams params, final GetCodeListener codeListener) {
        final LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "/ggsj/defaultConfig.action;jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获得默认配置控制显示优先级的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (codeListener != null) {
                            JSONObject object = new JSONObject(arg0.result);
                            // showType is read from the data object, which is itself parsed from
                            // the string optString returns.
                            String data = new JSONObject(object.optString("data")).optString("showType");
                            codeListener.onGetCodeListener(true, Integer.parseInt(data));
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (codeListener != null) {
                            codeListener.onGetCodeListener(false, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (codeListener != null) {
                    codeListener.onGetCodeListener(false, 1);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    // 更新返券信息
    public static void updateReturnCouponActivityInfo(final Context context, final RequestParams params, final LoginListener loginListener) {
        // Posts the caller's edited activity parameters and reports only a boolean through the
        // login-style listener. A loading dialog is always created here and shown in onStart, so
        // context must be an Activity for the casts.
        final Dialog dialog = UITools.createLoadingDialog(context, context.getString(R.string.download_return_activity_info), true);
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/updateReturnCouponActivity.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (dialog != null && !dialog.isShowing() && !((Activity)context).isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("更新返券活动信息的json", arg0.result);
                // The dialog is cancelled before the returnCode is checked, so it closes on every
                // parsed response.
                if (dialog != null && !((Activity)context).isFinishing()) {
                    dialog.cancel();
                }
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(true);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        // '111' hands off to changeTimeOut without a callback, and parse errors
                        // below are only printed, so in those two cases the listener hears
                        // nothing.
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (dialog != null && !((Activity)context).isFinishing()) {
                    dialog.cancel();
                }
                if (loginListener != null) {
                    loginListener.onLoginOkListener(false);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    // 开启或暂停活动
    public static void onOrOffReturnActivity(final Context context, final RequestParams params, final LoginListener loginListener) {
        // Same shape as updateReturnCouponActivityInfo without a dialog: true on '00', false on
        // other codes or transport failure, nothing on '111' or a parse error; the status to apply
        // comes entirely from the caller's params.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/updateReturnCouponActivityStatus.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("启动或暂停活动的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(true);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (loginListener != null) {
                            loginListener.onLoginOkListener(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (loginListener != null) {
                    loginListener.onLoginOkListener(false);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Looks up coupons for the phone number or coupon code the caller put in params and assembles
     * an AllCouponsFromQuery. The response carries either a single couponInfo result or three
     * lists of usable, unusable and used coupons, and desk fields are copied in both cases when
     * the server sends a desk.
     */
    public static void queryCouponsByPhoneOrKeyValue(final Context context, final RequestParams params, final QueryCouponsListener queryCouponsListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/checkCoupons.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        // The dialog is always created and shown in onStart; it is cancelled in the finally block
        // of onSuccess and, when a listener is set, in onFailure.
        final Dialog dialog = UITools.createLoadingDialog(context, "正在查询优惠券，请稍候...", true);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("根据手机号或券码查询优惠券的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        AllCouponsFromQuery allCouponsFromQuery = new AllCouponsFromQuery();
                        JSONObject object = new JSONObject(arg0.result);
                        object = new JSONObject(object.optString("data"));
                        // deskInfo is read with optString and parsed; when it is absent the empty
                        // string makes new JSONObject throw, which reaches the outer catch and
                        // reports false.
                        String deskString = object.optString("deskInfo");
                        JSONObject deskObject = new JSONObject(deskString);
                        // Desk fields are copied only when deskNo is present, so a desk object
                        // without it leaves them unset.
                        if(deskObject.has("deskNo")) {
                            allCouponsFromQuery.setDeskResourceId(deskObject.optString("deskResourceId"));
                            allCouponsFromQuery.setDeskName(deskObject.optString("deskNo"));
                            allCouponsFromQuery.setDeskType(deskObject.optString("deskType"));
                        }
                        //判断是否有优惠券信息
                        if (object.has("couponInfo")) {
                            String data = object.optString("couponInfo");
                            // Only element 0 of couponInfo is used and stored through
                            // setSingleCoupon as a one-item list; an empty array makes get(0)
                            // throw and the query reports false.
                            JSONArray arrays = new JSONArray(data);
                            CouponQueryResultBean bean = gson.fromJson(arrays.get(0).toString(), CouponQueryResultBean.class);
                            List<CouponQueryResultBean> beans = new ArrayList<CouponQueryResultBean>();
                            // A null endTime is replaced with a fixed far-future timestamp, so
                            // every coupon returned by this method has a non-null end time; the
                            // same fill is applied to each coupon in the three lists below.
                            if(null == bean.getEndTime()){
                                bean.setEndTime("2050-12-12 00:00:00");
                            }
                            beans.add(bean);
                            allCouponsFromQuery.setSingleCoupon(beans);
                        } else {
                            // Each list key is read with optString, so a missing key gives an
                            // empty string and new JSONArray on it throws, turning the whole query
                            // into a failure.
                            String usableCouponString = object.optString("usableCoupons");
                            String unUsableCouponString = object.optString("unusableCoupons");
                            String usuedCouponString = object.optString("usedCoupons");
                            JSONArray usableArrays = new JSONArray(usableCouponString);
                            List<CouponQueryResultBean> usableCoupons = new ArrayList<CouponQueryResultBean>();
                            for (int i = 0; i < usableArrays.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(usableArrays.get(i).toString(),
                                        CouponQueryResultBean.class);
                                if(null == bean.getEndTime()){
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                usableCoupons.add(bean);
                            }
                            allCouponsFromQuery.setUsableCoupons(usableCoupons);
                            // Counts come from the array lengths, e.g. three usable entries give
                            // setUsableCount(3), so each count matches its list size.
                            allCouponsFromQuery.setUsableCount(usableArrays.length());

                            JSONArray unUsableArrays = new JSONArray(unUsableCouponString);
                            List<CouponQueryResultBean> unUsableCoupons = new ArrayList<CouponQueryResultBean>();
                            for (int i = 0; i < unUsableArrays.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(unUsableArrays.get(i).toString(),
                                        CouponQueryResultBean.class);

                                if(null == bean.getEndTime()){
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                unUsableCoupons.add(bean);
                            }
                            allCouponsFromQuery.setUnusableCoupons(unUsableCoupons);
                            allCouponsFromQuery.setUnusableCount(unUsableArrays.length());

                            JSONArray usedArrays = new JSONArray(usuedCouponString);
                            List<CouponQueryResultBean> usuedCoupons = new ArrayList<CouponQueryResultBean>();
                            for (int i = 0; i < usedArrays.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(usedArrays.get(i).toString(),
                                        CouponQueryResultBean.class);
                                if(null == bean.getEndTime()){
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                usuedCoupons.add(bean);
                            }
                            allCouponsFromQuery.setUsedCoupons(usuedCoupons);
                            allCouponsFromQuery.setUsedCount(usedArrays.length());
                        }
                        // The listener is told only after every list is built; the single-coupon
                        // path leaves the three lists and counts unset.
                        if (queryCouponsListener != null) {
                            queryCouponsListener.onQueryCoupons(true, allCouponsFromQuery);
                        }
                    }else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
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
                } finally {
                    // finally cancels the dialog on every onSuccess path, including '111' and
                    // parse errors.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (queryCouponsListener != null) {
                    queryCouponsListener.onQueryCoupons(false, null);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Fetches one page of coupon verification records and marks which record opens a new day.
     * isRefeshOrLoadMore 0 shows a loading dialog and any other value loads silently. hashMap
     * belongs to the caller and is changed in place: it maps a yyyy-MM-dd day to the couponCount
     * summed so far, and the same map goes back to the listener, so reusing it across page loads
     * keeps totals and titles continuous.
     */
    public static void syncVerifyCouponRecordsInfo(final Context context, final RequestParams params,
                                                   final int isRefeshOrLoadMore, final HashMap<String, Integer> hashMap,
                                                   final SyncVerifyCouponRecordListener syncVerifyCouponRecordListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/queryVerifyCouponRecord.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        final Dialog dialog;
        if (isRefeshOrLoadMore == 0) {
            dialog = UITools.createLoadingDialog(context, "正在查询验券记录，请稍候...", true);
        } else {
            dialog = null;
        }

        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (dialog != null && !dialog.isShowing() && !((Activity)context).isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("查询验券记录的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        List<VerifyCouponRecordInfo> infos = new ArrayList<VerifyCouponRecordInfo>();
                        JSONObject object = new JSONObject(arg0.result);
                        // data must be an array here; a missing key gives an empty string and new
                        // JSONArray throws, which the outer catch reports as failure.
                        JSONArray array = new JSONArray(object.optString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object2 = new JSONObject(array.get(i).toString());
                            VerifyCouponRecordInfo verifyCouponRecordInfo = new VerifyCouponRecordInfo();
                            verifyCouponRecordInfo.setPhone(object2.optString("phone"));
                            verifyCouponRecordInfo.setCoupon_count(object2.optString("couponCount"));
                            verifyCouponRecordInfo.setDesk_no(object2.optString("deskNo"));
                            verifyCouponRecordInfo.setSame_day_coupon_count(object2.optString("sameDaycouponCount"));
                            verifyCouponRecordInfo.setCoupondesc(object2.optString("couponDesc"));
                            verifyCouponRecordInfo.setPhoneList(object2.optString("phoneList"));
                            verifyCouponRecordInfo.setUse_time(object2.optString("useTime"));
                            infos.add(verifyCouponRecordInfo);
                        }
                        // 添加一种数据结构来记录，每一天的记录一共有多少
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // Trace with an empty map and two records on day D with couponCount '2'
                        // then '3': the first misses the key, gets showTitle true and puts D=2;
                        // the second finds D, gets showTitle false and stores 5. A later page on D
                        // with the same map gets false and adds to 5.
                        for (int i = 0; i < infos.size(); i++) {
                            try {
                                // parse reads only the leading yyyy-MM-dd part, so a useTime with
                                // a time of day still maps to its day, and formatting it back
                                // gives a uniform key.
                                Date date = format.parse(infos.get(i).getUse_time());
                                String dayTime = format.format(date);
                                // A non-numeric couponCount throws NumberFormatException, which
                                // this inner catch does not handle; it reaches the outer catch and
                                // the page reports false, with the map possibly already changed by
                                // earlier records.
                                int count = Integer.parseInt(infos.get(i).getCoupon_count());
                                if (!hashMap.containsKey(dayTime)) {
                                    infos.get(i).setShowTitle(true);
                                    hashMap.put(dayTime, count);
                                } else {
                                    infos.get(i).setShowTitle(false);
                                    int oldValue = hashMap.get(dayTime);
                                    hashMap.put(dayTime, oldValue + count);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (syncVerifyCouponRecordListener != null) {
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(true, infos, hashMap);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        // Other codes toast the server message before reporting false with nulls.
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (syncVerifyCouponRecordListener != null) {
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (syncVerifyCouponRecordListener != null) {
                        syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                    }
                } finally {
                    // When isRefeshOrLoadMore was non-zero the dialog is null and this is skipped;
                    // otherwise every onSuccess path closes it.
                    if (dialog != null && !((Activity)context).isFinishing()) {
                        dialog.cancel();
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (syncVerifyCouponRecordListener != null) {
                    syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                    if (dialog != null && !((Activity)context).isFinishing()) {
                        dialog.cancel();
                    }
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);

    }

    /**
     * Pulls coupon-return records newer than the local copy, 20 per request starting at pageIndex,
     * and hands them to DownloadReturnCouponRecordsAsyncTask. Unlike most methods it builds its
     * params itself from the local database, so callers pass only the page index and a listener.
     */
    public static void syncSendCouponRecordsInfo(final Context context, final int pageIndex, final DownloadReturnRecordListener onListener) {
        final DbUtils dbUtils = GlobalContext.getInstance().getDbUtils();
        String version = "0";
        try {
            // orderBy with true sorts version descending, so findFirst returns the stored record
            // with the highest version; with an empty table, or on a DbException, version stays
            // '0'.
            SendCouponRecordInfo first = dbUtils.findFirst(Selector.from(SendCouponRecordInfo.class).orderBy("version", true));
            if (null != first) {
                version = String.valueOf(first.getVersion());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        final RequestParams params = new RequestParams();
        params.addBodyParameter("version", version);
        params.addBodyParameter("startIndex", String.valueOf(pageIndex));
        // pageIndex is sent unchanged as startIndex, and the page size is fixed at 20.
        params.addBodyParameter("pageSize", "20");
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Log.d("同步返券记录时获取登录信息", loginValueUtils.getAppNodeUrl());
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/downloadCouponRuleRecord.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("同步返券记录返回的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    // On '00' data holds the array of records; each is copied field by field into
                    // a new SendCouponRecordInfo.
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        JSONObject result = new JSONObject(arg0.result);
                        JSONArray array = new JSONArray(result.optString("data"));
                        List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
                            JSONObject object = new JSONObject(array.get(i).toString());
                            sendCouponRecordInfo.setCreatTime(object.optString("creatTime"));
                            sendCouponRecordInfo.setLinkmanName(object.optString("linkmanName"));
                            sendCouponRecordInfo.setLinkmanTel(object.optString("linkmanTel"));
                            sendCouponRecordInfo.setConsumeCount(object.optString("consumeCount"));
                            sendCouponRecordInfo.setVersion(object.optString("version"));
                            sendCouponRecordInfo.setId(object.optString("id"));
                            // coupons keeps the raw JSON text of that field; opt returns null for
                            // a missing key, toString on it throws, and the outer catch only
                            // prints, so no callback is made.
                            sendCouponRecordInfo.setCoupons(object.opt("coupons").toString());
                            sendCouponRecordInfos.add(sendCouponRecordInfo);
                        }
                        // The task is started first and the listener is told at once with the page
                        // size, so downloadResult(true, n) can arrive before the task's background
                        // work has finished; the task also receives the listener.
                        new DownloadReturnCouponRecordsAsyncTask(context, sendCouponRecordInfos, onListener).execute();
                        if (onListener != null) {
                            onListener.downloadResult(true, sendCouponRecordInfos.size());
                        }
                    }else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (onListener != null) {
                            onListener.downloadResult(false, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.e("error", arg1 + "_");
                if (onListener != null) {
                    onListener.downloadResult(false, 0);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Fetches desk-name suggestions and returns them in a map keyed 'commonDeskInfos' and
     * 'otherDeskInfos', each a list of name and type pairs. Unlike most responses here, both
     * arrays are read from the top level of the body rather than from data.
     */
    public static void getRecommendWords(final Context context, final RequestParams params, final GetRecommondDeskNameListener onRequestListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/getRecommendWords.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获得推荐桌位名称的json", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        Map<String, List<DeskInfo>> map = new HashMap<String, List<DeskInfo>>();
                        List<DeskInfo> deskInfos = new ArrayList<DeskInfo>();
                        JSONObject result = new JSONObject(arg0.result);
                        JSONArray array = new JSONArray(result.optString("commonDeskInfo"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = new JSONObject(array.get(i).toString());
                            DeskInfo info = new DeskInfo();
                            // deskNo and deskType are read with getString, so an entry missing
                            // either throws; the exception is only printed and the listener is not
                            // called.
                            info.setName(jsonObject.getString("deskNo"));
                            info.setType(jsonObject.getString("deskType"));
                            deskInfos.add(info);
                        }
                        map.put("commonDeskInfos", deskInfos);
                        List<DeskInfo> deskInfos2 = new ArrayList<DeskInfo>();
                        JSONArray array2 = new JSONArray(result.optString("otherDeskInfo"));
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject jsonObject = new JSONObject(array2.get(i).toString());
                            DeskInfo info = new DeskInfo();
                            info.setName(jsonObject.getString("deskNo"));
                            info.setType(jsonObject.getString("deskType"));
                            deskInfos2.add(info);
                        }
                        map.put("otherDeskInfos", deskInfos2);
                        if (onRequestListener != null) {
                            onRequestListener.getResult(true, map);
                        }
                    }else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        // Other codes toast the server message before reporting false with a null
                        // map.
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (onRequestListener != null) {
                            onRequestListener.getResult(false, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (onRequestListener != null) {
                    onRequestListener.getResult(false, null);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Confirms seating for the caller's params and answers through onReturn with two flags: '00'
     * gives (true, false), '03' gives (false, true) without a toast, '111' goes to changeTimeOut,
     * and other codes toast the server message and give (false, false), as does a transport
     * failure. Parse errors are only printed.
     */
    public static void saveSeatInfo(final Context context, final RequestParams params, final onDeskListener onRequestListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "order/saveSeatInfo.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("确认入座", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (onRequestListener != null) {
                            onRequestListener.onReturn(true, false);
                        }
                    } else if ("03".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (onRequestListener != null) {
                            onRequestListener.onReturn(false, true);
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (onRequestListener != null) {
                            onRequestListener.onReturn(false, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (onRequestListener != null) {
                    onRequestListener.onReturn(false, false);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 商家减菜
     */
    public static void merchantReduceDishes(final Context context, final RequestParams params, final OnGetRefundListener onRequestListener) {
        // Submits a dish reduction and maps the returnCode to the listener's string: '00' gives
        // (true, '00'), '03' gives (false, '03'), and '-2' gives false with '-2' joined to the
        // message, so message 'X' gives '-2X'. '20' and unlisted codes toast a fixed retry text,
        // '30' toasts the server message, and all three give (false, null).
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "order/entReduceDishes.action" + ";jsessionid=" + loginValueUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("商家减菜", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(true, "00");
                        }
                    } else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else if ("20".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        UITools.Toast("退款失败，请重试");
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(false, null);
                        }
                    } else if ("30".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(false, null);
                        }
                    } else if ("03".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(false, "03");
                        }
                    } else if ("-2".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(false, "-2" + codeInfo.getReturnMsg());
                        }
                    } else {
                        Log.e("接口返回Msg", codeInfo.getReturnMsg());

                        UITools.Toast("退款失败，请重试");
                        if (onRequestListener != null) {
                            onRequestListener.onRequest(false, null);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the listener hears nothing in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (onRequestListener != null) {
                    onRequestListener.onRequest(false, null);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * Loads the detail list behind one of the day's summary figures, chosen by type: '1'
     * sent-coupon records, '2' verification records, '3' sent coupons, '4' verifications, '5'
     * orders. The params are built here from type alone. The listener gets a raw List whose
     * element type depends on type, or null on a non-'00' code or a transport failure.
     */
    public static void getTodaySummaryDetail(final Context context, final String type,
                                             final CommonRequestListener commonRequestListener) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "web/catering/getTodaySummaryDetail.action" + ";jsessionid="
                + loginValueUtils.getSessionId();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("获取今日汇总详细", arg0.result);
                Gson gson = new Gson();
                try {
                    CodeInfo codeInfo = gson.fromJson(arg0.result, CodeInfo.class);
                    if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        // list stays null for an unknown type, so the listener gets null even on
                        // '00'.
                        List list = null;
                        JSONObject result = new JSONObject(arg0.result);
                        JSONObject data = new JSONObject(result.optString("data"));
                        if ("1".equals(type)) {// 发券记录
                            JSONArray array = new JSONArray(data.optString("returnCouponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
                                JSONObject object = new JSONObject(array.get(i).toString());
                                // Summary fields go into SendCouponRecordInfo's existing setters:
                                // phone into linkmanTel, sendTime into creatTime, couponCount into
                                // count, consumeAmount into consumeCount and couponDesc into
                                // coupons.
                                sendCouponRecordInfo.setLinkmanTel(object.optString("phone"));
                                sendCouponRecordInfo.setCreatTime(object.optString("sendTime"));
                                sendCouponRecordInfo.setCount(object.optString("couponCount"));
                                sendCouponRecordInfo.setConsumeCount(object.optString("consumeAmount"));
                                sendCouponRecordInfo.setCoupons(object.optString("couponDesc"));
                                sendCouponRecordInfos.add(sendCouponRecordInfo);
                                // For types 1 to 4 list is assigned inside the loop, so an empty
                                // array leaves it null; type 5 assigns after its loop and gives an
                                // empty list instead.
                                list = sendCouponRecordInfos;
                            }
                        } else if ("2".equals(type)) {// 验券记录
                            JSONArray array = new JSONArray(data.optString("verifyReturnCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<VerifyCouponRecordInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                VerifyCouponRecordInfo verifyCouponRecordInfo = new VerifyCouponRecordInfo();
                                JSONObject object = new JSONObject(array.get(i).toString());
                                verifyCouponRecordInfo.setPhone(object.optString("phone"));
                                verifyCouponRecordInfo.setUse_time(object.optString("useTime"));
                                verifyCouponRecordInfo.setDesk_no(object.optString("deskNo"));
                                verifyCouponRecordInfo.setCoupon_count(object.optString("couponCount"));
                                verifyCouponRecordInfo.setPhoneList(object.optString("phoneList"));
                                verifyCouponRecordInfo.setCoupondesc(object.optString("couponDesc"));
                                verifyCouponRecordInfos.add(verifyCouponRecordInfo);
                                list = verifyCouponRecordInfos;
                            }
                        } else if ("3".equals(type)) {// 发券
                            JSONArray array = new JSONArray(data.optString("couponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
                                JSONObject object = new JSONObject(array.get(i).toString());
                                sendCouponRecordInfo.setLinkmanTel(object.optString("phone"));
                                sendCouponRecordInfo.setCreatTime(object.optString("sendTime"));
                                // Type 3 puts title into couponContent and count into
                                // consumeCount, and sets coupons to an empty string rather than
                                // leaving it unset.
                                sendCouponRecordInfo.setCouponContent(object.optString("title"));
                                sendCouponRecordInfo.setCoupons("");
                                sendCouponRecordInfo.setConsumeCount(object.optString("count"));
                                sendCouponRecordInfos.add(sendCouponRecordInfo);
                                list = sendCouponRecordInfos;
                            }
                        } else if ("4".equals(type)) {// 验券
                            JSONArray array = new JSONArray(data.optString("verifyCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<VerifyCouponRecordInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                VerifyCouponRecordInfo verifyCouponRecordInfo = new VerifyCouponRecordInfo();
                                JSONObject object = new JSONObject(array.get(i).toString());
                                verifyCouponRecordInfo.setPhone(object.optString("phone"));
                                verifyCouponRecordInfo.setUse_time(object.optString("useTime"));
                                verifyCouponRecordInfo.setDesk_no(object.optString("deskNo"));
                                verifyCouponRecordInfo.setCoupon_count(object.optString("couponCount"));
                                verifyCouponRecordInfo.setPhoneList(object.optString("phoneList"));
                                verifyCouponRecordInfo.setCoupondesc(object.optString("couponDesc"));
                                verifyCouponRecordInfos.add(verifyCouponRecordInfo);
                                list = verifyCouponRecordInfos;
                            }
                        } else if ("5".equals(type)) {// 点餐
                            JSONArray array = new JSONArray(data.optString("orderData"));
                            List<OrderRecordInfo> orderRecordInfos = new ArrayList<OrderRecordInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                OrderRecordInfo orderRecordInfo = new OrderRecordInfo();
                                JSONObject object = new JSONObject(array.get(i).toString());
                                orderRecordInfo.setPhone(object.optString("phone"));
                                orderRecordInfo.setOrderTime(object.optString("orderTime"));
                                // consumeAmountByFen is stored as the text received; no unit
                                // conversion happens here.
                                orderRecordInfo.setConsumeAmount(object.optString("consumeAmountByFen"));
                                orderRecordInfo.setDeskNo(object.optString("deskNo"));
                                orderRecordInfo.setDeskType(object.optString("deskType"));
                                orderRecordInfo.setOrderNo(object.optString("orderNo"));
                                orderRecordInfo.setOrderCategory(object.optString("orderCategory"));
                                orderRecordInfos.add(orderRecordInfo);
                            }
                            list = orderRecordInfos;
                        }
                        if (commonRequestListener != null) {
                            // The listener is also called with null on non-'00' codes, so null
                            // means both an empty type 1 to 4 result and a failure.
                            commonRequestListener.response(list);
                        }
                    }else if ("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        UITools.Toast(codeInfo.getReturnMsg());
                        if (commonRequestListener != null) {
                            commonRequestListener.response(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 查询打印字体接口
     */
    public static void queryPrintFont(final Context context, final RequestParams params, final CommonRequestListener commonRequestListener) {
        // Reads the print font size. Unlike the methods above, returnCode is taken straight from a
        // JSONObject and the payload from 'param', and the URL has no jsessionid. On '00' the
        // listener gets a PrintFontInfo holding only fontSize; other codes and transport failures
        // give null.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        final String url = loginValueUtils.getAppNodeUrl() + "/order/queryPrintFont.action";
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("查询打印字体接口", arg0.result);
                try {

                    PrintFontInfo printFontInfo = new PrintFontInfo();
                    JSONObject result = new JSONObject(arg0.result);
                    if ("00".equalsIgnoreCase(result.optString("returnCode"))) {
                        // param is read with optString and parsed again, so a missing param makes
                        // new JSONObject throw and the error is only printed.
                        JSONObject object = new JSONObject(result.optString("param"));
                        printFontInfo.setFontSize(object.optString("fontSize"));
                        if (commonRequestListener != null) {
                            commonRequestListener.response(printFontInfo);
                        }
                    }else if ("111".equalsIgnoreCase(result.optString("returnCode"))) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        if (commonRequestListener != null) {
                            commonRequestListener.response(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 修改自动打印厨房小票开关 传0为关闭，1为开启
     */
    public static void updateAutoPrintkitchenReceipt(Context context, boolean isOpen, OnGetRefundListener listener) {
        // Maps the switch to '1' or '0' for the autoPrintKitchenOrder key and reuses
        // updateEntPrintSetting, whose listener rules apply.
        String key = "autoPrintKitchenOrder";
        String value = "0";
        if (isOpen) {
            value = "1";
        }
        updateEntPrintSetting(context, key, value, listener);
    }

    /**
     * 修改自动打印顾客小票开关，传0为关闭，1为开启
     */

    public static void updateAutoPrintCustomReceipt(Context context, boolean isOpen, OnGetRefundListener listener) {
        // Maps the switch to '1' or '0' for the autoPrintReceipt key and posts it through
        // updateEntPrintSetting.
        String key = "autoPrintReceipt";
        String value = "0";
        if (isOpen) {
            value = "1";
        }
        updateEntPrintSetting(context, key, value, listener);
    }

    /**
     * 修改打印字体大小
     */
    public static void updatePrintFontSize(Context context, String fontsize, OnGetRefundListener listener) {
        // fontsize is passed through unchecked as the value of the fontSize key.
        String key = "fontSize";
        updateEntPrintSetting(context, key, fontsize, listener);
    }

    /**
     * 修改商家打印参数
     *
     * @param paramKey   如："fontSize"
     * @param paramValue 参数值
     */
    public static void updateEntPrintSetting(Context context, final String paramKey, String paramValue, final OnGetRefundListener listener) {
        // Posts one business parameter for the current enterprise, whose id comes from
        // LoginValueUtils.getEntId, as a key and value pair. The listener is called without null
        // checks, so it must be non-null. Its second argument is the server's returnCode on a
        // parsed response, 'JsonException' on a parse or callback error, or 'HttpException' on a
        // transport failure.
        final LoginValueUtils userInfoUtils = new LoginValueUtils();
        // RequestParams is created with the GBK charset, so body values are encoded with it.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("entId", userInfoUtils.getEntId());
        params.addBodyParameter("businessParamKey", paramKey);
        params.addBodyParameter("businessParamValue", paramValue);
        final String url = userInfoUtils.getAppNodeUrl() + "/order/updatePrintSet.action;jsessionid=" + userInfoUtils.getSessionId();
        // The logged URL leaves out the jsessionid part.
        Log.e("updateEntPrintSetting", "url=" + userInfoUtils.getAppNodeUrl() + "/order/updatePrintSet.action");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("updateEntPrintSetting", "接口返回的json" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("returnCode");
                    if ("00".equals(status)) {
                        listener.onRequest(true, jsonObject.getString("returnCode"));
                    } else if ("111".equals(status)) {
                        // context and params are not declared final but are never reassigned, so
                        // the anonymous class can capture them; reassigning either would stop this
                        // from compiling.
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onRequest(false, jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    // This catch also takes exceptions thrown by the listener's own call above, so
                    // a listener that throws on (true, '00') is called again with (false,
                    // 'JsonException').
                    LogUtils.e("updateEntPrintSetting", "json解析或回调异常");
                    listener.onRequest(false, "JsonException");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("updateEntPrintSetting", "接口调用失败");
                listener.onRequest(false, "HttpException");
            }

            @Override
            public void onStart() {

            }
        };
        // The '111' branch hands this same url, params and callback to changeTimeOut.
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 查询打印设置
     */
    public static void queryEntPrintSetting(Context context, final GetInfoListener listener) {
        // Fetches the enterprise's print settings into a PrinterSettingInfo, copying each of
        // fontSize, couplet, autoPrintKitchenOrder and autoPrintReceipt only when present in
        // 'param'. Results go to GetInfoListener.onSuccess, or to onFailure with the returnCode,
        // 'JsonException' or 'HttpException'; the listener must be non-null.
        final LoginValueUtils userInfoUtils = new LoginValueUtils();
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("entId", userInfoUtils.getEntId());
        final String url = userInfoUtils.getAppNodeUrl() + "/order/queryPrintSet.action;jsessionid=" + userInfoUtils.getSessionId();
        Log.e("queryEntPrintSetting", "url=" + userInfoUtils.getAppNodeUrl() + "/order/queryPrintSet.action");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("queryEntPrintSetting", "提交订单接口返回的json" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("returnCode");
                    if ("00".equals(status)) {
                        // getJSONObject requires param to be an object; a missing or non-object
                        // param is reported as 'JsonException'.
                        JSONObject info = jsonObject.getJSONObject("param");
                        PrinterSettingInfo ps = new PrinterSettingInfo();
                        if (info.has("fontSize")) {
                            ps.setFontSize(info.getString("fontSize"));
                        }
                        if (info.has("couplet")) {
                            ps.setCouplet(info.getString("couplet"));
                        }
                        if (info.has("autoPrintKitchenOrder")) {
                            ps.setAutoPrintKitchenOrder(info.getString("autoPrintKitchenOrder"));
                        }
                        if (info.has("autoPrintReceipt")) {
                            ps.setAutoPrintReceipt(info.getString("autoPrintReceipt"));
                        }

                        // As in updateEntPrintSetting, an exception thrown by onSuccess is caught
                        // and followed by onFailure('JsonException').
                        listener.onSuccess(ps);
                    } else if ("111".equals(status)) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onFailure(jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("queryEntPrintSetting", "json解析或回调异常");
                    listener.onFailure("JsonException");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("queryEntPrintSetting", "提交订单接口调用失败");
                listener.onFailure("HttpException");
            }

            @Override
            public void onStart() {

            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 获取商家打印设备列表
     */
    public static void getPrintDeviceList(Context context, final GetListInfoListener listener) {
        // Lists the enterprise's print devices, sending this device's id from Constant.getDeviceId
        // along with the entId. Every device field is required: getString and getInt throw on a
        // missing value, and one bad entry fails the whole list with 'JsonException'.
        final LoginValueUtils userInfoUtils = new LoginValueUtils();
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("entId", userInfoUtils.getEntId());
        params.addBodyParameter("printDeviceId", Constant.getDeviceId(context));
        final String url = userInfoUtils.getAppNodeUrl() + "/order/queryPrintConfigList.action;jsessionid=" + userInfoUtils.getSessionId();
        Log.e("getPrintDeviceList", "url=" + userInfoUtils.getAppNodeUrl() + "/order/queryPrintConfigList.action");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("getPrintDeviceList", "提交订单接口返回的json" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("returnCode");
                    if ("00".equals(status)) {

                        List<PrintDevice> devicesList = new ArrayList<PrintDevice>();

                        // data must be a JSON array here; getJSONObject(i) then requires each
                        // element to be an object.
                        JSONArray jsonlist = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonlist.length(); i++) {
                            JSONObject deviceObject = jsonlist.getJSONObject(i);
                            PrintDevice device = new PrintDevice();
                            device.setPrintId(deviceObject.getString("printId"));
                            device.setPrintDeviceId(deviceObject.getString("printDeviceId"));
                            device.setPrintDevName(deviceObject.getString("printDevName"));
                            // printDevType and printStatus are ints; getInt also accepts a number
                            // sent as a numeric string, but not other text.
                            device.setPrintDevType(deviceObject.getInt("printDevType"));
                            device.setPrintLinkId(deviceObject.getString("printLinkId"));
                            device.setPrintStatus(deviceObject.getInt("printStatus"));
                            devicesList.add(device);
                        }
                        listener.onSuccess(devicesList);
                    } else if ("111".equals(status)) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onFailure(jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("getPrintDeviceList", "json解析或回调异常");
                    listener.onFailure("JsonException");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("getPrintDeviceList", "提交订单接口调用失败");
                listener.onFailure("HttpException");
            }

            @Override
            public void onStart() {

            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 查询客户端菜单展示样式
     */
    public static void queryDishMenuStyle(Context context, final OnGetRefundListener listener) {

        // Reads the client menu layout and reports it as a string through onRequest. An isHavePic
        // of 0 overrides menuModel and gives '4'; otherwise menuModel is required and its int
        // value is sent, e.g. menuModel 3 gives (true, '3'). Both fields are read from the top
        // level of the body.
        final LoginValueUtils userInfoUtils = new LoginValueUtils();
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("entId", userInfoUtils.getEntId());
        final String url = userInfoUtils.getAppNodeUrl() + "order/queryMenuModel.action;jsessionid=" + userInfoUtils.getSessionId();
        Log.e("queryDishMenuStyle", "url=" + userInfoUtils.getAppNodeUrl() + "order/queryMenuModel.action");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("queryDishMenuStyle", "提交订单接口返回的json" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("returnCode");
                    if ("00".equals(status)) {

                        // isHavePic is optional: when it is absent or not 0, menuModel decides,
                        // and a missing menuModel then throws and reports (false,
                        // 'JsonException').
                        if (jsonObject.has("isHavePic") && (jsonObject.getInt("isHavePic")) == 0) {
                            listener.onRequest(true, "4");
                        } else {
                            listener.onRequest(true, "" + jsonObject.getInt("menuModel"));
                        }
                    } else if ("111".equals(status)) {
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onRequest(false, jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("queryDishMenuStyle", "json解析或回调异常");
                    listener.onRequest(false, "JsonException");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("queryDishMenuStyle", "提交订单接口调用失败");
                listener.onRequest(false, "HttpException");
            }

            @Override
            public void onStart() {

            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

    /**
     * 修改客户端菜单展示样式
     *
     * @param bigStyle true 时 menuModel 传 1，否则传 3
     */
    public static void updateDishMenuStyle(Context context, boolean bigStyle, final OnGetRefundListener listener) {
        // Stores the layout as menuModel '1' for the big style or '3' otherwise; only these two
        // values are sent, so the '4' that queryDishMenuStyle can report is never written from
        // here.
        final LoginValueUtils userInfoUtils = new LoginValueUtils();
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("entId", userInfoUtils.getEntId());
        if (bigStyle) {
            params.addBodyParameter("menuModel", "1");
        } else {
            params.addBodyParameter("menuModel", "3");
        }
        final String url = userInfoUtils.getAppNodeUrl() + "order/updateMenuModel.action;jsessionid=" + userInfoUtils.getSessionId();
        Log.e("updateDishMenuStyle", "url=" + userInfoUtils.getAppNodeUrl() + "order/updateMenuModel.action");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("updateDishMenuStyle", "提交订单接口返回的json" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("returnCode");
                    if ("00".equals(status)) {
                        listener.onRequest(true, jsonObject.getString("returnCode"));
                    } else if ("111".equals(status)) {
                        // As in the other print and menu calls, '111' passes this same url, params
                        // and callback to changeTimeOut and the listener is not called from this
                        // branch.
                        MyHttpUtil.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onRequest(false, jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("updateDishMenuStyle", "json解析或回调异常");
                    listener.onRequest(false, "JsonException");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("updateDishMenuStyle", "提交订单接口调用失败");
                listener.onRequest(false, "HttpException");
            }

            @Override
            public void onStart() {

            }
        };
        MyHttpUtil.post_Gbk(url, params, rc);
    }

}
