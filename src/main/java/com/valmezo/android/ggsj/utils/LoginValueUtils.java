/*
 * Keeps the values returned by login in a preference store so the app can still use them after its
 * process is killed and restarted. Login code writes them in bulk through saveInfosByMap, and a
 * few save methods write single keys. Each getter reads one key back through the PreferenceUtils
 * instance that every object builds in its constructor. String getters return "" or a fixed
 * default when nothing is available. Most boolean permission getters fall back to the boss-login
 * flag when their key is empty, so an account that stores nothing still gets sensible rights.
 * deleteAllInfos blanks a chosen set of keys, with more of them on logout, and also wipes the
 * printing and red-dot state tied to the account.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**登录相关参数临时保存工具类 避免应用被强杀后数据丢失不能继续使用登录接口获取到的数据
 *
 */
public class LoginValueUtils {
    /**存放企业ID*/
    public static final String ENT_ID = "entId";
    /**存放店铺简称*/
    public static final String ENT_SHORT_NAME = "entShortName";
    /**存放多企业信息*/
    public static final String SERVAL_COMPANY_INFOS = "SeveralCompanyInfos";
    /**存放BossID*/
    public static final String ADMIN_NO = "adminNo";
    /**存放老板账号*/
    public static final String TEL = "tel";
    /***存放会话ID*/
    public static final String SESSION_ID = "sessionId";
    /**存放是否老板登录**/
    public static final String IS_BOSS_LOGIN = "isBossLogin";
    /**存放令牌ID*/
    public static final String TOKEN_ID = "tokenId";
    /**存放是否开通租赁功能*/
    public static final String HAS_RENT = "hasRent";
    /**app节点请求地址*/
    public static final String APP_NODE_URL = "appNodeUrl";
    /**条形码扫条扫衣开关，0：隐藏，1：显示*/
    public static final String B_SCAB_C = "bScanC";
    /**条形码扫衣扫条开关，0：隐藏，1：显示*/
    public static final String C_SCANN_B = "cScanB";
    /**刷卡开关，0：隐藏，1：显示*/
    public static final String SWIPE_CARD = "swipeCard";
    /**收件的时候是否上传 打印记录到云端,0:不上传，1:上传*/
    public static final String UPLOAD_PRINT_LOG = "uploadPrintLog";
    /**业务员操作状态*/
    public static final String ACTIVITY_STATUS = "activity_status";
    /* 是否区分桌号 */
    public static final String IS_DISTINGUISH_TABLE_NUM = "is_distinguish_table_num";
    /*营业开始时间*/
    public static final String BUSINESS_OPEN_TIME = "business_open_time";
    /*营业结束时间*/
    public static final String BUSINESS_CLOSE_TIME = "business_close_time";
    /*是否有订单权限*/
    public static final String HAS_ORDER_RIGHT = "has_order_right";
    /*是否有返券权限*/
    public static final String HAS_RETURN_COUPON_RIGHT = "has_return_coupon_right";
    /*是否有核券权限*/
    public static final String HAS_VERIFY_COUPON_RIGHT = "has_verify_coupon_right";
    /*是否有会员管理权限*/
    public static final String HAS_MEMBER_MANAGER_RIGHT = "has_member_manager_right";
    /*是否有开票权限*/
    public static final String INVOICE_RIGHT = "invoice_right";
    /*就餐订单模式*/
    public static final String HOSPITAL_ORDER_MODE = "hospital_order_mode";
    /* 是否提醒我新订单到来 针对收银员 而言*/
    public static final String IS_REMIND_ME_NEW_ORDER_ARRIVE = "is_remind_me_new_order_arrive";
    /*营业所属功能 可逗号分隔*/
    public static final String FUNCTIONS_RIGHT = "functionsRight";
    /*商家地址*/
    public static final String MERCHANGE_ADDRESS = "merchantAddress";
    /*商家联系电话*/
    public static final String MERCHAN_PHONE = "merchantPhone";
    /**是否选择下次不修改桌号*/
    public static final String IS_CHANGE_DESK_NOTICE = "is_change_desk_not_notice";
    /**商品出入库方式*/
    public static final String CHECK_OUT_MODE = "check_out_mode";
    /**前台设置 入库方式 */
    public static final String DELIVERY_MODE = "deliveryMode";
    /**业务类型*/
    public static final String TRADE_ID = "tradeId";
    /**是否第一次打开APP（保存版本号）*/
    public static final String IS_START_FIRST = "is_start_first";
    /**包含功能模块版本号*/
    public static final String PACKAGE_VERSION = "packageVersion";
    /**版本ID*/
    public static final String PRODUCT_VERSION_ID = "product_Version_Id";
    /**收银员设备名称*/
    public static final String DEVICE_NAME = "device_name";
    /**
     * Area key; no getter for it appears in this class, so it is only written or read elsewhere by
     * its key.
     */
    public static final String AREA_ID = "areaID";
    /**
     * Industry key; read by getIndustryId and blanked by deleteAllInfos on every call.
     */
    public static final String INDUSTRY_ID = "industry_id";
    /**是否有收银台，1：有，0：无*/
    public static final String IS_HAS_CASHIER = "is_has_cashier";
    /**是否开启会员储值开关，1：开启，0：关闭*/
    public static final String IS_OPEN_MEMBER_SAVE = "is_open_member_save";
    //微web域名
    public static final String MICROWEB_URL = "microwebUrl";
    // 小程序域名
    public static final String NPS_URL = "npsUrl";
    // 普通用户 点击我的，查询个人信息，返回地址(orgAddress)存在此处
    public static final String MY_ADDRESS = "my_address";
    //普通用户 用于请求数据后保存到本地 请求时获取
    public static final String MERCHANT_TYPE = "merchantType";

