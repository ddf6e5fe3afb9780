/*
 * Exposes the member, level, label, coupon-rule, common-discount and privilege endpoints as static
 * methods. Each method builds a string parameter map (or passes null), posts it through
 * QNHttp.postBySessionId, and turns the reply into a value for a caller-supplied listener. Replies
 * arrive in an anonymous CommonCallBack whose type argument is either a response bean or String;
 * with String, the method parses the JSON itself using org.json. A return code of "00", compared
 * ignoring case, means success everywhere; addContact also passes code "10" through. Any other
 * code, a parse failure or onError is reported as null, false, "" or 0, depending on the method.
 * The class keeps no shared state, so the methods have no required call order, and each callback
 * checks its listener for null before calling it.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AllMemberLevelResponse;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.AllMemberRulesResponse;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetBookRecordResponse;
import com.valmezo.android.ggsj.bean.GetCallRecordRespson;
import com.valmezo.android.ggsj.bean.GetConsumeRecordResponse;
import com.valmezo.android.ggsj.bean.GetIntegralRecordResponse;
import com.valmezo.android.ggsj.bean.GetLabelsResponse;
import com.valmezo.android.ggsj.bean.GetMemberCountResponse;
import com.valmezo.android.ggsj.bean.GetMembershipDetailResponse;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingResponse;
import com.valmezo.android.ggsj.bean.MemberPrivilegeType;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.bean.QueryMemberResponse;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields or instance methods, so every call is a static call and each request carries its
 * own parameters and callbacks.
 */
