/*
 * Builds the settings screen for a logged-in store account and shows different rows to a boss
 * login and to an employee login, with further changes for a delivery shop. initView binds every
 * row and sets its visibility from stored login flags and company rights. initData then fills the
 * screen from the server: account balance, table switch, checkout mode, return coupon text,
 * delivery mode, business hours and several on/off switches, writing some answers back through
 * LoginValueUtils. onClick sends each row either to a sub-screen or to a switch request, and the
 * checkbox is flipped back when the server refuses. Boss logins refresh in onResume, while
 * employee logins also load through lazyLoad, which onCreateView calls once it marks the view
 * prepared.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AbountCompanyActivity;
import com.valmezo.android.ggsj.activity.AccountBalanceActivity;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.activity.ChooseDeliveryModeActivity;
import com.valmezo.android.ggsj.activity.ChooseEntActivity;
import com.valmezo.android.ggsj.activity.ChoosePayModeActivity;
import com.valmezo.android.ggsj.activity.ChooseRingtoneActivity;
import com.valmezo.android.ggsj.activity.CompanyInfoActivity;
import com.valmezo.android.ggsj.activity.DishManagerActivity;
import com.valmezo.android.ggsj.activity.DishMenuStyleActivity;
import com.valmezo.android.ggsj.activity.EmployeeSummaryToday;
import com.valmezo.android.ggsj.activity.MemberLevelActivity;
import com.valmezo.android.ggsj.activity.MemberSettingActivity;
import com.valmezo.android.ggsj.activity.OrderRemarkSettingActivity;
import com.valmezo.android.ggsj.activity.PromotionsActivity;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.activity.RegisterManageActivity;
import com.valmezo.android.ggsj.activity.RemindNewMSGActivity;
import com.valmezo.android.ggsj.activity.RollingTextAdActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.activity.ShowMicroWebQRCodeActivity;
import com.valmezo.android.ggsj.activity.WebViewActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DeliverBusinessTimeBean;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.dialog.LoginOutDialog;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class AboutMeFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Set to true only for an employee login in onCreateView. While it is false, lazyLoad returns
     * at once, so a boss login gets its data only from onResume.
     */
    private boolean isPrepared=false;

    /**
     * Shows an underlined service number, and tapping it opens the dialer with that same number.
     */
    private TextView tv_service_phone;
    private TextView tv_company_name; // 公司名称
    private TextView tv_account_balance; // 账户余额
    private RelativeLayout lay_member_setting; // 会员设置
    private RelativeLayout lay_discount_activity; // 优惠活动
    private RelativeLayout distinguish_table_num_rlay; // 桌位设置

    private RelativeLayout printer_setting; // 打印机设置
    /**
     * Printer badge filled by setPrinterState. It shows red text for unprinted jobs or
     * disconnected printers and is hidden when there are neither.
     */
    private TextView connectStatus;
    private RelativeLayout remind_me_new_order_arrive_rlay; // 新订单提醒
    private RelativeLayout choose_ringtone_rlay; // 我的铃声
    private TextView tv_chosen_ringtone; //已选择的铃声
    private RelativeLayout employee_today_statistics_rlay; // 今日统计

    /**
     * Mirrors the server's desk switch. Clicking its row toggles it and then falls through to the
     * same request in onClick.
     */
    private CheckBox sh_distinguish_table_num; // 桌位设置
    /**
     * Stored only on the device under is_remind_me_new_order_arrive, and no server call is made
     * when it changes.
     */
    private CheckBox sh_remind_me_new_order_arrive; // 新订单提醒

    private RelativeLayout cash_registers_setting_lay; // 收银设置
    private RelativeLayout function_manage_rlay; // 功能开关

    private RelativeLayout dishes_menu_style_lay; // 菜单样式设置
    private TextView tvMenuStyle;
    private RelativeLayout dishes_manage_lay; //点餐菜单管理
    /**
     * Its text is set at the end of initView to CartingToDeliveryUtils' dish text followed by 管理.
     */
    private TextView dishes_manage_tv;
    /**
     * Drawn and made clickable only for an employee login with a non-empty entId.
     */
    private ImageView ivQRcode; // 二维码
    private ImageView ico_member_manager; // 员工信息-->会员管理
    private ImageView iv_1; // 员工信息-->返券
    private ImageView iv_2; // 员工信息-->核券
    private ImageView iv_3; // 员工信息-->扫码点餐
    private ImageView iv_5; // 员工信息-->发票
    private TextView tv_title_name; // 员工信息-->公司名称
    private TextView tv_device_name; // 员工信息-->设备名称
    private TextView tv_order_by_scan_me;
    private RelativeLayout goto_service_page; // 访问服务商页面

    /**
     * Created in initView and read for the "ringtone" key: "1" shows 定制语音 and any other value
     * shows 跟随系统. onResume depends on initView having created it first.
     */
    private PreferenceUtils utils;
    /**
     * Request code sent with the checkout-mode picker. onActivityResult reacts only to this code,
     * and only when the result is RESULT_OK.
     */
    public static int CHOOSE_CHECK_MODE_RESULT = 1;
    /**
     * Request code for the delivery-mode picker. onActivityResult has no branch for it, so
     * returning from that picker refreshes nothing on this screen.
     */
    public static int CHOOSE_DELIVERY_MODE_RESULT = 2;

    private RelativeLayout check_out_mode_layout;
    private RelativeLayout delivery_mode_layout;
    private TextView check_out_mode_tv;
    private TextView delivery_mode_tv;

    private RelativeLayout order_forced_remark_rlay;
    /**
     * Auto-complete row. initView shows it to a non-shop boss whose checkout mode is not "1", and
     * initCheckOutModeView hides it whenever it sees mode "1".
     */
    private RelativeLayout order_auto_over_rlay;
    private RelativeLayout store_play_rlay;
    /**
     * Set from getOrderAutoOver and sent by setOrderAutoOver. It is flipped back locally when the
     * server refuses the change or the request fails.
     */
    private CheckBox cb_order_auto_over;
    /**
     * Set from getStorePay and sent by setStorePay, with the same rollback on refusal or network
     * error.
     */
    private CheckBox cb_store_play;
    /**
     *  返券活动
     */
    private RelativeLayout return_coupon_activity_rlay;
    /**
     * Holds text such as 满50元返10元, written only when the return activity is not off and exactly
     * one return rule is stored locally.
     */
    private TextView tv_return_coupon_activity;
    private RelativeLayout lay_move_txt_ad;

    private RelativeLayout layNewMsg;
    private RelativeLayout aboutus_rlay; // 关于我们
    private TextView change_company;
    private RelativeLayout about_me_company_info; // 公司信息

    /**
     * A boss logout clears everything at once, while an employee logout first asks for
     * confirmation through employeeDialog.
     */
    private TextView logout_txt;

    private LinearLayout employee_about_me_lay;
    private LinearLayout ll_business_time;
    private TextView tv_business_time;
    /**
     * A new dialog is created on each employee logout tap, and employeeDialogListener dismisses it
     * for either button.
     */
    private Dialog employeeDialog;

    /**
     * Shown only to a boss whose company has the "pay" function. Merchant type "20" relabels it
     * 交易记录 and blanks the amount.
     */
    private RelativeLayout account_balance;
    private TextView txt_account_balance;
    /**
     * Progress overlay, hidden as soon as the balance request answers, whether it succeeded or
     * not.
     */
    private FrameLayout pb;

    private LoginValueUtils mLoginValueUtils;
    /**
     * Passed to the member-level and desk-switch requests. It stays null until setDialogCallback
     * is called.
     */
    private BaseDialogCallback dialogCallback;

    /**
     * Kept so that lazyLoad can run initView again on the view that was already inflated.
     */
    private View rootView;

    private RelativeLayout rl_auto_receive;
    /**
     * Checked means auto receive is on. setAutoReceiveStatus sends "1" for on and "2" for off, and
     * the row is shown only to a boss of a shop.
     */
    private CheckBox cb_auto_receive_status;

    private String openTime;
    private String closeTime;

    /**
     * Handles both buttons of the employee logout dialog: tv_sure performs the full logout, and
     * any other id only closes the dialog.
     */
    private View.OnClickListener employeeDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    // 退出 直接退出即可
                    HttpRequestNew.loginOut(null);
                    MiPushClient.unsetUserAccount(GlobalContext.getInstance(),mLoginValueUtils.getEntId(),null);
                    new DBHelper().deleteDbData();
                    if (employeeDialog != null)
                        employeeDialog.dismiss();

                    new LoginValueUtils().deleteAllInfos(true);
                    // After ActivityHelper's exit, the QR-code login screen is started, then the
                    // polling service and GlobalConnectionService are stopped through
                    // getActivity().
                    ActivityHelper.getInstance().exit();
                    Intent intent = new Intent(getActivity(), QrCodeLoginActivity.class);
                    startActivity(intent);
                    GlobalContext.getInstance().stopPollingService(getActivity().getApplicationContext(), GlobalConnectionService.class);
                    getActivity().stopService(new Intent(getActivity(),GlobalConnectionService.class));
                    break;
                // Any other id, such as a cancel button, only dismisses the dialog and keeps the
                // login.
                default:
                    if (employeeDialog != null)
                        employeeDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment returns the view and the
        // system adds it.
        rootView = inflater.inflate(R.layout.fragment_aboutme, container, false);
        // Must exist before initView, because initView reads every visibility flag through it.
        mLoginValueUtils = new LoginValueUtils();
        initView(rootView);
        // getBossLogin "0" marks an employee. Only then is the view flagged prepared and lazyLoad
        // called at once, which loads the data and runs initView a second time on the same view.
        if(mLoginValueUtils.getBossLogin().equals("0")){//员工登录
         isPrepared=true;
            lazyLoad();
        }

        return rootView;
    }
    /**
     * Unprinted jobs take priority over printer faults. Records with PrintStatus 2 are counted by
     * distinct outline id, so three records with outline ids A, A and B give 2条未打印. Only when no
     * such record exists is the disconnected printer count from QNPrinterManager shown, for
     * example 1个打印机异常. When both counts are zero the badge is hidden.
     */
    private void setPrinterState(){
        List<PrintRecordInfo> list = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao()
                .queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
        if(list != null && list.size() > 0){
            connectStatus.setVisibility(View.VISIBLE);
            // A list checked with contains gives a count of distinct outline ids, since contains
            // compares through equals.
            List<Object> outlineIds = new ArrayList<>();
            for(PrintRecordInfo printRecordInfo : list){
                if(!outlineIds.contains(printRecordInfo.getPrintOutlineId())){
                    outlineIds.add(printRecordInfo.getPrintOutlineId());
                }
            }
            String paragraph = outlineIds.size()+"条未打印";
            connectStatus.setText(paragraph);
            connectStatus.setTextColor(getResources().getColor(R.color.color_unprint_red));
        }else{
            int count = QNPrinterManager.getInstance().getDisConnectedPrinter();
            if(count > 0){
                connectStatus.setVisibility(View.VISIBLE);
                connectStatus.setText(count+"个打印机异常");
                connectStatus.setTextColor(getResources().getColor(R.color.color_unprint_red));
            }else{
                connectStatus.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Runs each time the screen returns to the front. initData reloads server values for a boss
     * login, or for any login when CompanyRightUtils.openFuc() is true. The company name, printer
     * badge and ringtone label are refreshed for every login, so changes made on sub-screens
     * appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 如果是老板登录的话
        if (mLoginValueUtils.getBossLogin().equals("1") || CompanyRightUtils.openFuc()) {
            initData();
        }
        tv_company_name.setText(mLoginValueUtils.getEntShortName());
        setPrinterState();
        // Uses the same ringtone rule as initView: "1" means 定制语音 and anything else means 跟随系统.
        if(utils.get("ringtone").equals("1"))
            tv_chosen_ringtone.setText("定制语音");
        else
            tv_chosen_ringtone.setText("跟随系统");

    }

    /**
     * Starts several independent requests whose callbacks update the view and the stored login
     * values in whatever order they answer, and no callback waits on another. Boss-only work is
     * gated inside. The balance, store base info, return coupon and delivery status requests run
     * for every caller.
     */
    private void initData() {
        // 新订单提醒开关
        sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
        // 请求账户余额
        Map<String, String> map = new HashMap<>();
        // Asks for the first page of the account journal, and the callback reads the current
        // account amount from it.
        map.put("entId", new LoginValueUtils().getEntId());
        map.put("page", "1");
        HttpRequest.getAccountBalance(map, new GetAccountBalanceListener() {
            @Override
            public void getAccountBalanceListener(boolean isSuccess, AccountJournalDayList accountJournalDayList) {
                // The progress overlay is hidden and the amount view shown in both branches, so
                // the spinner never stays up after a reply.
                pb.setVisibility(View.GONE);
                tv_account_balance.setVisibility(View.VISIBLE);
                if (isSuccess) {
                    // Merchant type "20" shows no amount, matching the 交易记录 label set in initView.
                    // GlobalContext.accountBalance is not updated in that case.
                    if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())){
                        tv_account_balance.setText("");
                    }else{
                        GlobalContext.accountBalance = accountJournalDayList.getCurrentAccountAmount();
                        // The amount is shown after a full-width yen sign and formatted by
                        // OrderHelpUtils. It is also stored in the shared
                        // GlobalContext.accountBalance.
                        tv_account_balance.setText("\uffe5 " + OrderHelpUtils.formatTotal(GlobalContext.accountBalance));
                    }
                } else {
                    // On failure the shared balance is reset to 0.0 and the text blanked, so an
                    // earlier amount does not stay on screen.
                    GlobalContext.accountBalance = 0.0;
                    tv_account_balance.setText("");
                }
            }
        });
        // Boss only. The stored table flag is shown at once and replaced later if getStoreBaseInfo
        // returns deskSwitchStatus. Shop bosses load the auto-receive switch, and other bosses
        // load the auto-complete and in-store pay switches.
        if (mLoginValueUtils.getBossLogin().equals("1")) {
            // 区分桌位开关
            sh_distinguish_table_num.setChecked(mLoginValueUtils.getIsDistinguishTable());
            //营业时间
            getMultiBusinessTime();
            //外卖接单状态
            if(mLoginValueUtils.isShop())
                getAutoReceiveStatus();
            else{//非外卖
                getOrderAutoOver(); // 自动完成开关
                getStorePay();//店内支付开关
            }
        }
        // 获取用户配置信息 区分桌位 收银模式
        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
            @Override
            public void response(Object o) {
                // The reply is a HashMap from server keys to string values. Each non-empty value
                // is copied under its local key (deskSwitchStatus to is_distinguish_table_num,
                // orderPayMode to check_out_mode, isHasCashier to is_has_cashier), and all of them
                // are saved in one call. Missing or empty keys are left out, so their stored
                // values stay unchanged.
                if(o != null){
                    HashMap map1 = (HashMap) o;
                    Map map = new HashMap<>();
                    // The cast to CharSequence expects a string value. "1" checks the table
                    // switch, and any other non-empty value unchecks it.
                    if(!TextUtils.isEmpty((CharSequence) map1.get("deskSwitchStatus"))){
                        map.put("is_distinguish_table_num",map1.get("deskSwitchStatus"));
                        sh_distinguish_table_num.setChecked("1".equals(map1.get("deskSwitchStatus")));
                    }
                    if(!TextUtils.isEmpty((CharSequence) map1.get("orderPayMode")))
                        map.put("check_out_mode",map1.get("orderPayMode"));
                    if(!TextUtils.isEmpty((CharSequence) map1.get("isHasCashier"))){
                        map.put("is_has_cashier",map1.get("isHasCashier"));
                        // The cashier row needs both isHasCashier "1" and a boss login. This
                        // replaces what initView chose from the stored flag.
                        if("1".equals(map1.get("isHasCashier")) && mLoginValueUtils.isBossLogin())
                            cash_registers_setting_lay.setVisibility(View.VISIBLE);
                        else
                            cash_registers_setting_lay.setVisibility(View.GONE);
                    }
                    // Saving comes first because initCheckOutModeView, called next, reads the
                    // checkout mode back through mLoginValueUtils.
                    mLoginValueUtils.saveInfosByMap(map);
                    initCheckOutModeView();
                }
            }
        });
        // 获取返券活动信息
        GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
            @Override
            public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> returnCouponActivityInfos, List<CouponRulesInfo> couponRulesInfos) {
                // Only the first activity's status is read. Status "0" leaves the label untouched.
                // Any other status builds the label from the return rules in the local database:
                // one rule with amount 50 and content 10 gives 满50元返10元, and zero rules or several
                // rules blank it.
                if(isSuccess){
                    if(!"0".equals(returnCouponActivityInfos.get(0).getStatus())){
                        List<CouponRulesInfo> return_rules = new DBHelper().getAllReturnRules();
                        if(return_rules != null && return_rules.size() == 1){
                            tv_return_coupon_activity.setText("满" + return_rules.get(0).getAmount() +"元返"+
                                    return_rules.get(0).getCoupon_content() +"元");
                        }else{
                            tv_return_coupon_activity.setText("");
                        }
                    }
                }
            }
        });

        // 外卖开关
        Map<String,String> map1 = new HashMap<>();
        // The delivery switch is requested for the current entId only.
        map1.put("entId",mLoginValueUtils.getEntId());
        GGSJHttpRequest.getDeliveryStatus(map1, new CommonRequestListener() {
            @Override
            public void response(Object o) {
               // The reply is cast to String. "1" is saved as deliveryMode "1", and every other
               // reply, including null, is saved as "2". Nothing on screen changes here.
               String deliveryStatus = (String) o;
                Map<String,String> map = new HashMap<>();
                if("1".equals(deliveryStatus))
                    map.put("deliveryMode","1");
                else
                    map.put("deliveryMode","2");
                mLoginValueUtils.saveInfosByMap(map);
            }
        });
    }

    /**
     * Binds every view and listener, then sets visibility in three passes: the printer row by
     * company right, then a boss or employee branch, and finally a shop override. The shop
     * override runs last, so its choices win over both branches. For an employee login it runs
     * twice, once directly from onCreateView and again through lazyLoad.
     */
    private void initView(View rootView) {
        tv_service_phone= (TextView) rootView.findViewById(R.id.tv_service_phone);
        // Html.fromHtml with a u tag renders the number underlined. The same number is used for
        // the dial intent in onClick.
        tv_service_phone.setText(Html.fromHtml("<u>555-0100</u>"));
        tv_service_phone.setOnClickListener(this);
        tv_company_name = (TextView) rootView.findViewById(R.id.tv_company_name);

        return_coupon_activity_rlay = (RelativeLayout)rootView.findViewById(R.id.return_coupon_activity_rlay);
        return_coupon_activity_rlay.setOnClickListener(this);

        lay_move_txt_ad = (RelativeLayout) rootView.findViewById(R.id.lay_move_txt_ad);
        lay_move_txt_ad.setOnClickListener(this);

        lay_discount_activity = (RelativeLayout) rootView.findViewById(R.id.lay_discount_activity);
        lay_discount_activity.setOnClickListener(this);

        lay_member_setting = (RelativeLayout) rootView.findViewById(R.id.lay_member_setting);
        lay_member_setting.setOnClickListener(this);

        distinguish_table_num_rlay = (RelativeLayout) rootView.findViewById(R.id.distinguish_table_num_rlay);
        distinguish_table_num_rlay.setOnClickListener(this);

        printer_setting = (RelativeLayout) rootView.findViewById(R.id.printer_setting);
        printer_setting.setOnClickListener(this);

        remind_me_new_order_arrive_rlay = (RelativeLayout) rootView.findViewById(R.id.remind_me_new_order_arrive_rlay);
        remind_me_new_order_arrive_rlay.setOnClickListener(this);

        choose_ringtone_rlay = (RelativeLayout) rootView.findViewById(R.id.choose_ringtone_rlay);
        choose_ringtone_rlay.setOnClickListener(this);

        tv_chosen_ringtone = (TextView)rootView.findViewById(R.id.tv_chosen_ringtone);

        connectStatus = (TextView)rootView.findViewById(R.id.connect_status);

        employee_today_statistics_rlay = (RelativeLayout) rootView.findViewById(R.id.employee_today_statistics_rlay);
        employee_today_statistics_rlay.setOnClickListener(this);

        sh_distinguish_table_num = (CheckBox) rootView.findViewById(R.id.sh_distinguish_table_num);
        sh_distinguish_table_num.setOnClickListener(this);

        sh_remind_me_new_order_arrive = (CheckBox) rootView.findViewById(R.id.sh_remind_me_new_order_arrive);
        sh_remind_me_new_order_arrive.setOnClickListener(this);

        // 收银设置
        cash_registers_setting_lay = (RelativeLayout) rootView.findViewById(R.id.cash_registers_setting_lay);
        cash_registers_setting_lay.setOnClickListener(this);

        function_manage_rlay = (RelativeLayout) rootView.findViewById(R.id.function_manage_lay);
        function_manage_rlay.setOnClickListener(this);

        dishes_manage_lay = (RelativeLayout) rootView.findViewById(R.id.dishes_manage_lay);
        dishes_manage_lay.setOnClickListener(this);
        dishes_manage_tv = (TextView) rootView.findViewById(R.id.dishes_manage_tv);


        tvMenuStyle = (TextView) rootView.findViewById(R.id.menu_style);
        // Shops get the 列表样式 label, and other stores keep the text from the layout.
        if (mLoginValueUtils.isShop())
            tvMenuStyle.setText("列表样式");
        dishes_menu_style_lay = (RelativeLayout) rootView.findViewById(R.id.dishes_menu_style_lay);
        dishes_menu_style_lay.setOnClickListener(this);

        // Must be created before the ringtone label below reads it, and before onResume uses it.
        utils = new PreferenceUtils(getActivity());

        check_out_mode_layout = (RelativeLayout) rootView.findViewById(R.id.check_out_mode_layout);
        check_out_mode_layout.setOnClickListener(this);

        delivery_mode_layout = (RelativeLayout) rootView.findViewById(R.id.delivery_mode_layout);
        delivery_mode_layout.setOnClickListener(this);

        check_out_mode_tv = (TextView) rootView.findViewById(R.id.check_out_mode_tv);
        delivery_mode_tv = (TextView) rootView.findViewById(R.id.delivery_mode_tv);

        ll_business_time = (LinearLayout) rootView.findViewById(R.id.ll_business_time);

        rl_auto_receive = (RelativeLayout) rootView.findViewById(R.id.rl_auto_receive);
        cb_auto_receive_status = (CheckBox) rootView.findViewById(R.id.cb_auto_receive_status);
        cb_auto_receive_status.setOnClickListener(this);

        goto_service_page = (RelativeLayout) rootView.findViewById(R.id.service_page);
        goto_service_page.setOnClickListener(this);

        // The same ringtone rule as onResume: "1" shows 定制语音 and anything else shows 跟随系统.
        if(utils.get("ringtone").equals("1"))
            tv_chosen_ringtone.setText("定制语音");
        else
            tv_chosen_ringtone.setText("跟随系统");

        tv_return_coupon_activity = (TextView) rootView.findViewById(R.id.tv_return_coupon_activity);

        layNewMsg = (RelativeLayout) rootView.findViewById(R.id.lay_new_msg);
        layNewMsg.setOnClickListener(this);

        aboutus_rlay = (RelativeLayout) rootView.findViewById(R.id.about_me_aboutme_rlay);
        about_me_company_info = (RelativeLayout) rootView.findViewById(R.id.about_me_company_info);

        employee_about_me_lay = (LinearLayout) rootView.findViewById(R.id.employee_about_me_lay);

        logout_txt = (TextView) rootView.findViewById(R.id.logout_txt);
        change_company = (TextView) rootView.findViewById(R.id.change_company);

        tv_business_time = (TextView) rootView.findViewById(R.id.tv_business_time);

        tv_account_balance = (TextView) rootView.findViewById(R.id.tv_account_balance);
        txt_account_balance = (TextView) rootView.findViewById(R.id.txt_accout_balance);
        account_balance = (RelativeLayout) rootView.findViewById(R.id.account_balance);
        pb = (FrameLayout) rootView.findViewById(R.id.pb_account_balance);
        account_balance.setOnClickListener(this);

        aboutus_rlay.setOnClickListener(this);
        about_me_company_info.setOnClickListener(this);
        logout_txt.setOnClickListener(this);
        change_company.setOnClickListener(this);

        ivQRcode = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        iv_1 = (ImageView) rootView.findViewById(R.id.iv_1);
        iv_2 = (ImageView) rootView.findViewById(R.id.iv_2);
        iv_3 = (ImageView) rootView.findViewById(R.id.iv_3);
        iv_5 = (ImageView) rootView.findViewById(R.id.iv_5);
        ico_member_manager = (ImageView) rootView.findViewById(R.id.ico_member_manager);
        // 先全部显示，员工登录时再按权限隐藏
        iv_1.setVisibility(View.VISIBLE);
        iv_2.setVisibility(View.VISIBLE);
        iv_3.setVisibility(View.VISIBLE);
        iv_5.setVisibility(View.VISIBLE);
        ico_member_manager.setVisibility(View.VISIBLE);
        tv_order_by_scan_me = (TextView) rootView.findViewById(R.id.tv_order_by_scan_me);
        tv_title_name = (TextView) rootView.findViewById(R.id.tv_title_name);
        tv_device_name = (TextView) rootView.findViewById(R.id.tv_device_name);

        order_forced_remark_rlay= (RelativeLayout) rootView.findViewById(R.id.order_forced_remark_rlay);
        order_auto_over_rlay= (RelativeLayout) rootView.findViewById(R.id.order_auto_over_rlay);
        store_play_rlay = (RelativeLayout) rootView.findViewById(R.id.store_play_rlay);
        cb_order_auto_over = (CheckBox) rootView.findViewById(R.id.cb_order_auto_over);
        cb_store_play = (CheckBox) rootView.findViewById(R.id.cb_store_play);
        order_forced_remark_rlay.setOnClickListener(this);
        order_auto_over_rlay.setOnClickListener(this);
        store_play_rlay.setOnClickListener(this);
        cb_order_auto_over.setOnClickListener(this);
        cb_store_play.setOnClickListener(this);

        // The printer row is hidden for any login whose company lacks the order smallTicket
        // sub-function. This check runs before the boss or employee branch and does not depend on
        // it.
        if(!CompanyRightUtils.getHasSmallFunc("order","smallTicket"))
            printer_setting.setVisibility(View.GONE);
        // 这里控制老板和员工的显示
        if (mLoginValueUtils.getBossLogin().equals("1")) {
            // The company switch appears only when information about several companies was stored
            // at login.
            if(!TextUtils.isEmpty(mLoginValueUtils.getSeveralCompanyInfos()))
                change_company.setVisibility(View.VISIBLE);
            // 商户类型为10时不显示会员设置
            if("10".equals(mLoginValueUtils.getMerchantType()))
                lay_member_setting.setVisibility(View.GONE);
            else
                lay_member_setting.setVisibility(View.VISIBLE);

            // A boss sees the message-remind screen instead of the local new-order switch and the
            // ringtone row.
            layNewMsg.setVisibility(View.VISIBLE);
            remind_me_new_order_arrive_rlay.setVisibility(View.GONE);
            choose_ringtone_rlay.setVisibility(View.GONE);
            distinguish_table_num_rlay.setVisibility(View.VISIBLE);

            function_manage_rlay.setVisibility(View.VISIBLE);

            // The balance row needs the company "pay" function, and merchant type "20" changes
            // only its label here.
            if(CompanyRightUtils.getHasFunc("pay")){
                account_balance.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())){
                    txt_account_balance.setText("交易记录");
                }else{
                    txt_account_balance.setText("账户余额");
                }
            }else{
                account_balance.setVisibility(View.GONE);
            }
            // 没有点餐权限不显示点餐菜单
            if(CompanyRightUtils.openFuc()){
                dishes_manage_lay.setVisibility(View.VISIBLE);
                dishes_menu_style_lay.setVisibility(View.VISIBLE);
                lay_discount_activity.setVisibility(View.VISIBLE);
                return_coupon_activity_rlay.setVisibility(View.GONE);
                lay_move_txt_ad.setVisibility(View.GONE);
            }else{
                dishes_manage_lay.setVisibility(View.GONE);
                dishes_menu_style_lay.setVisibility(View.GONE);
                lay_discount_activity.setVisibility(View.GONE);
                return_coupon_activity_rlay.setVisibility(View.VISIBLE);
                lay_move_txt_ad.setVisibility(View.VISIBLE);
            }
            // Uses the stored cashier flag. The store info reply in initData may later replace it
            // with the server value.
            if ("1".equals(mLoginValueUtils.getIsHasCashier()))
                cash_registers_setting_lay.setVisibility(View.VISIBLE);
            else
                cash_registers_setting_lay.setVisibility(View.GONE);
            // Auto-complete shows only for a non-shop boss whose stored checkout mode is not "1".
            // initCheckOutModeView sets it again once the server's checkout mode has been saved.
            if(!"1".equals(mLoginValueUtils.getCheckOutMode()) && !mLoginValueUtils.isShop())
                order_auto_over_rlay.setVisibility(View.VISIBLE);
            store_play_rlay.setVisibility(View.VISIBLE);
            order_forced_remark_rlay.setVisibility(View.VISIBLE);
        } else {
            // 员工登录 隐藏老板专属的设置项
            layNewMsg.setVisibility(View.GONE);
            lay_discount_activity.setVisibility(View.GONE);
            //如果员工不是老板，不能设置会员
            lay_member_setting.setVisibility(View.GONE);
            account_balance.setVisibility(View.GONE);
            lay_move_txt_ad.setVisibility(View.GONE);
            return_coupon_activity_rlay.setVisibility(View.GONE);
            // An employee never sees the checkout mode or cashier rows. initCheckOutModeView also
            // hides the checkout row for any login that is not a boss.
            check_out_mode_layout.setVisibility(View.GONE);
            cash_registers_setting_lay.setVisibility(View.GONE);
            employee_about_me_lay.setVisibility(View.VISIBLE);
            // The employee card shows the store's short name and the device name from the stored
            // login values.
            tv_title_name.setText(mLoginValueUtils.getEntShortName());
            tv_device_name.setText(mLoginValueUtils.getDeviceName());
            // The QR image encodes CartingToDeliveryUtils' qrcodeUrl at 100 by 100 pixels. Tapping
            // it opens ShowMicroWebQRCodeActivity with a URL built in onClick.
            if (!TextUtils.isEmpty(mLoginValueUtils.getEntId())) {
                ivQRcode.setImageBitmap(QRCodeUtils.createQRImage(CartingToDeliveryUtils.getInstance(null).qrcodeUrl, 100, 100));
                ivQRcode.setOnClickListener(this);
            }
            if (!mLoginValueUtils.getHasReturnCouponRight())
                iv_1.setVisibility(View.GONE);
            if (!mLoginValueUtils.getHasVerifyCouponRight())
                iv_2.setVisibility(View.GONE);
            // The scan-to-order icon and its caption need both the employee's order right and the
            // company's openFuc, and either one missing hides both.
            if (!mLoginValueUtils.getHasOrderRight() || !CompanyRightUtils.openFuc()) {
                iv_3.setVisibility(View.GONE);
                tv_order_by_scan_me.setVisibility(View.GONE);
            }

            // The member icon is hidden for shops even when the right is granted. The invoice icon
            // below also needs the company's openInvoice.
            if (!mLoginValueUtils.getHasMemberManagerRight() || mLoginValueUtils.isShop())
                ico_member_manager.setVisibility(View.GONE);
            if (!mLoginValueUtils.getHasInvoiceRight() || !CompanyRightUtils.openInvoice())
                iv_5.setVisibility(View.GONE);
            // Today's statistics and the employee card are shown, while company info and the table
            // switch stay hidden for an employee.
            employee_today_statistics_rlay.setVisibility(View.VISIBLE);
            about_me_company_info.setVisibility(View.GONE);
            distinguish_table_num_rlay.setVisibility(View.GONE);
        }

        // The shop override runs after both branches. A boss of a shop ends with dish management,
        // delivery mode and auto receive visible, and with the checkout, cashier, table, member,
        // reminder, auto-complete and in-store pay rows hidden. An employee of a shop also loses
        // dish management, delivery mode and auto receive.
        if (mLoginValueUtils.isShop()) {
            dishes_manage_lay.setVisibility(mLoginValueUtils.isBossLogin() ? View.VISIBLE : View.GONE);
            delivery_mode_layout.setVisibility(mLoginValueUtils.isBossLogin() ? View.VISIBLE : View.GONE);
            check_out_mode_layout.setVisibility(View.GONE);
            cash_registers_setting_lay.setVisibility(View.GONE);
            distinguish_table_num_rlay.setVisibility(View.GONE);
            lay_member_setting.setVisibility(View.GONE);
            remind_me_new_order_arrive_rlay.setVisibility(View.GONE);
            rl_auto_receive.setVisibility(mLoginValueUtils.isBossLogin() ? View.VISIBLE : View.GONE);

            order_auto_over_rlay.setVisibility(View.GONE);
            store_play_rlay.setVisibility(View.GONE);

        }
        // Shows the dish text from CartingToDeliveryUtils followed by 管理, for every kind of login.
        dishes_manage_tv.setText(String.format("%s管理",CartingToDeliveryUtils.getInstance(null).dish));
    }

    /**
     * Each row click either opens a sub-screen or changes a setting. For switches, clicking the
     * row toggles its checkbox and has no break, so it falls into the checkbox case and both paths
     * send the same request. A direct tap on the checkbox arrives already toggled by the CheckBox,
     * so each request reads isChecked as the new value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_coupon_activity_rlay:
                Intent returnCouponIntent = new Intent(getActivity(),SettingReturnCouponPlansActivity.class);
                // A boss login passes from=boss to the return coupon plans screen, and other
                // logins start it without extras.
                if (mLoginValueUtils.getBossLogin().equals("1"))
                    returnCouponIntent.putExtra("from","boss");

                startActivity(returnCouponIntent);
                break;
            case R.id.lay_move_txt_ad:
                Intent rollingTextAdIntent = new Intent(getActivity(),RollingTextAdActivity.class);
                startActivity(rollingTextAdIntent);
                break;
            case R.id.cash_registers_setting_lay:
                // 收银设置
                startActivity(new Intent(getActivity(), RegisterManageActivity.class));
                break;
            case R.id.about_me_company_info:
                // 公司信息
                startActivity(new Intent(getActivity(), CompanyInfoActivity.class));
                break;
            case R.id.check_out_mode_layout:
                // The result comes back through onActivityResult with CHOOSE_CHECK_MODE_RESULT.
                startActivityForResult(new Intent(getActivity(),ChoosePayModeActivity.class),CHOOSE_CHECK_MODE_RESULT);
                break;
            case R.id.delivery_mode_layout:
                startActivityForResult(new Intent(getActivity(),ChooseDeliveryModeActivity.class),CHOOSE_DELIVERY_MODE_RESULT);
                break;
            case R.id.cb_auto_receive_status:
                // 接单状态开关，只有外卖开启时才能显示
                setAutoReceiveStatus();
                break;
            case R.id.store_play_rlay:
                // Toggles the checkbox to match a row click, then falls through to send the new
                // value.
                cb_store_play.setChecked(!cb_store_play.isChecked());
            case R.id.cb_store_play:
                // 店内支付开关
                setStorePay();
                break;
            case R.id.order_auto_over_rlay:
                cb_order_auto_over.setChecked(!cb_order_auto_over.isChecked());
            case R.id.cb_order_auto_over:
                // 自动完成开关
                setOrderAutoOver();
                break;
            case R.id.order_forced_remark_rlay: // 备注设置
                startActivity(new Intent(getActivity(), OrderRemarkSettingActivity.class));
                break;
            case R.id.lay_discount_activity: // 活动设置
                startActivity(new Intent(getActivity(), PromotionsActivity.class));
                break;
            case R.id.lay_member_setting: // 会员设置
                // The member screen depends on the server reply. "1" opens MemberSettingActivity
                // with from=1, and "0" opens MemberLevelActivity with type=0. An empty reply shows
                // a retry toast, and any other reply does nothing.
                MemberHttpRequest.isHaveLevel(dialogCallback, new CommonRequestListener() {
                    @Override
                    public void response(Object t) {
                        String result = (String) t;
                        if (TextUtils.isEmpty(result)) {
                            UITools.Toast("获取信息失败，请稍候重试！");
                        } else {
                            Intent intent = new Intent();
                            if ("1".equals(result)) { // 有会员等级
                                intent.setClass(getActivity(), MemberSettingActivity.class);
                                intent.putExtra("from", 1);
                                startActivity(intent);
                            } else if ("0".equals(result)) { // 无会员等级
                                intent.setClass(getActivity(), MemberLevelActivity.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }
                        }
                    }
                });

                break;
            case R.id.printer_setting: // 打印机设置
                startActivity(PrintSettingMorePortActivity.newIntent());
                break;
            case R.id.choose_ringtone_rlay:
            case R.id.tv_chosen_ringtone:
                startActivity(new Intent(getActivity(), ChooseRingtoneActivity.class));
                break;
            case R.id.distinguish_table_num_rlay: // 区分桌位开关
                sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
            case R.id.sh_distinguish_table_num:
                // The new state is sent as status "1" or "0", and the request carries
                // dialogCallback.
                Map<String, String> map = new HashMap<String, String>();
                map.put("status", sh_distinguish_table_num.isChecked() ? "1" : "0");
                HttpRequestNew.SetValue(dialogCallback, "/order/setDeskSwitchStatus.action", new OnRequestListener() {// 请求时带请求参数
                    @Override
                    public void onRequest(boolean isSuccess) {
                        // On failure, the toast names the action that was tried using the current
                        // new state, and then the checkbox is flipped back. Only a success saves
                        // is_distinguish_table_num, so the stored flag follows the server.
                        if (!isSuccess) { // 请求失败
                            if (sh_distinguish_table_num.isChecked()) {
                                UITools.Toast("打开区分桌位失败！");
                            } else {
                                UITools.Toast("关闭区分桌位失败！");
                            }
                            sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
                        } else {
                            Map<String,String> map = new HashMap<>();
                            map.put("is_distinguish_table_num",sh_distinguish_table_num.isChecked() ? "1":"0");
                            mLoginValueUtils.saveInfosByMap(map);
                        }
                    }
                }, map);
                break;
            case R.id.remind_me_new_order_arrive_rlay: // 新订单提醒
                sh_remind_me_new_order_arrive.setChecked(!sh_remind_me_new_order_arrive.isChecked());
            case R.id.sh_remind_me_new_order_arrive:
                // The reminder switch is saved only on the device, and no request is sent.
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("is_remind_me_new_order_arrive", sh_remind_me_new_order_arrive.isChecked() ? "1" : "0");
                mLoginValueUtils.saveInfosByMap(map1);
                break;
            case R.id.employee_today_statistics_rlay: // 员工今日统计
                startActivity(new Intent(getActivity(), EmployeeSummaryToday.class));
                break;
            case R.id.function_manage_lay: // 功能管理
                startActivity(new Intent(getActivity(), AuthDeviceListActivity.class));
                break;
            case R.id.account_balance:
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class));
                break;
            case R.id.iv_qrcode:
                Intent intent = new Intent(getActivity(), ShowMicroWebQRCodeActivity.class);
                // For a shop with entId 42 this gives the micro-web base followed by
                // "42/delivery?entId=42". Other stores use /privilege in place of /delivery.
                intent.putExtra("url", mLoginValueUtils.isShop() ? CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/delivery?entId=" + mLoginValueUtils.getEntId() :
                        CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/privilege?entId=" + mLoginValueUtils.getEntId());
                startActivity(intent);
                break;
            case R.id.dishes_menu_style_lay:
                startActivity(new Intent(getActivity(), DishMenuStyleActivity.class));
                break;
            case R.id.dishes_manage_lay:
                startActivity(new Intent(getActivity(), DishManagerActivity.class));
                break;
            case R.id.lay_new_msg: // 消息提醒开关
                startActivity(new Intent(getActivity(), RemindNewMSGActivity.class));
                break;
            case R.id.about_me_aboutme_rlay: // 关于我们
                startActivity(new Intent(getActivity(), AbountCompanyActivity.class));
                break;
            case R.id.logout_txt: // 退出
                // 如果是老板登录
                if (mLoginValueUtils.getBossLogin().equals("1")) {
                    // A boss logout needs no confirmation. It runs the steps of the employee
                    // confirm button, but clears the stored login values before the local
                    // database.
                    HttpRequestNew.loginOut(null);
                    MiPushClient.unsetUserAccount(GlobalContext.getInstance(),mLoginValueUtils.getEntId(),null);
                    new LoginValueUtils().deleteAllInfos(true);
                    new DBHelper().deleteDbData();
                    ActivityHelper.getInstance().exit();
                    startActivity(new Intent(getActivity(), QrCodeLoginActivity.class));
                    GlobalContext.getInstance().stopPollingService(getActivity().getApplicationContext(), GlobalConnectionService.class);
                    getActivity().stopService(new Intent(getActivity(),GlobalConnectionService.class));
                } else {
                    // 员工提示退出
                    employeeDialog = new LoginOutDialog(getActivity(), employeeDialogListener);
                    // For an employee, the actual logout waits for the confirm button handled by
                    // employeeDialogListener.
                    employeeDialog.show();
                }
                break;
            case R.id.change_company:
                // The local database is cleared first. Then the company list is rebuilt from the
                // JSON saved at login, using a Gson TypeToken for a List of BossCompanyInfo, and
                // passed to ChooseEntActivity with the admin number and from=changeCompany.
                new DBHelper().deleteDbData();
                Gson gson = new Gson();
                Type type = new TypeToken<List<BossCompanyInfo>>() {
                }.getType();
                List<BossCompanyInfo> list = gson.fromJson(mLoginValueUtils.getSeveralCompanyInfos(), type);
                Intent chooseEntIntent = new Intent(getActivity(), ChooseEntActivity.class);
                chooseEntIntent.putExtra("companyInfos", (Serializable) list);
                chooseEntIntent.putExtra("phone", mLoginValueUtils.getAdminNo());
                chooseEntIntent.putExtra("from", "changeCompany");
                startActivity(chooseEntIntent);
                // The push account of the current entId is unbound, and then the host activity
                // finishes, so ChooseEntActivity is left in front.
                MiPushClient.unsetUserAccount(GlobalContext.getInstance(),mLoginValueUtils.getEntId(),null);
                getActivity().finish();
                break;
            case R.id.service_page:
                Intent servcePageIntent = new Intent(getActivity(),WebViewActivity.class);
                servcePageIntent.putExtra("title",getResources().getString(R.string.service_page));
                // The URL is the app node base followed by gotoServicePage.action, with the entId
                // passed as userId.
                servcePageIntent.putExtra("url",mLoginValueUtils.getAppNodeUrl() +"gotoServicePage.action?userId="+mLoginValueUtils.getEntId());
                startActivity(servcePageIntent);
                break;
            case R.id.tv_service_phone:
                //用intent启动拨打电话
                Intent phoneIntent =  new Intent("android.intent.action.DIAL", Uri.parse("tel:555-0100"));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(phoneIntent);
                break;
        }
    }

    /**
     * Loads only when onCreateView has marked the view prepared and the visibility flag inherited
     * from the base class is set. initData runs before the rootView check, and initView then
     * applies the layout rules again on the existing view.
     */
    @Override
    protected void lazyLoad() {
        if(!isPrepared||!isVisible)
            return;
        initData();
        if (rootView == null) {
            return;
        }
        initView(rootView);

    }

    /**
     * Until this is called, the member-level and desk-switch requests receive null as their dialog
     * callback.
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Sets the checkout mode row from stored values. The row shows only for a boss whose hasRent
     * is not "1". Mode "0" shows 餐前结账 and brings back auto-complete for non-shops, mode "1" shows
     * 餐后结账 and hides auto-complete, and any other value keeps the old label. A shop hides the row
     * last, whatever the earlier branch chose.
     */
    private void initCheckOutModeView(){
        if(mLoginValueUtils.isBossLogin() && !"1".equals(mLoginValueUtils.getHasRent())){
            check_out_mode_layout.setVisibility(View.VISIBLE);
            if("0".equals(mLoginValueUtils.getCheckOutMode())){
                check_out_mode_tv.setText("餐前结账");
                if(!mLoginValueUtils.isShop())
                    order_auto_over_rlay.setVisibility(View.VISIBLE);
            }else if ("1".equals(mLoginValueUtils.getCheckOutMode())){
                check_out_mode_tv.setText("餐后结账");
                order_auto_over_rlay.setVisibility(View.GONE);
            }
        }else{
            check_out_mode_layout.setVisibility(View.GONE);
        }
        if(mLoginValueUtils.isShop()) {
            check_out_mode_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the checkout mode picker refreshes the row. The picker's choice
        // is read back from the stored values, and data is not used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_CHECK_MODE_RESULT) {
               initCheckOutModeView();
            }
        }
    }

    /**
     *
     * 获取营业时间
     *
     */
    private void getMultiBusinessTime() {
        // Posts the entId together with the session id. On success each returned period becomes
        // one TextView in ll_business_time, after the container is cleared so that repeated loads
        // do not add duplicates. Non-shops prefix the period name: name 午市, begin 11:00 and end
        // 14:00 give "午市 11:00-14:00", while a shop gets " 11:00-14:00".
        Map<String,String> map = new HashMap<>();
        map.put("entId",mLoginValueUtils.getEntId());
        QNHttp.postBySessionId("/web/catering/getBusinessTime.action", map, new CommonCallBack<DeliverBusinessTimeBean>() {
            @Override
            public void onSuccess(DeliverBusinessTimeBean deliverBusinessTimeBean) {
                if (deliverBusinessTimeBean != null && deliverBusinessTimeBean.isOk()) {
                    ll_business_time.removeAllViews();
                    for (DeliverBusinessTimeBean.dataBean dataBean : deliverBusinessTimeBean.getData()) {
                        TextView textView = new TextView(getContext());
                        if(mLoginValueUtils.isShop())
                            textView.setText(" "+dataBean.getBeginTime() + "-" + dataBean.getEndTime());
                        else
                            textView.setText(dataBean.getName() + " " + dataBean.getBeginTime() + "-" + dataBean.getEndTime());
                        // 0xBBFFFFFF is ARGB white at alpha 0xBB, which is 187 of 255 or about 73%
                        // opacity. setTextSize with a plain float uses sp units.
                        textView.setTextColor(0xBBFFFFFF);
                        textView.setTextSize(13);
                        ll_business_time.addView(textView);
                    }
                }else{
                    // A reply that is null or not ok shows the same toast as a network error, and
                    // the old rows stay.
                    UITools.Toast("获取营业时间失败");
                }
            }

            @Override
            public void onError(Exception error) {
                UITools.Toast("获取营业时间失败");
            }
        });
    }

    /**
     * Sends the checkbox's new state as deliveryReceiveStatus, "1" for on and "2" for off. Return
     * code "00" confirms the change. Any other code flips the checkbox back and shows the server's
     * message, and a network error flips it back as well.
     */
    private void setAutoReceiveStatus(){
        Map<String,String> map = new HashMap<>();
        map.put("deliveryReceiveStatus",cb_auto_receive_status.isChecked()? "1" : "2");
        QNHttp.postBySessionId("/order/setReceiveStatus.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if("00".equals(baseInfo.getReturnCode())){
                    UITools.Toast("设置成功");
                }else{
                    // Flipping the current value undoes the tap, since the current value is the
                    // one just sent.
                    cb_auto_receive_status.setChecked(!cb_auto_receive_status.isChecked());
                    UITools.Toast(baseInfo.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                UITools.Toast("设置自动接单失败:网络异常");
                cb_auto_receive_status.setChecked(!cb_auto_receive_status.isChecked());
            }
        });
    }

    /**
     * 获取自动接单状态
     */
    private void getAutoReceiveStatus(){
        // Posts with no parameters, so only the session identifies the store. The raw reply is
        // parsed here. optInt gives 0 for a missing deliveryReceiveStatus, which leaves the box
        // unchecked, and unparsable JSON only logs the stack trace and leaves the checkbox as it
        // was.
        QNHttp.postBySessionId("/order/getReceiveStatus.action", null, new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.optString("returnCode");
                    String returnMsg = jsonObject.optString("returnMsg");
                    int deliveryReceiveStatus = jsonObject.optInt("deliveryReceiveStatus");
                    if("00".equals(returnCode)){
                        // Only status 1 checks the box, so 2, 0 or any other value leaves auto
                        // receive shown as off.
                        cb_auto_receive_status.setChecked(deliveryReceiveStatus == 1);
                    }else{
                        UITools.Toast(returnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("获取自动接单信息失败");
            }
        });
    }

    /**
     * Sends the checkbox's current state with toasts turned on. This is the only call in the file
     * to the two-argument form, and it passes showMsg as true.
     */
    private void setOrderAutoOver(){
        setOrderAutoOver(cb_order_auto_over.isChecked(),true);
    }

    /**
     * 修改自动完成状态
     * @param isChecked
     */
    private void setOrderAutoOver(boolean isChecked,boolean showMsg){
        // Sends switchOrderAutoOver as "1" or "0". Success is judged by BaseInfo.isOk. A refusal
        // or a network error flips the checkbox back, and toasts appear only when showMsg is true.
        Map<String,String> map = new HashMap<>();
        map.put("switchOrderAutoOver",isChecked? "1" : "0");
        QNHttp.postBySessionId("baseSetting/setOrderAutoOver.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if(baseInfo.isOk()){
                    if(showMsg)
                        UITools.Toast("设置成功");
                }else{
                    cb_order_auto_over.setChecked(!cb_order_auto_over.isChecked());
                    if(showMsg)
                        UITools.Toast(baseInfo.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                if(showMsg)
                    UITools.Toast("设置自动完成失败:网络异常");
                cb_order_auto_over.setChecked(!cb_order_auto_over.isChecked());
            }
        });
    }

    /**
     * 获取自动完成状态
     */
    private void getOrderAutoOver(){
        // Parses the reply like getAutoReceiveStatus. Code "00" with switchOrderAutoOver 1 checks
        // the box, 0 or a missing field unchecks it, and any other code shows returnMsg.
        QNHttp.postBySessionId("baseSetting/getOrderAutoOver.action", null, new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.optString("returnCode");
                    String returnMsg = jsonObject.optString("returnMsg");
                    int switchOrderAutoOver = jsonObject.optInt("switchOrderAutoOver");
                    if("00".equals(returnCode)){
                        cb_order_auto_over.setChecked(switchOrderAutoOver == 1);
                    }else{
                        UITools.Toast(returnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("获取自动完成信息失败");
            }
        });
    }

    /**
     * 店内支付开关
     */
    private void setStorePay(){
        // Sends switchStorePay as "1" or "0". Unlike setOrderAutoOver, it always shows a toast,
        // and the checkbox is flipped back on refusal or network error.
        Map<String,String> map = new HashMap<>();
        map.put("switchStorePay",cb_store_play.isChecked()? "1" : "0");
        QNHttp.postBySessionId("baseSetting/setStorePay.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if(baseInfo.isOk()){
                    UITools.Toast("设置成功");
                }else{
                    cb_store_play.setChecked(!cb_store_play.isChecked());
                    UITools.Toast(baseInfo.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception error) {
                UITools.Toast("设置店内支付失败:网络异常");
                cb_store_play.setChecked(!cb_store_play.isChecked());
            }
        });
    }

    /**
     * 获取店内支付信息
     */
    private void getStorePay(){
        // Code "00" with switchStorePay 1 checks cb_store_play, and a missing field reads as 0
        // through optInt. A parse error only logs and leaves the checkbox unchanged, and any other
        // code shows returnMsg.
        QNHttp.postBySessionId("baseSetting/getStorePay.action", null, new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.optString("returnCode");
                    String returnMsg = jsonObject.optString("returnMsg");
                    int switchStorePay = jsonObject.optInt("switchStorePay");
                    if("00".equals(returnCode)){
                        cb_store_play.setChecked(switchStorePay == 1);
                    }else{
                        UITools.Toast(returnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("获取店内支付信息失败");
            }
        });
    }
}