    /**
     * Store for every key above; the constructor assigns it, and each accessor still checks it for
     * null before use.
     */
    private PreferenceUtils preference;

    /**
     * Builds the store on the application-wide context from GlobalContext, so an instance does not
     * hold a reference to any Activity.
     */
    public LoginValueUtils(){
        preference = new PreferenceUtils(GlobalContext.getInstance());
    }

    /**将登录时的相关参数保存到本地临时保存
     * @param infos
     */
    public   void  saveInfosByMap(Map<String, String> infos){
        // A null or empty map is ignored, so nothing is written; otherwise the whole map goes to
        // saveByMap in one call.
        if(infos!=null&&infos.size()>0){
            if(preference!=null){
                preference.saveByMap(infos);
            }
        }
    }



    /**获取企业ID*/
    public String getEntId(){
        // Pattern shared by the plain string getters: return whatever the store holds for the key,
        // or "" if there is no store.
        if(preference!=null){
            return preference.getPreferences(ENT_ID);
        }
        return "";
    }
    /**获取店铺简称*/
    public String getEntShortName(){
        if(preference!=null){
            return preference.getPreferences(ENT_SHORT_NAME);
        }
        return "";
    }
    /* 获得就餐订单模式*/
    public String getHospitalOrderMode() {
        if(preference!=null) {
            return preference.getPreferences(HOSPITAL_ORDER_MODE);
        }
        return "";
    }
    /**获取app节点请求地址*/
    public String getAppNodeUrl(){
        if(preference!=null){
            return preference.getPreferences(APP_NODE_URL);
        }
        return "";
    }
    /**获取会话ID */
    public String getSessionId(){
        if(preference!=null){
            return preference.getPreferences(SESSION_ID);
        }
        return "";
    }

    /**获取BossID*/
    public String getAdminNo(){
        if (preference!=null) {
            return preference.getPreferences(ADMIN_NO);
        }
        return "";
    }

    /**获取老板帐号*/
    public String getTel(){
        if(preference!=null){
            return preference.getPreferences(TEL);
        }
        return "";
    }
    /**获取是否开通租赁功能*/
    public String getHasRent(){
        if(preference!=null){
            return  preference.getPreferences(HAS_RENT);
        }
        return "";
    }
    /**获取多企业信息*/
    public String getSeveralCompanyInfos(){
        if(preference!=null){
            return preference.getPreferences(SERVAL_COMPANY_INFOS);
        }
        return "";
    }

    /**是否是老板帐号  值为1时为老板帐号*/
    public String getBossLogin(){
        if(preference!=null){
            return preference.getPreferences(IS_BOSS_LOGIN);
        }
        return "";
    }
    /**判断是否是老板登录*/
    public boolean isBossLogin() {
        // Only the exact string "1" means boss; "", "0" or any other value reads as a staff login.
        if(getBossLogin().equals("1")) {
            return true;
        }
        return false;
    }