public class MemberHttpRequest {
    /**
     * Gets the level-setting template: it posts with no parameters, then passes response.getData()
     * to the listener on "00". On any other code it shows the server's returnMsg as a toast and
     * passes null. A transport error also gives null, but with no toast, so callers see null in
     * both cases.
     */
    public static void getMemberLevelTemplate(BaseDialogCallback callback, final CommonRequestListener requestListener) {
        String url = "/baseSetting/getMemberLevelInfoTemplate.action";
        // The BaseDialogCallback and a message string go into CommonCallBack here; the
        // MemberLevelsSettingResponse type argument is what onSuccess receives.
        QNHttp.postBySessionId(url, null, new CommonCallBack<MemberLevelsSettingResponse>(callback,"正在获取默认信息，请稍候...") {
            @Override
            public void onSuccess(MemberLevelsSettingResponse response) {
                // Putting the "00" literal first means a null return code compares as false and
                // takes the failure branch instead of throwing.
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if (requestListener != null) {
                        requestListener.response(response.getData());
                    }
                } else {
                    // The toast runs whether or not a listener was given, so a failure is still
                    // shown when the caller passes null.
                    UITools.Toast(response.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // onError ignores the exception and reports only null, so the cause is not passed
                // on.
                if (requestListener != null) {
                    requestListener.response(null);
                }
            }
        });
    }

    /**
     * Uses the same response bean and listener contract as getMemberLevelTemplate but a different
     * endpoint. Both deliver getData(), so one screen can be filled from either the template or
     * the saved settings.
     */
    public  static void getAllLevelSetting(BaseDialogCallback callback, final CommonRequestListener requestListener) {
        String url = "web/contacts/getAllLevelSetting.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<MemberLevelsSettingResponse>(callback,"正在获取会员等级信息，请稍候...") {
            @Override
            public void onSuccess(MemberLevelsSettingResponse response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())){
                    if (requestListener != null) {
                        // Passes the data payload rather than the whole response, so the listener
                        // never sees returnCode or returnMsg.
                        requestListener.response(response.getData());
                    }
                } else {
                    UITools.Toast(response.getReturnMsg());
                    if (requestListener != null) {
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (requestListener != null) {
                    requestListener.response(null);
                }
            }
        });
    }
    /**
     * 设置默认等级的信息
     */
    public static void setDefalutLevel(DefaultLevelSetting defaultLevelInfo, BaseDialogCallback callback,
                                       final OnRequestListener requestListener){
        // Saves the default level and reports the result as a boolean through OnRequestListener. A
        // non-"00" code gives false without a toast.
        String url = "/web/contacts/setDefalutLevel.action";

        Map<String, String> params = new HashMap<>();
        // A null level id is sent as an empty string, so the parameter is always present in the
        // form.
        params.put("defaultLevelId", defaultLevelInfo.getDefaultLevelId() == null ? "" : defaultLevelInfo.getDefaultLevelId());
        // Both numeric flags are turned into text by concatenation; for example, autoApply 1 and
        // applyType 2 are sent as "1" and "2".
        params.put("autoApply", defaultLevelInfo.getAutoApply() + "");
        params.put("applyType", defaultLevelInfo.getApplyType() + "");
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存默认信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        // The failure path gives no detail; the server's returnMsg is dropped
                        // here.
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * Fetches every label and passes getLabels() to the listener on success. On a non-"00" code it
     * shows the returnMsg toast and passes null; a transport error gives null with no toast.
     */
    public static  void  getAllLabels(BaseDialogCallback callback, final CommonRequestListener commonRequestListener){
        String url = "web/contacts/getAllLabels.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<GetLabelsResponse>(callback,"正在获取标签...") {
            @Override
            public void onSuccess(GetLabelsResponse getLabelsResponse) {
                if ("00".equalsIgnoreCase(getLabelsResponse.getReturnCode())){
                    if (commonRequestListener != null) {
                        commonRequestListener.response(getLabelsResponse.getLabels());
                    }
                } else {
                    UITools.Toast(getLabelsResponse.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * Adds one label by name. It uses the no-argument CommonCallBack, so no BaseDialogCallback or
     * message text takes part. The result is true or false, and failures show nothing.
     */
    public static  void  addLabels(String labelName,final CommonRequestListener commonRequestListener){
        String url = "web/contacts/addLabel.action";
        final Map<String,String> params = new HashMap<>();
        params.put("labelName",labelName);
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseinfo) {
                if ("00".equalsIgnoreCase(baseinfo.getReturnCode())){
                    if (commonRequestListener != null) {
                        // Only a Boolean comes back here, not the new label, so callers that need
                        // the new label must re-query, for example with getAllLabels.
                        commonRequestListener.response(true);
                    }
                }else{
                    if (commonRequestListener != null) {
                        commonRequestListener.response(false);
                    }

                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(false);
                }
            }
        });
    }

    /**
     * Looks up a member by phone number. Unlike most methods here, the listener comes before the
     * BaseDialogCallback in the parameter list. Success delivers getContactDetail(); a non-"00"
     * code shows returnMsg as a toast and gives null.
     */
    public static void queryMemberByTelNo(String telNo,final CommonRequestListener commonRequestListener,BaseDialogCallback callback) {
        String url = "web/contacts/queryMemberByTelNo.action";
        final Map<String,String> params = new HashMap<>();
        // The phone number is sent exactly as given, with no trimming or format check.
        params.put("telNo",telNo);
        QNHttp.postBySessionId(url, params, new CommonCallBack<QueryMemberResponse>(callback,"正在查询") {
            @Override
            public void onSuccess(QueryMemberResponse returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())){
                    if (commonRequestListener != null) {
                        commonRequestListener.response(returnInfo.getContactDetail());
                    }
                }else{
                    UITools.Toast(returnInfo.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });

    }

    /**删除会员卡消息里优惠券信息
     */
    public static void deleteMemberRule(String couponRuleId, BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        // Deletes one coupon rule by id. On success the listener gets the return code string
        // itself, so callers should test for non-null rather than for a Boolean.
        String url = "coupon/deleteMemberRule.action";
        final Map<String, String> params = new HashMap<>();
        params.put("couponRuleId", couponRuleId);
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在提交信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())) {
                    if (commonRequestListener != null) {
                        // The value passed is whatever the server sent, which can differ from "00"
                        // in letter case because the check ignores case.
                        commonRequestListener.response(returnInfo.getReturnCode());
                    }
                } else {
                    //返回数据错误
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }

                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * 新增优惠券规则
     * @param returnCouponType 为 0 时提交 "2"，否则提交 "3"
     */
    public static void addMemberRule( int returnCouponType,final MemberTicketInfo couponInfo, BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        // Creates a coupon rule from a MemberTicketInfo. Success passes the return code string and
        // every failure passes null, with no toast.
        String url = "coupon/addMemberRule.action";
        final Map<String, String> params = new HashMap<>();
        // Any returnCouponType other than 0 falls into the second branch, so 1 and -5 send the
        // same value.
        params.put("returnCouponType", returnCouponType == 0 ? "2" : "3");
        // Numeric bean fields are turned into text by concatenation. String fields such as
        // condition, discount and useLimitDetail go in as they are, and a null value is stored in
        // the map as null.
        params.put("couponType", couponInfo.getCouponType() + "");
        params.put("condition", couponInfo.getCondition());
        params.put("discount",couponInfo.getDiscount());
        params.put("deadlineDay", couponInfo.getDeadlineDay() + "");
        params.put("isShare", couponInfo.getIsShare() + "");
        params.put("privilegeTimeType", couponInfo.getPrivilegeTimeType() + "");
        params.put("isWeekendUse", couponInfo.getIsWeekendUse() + "");
        params.put("isHolidayUse", couponInfo.getIsHolidayUse() + "");
        params.put("useLimitDetail", couponInfo.getUseLimitDetail());
        // The selected level ids are joined into a single parameter with "," as the separator,
        // using CommonUtils.listToString.
        params.put("memberLevelIds", CommonUtils.listToString(couponInfo.getLevelIds(),","));
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在提交信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(returnInfo.getReturnCode());
                    }
                } else {
                    //返回数据错误
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }

                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * 修改优惠券规则
     * @param returnCouponType 为 0 时提交 "2"，否则提交 "3"
     */
    public static void setMemberRule(int returnCouponType,final MemberTicketInfo couponInfo, BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        // Builds the same parameters as addMemberRule plus couponRuleId, which identifies the rule
        // to change. Any field added to one of the two methods has to be added to the other to
        // keep them in step.
        String url = "coupon/setMemberRule.action";
        final Map<String, String> params = new HashMap<>();
        params.put("returnCouponType", returnCouponType == 0 ? "2" : "3");
        // couponRuleId is taken from the bean, so the caller must pass a MemberTicketInfo that
        // already has a server id.
        params.put("couponRuleId", couponInfo.getCouponRuleId());
        params.put("couponType", couponInfo.getCouponType() + "");
        params.put("condition", couponInfo.getCondition());
        params.put("discount",couponInfo.getDiscount());
        params.put("deadlineDay", couponInfo.getDeadlineDay() + "");
        params.put("isShare", couponInfo.getIsShare() + "");
        params.put("privilegeTimeType", couponInfo.getPrivilegeTimeType() + "");
        params.put("isWeekendUse", couponInfo.getIsWeekendUse() + "");
        params.put("isHolidayUse", couponInfo.getIsHolidayUse() + "");
        params.put("useLimitDetail", couponInfo.getUseLimitDetail());
        params.put("memberLevelIds", CommonUtils.listToString(couponInfo.getLevelIds(),","));
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在提交信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())) {
                    if (commonRequestListener != null) {
                        // As in the add and delete methods, success gives the return code string
                        // and failure gives null.
                        commonRequestListener.response(returnInfo.getReturnCode());
                    }
                } else {
                    //返回数据错误
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * Fetches all coupon rules and passes getMemberCouponRules() on "00". Other codes and
     * transport errors give null without a toast.
     */
    public static void getAllMemberRules(BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        String url = "coupon/getAllMemberRules.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<AllMemberRulesResponse>(callback, "正在更新信息，请稍候...") {
            @Override
            public void onSuccess(AllMemberRulesResponse response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                     if (commonRequestListener != null) {
                        // What is delivered is the rules collection from the bean, not the whole
                        // response.
                        commonRequestListener.response(response.getMemberCouponRules());
                    }
                } else {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }

                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * Fetches every member level and passes getMemberLevel() on success, or null otherwise. No
     * toast is shown on any failure path.
     */
    public static void getAllMemberLevel(BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        String url= "web/contacts/getAllLevel.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<AllMemberLevelResponse>(callback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(AllMemberLevelResponse returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())){
                    if (commonRequestListener != null) {
                        // An empty level list from the server reaches the listener as whatever the
                        // bean holds, which is not the same as the null used for failure.
                        commonRequestListener.response(returnInfo.getMemberLevel());
                    }
                }else{
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * Fetches the common discount list. The body comes as a raw String and is parsed here with
     * org.json, not mapped to a bean.
     */
    public static void getCommonDistance(BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        String url = "privilege/getCommonDiscount.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<String>(callback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String returnJson) {

                // Returning early means the JSON is not parsed at all when nobody is listening.
                if (commonRequestListener == null) {
                    return;
                }
                try {
                    // A malformed body throws JSONException, which goes to the catch block; that
                    // prints the trace and passes null.
                    JSONObject json = new JSONObject(returnJson);
                    // optString returns an empty string when the key is missing, so a reply with
                    // no returnCode counts as a failure.
                    String returnCode = json.optString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)) {
                        // The array is read from the "commonDistace" key as spelled here. If the
                        // key is missing, optJSONArray gives null and the loop body never runs.
                        JSONArray array = json.optJSONArray("commonDistace");
                        // The list is created lazily. A missing or empty array leaves it null, so
                        // the listener gets null both for "no discounts" and for an error code.
                        List<DiscountInfo> commonDistance = null;
                        // The array != null test sits in the loop condition, so a missing array
                        // skips the loop instead of throwing.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            if (commonDistance == null) {
                                commonDistance = new ArrayList<>();
                            }
                            DiscountInfo discountInfo = new DiscountInfo();
                            // The discount stays text, for example "8.5"; a missing key gives "".
                            discountInfo.setDiscount(obj.optString("discount"));
                            // Missing flags fall back to isCustom 0 and isUsed 1. An entry with
                            // only a discount therefore reads as a non-custom discount that is in
                            // use.
                            discountInfo.setIsCustom(obj.optInt("isCustom",0));
                            discountInfo.setIsUsed(obj.optInt("isUsed",1));
                            commonDistance.add(discountInfo);
                        }

                        // 成功
                        commonRequestListener.response(commonDistance);
                    } else {
                        // 返回错误码
                        commonRequestListener.response(null);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    commonRequestListener.response(null);
                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * Saves the common discount list. It sorts a copy by numeric discount, highest first,
     * serializes it with Gson into one form parameter, and reports the return code string or null.
     */
    public static void setCommonDistance(BaseDialogCallback callback, final List<DiscountInfo> discountList, final CommonRequestListener commonRequestListener) {
        List<DiscountInfo> tmpList = new ArrayList<>();
        // The copy keeps the caller's list order unchanged by the sort. The DiscountInfo objects
        // themselves are shared, not cloned.
        tmpList.addAll(discountList);
        // 按折扣从大到小排序
        Comparator<DiscountInfo> comparator = new Comparator<DiscountInfo>() {
            @Override
            public int compare(DiscountInfo discountInfo, DiscountInfo t1) {
                // Each discount must parse as a double. A non-numeric or null discount makes
                // Double.valueOf throw from inside the sort, before any request is sent.
                Double d0 = Double.valueOf(discountInfo.getDiscount());
                Double d1 = Double.valueOf(t1.getDiscount());
                // The arguments are compared in reverse, which gives descending order; for
                // example, "9.5", "8", "8.8" become 9.5, 8.8, 8.
                return d1.compareTo(d0);
            }
        };
        // Collections.sort is stable, so entries with equal discounts keep the relative order they
        // had in the caller's list.
        Collections.sort(tmpList,comparator);
        Gson gson = new Gson();
        // The sorted copy is serialized as a JSON array, so field names in the request follow the
        // DiscountInfo field names as Gson writes them.
        String commonDiscountJson = gson.toJson(tmpList);
        Map<String, String> params = new HashMap<>();
        // The whole list goes in a single "commonDiscount" parameter; the server receives one JSON
        // string, not repeated fields.
        params.put("commonDiscount", commonDiscountJson);

        String url = "privilege/setCommonDiscount.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<String>(callback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String returnJson) {
                // With no listener the reply is not read, but the save request has already been
                // sent.
                if (commonRequestListener == null) {
                    return;
                }
                try {
                    // parse json
                    JSONObject json = new JSONObject(returnJson);
                    String returnCode = json.optString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)) {
                        // Success gives back the return code string; the error code and a parse
                        // failure both give null.
                        commonRequestListener.response(returnCode);
                    } else {
                        commonRequestListener.response(null);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    commonRequestListener.response(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * 获取默认的会员卡等级
     */
    public static void getDefaultMemberLevel(BaseDialogCallback callback, final CommonRequestListener commonRequestListener){
        // Fetches the default level setting and builds a DefaultLevelSetting by hand from the
        // top-level JSON keys. That object is passed on "00"; null is passed on any failure.
        String url = "/web/contacts/getDefalutLevel.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<String>(callback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String s) {
                if (commonRequestListener == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    String returnCode = json.optString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)) {
                        DefaultLevelSetting defaultLevelSetting = new DefaultLevelSetting();
                        // optString and optInt fill missing keys with "" and 0. A reply without
                        // defaultLevelId gives an empty id, not null, and autoApply and applyType
                        // become 0.
                        defaultLevelSetting.setDefaultLevelId(json.optString("defaultLevelId"));
                        defaultLevelSetting.setDefaultLevelName(json.optString("defaultLevelName"));
                        defaultLevelSetting.setAutoApply(json.optInt("autoApply"));
                        defaultLevelSetting.setApplyType(json.optInt("applyType"));
                        // This object has the same shape that setDefalutLevel and
                        // setAllLevelSetting send, so it can be edited and passed back to them.
                        commonRequestListener.response(defaultLevelSetting);
                    } else {
                        commonRequestListener.response(null);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // Parse failures give null just like error codes, so callers cannot tell the
                    // two apart.
                    commonRequestListener.response(null);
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

    /**
     * 修改单个会员等级信息
     */
    public static void setMemberLevel(MemberLevelInfo memberLevelInfo, boolean isDefaultLevel, BaseDialogCallback callback, final OnRequestListener requestListener) {

        // Updates one existing level. levelId identifies it, and isDefaultLevel is sent as "1" for
        // true and "0" for false.
        Map<String, String> params = new HashMap<>();
        params.put("levelId", memberLevelInfo.getLevelId());
        params.put("isDefaultLevel", isDefaultLevel ? "1" : "0");

        params.put("levelName", memberLevelInfo.getLevelName());
        // Validity type and count are sent as text by concatenation, for example 2 and 30 become
        // "2" and "30".
        params.put("validityTimeType", memberLevelInfo.getValidityTimeType() + "");
        params.put("validityTimes", memberLevelInfo.getValidityTimes() + "");

        // memberNotes goes in as given; the map stores null when the bean has no notes.
        params.put("memberNotes", memberLevelInfo.getMemberNotes());
        String url = "web/contacts/setLevel.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * 新增会员等级信息
     */
    public static void addMemberLevel(MemberLevelInfo memberLevelInfo, boolean isDefaultLevel, BaseDialogCallback callback, final OnRequestListener requestListener) {

        // Creates a level with the same fields as setMemberLevel but no levelId. The result is
        // true or false, with no toast on failure.
        Map<String, String> params = new HashMap<>();
        params.put("levelName", memberLevelInfo.getLevelName());
        // The default flag uses the same "1"/"0" encoding as setMemberLevel.
        params.put("isDefaultLevel", isDefaultLevel ? "1" : "0");

        params.put("validityTimeType", memberLevelInfo.getValidityTimeType() + "");
        params.put("validityTimes", memberLevelInfo.getValidityTimes() + "");
        params.put("memberNotes", memberLevelInfo.getMemberNotes());
        String url = "web/contacts/addLevel.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                      requestListener.onRequest(true);
                    }

                } else {
                    if (requestListener != null) {
                       requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * 删除会员等级信息
     */
    public static void deleteMemberLevel(MemberLevelInfo levelInfo, BaseDialogCallback callback, final OnRequestListener requestListener) {

        // Deletes a level, identified only by the levelId of the given bean; no other field is
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("levelId", levelInfo.getLevelId());
        String url = "web/contacts/deleteLevel.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在删除会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        // A refused delete gives false and the server's message is dropped, so the
                        // caller has to explain the failure itself.
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * 设置所有的会员等级设置信息，包括默认等级信息， 特权信息，以及不能享受特权的菜品
     */
    public static void setAllLevelSetting(MemberLevelsSettingInfo memberLevelsSettingInfo,
                                          BaseDialogCallback callback, final OnRequestListener requestListener) {
        // Serializes the whole level configuration into several JSON or comma-joined parameters
        // and posts them in one request. The result is true on "00", or false after showing
        // returnMsg as a toast.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        List<MemberLevelInfo> tmpList = new ArrayList<>();
        // The level list and the default level setting are used without a null check, so both must
        // be set on memberLevelsSettingInfo before calling.
        List<MemberLevelInfo> memberLevelList = memberLevelsSettingInfo.getMemberLevel();
        // Only levels whose visible value is exactly 1 are sent. For example, levels with visible
        // 1, 0, 1 produce a two-element array.
        for (MemberLevelInfo levelInfo:memberLevelList) {
            if (levelInfo.getVisible() == 1) {
                tmpList.add(levelInfo);
            }
        }

        // The filtered list is serialized whole; a level with visible 0 is simply left out of the
        // request.
        params.put("levels", gson.toJson(tmpList));
        // set default level
        DefaultLevelSetting defaultLevelSetting = memberLevelsSettingInfo.getDefaultLevelSetting();
        // The caller's DefaultLevelSetting is changed in place: a null id turns both id and name
        // into "". After the call the object holds "" rather than null.
        if (defaultLevelSetting.getDefaultLevelId() == null) {
            defaultLevelSetting.setDefaultLevelId("");
            defaultLevelSetting.setDefaultLevelName("");
        }
        // The parameter key is "defalutLevelSetting", spelled exactly this way, and the server
        // must use the same spelling.
        params.put("defalutLevelSetting", gson.toJson(defaultLevelSetting));

        // The privilege parameter is left out entirely when null, not sent as an empty value.
        if (memberLevelsSettingInfo.getPrivilege() != null) {
            params.put("privilege", gson.toJson(memberLevelsSettingInfo.getPrivilege()));
        }

         if (memberLevelsSettingInfo.getDishGroups() != null) {
             // Only the dish group ids are sent, joined with ","; other
             // DishGroupsOfCanNotUsePrivilege fields stay on the client.
             List<String> ids = new ArrayList<>();
             List<DishGroupsOfCanNotUsePrivilege> dishGroupList = memberLevelsSettingInfo.getDishGroups();
             for (DishGroupsOfCanNotUsePrivilege dish:dishGroupList) {
                 ids.add(dish.getDishGroupId());
             }
             params.put("dishGroupsOfCanNotUsePrivilege", CommonUtils.listToString(ids, ","));
         }

        if (memberLevelsSettingInfo.getOpenCardCoupon() != null) {
            // couponRuleId is cleared on the caller's own MemberTicketInfo objects before
            // serialization, so those objects keep the empty id after this method returns.
            for (MemberTicketInfo memberTicketInfo:memberLevelsSettingInfo.getOpenCardCoupon()) {
                memberTicketInfo.setCouponRuleId("");
            }

            // The open-card coupons are serialized after the id clearing, so the JSON carries ""
            // for every couponRuleId.
            params.put("openCardCoupon", gson.toJson(memberLevelsSettingInfo.getOpenCardCoupon()));
        }

        if (memberLevelsSettingInfo.getBirthdayCoupon() != null) {
            // The birthday coupons get the same in-place id clearing and serialization as the
            // open-card coupons.
            for (MemberTicketInfo memberTicketInfo:memberLevelsSettingInfo.getBirthdayCoupon()) {
                memberTicketInfo.setCouponRuleId("");
            }

            params.put("birthdayCoupon", gson.toJson(memberLevelsSettingInfo.getBirthdayCoupon()));
        }


        String url = "web/contacts/setAllLevelSetting.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存会员设置信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        // The toast sits inside the listener check, so with a null listener a
                        // failure is not shown at all.
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * Renames a label. It sends labelId and labelName from the bean and reports true or false,
     * without a toast on failure.
     */
    public static void setLabelById(LabelBean labelBean, BaseDialogCallback callback, final OnRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelBean.getLabelId());
        params.put("labelName", labelBean.getLabelName());
        String url = "web/contacts/setLabelById.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在修改标签信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * Deletes a label by labelId. On failure it shows returnMsg as a toast, but only when a
     * listener is present, then reports false.
     */
    public static void deleteLabelById(LabelBean labelBean, BaseDialogCallback callback,final OnRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelBean.getLabelId());
        String url = "web/contacts/deleteLabelById.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在删除标签信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }



    /**
     * Get member privileges for enterprises
     */
    public static void getAllMemberPrivilege(BaseDialogCallback callback, final CommonRequestListener commonRequestListener) {
        // Fetches the enterprise member privileges. The whole response bean is passed on success,
        // not one field of it, and the message text given to CommonCallBack is empty.
        String url = "privilege/getAllMemberPrivilege.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<AllMemberPrivilegeResponse>(callback,"") {
            @Override
            public void onSuccess(AllMemberPrivilegeResponse response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (commonRequestListener != null) {
                        // Because the full AllMemberPrivilegeResponse is delivered, the listener
                        // reads whatever parts it needs from it.
                        commonRequestListener.response(response);
                    }
                } else {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * Creates a privilege rule set. The entire EntMemberPrivilegeSetting is serialized by Gson
     * into the single "rules" parameter.
     */
    public static void addMemberPrivilege(EntMemberPrivilegeSetting entMemberPrivilegeSetting,
                                   BaseDialogCallback callback, final OnRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // The JSON field names come from the bean's fields as Gson writes them, so renaming a
        // field changes the request.
        String strPrivilege = gson.toJson(entMemberPrivilegeSetting);
        params.put("rules", strPrivilege);

        String url = "privilege/addMemberPrivilege.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存，请稍候...") {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        // On failure the server message is shown as a toast, but only inside the
                        // listener check, before false is reported.
                        UITools.Toast(response.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }


    /**
     * Builds the request exactly as addMemberPrivilege does, "rules" JSON from the whole setting,
     * but posts to the update endpoint.
     */
    public static void updateMemberPrivilege(EntMemberPrivilegeSetting entMemberPrivilegeSetting,
                                          BaseDialogCallback callback, final OnRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // Any identifier the server needs for the update has to be inside the serialized setting,
        // because no other parameter is sent.
        String strPrivilege = gson.toJson(entMemberPrivilegeSetting);
        params.put("rules", strPrivilege);

        String url = "privilege/updateMemberPrivilege.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在保存，请稍候...") {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        UITools.Toast(response.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }


    /**
     * Sends the excluded dish group ids as one string exactly as the caller built it; no joining
     * or checking is done here.
     */
    public static void updateCannotUseDishGroupInMemberPrivilege(String dishGroupIds,
                                                                              BaseDialogCallback callback, final OnRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        // setAllLevelSetting builds a similar comma-joined id list itself, while this method
        // expects the caller to supply it already joined.
        params.put("dishGroupIds", dishGroupIds);
        String url = "privilege/updateCannotUseDishGroupInMemberPrivilege.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在设置，请稍候...") {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (requestListener != null) {
                        UITools.Toast(response.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (requestListener != null) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * Fetches one contact's detail by id and passes getContactDetail() on "00". Otherwise it shows
     * returnMsg as a toast, only when a listener exists, and passes null.
     */
    public  static  void  getContactDetailById(String contactId,BaseDialogCallback callback,final CommonRequestListener commonRequestListener){
        String url = "web/contacts/getContactDetailById.action";
        final Map<String,String> params = new HashMap<>();
        params.put("contactId",contactId);
        QNHttp.postBySessionId(url, params, new CommonCallBack<GetMembershipDetailResponse>(callback,"正在获取...") {
            @Override
            public void onSuccess(GetMembershipDetailResponse returnInfo) {
                if ("00".equalsIgnoreCase(returnInfo.getReturnCode())){
                    //如果请求数据成功
                    if (commonRequestListener!= null) {
                        commonRequestListener.response(returnInfo.getContactDetail());
                    }
                }else{
                    if (commonRequestListener != null) {
                        UITools.Toast(returnInfo.getReturnMsg());
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });

    }

    /**
     * Adds a contact using a parameter map supplied by the caller, posted unchanged. On "00" the
     * listener gets the full GetAddContactResponse.
     */
    public static void addContact(Map<String, String> params,BaseDialogCallback callback,final CommonRequestListener commonRequestListener){
        String url = "web/contacts/addContact.action";
         QNHttp.postBySessionId(url, params, new CommonCallBack<GetAddContactResponse>(callback,"正在添加...") {
             @Override
             public void onSuccess(GetAddContactResponse addContactResponse) {
                 if ("00".equalsIgnoreCase(addContactResponse.getReturnCode())){
                     if (commonRequestListener != null) {
                         commonRequestListener.response(addContactResponse);
                     }
                 } else if ("10".equalsIgnoreCase(addContactResponse.getReturnCode())) {
                     // 返回码 10 时同样把响应交给调用方处理
                     if (commonRequestListener != null) {
                         commonRequestListener.response(addContactResponse);
                     }
                 } else {
                     // Every other code shows returnMsg as a toast and gives null, whether or not
                     // a listener is present.
                     UITools.Toast(addContactResponse.getReturnMsg());
                     if (commonRequestListener != null) {
                         commonRequestListener.response(null);
                     }
                 }
             }

             @Override
             public void onError(Exception ex) {
                 if (commonRequestListener != null) {
                     commonRequestListener.response(null);
                 }
             }
         });
    }

    /**
     * Updates a contact from a caller-built parameter map. On "00" it shows a fixed success toast
     * and reports true; any other code shows returnMsg as a toast and reports false.
     */
    public static void setContact(Map<String, String> params,BaseDialogCallback callback,final CommonRequestListener commonRequestListener){
        String url = "web/contacts/setContact.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>(callback,"正在修改...") {
            @Override
            public void onSuccess(BaseInfo addContactResponse) {
                if ("00".equalsIgnoreCase(addContactResponse.getReturnCode())){
                    // The success toast comes from this method, so callers should not show their
                    // own.
                    UITools.Toast("修改成功");
                    if (commonRequestListener != null) {
                        commonRequestListener.response(true);
                    }

                } else {
                    UITools.Toast(addContactResponse.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    // A transport error reports false with no toast, unlike the two server-answer
                    // branches.
                    commonRequestListener.response(false);
                }
            }
        });
    }


    /**
     * Asks whether any member level exists. On success it passes the "isHave" value as a String;
     * on an error code or transport error it passes "".
     */
    public  static  void  isHaveLevel(BaseDialogCallback callback,final  CommonRequestListener commonRequestListener){
        String url = "web/contacts/isHaveLevel.action";
        QNHttp.postBySessionId(url, null, new CommonCallBack<String>(callback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString, unlike optString, throws JSONException when the key is missing,
                    // so a reply without returnCode goes straight to the catch block.
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)){
                        // The flag is passed as text, whatever the server wrote, without being
                        // turned into a number or Boolean.
                        String isHavFlag = jsonObject.getString("isHave");
                        if (commonRequestListener != null) {
                            commonRequestListener.response(isHavFlag);
                        }
                    }else{
                        if (commonRequestListener!= null) {
                            commonRequestListener.response("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response("");
                }
            }
        });

    }


    /**
     * Counts the members at one level. It uses the no-argument CommonCallBack and passes the whole
     * GetMemberCountResponse on success.
     */
    public  static  void getCountById(String levelId,final CommonRequestListener commonRequestListener){
        String url = "web/contacts/getCountByLevelId.action";
        Map<String,String> params = new HashMap<>();
        params.put("levelId", levelId);
        QNHttp.postBySessionId(url, params, new CommonCallBack<GetMemberCountResponse>() {
            @Override
            public void onSuccess(GetMemberCountResponse getMembershipCountResponse) {
                if ("00".equalsIgnoreCase(getMembershipCountResponse.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(getMembershipCountResponse);
                    }
                } else {
                    // Failures are logged with LogUtils under the tag exactly as written, not
                    // shown as a toast; the listener then gets null.
                    LogUtils.e("MemberHttpRequesst", getMembershipCountResponse.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * Fetches consume records using paging or filter parameters the caller builds; getRecord() is
     * passed on success and null otherwise.
     */
    public static  void getConsumeRecord(Map<String,String> params,final CommonRequestListener commonRequestListener){
        String url = "web/catering/getConsumeRecordByContactId.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<GetConsumeRecordResponse>() {
            @Override
            public void onSuccess(GetConsumeRecordResponse getConsumeRecordResponse) {
                if ("00".equalsIgnoreCase(getConsumeRecordResponse.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(getConsumeRecordResponse.getRecord());
                    }
                } else {
                    // Server failures go only to the log, so the user sees nothing unless the
                    // listener reacts to null.
                    LogUtils.e("MemberHttpRequest", getConsumeRecordResponse.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * Fetches call records for a contact from caller-built parameters and passes getRecord() from
     * GetCallRecordRespson on success.
     */
    public static  void getBoundlogRecordByContactId(Map<String,String> params, final CommonRequestListener commonRequestListener){
        String url = "web/boundlog/getBoundLogRecordByContactId.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<GetCallRecordRespson>() {
            @Override
            public void onSuccess(GetCallRecordRespson getCallRecordRespson) {
                if ("00".equalsIgnoreCase(getCallRecordRespson.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(getCallRecordRespson.getRecord());
                    }
                } else {
                    // This and the other record queries share the "MemberHttpRequest" log tag,
                    // while the count, switch, price and privilege-type methods use the other
                    // spelling.
                    LogUtils.e("MemberHttpRequest", getCallRecordRespson.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * Fetches booking records for a contact. Its shape matches getConsumeRecord except for the
     * endpoint and the GetBookRecordResponse bean.
     */
    public static  void getBookRecordByContactId(Map<String,String> params, final CommonRequestListener commonRequestListener){
        String url = "web/catering/getBookRecordByContactId.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<GetBookRecordResponse>() {
            @Override
            public void onSuccess(GetBookRecordResponse getConsumeRecordResponse) {
                if ("00".equalsIgnoreCase(getConsumeRecordResponse.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(getConsumeRecordResponse.getRecord());
                    }
                } else {
                    LogUtils.e("MemberHttpRequest", getConsumeRecordResponse.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**
     * Fetches point records for a contact and passes getRecord() from GetIntegralRecordResponse on
     * success, or null on any failure.
     */
    public  static  void  getpointRecordbyContactid(Map<String,String> params,final CommonRequestListener commonRequestListener){
         String url = "/web/point/getPointRecordByContactId.action";
         QNHttp.postBySessionId(url, params, new CommonCallBack<GetIntegralRecordResponse>() {
             @Override
             public void onSuccess(GetIntegralRecordResponse getIntegralRecordResponse) {
                 if ("00".equalsIgnoreCase(getIntegralRecordResponse.getReturnCode())) {
                     if (commonRequestListener != null) {
                         commonRequestListener.response(getIntegralRecordResponse.getRecord());
                     }
                 } else {
                     LogUtils.e("MemberHttpRequest", getIntegralRecordResponse.getReturnMsg());
                     if (commonRequestListener != null) {
                         commonRequestListener.response(null);
                     }
                 }
             }

             @Override
             public void onError(Exception ex) {
                 if (commonRequestListener != null) {
                     commonRequestListener.response(null);
                 }
             }
         });
    }

    /**
     * Switches the active member privilege type, sent as text; for example, 2 becomes "2". The
     * result is true or false, with failures logged.
     */
    public static  void  switchMemberPrivilege(int privilegeType,final CommonRequestListener commonRequestListener){
        String url = "/privilege/switchMemberPrivilege.action";
        Map<String,String> params = new HashMap<>();
        // The privilege type is the only parameter; the server works out the rest from the
        // session.
        params.put("privilegeType",privilegeType+"");

        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
               if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                   if (commonRequestListener != null) {
                       commonRequestListener.response(true);
                   }
               }else{
                   LogUtils.e("MemberHttpRequesst", baseInfo.getReturnMsg());
                   if (commonRequestListener != null) {
                       commonRequestListener.response(false);
                   }
               }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(false);
                }
            }
        });
    }
    //设置VIP价格
    public static  void  saveDishVipPrice(Map<String,String> params,final CommonRequestListener commonRequestListener){
        // Saves dish VIP prices from a caller-built map and reports true or false; server failures
        // are only logged.
        String url = "/dishManage/saveDishVipPrice.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if (commonRequestListener != null) {
                        commonRequestListener.response(true);
                    }
                }else{
                    LogUtils.e("MemberHttpRequesst", baseInfo.getReturnMsg());
                    if (commonRequestListener != null) {
                        commonRequestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(false);
                }
            }
        });
    }


    /**
     * Reads the current member privilege type and passes getPrivilegeType() on "00". An error code
     * and a transport error both pass the number 0.
     */
    public static void getMemberPrivilegeType(Map<String,String> params, final  CommonRequestListener commonRequestListener){

        String url = "/privilege/getMemberPrivilegeType.action";

        QNHttp.postBySessionId(url, params, new CommonCallBack<MemberPrivilegeType>() {
            @Override
            public void onSuccess(MemberPrivilegeType memberPrivilegeType) {
                if ("00".equalsIgnoreCase(memberPrivilegeType.getReturnCode())){
                    if (commonRequestListener != null) {
                        commonRequestListener.response(memberPrivilegeType.getPrivilegeType());
                    }
                }else{
                    LogUtils.e("MemberHttpRequesst", memberPrivilegeType.getReturnMsg());
                    if (commonRequestListener != null) {
                        // Failure is reported as the value 0 rather than null, so the listener
                        // always receives a number from this method.
                        commonRequestListener.response(0);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(0);
                }
            }
        });
    }
}