    /**获取tokenID*/
    public String getTokenId(){
        if(preference!=null){
            return preference.getPreferences(TOKEN_ID);
        }
        return "";
    }

    /**获取条形码扫条扫衣开关*/
    public String getbScanC(){
        if(preference!=null){
            return preference.getPreferences(B_SCAB_C);
        }
        return "";
    }
    /**条形码扫衣扫条开关*/
    public String getcScanB(){
        if(preference!=null){
            return preference.getPreferences(C_SCANN_B);
        }
        return "";
    }
    /**获取刷卡开关*/
    public String getSwipeCard() {
        if(preference!=null) {
            return preference.getPreferences(SWIPE_CARD);
        }
        return "";
    }
    /**获取是否上传 打印记录到云端 */
    public String getUploadPrintLog() {
        if(preference!=null) {
            return preference.getPreferences(UPLOAD_PRINT_LOG);
        }
        return "";
    }
    /**获取业务员操作状态 */
    public String getReturnActivityStatus() {
        if(preference!=null) {
            return preference.getPreferences(ACTIVITY_STATUS);
        }
        return "";
    }

    /** 获取是否有桌号区分
     * @return  是否区分桌号（1：区分，0：不区分）
     */
    public boolean getIsDistinguishTable() {
        // A cashier-edition build (product version id "2") never separates tables, whatever the
        // stored flag says.
        if(isShop()) {
            return false;
        }
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(IS_DISTINGUISH_TABLE_NUM);
        }
        // When nothing is stored, tables are separated by default: a version id of "1" with an
        // empty flag gives true, and "0" gives false.
        if(TextUtils.isEmpty(value)) {
            return true;
        }
        else {
            return value.equals("1");
        }
    }
    /** 获取是否新订单是否提醒我
     * @return  新订单是否提醒我（1：提醒，0：不要）
     */
    public boolean getIsRemindMeNewOrderArrive() {
        // Defaults depend on the account type when the key is empty: after a staff login with no
        // stored value the result is true. Any explicit value wins, so only "1" gives true.
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(IS_REMIND_ME_NEW_ORDER_ARRIVE);
        }
        if(TextUtils.isEmpty(value)) {
            // 老板默认不提醒，营业员默认提醒
            return !getBossLogin().equals("1");
        }
        else {
            return value.equals("1");
        }
    }

    /* 获取营业开始时间 */
    public String getBusinessOpenTime() {
        if(preference!=null) {
            return preference.getPreferences(BUSINESS_OPEN_TIME);
        }
        return "";
    }
    /* 获取营业结束时间 */
    public String getBusinessCloseTime() {
        if(preference!=null) {
            return preference.getPreferences(BUSINESS_CLOSE_TIME);
        }
        return "";
    }

    /**
     * Coupon verification right: when nothing is stored, a boss gets it and staff do not. A stored
     * "0" denies it even to a boss.
     */
    public boolean getHasVerifyCouponRight() {
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(HAS_VERIFY_COUPON_RIGHT);
        }
        if(TextUtils.isEmpty(value)) {

            // Fallback only for the empty case; the same boss check is repeated in the
            // return-coupon, order, member-manager and invoice getters.
            if(getBossLogin().equals("1")) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return value.equals("1");
        }
    }

    // 判断是否第一次打开app
    public boolean isStartFirst(Context context) {
        // The key holds the version code of the last run, not a flag, so "first start" means first
        // start of this version.
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(IS_START_FIRST);
        }
        if(TextUtils.isEmpty(value)) {
            return true;
        }
        // Example: a stored "12" with a current version code of 13 gives true, and a stored "13"
        // gives false. The context parameter is not used.
        return !value.equals(CommonUtils.getVersionCode()+"");
    }
    //是否有返券的权限
    public boolean getHasReturnCouponRight() {
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(HAS_RETURN_COUPON_RIGHT);
        }
        if(TextUtils.isEmpty(value)) {
            // Same rule as the coupon-verify right: with no stored value only a boss login gets
            // the return-coupon right.
            if(getBossLogin().equals("1")) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return value.equals("1");
        }
    }

    //是否有订单权限
    public boolean getHasOrderRight() {
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(HAS_ORDER_RIGHT);
        }
        if(TextUtils.isEmpty(value)) {
            // With no stored order right, a boss login is allowed and staff are not.
            if(getBossLogin().equals("1")) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return value.equals("1");
        }
    }

    public  String getDeviceName() {
        if(preference!=null) {
            String value = preference.getPreferences(DEVICE_NAME);
            return value;
        }
        return "";
    }
    public  String getCompanyFunctionsRight() {
        if(preference!=null) {
            String value = preference.getPreferences(FUNCTIONS_RIGHT);
            return value;
        }
        return "";
    }


    /* 获取商家地址 */
    public  String getMerchantAddress() {
        if(preference!=null) {
            String value = preference.getPreferences(MERCHANGE_ADDRESS);
            return value;
        }
        return "";
    }

    /* 获取商家电话 */
    public  String getMerchantPhone() {
        if(preference!=null) {
            return preference.getPreferences(MERCHAN_PHONE);
        }
        return "";
    }

    /**保存tokenID*/
    public void saveTokenId(String tokenId){
        if(preference!=null){
            preference.save(TOKEN_ID, tokenId);
        }
    }

    /**保存会话ID*/
    public void saveSessionId(String sessionId){
        if(preference!=null){
            preference.save(SESSION_ID, sessionId);
        }
    }

    /**保存是否是老板帐号  值为1时为老板帐号*/
    public void saveIsBossLogin(String isBossLogin){
        if(preference!=null){
            preference.save(IS_BOSS_LOGIN, isBossLogin);
        }
    }

    /**保存app节点请求地址*/
    public void saveAppNodeUrl(String appNodeUrl){
        if(preference!=null){
            preference.save(APP_NODE_URL, appNodeUrl);
        }
    }

    /**
     * 获取多企业下的设备列表 (as saved by saveCompanyDeviceList; empty when none)
     */
    public List<String> getCompanyDeviceList() {
        List<String> deviceUUIDList = new ArrayList<String>();
        // Uses a literal key that has no constant; deleteAllInfos resets it through
        // saveCompanyDeviceList(null) rather than through its map.
        String deviceUUIDs = preference != null ? preference.getPreferences("companyDeviceList") : "";
        if (!TextUtils.isEmpty(deviceUUIDs)) {
            // Splits on commas, so "a,b" becomes [a, b]. An empty stored value yields an empty
            // list, never null, and the list is newly built on each call.
            deviceUUIDList.addAll(Arrays.asList(deviceUUIDs.split(",")));
        }
        return deviceUUIDList;
    }



    /**
     * 保存多企业下的设备列表
     * @param deviceUUIDList
     */
    public void saveCompanyDeviceList(List<String> deviceUUIDList) {
        // Joins the non-empty entries with commas. Example: ["", "a", null, "b"] is saved as
        // "a,b". An entry that itself contains a comma will come back split into parts.
        if(deviceUUIDList!=null&&deviceUUIDList.size()>0){
            String deviceUUIDs = "";
            for (int i = 0; i < deviceUUIDList.size(); i++) {
                if (i==0){
                    // Skips an empty first entry, and the later branch then avoids a leading comma
                    // by starting the string fresh while it is still empty.
                    if(!TextUtils.isEmpty(deviceUUIDList.get(i))){
                        deviceUUIDs+=deviceUUIDList.get(i);
                    }
                } else {
                    if(!TextUtils.isEmpty(deviceUUIDList.get(i))){
                        deviceUUIDs = TextUtils.isEmpty(deviceUUIDs) ? deviceUUIDList.get(i) : deviceUUIDs + "," + deviceUUIDList.get(i);
                    }
                }
            }
            if(preference!=null){
                preference.save("companyDeviceList",deviceUUIDs);
            }
        } else {
            // A null or empty list stores "", which getCompanyDeviceList reads back as an empty
            // list.
            preference.save("companyDeviceList","");
        }
    }

    //是否收银台版本(版本id为2)
    public boolean isShop() {
        // Edition check used by getIsDistinguishTable; it depends on getProductVersionId, which
        // returns "1" when the value is empty.
        if(getProductVersionId().equals("2")) {
            return true;
        }
        return false;
    }


    /**
     * Unlike most getters here, this one returns null rather than "" when there is no store, so
     * callers must handle null.
     */
    public String getTradeId()
    {
        if(preference!=null)
        {
            String value = preference.get(TRADE_ID);
            return value;
        }
        return null;
    }

    public String getIndustryId()
    {
        if(preference!=null)
        {
            String value = preference.get(INDUSTRY_ID);
            return value;
        }
        return "";
    }

    /**
     * Falls back to "0" only when there is no store. An empty stored value is returned as is, and
     * deleteAllInfos sets it to empty.
     */
    public String getPackageVersion() {
        if(preference!=null) {
            String value = preference.get(PACKAGE_VERSION);
            return value;
        }
        return "0";
    }

    /*商户类型*/
    public String getMerchantType() {
        if(preference!=null) {
            String value = preference.get(MERCHANT_TYPE);
            return value;
        }
        return null;
    }


    /*是否有会员管理权限*/
    public boolean getHasMemberManagerRight() {
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(HAS_MEMBER_MANAGER_RIGHT);
        }
        if(TextUtils.isEmpty(value)) {
            if(getBossLogin().equals("1")) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return value.equals("1");
        }
    }

    /*是否有开票权限*/
    public boolean getHasInvoiceRight() {
        String value = "";
        if(preference!=null) {
            value = preference.getPreferences(INVOICE_RIGHT);
        }
        if(TextUtils.isEmpty(value)) {

            if(getBossLogin().equals("1")) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return value.equals("1");
        }
    }


    // 商品出入库方式，默认 0
    public String getCheckOutMode() {
        // Empty values are turned into the default "0", so after deleteAllInfos this returns "0",
        // not "".
        if (null != preference) {
            String value = preference.get(CHECK_OUT_MODE);
            if (TextUtils.isEmpty((value))) {
                return "0";
            }
            return preference.get(CHECK_OUT_MODE);
        }
        return "0";
    }

    /*前台设置 入库方式  默认 2 */
    public String getDeliveryMode() {
        // Same empty-to-default rule as getCheckOutMode, with "2" as the default.
        if (null != preference) {
            String value = preference.get(DELIVERY_MODE);
            if (TextUtils.isEmpty((value))) {
                return "2";
            }
            return preference.get(DELIVERY_MODE);
        }
        return "2";
    }

    /*是否有收银台*/
    public String getIsHasCashier() {
        // Same empty-to-default rule, giving "0". deleteAllInfos does not blank this key, so it
        // survives logout.
        if (null != preference) {
            String value = preference.get(IS_HAS_CASHIER);
            if (TextUtils.isEmpty((value))) {
                return "0";
            }
            return preference.get(IS_HAS_CASHIER);
        }
        return "0";
    }


    /*会员管理 - 储值開關是否开启*/
    public String getMemberSaveCheck() {
        if (null != preference) {
            String value = preference.get(IS_OPEN_MEMBER_SAVE);
            if (TextUtils.isEmpty((value))) {
                return "0";
            }
            return preference.get(IS_OPEN_MEMBER_SAVE);
        }
        return "0";
    }

    /**
     * 获取微web域名
     * @return
      */
    public String getMicrowebUrl()
    {
        if(null != preference)
        {
            String value = preference.getPreferences(MICROWEB_URL);
            return value;
        }
        return "";
    }

    public String getNpsUrl()
    {
        if(null != preference)
        {
            String value = preference.getPreferences(NPS_URL);
            return value;
        }
        return "";
    }


    /**
     * 获取多商户地址
     */
    public String getAddress()
    {
        if(null != preference)
        {
            String value = preference.getPreferences(MY_ADDRESS);
            return value;
        }
        return "";
    }

    public void saveAddress(String orgAddress) {
        if (null != preference) {
            preference.save(MY_ADDRESS, orgAddress);
        }
    }

    public void deleteAddress() {
        if (null != preference) {
            preference.removePreferences(MY_ADDRESS);
        }
    }


    /**
     * 版本ID，默认 1
     * @return
     */
    public String getProductVersionId()
    {
        if(preference!=null)
        {
            // An empty value gives "1". So after deleteAllInfos blanks this key, isShop is false
            // until login stores a new id.
            String value = preference.get(PRODUCT_VERSION_ID);
            if (TextUtils.isEmpty((value))) {
                return "1";
            }
            return preference.get(PRODUCT_VERSION_ID);
        }
        return "1";
    }



    /**清除不需要的保存本地参数数据
     *@param isLoginOut 是否是退出登录 如果是退出登录，则清空所有保存在本地的数据
     */
    public void deleteAllInfos(boolean isLoginOut){
        // Keys are overwritten with "" instead of being removed, so every getter then sees the
        // empty case and falls back to its default.
        Map<String, String> loginedInfos = new HashMap<>();

        // These four keys are blanked on every call, whether the account is being switched or
        // logged out.
        loginedInfos.put(ACTIVITY_STATUS,"");
        loginedInfos.put(ENT_SHORT_NAME,"");
        loginedInfos.put(INDUSTRY_ID, "");
        loginedInfos.put(PACKAGE_VERSION, "");
        CartingToDeliveryUtils.release();//退出登录，或切换帐号时，移除所有打包过的取件码

        // Only a full logout clears identity, session, token, node and web URLs and the function
        // rights. A switch keeps them, so the session can still be used.
        if(isLoginOut){
            loginedInfos.put(ENT_ID,"");
            loginedInfos.put(SERVAL_COMPANY_INFOS,"");
            loginedInfos.put(IS_BOSS_LOGIN,"");
            loginedInfos.put(TOKEN_ID,"");
            loginedInfos.put(ADMIN_NO,"");
            loginedInfos.put(SESSION_ID,"");

            loginedInfos.put(APP_NODE_URL, "");
            loginedInfos.put(MICROWEB_URL, "");
            loginedInfos.put(NPS_URL, "");
            loginedInfos.put(FUNCTIONS_RIGHT, "");
        }
        // Store details, business hours and the explicit permission flags are always blanked.
        // After a switch, permissions therefore fall back to the boss flag, which a switch does
        // not clear.
        loginedInfos.put(DEVICE_NAME, "");
        loginedInfos.put(MERCHANGE_ADDRESS, "");
        loginedInfos.put(MERCHAN_PHONE, "");
        loginedInfos.put(MERCHANT_TYPE, "");
        loginedInfos.put(IS_DISTINGUISH_TABLE_NUM, "");
        loginedInfos.put(BUSINESS_OPEN_TIME, "");
        loginedInfos.put(BUSINESS_CLOSE_TIME, "");
        loginedInfos.put(HAS_ORDER_RIGHT, "");
        loginedInfos.put(HAS_RETURN_COUPON_RIGHT, "");
        loginedInfos.put(HAS_VERIFY_COUPON_RIGHT, "");
        loginedInfos.put(HAS_MEMBER_MANAGER_RIGHT, "");
        loginedInfos.put(INVOICE_RIGHT, "");
        loginedInfos.put(HOSPITAL_ORDER_MODE,"");
        loginedInfos.put(CHECK_OUT_MODE, "");
        loginedInfos.put(IS_OPEN_MEMBER_SAVE, "");
        loginedInfos.put(PRODUCT_VERSION_ID, "");

        // Blanks are written in one batch; keys missing from the map, such as TEL, HAS_RENT or the
        // scan switches, keep their values.
        saveInfosByMap(loginedInfos);
        // Writes "" for the device list through the branch that handles a null list.
        saveCompanyDeviceList(null);
        // Both red-dot stores are cleared through their static methods, so no instance or Activity
        // context is needed here.
        NewMsgRedDotUtils.deletePreferences();
        NewAnnouncementRedDotUtils.deletePreferences();
        // 清除所有打印历史记录
        GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao().deleteAll();
        // 清除打印机设置
        QNPrinterSetting.clearPrinterConnectData();
        // 清除云打印设置
        QNPrinterSetting.clearCloudPrinterConnectData();
        // 关闭所有打印机连接
        QNPrinterManager.getInstance().closeAll();
    }

    /**
     * Only a stored "1" suppresses the desk-change notice; an empty or missing value keeps the
     * notice on.
     */
    public boolean isNotNoticeChangeDesk() {//默认为0，提醒
        String result = "";
        if(preference!=null){
            result = preference.getPreferences(IS_CHANGE_DESK_NOTICE);
        }
        return result.equals("1");//1为不改不通知，不能用默认值true替换
    }

}
