/*
 * Shows and edits a merchant's booking settings: three care SMS templates (subtypes 601, 602 and
 * 603) and two meal time buckets. On each resume, initData checks the network, shows a loading
 * dialog and requests the SMS list. getCareSmsListener stores that list and posts message 1 to
 * handler, which fills the SMS views. It then requests the time buckets, and
 * getBookingTimeListener fills the lunch and dinner views and closes the dialog. Tapping a time
 * view opens a picker, and the new time is compared with the old* snapshots to decide which bucket
 * to save. Both listeners are built in onCreate, so they exist before onResume first calls
 * initData.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BookingTime;
import com.valmezo.android.ggsj.bean.CareSMSInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * back_img, more_img and setTitle come from BaseActivity, since this class does not declare them.
 */
public class CMCCBookingSettingActivity extends BaseActivity{
    @BindView(R.id.remind_sms_scroll)
    ScrollView remind_sms_scroll;
    @BindView(R.id.success_sms_scroll)
    ScrollView success_sms_scroll;
    @BindView(R.id.welcome_sms_scroll)
    ScrollView welcome_sms_scroll;
    @BindView(R.id.remind_sms_layout)
    LinearLayout remind_sms_layout;
    @BindView(R.id.success_sms_layout)
    LinearLayout success_sms_layout;
    @BindView(R.id.welcome_sms_layout)
    LinearLayout welcome_sms_layout;
    @BindView(R.id.remind_sms_warn)
    TextView remind_sms_warn;
    @BindView(R.id.success_sms_warn)
    TextView success_sms_warn;
    @BindView(R.id.welcome_sms_warn)
    TextView welcome_sms_warn;
    @BindView(R.id.remind_sms_edit)
    TextView remind_sms_edit;
    @BindView(R.id.success_sms_edit)
    TextView success_sms_edit;
    @BindView(R.id.welcome_sms_edit)
    TextView welcome_sms_edit;

    @BindView(R.id.remind_sms_description_note)
    TextView remind_sms_description_note;
    @BindView(R.id.success_sms_description_note)
    TextView success_sms_description_note;
    @BindView(R.id.welcome_sms_description_note)
    TextView welcome_sms_description_note;

    @BindView(R.id.remind_sms_text)
    TextView remind_sms_text;
    @BindView(R.id.success_sms_text)
    TextView success_sms_text;
    @BindView(R.id.welcome_sms_text)
    TextView welcome_sms_text;

    @BindView(R.id.lunch_start_time_tv)
    TextView lunch_start_time_tv;
    @BindView(R.id.lunch_end_time_tv)
    TextView lunch_end_time_tv;
    @BindView(R.id.dinner_start_time_tv)
    TextView dinner_start_time_tv;
    @BindView(R.id.dinner_end_time_tv)
    TextView dinner_end_time_tv;

    @BindView(R.id.sms_setting_layout)
    LinearLayout sms_setting_layout;
    @BindView(R.id.success_sms_description_layout)
    LinearLayout success_sms_description_layout;
    @BindView(R.id.remind_sms_description_text_2)
    TextView remind_sms_description_text2;
    @BindView(R.id.remind_sms_time_text)
    TextView remind_sms_time_text;
    @BindView(R.id.remind_sms_description_text)
    TextView remind_sms_description_text;
    @BindView(R.id.success_sms_description_text)
    TextView success_sms_description_text;
    @BindView(R.id.welcome_sms_description_text)
    TextView welcome_sms_description_text;
    @BindView(R.id.remind_sms_btn)
    Button remind_sms_btn;
    @BindView(R.id.welcome_sms_btn)
    Button welcome_sms_btn;
    /**
     * Request bodies for saveBookingTime, rebuilt from all four time views after every pick, with
     * keys id, name, beginTime and endTime.
     */
    Map<String,String> mapLunch;
    Map<String,String> mapDinner;
    /**
     * True when the loaded template's isSend value is nonzero; set only by the handler.
     */
    private boolean isSendRemindSms;
    private boolean isSendWelcomeSms;
    /**
     * Snapshot of the last loaded or saved times, in the same "HH:mm" text the views show. A pick
     * is saved only when the views differ from these. They stay empty strings until the time
     * buckets load.
     */
    private String oldLunchStartTime = "";
    private String oldLunchEndTime = "";
    private String oldDinnerStartTime = "";
    private String oldDinnerEndTime = "";

    /**
     * The activity itself. Anonymous listeners use it where this would mean the listener.
     */
    private Context mContext;
    /**
     * Created once in initListener and reused on every reload. The SMS listener starts the time
     * bucket request.
     */
    private  CommonListener<List<CareSMSInfo>> getCareSmsListener;
    private  CommonListener<List<BookingTime>> getBookingTimeListener;
    /**
     * Null until the first non-empty SMS response. The handler, getSms and onClick all read from
     * it.
     */
    private List<CareSMSInfo> smsList;

    /**
     * Both dialogs are created lazily on first use and then reused, so repeated loads or saves
     * show the same dialog instead of stacking new ones.
     */
    private Dialog loadDialog = null;
    private Dialog submitDialog = null;

    /**
     * Using URLs from the templates. The same URL is also passed to changSmsContent and
     * changeContentDolor when filling each view.
     */
    private String remind_useurl,welcome_useurl,success_useurl;
    private String remind_content,welcome_content;
    /**
     * The reminder's timeParam as text, for example 30 becomes "30".
     */
    private String nowTime;
    private boolean sendRemindSms, sendWelcomeSms;



    /**
     * Template ids, updated only when the server sends a non-empty id, so an empty id keeps the
     * value from an earlier load.
     */
    private String successId, remindId, welcomeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmccbooking_setting);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = CMCCBookingSettingActivity.this;
        // Must run before onResume, since initData passes getCareSmsListener, which would
        // otherwise still be null.
        initListener();
    }

    /**
     * Builds the two chained callbacks. The time bucket request is made only from inside the SMS
     * callback, so the loading dialog stays up across both requests.
     */
    public void initListener() {
        getCareSmsListener = new CommonListener<List<CareSMSInfo>>() {
            @Override
            public void response(List<CareSMSInfo> result) {
                // A null or empty list counts as failure. The dialog is closed here because the
                // time bucket request, which would normally close it, is not made.
                if(result != null && result.size() > 0){
                    smsList = result;
                    // The handler was created on the main thread, so the views are filled there
                    // whichever thread delivers this response.
                    handler.sendEmptyMessage(1);
                    GGSJHttpRequest.getAllTimeBucket(getBookingTimeListener);
                }else{
                    UITools.Toast("获取预订短信失败！");
                    if(loadDialog != null && loadDialog.isShowing()){
                        loadDialog.dismiss();
                    }
                }
            }
        };
        getBookingTimeListener = new CommonListener<List<BookingTime>>(){
            @Override
            public void response(List<BookingTime> responseMsg) {
                if(responseMsg != null && responseMsg.size() > 0){
                    for(BookingTime temp: responseMsg){
                        // Only ids "1" (lunch) and "2" (dinner) are used, and any other bucket is
                        // ignored. Setting the snapshot together with the text makes the views and
                        // snapshots start out equal, so no save happens until the user changes
                        // something.
                        if("1".equals(temp.getId())){
                            lunch_start_time_tv.setText(temp.getBeginTime());
                            lunch_end_time_tv.setText(temp.getEndTime());
                            oldLunchStartTime = temp.getBeginTime();
                            oldLunchEndTime = temp.getEndTime();
                        }else if("2".equals(temp.getId())){
                            dinner_end_time_tv.setText(temp.getEndTime());
                            dinner_start_time_tv.setText(temp.getBeginTime());
                            oldDinnerStartTime = temp.getBeginTime();
                            oldDinnerEndTime = temp.getEndTime();
                        }
                    }

                }else{
                    UITools.Toast("获取预订时段失败！");
                }
                // Closed on both success and failure, ending the loading dialog opened in
                // initData.
                if(loadDialog != null && loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            }
        };
    }

    /**
     * Runs on every onResume, so returning from an edit screen reloads both the templates and the
     * times.
     */
    public void initData() {
        NetUtils.isNetSuccess(this, new CommonListener<Boolean>() {

            @Override
            public void response(Boolean result) {
                if (result) {
                    if (loadDialog == null) {
                        loadDialog = UITools.createLoadingDialog(mContext, "正在加载数据，请稍候...", false);
                    }
                    if (loadDialog != null && !loadDialog.isShowing()) {
                        loadDialog.show();
                    }
                    GGSJHttpRequest.getCareSMSInfos(getCareSmsListener);
                } else {
                    UITools.Toast("网络异常");
                }
            }
        });
    }

    /**
     * 初始化button按钮
     */
    private void initButtonState(int status, Button btn){
        // Status 0 shows the closed icon, and any other value shows the open icon.
        if(status == 0){
            btn.setBackgroundResource(R.mipmap.ico_sms_close);
        }else{
            btn.setBackgroundResource(R.mipmap.ico_sms_open);
        }
    }

    /**
     * Handles only what == 1. For each entry in smsList it fills the views of the matching
     * subtype. getSubType() must be non-null, because equals is called on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (smsList != null && !smsList.isEmpty()) {
                        CareSMSInfo careSMSInfo;
                        for (int i = 0; i < smsList.size(); i++) {
                            careSMSInfo = smsList.get(i);
                            // The text view is refilled only when the latest content is non-empty,
                            // so otherwise it keeps whatever it showed before.
                            if (careSMSInfo.getSubType().equals("601")) {
                                if(!TextUtils.isEmpty(careSMSInfo.getId())){
                                    successId = careSMSInfo.getId();
                                }
                                if(!TextUtils.isEmpty(careSMSInfo.getLastestContent())) {
                                    // Placeholders are substituted first, and highlighting is then
                                    // applied to the substituted text.
                                    String smsContent = changSmsContent(careSMSInfo.getLastestContent(), careSMSInfo.getUsingUrl());
                                    changeContentDolor(success_sms_edit,smsContent,careSMSInfo.getUsingUrl());
                                }
                                success_useurl = careSMSInfo.getUsingUrl();
                                updateSms(careSMSInfo.getEnableStatus(),careSMSInfo.getLatestAuditStatus(), success_sms_description_note, success_sms_warn);
                            }

                            if (careSMSInfo.getSubType().equals("602")) {
                                if(!TextUtils.isEmpty(careSMSInfo.getId())){
                                    remindId = careSMSInfo.getId();
                                }
                                if(!TextUtils.isEmpty(careSMSInfo.getLastestContent())) {
                                    String smsContent = changSmsContent(careSMSInfo.getLastestContent(),careSMSInfo.getUsingUrl());
                                    changeContentDolor(remind_sms_edit,smsContent,careSMSInfo.getUsingUrl());
                                }
                                remind_content = careSMSInfo.getContent();
                                remind_useurl = careSMSInfo.getUsingUrl();
                                // Concatenating with "" turns the number into text, for example 30
                                // gives nowTime "30", and the line below shows "30分钟".
                                nowTime = careSMSInfo.getTimeParam() + "";
                                // Any nonzero value counts as sending, which matches the open icon
                                // chosen by initButtonState.
                                isSendRemindSms = careSMSInfo.getIsSend() == 0 ? false : true;
                                updateSms(careSMSInfo.getEnableStatus(), careSMSInfo.getLatestAuditStatus(), remind_sms_description_note, remind_sms_warn);
                                remind_sms_time_text.setText(careSMSInfo.getTimeParam() + "分钟");
                                initButtonState(careSMSInfo.getIsSend(),remind_sms_btn);
                            }

                            if (careSMSInfo.getSubType().equals("603")) {
                                if(!TextUtils.isEmpty(careSMSInfo.getId())){
                                    welcomeId = careSMSInfo.getId();
                                }
                                if(!TextUtils.isEmpty(careSMSInfo.getLastestContent())) {
                                    String smsContent = changSmsContent(careSMSInfo.getLastestContent(),careSMSInfo.getUsingUrl());
                                    changeContentDolor(welcome_sms_edit,smsContent,careSMSInfo.getUsingUrl());
                                }
                                welcome_useurl = careSMSInfo.getUsingUrl();
                                welcome_content = careSMSInfo.getContent();
                                isSendWelcomeSms = careSMSInfo.getIsSend() == 0 ? false : true;
                                updateSms(careSMSInfo.getEnableStatus(), careSMSInfo.getLatestAuditStatus(), welcome_sms_description_note, welcome_sms_warn);
                                initButtonState(careSMSInfo.getIsSend(),welcome_sms_btn);
                            }
                        }

                    }
                    break;
            }

        }
    };



    /**
     * Highlights text in two passes. The first pass finds every '$', checks each span between two
     * consecutive '$' against the placeholder list in isNeedChangeColor, and colours the matches.
     * The second pass colours every occurrence of the shop name, address, phone, map URL and
     * usingUrl, which changSmsContent has already written into the text.
     */
    private void changeContentDolor(TextView sms_edit,String smsContent, String usingUrl){
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        List<Integer> indexList = new ArrayList<Integer>();
        SpannableStringBuilder style;
        // Example: "$A$x$B$" has '$' at 0, 2, 4 and 6, giving the segments [0,3), [2,5) and [4,7).
        // The middle one, "$x$", is not a placeholder and stays uncoloured.
        if (smsContent.indexOf("$") != -1) {
            indexList.add(smsContent.indexOf("$"));
            // Each pass adds one index and searches just past the last one. It stops at the first
            // miss, so the list holds every '$' in ascending order.
            for(int i = 0; i < smsContent.length(); i ++){
                int tempIndex = smsContent.indexOf("$",indexList.get(i) + 1 );//获取下一个index
                if(tempIndex != -1){
                    indexList.add(tempIndex);
                }else {
                    break;
                }
            }
            style = new SpannableStringBuilder(smsContent);

            // Segment i ends one past the closing '$', so the span covers both dollar signs.
            for(int i = 0; i < indexList.size() - 1; i++){
                String needChangeColorString = smsContent.substring(indexList.get(i),indexList.get(i + 1) + 1);
                if(isNeedChangeColor(needChangeColorString)){
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), indexList.get(i), indexList.get(i + 1) + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            sms_edit.setText(style);
        }else {
            sms_edit.setText(smsContent);
        }

        // Starts from the text already set, so the placeholder spans from the first pass are kept.
        style = new SpannableStringBuilder(sms_edit.getText());
        int startIndex = smsContent.indexOf(loginValueUtils.getEntShortName());
        // Skipped when the name is empty. Each later search starts at startIndex + 1, so
        // overlapping occurrences are coloured too.
        if(startIndex != -1 && !TextUtils.isEmpty(loginValueUtils.getEntShortName())){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex, startIndex + loginValueUtils.getEntShortName().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            while (true) {
                startIndex = smsContent.indexOf(loginValueUtils.getEntShortName(), startIndex + 1);//获取下一个index
                if (startIndex != -1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex, startIndex + loginValueUtils.getEntShortName().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    break;
                }
            }
        }
        //地址
        int startIndex2 = smsContent.indexOf(loginValueUtils.getMerchantAddress());
        if(startIndex2 != -1 && !TextUtils.isEmpty(loginValueUtils.getMerchantAddress())){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex2, startIndex2 + loginValueUtils.getMerchantAddress().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            while (true) {
                startIndex2 = smsContent.indexOf(loginValueUtils.getMerchantAddress(), startIndex2 + 1);//获取下一个index
                if (startIndex2 != -1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex2, startIndex2 + loginValueUtils.getMerchantAddress().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    break;
                }
            }
        }
        //电话
        int startIndex3 = smsContent.indexOf(loginValueUtils.getTel());
        if(startIndex3 != -1 && !TextUtils.isEmpty(loginValueUtils.getTel())){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex3, startIndex3 + loginValueUtils.getTel().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            while (true) {
                startIndex3 = smsContent.indexOf(loginValueUtils.getTel(), startIndex3 + 1);//获取下一个index
                if (startIndex3 != -1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex3, startIndex3 + loginValueUtils.getTel().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    break;
                }
            }
        }

        //地图
        if(!TextUtils.isEmpty(loginValueUtils.getMicrowebUrl())){
            int startIndex4 = smsContent.indexOf(loginValueUtils.getMicrowebUrl());
            if(startIndex4 != -1){
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex4, startIndex4 + loginValueUtils.getMicrowebUrl().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                while (true) {
                    startIndex4 = smsContent.indexOf(loginValueUtils.getMicrowebUrl(), startIndex4 + 1);//获取下一个index
                    if (startIndex4 != -1) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex4, startIndex4 + loginValueUtils.getMicrowebUrl().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        break;
                    }
                }
            }
        }
        // Colours the usingUrl that changSmsContent wrote in place of the "$最新优惠$" placeholder.
        if(!TextUtils.isEmpty(usingUrl)){
            int startIndex5 = smsContent.indexOf(usingUrl);
            if(startIndex5 != -1){
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex5, startIndex5 + usingUrl.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                while (true) {
                    startIndex5 = smsContent.indexOf(usingUrl,startIndex5 + 1);//获取下一个index
                    if (startIndex5 != -1) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0054FF")), startIndex5, startIndex5 + usingUrl.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        break;
                    }
                }
            }
        }
        // Sets the final text, carrying the spans from both passes.
        sms_edit.setText(style);
    }

    /**
     * Exact match on the whole segment, dollar signs included, against nine placeholders.
     * changSmsContent has already replaced the five shop ones, so in practice only the customer
     * name, date, time and table placeholders are left to match.
     */
    private boolean isNeedChangeColor(String needChangeColorString){
        return needChangeColorString.equals("$顾客姓名$") || needChangeColorString.equals("$就餐日期$") ||
                needChangeColorString.equals("$就餐时间$") || needChangeColorString.equals("$桌位$") ||
                needChangeColorString.equals("$地址短链$") || needChangeColorString.equals("$本店名称$") ||
                needChangeColorString.equals("$本店地址$") || needChangeColorString.equals("$本店电话$") ||
                needChangeColorString.equals("$本店地图$");
    }


    /**
     * Replaces the shop placeholders with LoginValueUtils values, and the offer placeholder with
     * useUrl. Each is replaced by an empty string when its value is empty. The map URL stands in
     * for both the map and short-link placeholders and is padded with a space on each side, for
     * example "到$本店地图$" with URL "u" becomes "到 u ". Other placeholders stay for
     * changeContentDolor to colour.
     */
    private String changSmsContent(String sourceString, String useUrl){
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String str1,str2,str3,str4,str5;
        if(!TextUtils.isEmpty(loginValueUtils.getEntShortName())){
            str1 =  sourceString.replace("$本店名称$", loginValueUtils.getEntShortName());
        }else {
            str1 =  sourceString.replace("$本店名称$","");
        }

        if(!TextUtils.isEmpty(loginValueUtils.getMerchantAddress())){
            str2 = str1.replace("$本店地址$", loginValueUtils.getMerchantAddress());
        }else {
            str2 = str1.replace("$本店地址$","");
        }

        if(!TextUtils.isEmpty(loginValueUtils.getTel())){
            str3 = str2.replace("$本店电话$", loginValueUtils.getTel());
        }else {
            str3 = str2.replace("$本店电话$","");
        }

        if(!TextUtils.isEmpty(loginValueUtils.getMicrowebUrl())){
            str4 = str3.replace("$本店地图$"," " + loginValueUtils.getMicrowebUrl() + " ").replace("$地址短链$", " " + loginValueUtils.getMicrowebUrl() + " ");
        }else {
            str4 = str3.replace("$本店地图$","").replace("$地址短链$", "");
        }
        if(!TextUtils.isEmpty(useUrl)){
            str5 = str4.replace("$最新优惠$", " " + useUrl + " ");
        }else {
            str5 = str4.replace("$最新优惠$", "");
        }
        return str5;

    }


    /**
     * textView is the badge and textView2 the warning line. Audit statuses 100, 101 and 102 each
     * set a badge image and message, with enableStatus 0 choosing the first message. Any other
     * status leaves both views unchanged from the last call.
     */
    private void updateSms(int enableStatus,int latestAuditStatus, TextView textView, TextView textView2) {
        switch (latestAuditStatus) {
            case 100:
                textView.setBackground(getResources().getDrawable(R.mipmap.pic_system_auditing));
                textView.setVisibility(View.VISIBLE);
                if (enableStatus == 0) {
                    textView2.setText("系统审核中，通过前仍将发送原有设置内容");
                } else {
                    textView2.setText("系统审核中，无法发送");
                }
                break;
            case 101:
                // With enableStatus 0, status 101 hides the badge (INVISIBLE keeps its space) and
                // clears the warning.
                if (enableStatus == 0) {
                    textView.setVisibility(View.INVISIBLE);
                    textView2.setText("");
                } else {
                    textView.setBackground(getResources().getDrawable(R.mipmap.pic_system_audit_refail));
                    textView.setVisibility(View.VISIBLE);
                    textView2.setText("未通过系统复审，无法发送");
                }
                break;
            case 102:
                textView.setBackground(getResources().getDrawable(R.mipmap.pic_system_audit_fail));
                textView.setVisibility(View.VISIBLE);
                if (enableStatus == 0) {
                    textView2.setText("未通过系统审核，仍将发送原有设置内容");
                } else {
                    textView2.setText("未通过系统审核，无法发送");
                }
                break;

        }
    }

    /**
     * Returns the first entry whose subtype equals msgTypeId, or null when the list is not loaded
     * or nothing matches. msgTypeId must be non-null.
     */
    public CareSMSInfo getSms(String msgTypeId){
        if(smsList == null){
            return null;
        }
        for(CareSMSInfo sms : smsList){
            if(msgTypeId.equals(sms.getSubType())){
                return sms;
            }
        }
        return null;
    }

    /**
     * Title setup and the data reload both run before super.onResume() on each resume.
     */
    @Override
    protected void onResume() {
        initView();
        initData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView(){
        setTitle("预订设置");
        // Shows only the back icon in the inherited title bar.
        back_img.setVisibility(View.VISIBLE);
        more_img.setVisibility(View.GONE);
    }

    /**
     * The two SMS edit views open their edit screens, and the four time views open a time picker.
     * Before smsList loads, taps on the edit views do nothing.
     */
    @OnClick({R.id.remind_sms_edit, R.id.success_sms_edit, R.id.remind_sms_btn,
            R.id.lunch_start_time_tv, R.id.lunch_end_time_tv, R.id.dinner_start_time_tv,
            R.id.welcome_sms_edit,R.id.dinner_end_time_tv, R.id.welcome_sms_btn})
    public void onClick(final View v) {
        switch (v.getId()) {
            // Passes the first subtype 602 entry as the Parcelable "care_sms_info". The break
            // leaves the for loop, not the switch.
            case R.id.remind_sms_edit:
                if (smsList != null && !smsList.isEmpty()) {
                    CareSMSInfo careSMSInfo;
                    for (int i = 0; i < smsList.size(); i++) {
                        careSMSInfo = smsList.get(i);
                        if (careSMSInfo.getSubType().equals("602")) {
                            Intent intent = new Intent(CMCCBookingSettingActivity.this, CMCCBookingEditRemindSmsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("care_sms_info", careSMSInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        }
                    }
                }
                break;
            // Same as the reminder case, for subtype 601 and the success edit screen.
            case R.id.success_sms_edit:
                if (smsList != null && !smsList.isEmpty()) {
                    CareSMSInfo careSMSInfo;
                    for (int i = 0; i < smsList.size(); i++) {
                        careSMSInfo = smsList.get(i);
                        if (careSMSInfo.getSubType().equals("601")) {
                            Intent intent = new Intent(CMCCBookingSettingActivity.this, CMCCBookingEditSuccessSmsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("care_sms_info", careSMSInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        }
                    }
                }
                break;
            case R.id.lunch_start_time_tv:
            case R.id.lunch_end_time_tv:
            case R.id.dinner_start_time_tv:
            case R.id.dinner_end_time_tv:
                // The view text must be "H:M" digits, for example "11:30". Other text makes split
                // or Integer.valueOf throw.
                final TextView tempTV = (TextView) v;
                int hour = Integer.valueOf(tempTV.getText().toString().split(":")[0]);
                int minute = Integer.valueOf(tempTV.getText().toString().split(":")[1]);
                // Opens at the current time of the tapped view. The final true selects the 24-hour
                // clock.
                new TimePickerDialog(CMCCBookingSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        String hourStr = String.valueOf(hourOfDay);
                        String minuteStr = String.valueOf(minuteOfHour);
                        // Zero-padding keeps the text in the snapshot format, for example 9 and 5
                        // give "09:05", so string comparison with the old* values works.
                        if(hourOfDay < 10){
                            hourStr = "0" + hourStr;
                        }
                        if(minuteOfHour < 10){
                            minuteStr = "0" + minuteStr;
                        }
                        tempTV.setText(hourStr + ":" + minuteStr);
                        mapDinner = new HashMap<String, String>();
                        mapDinner.put("id","2");
                        mapDinner.put("name","晚餐");
                        mapDinner.put("beginTime",dinner_start_time_tv.getText().toString());
                        mapDinner.put("endTime",dinner_end_time_tv.getText().toString());

                        mapLunch  = new HashMap<String, String>();
                        mapLunch.put("id","1");
                        mapLunch.put("name","午餐");
                        mapLunch.put("beginTime", lunch_start_time_tv.getText().toString());
                        mapLunch.put("endTime", lunch_end_time_tv.getText().toString());

                        // If lunch matches its snapshot, dinner is saved only when it differs. If
                        // lunch differs, only lunch is sent, even when dinner also changed.
                        // Example: lunch snapshot 11:00-14:00, end changed to 14:30, so mapLunch
                        // is sent. Picking an unchanged time sends nothing.
                        if(oldLunchStartTime.equals(lunch_start_time_tv.getText().toString()) && oldLunchEndTime.equals(lunch_end_time_tv.getText().toString())){
                            if(!oldDinnerStartTime.equals(dinner_start_time_tv.getText().toString()) || !oldDinnerEndTime.equals(dinner_end_time_tv.getText().toString())) {
                                NetUtils.isNetSuccess(mContext, new CommonListener<Boolean>() {
                                    @Override
                                    public void response(Boolean result) {
                                        if (result) {
                                            if (submitDialog == null) {
                                                submitDialog = UITools.createLoadingDialog(mContext, "正在保存数据，请稍候...", false);
                                            }
                                            if (submitDialog != null && !submitDialog.isShowing()) {
                                                submitDialog.show();
                                            }
                                            // The view already shows the new time. The snapshot
                                            // moves only on "00", so after a failure the next pick
                                            // sends the change again.
                                            GGSJHttpRequest.saveBookingTime(mapDinner, new CommonListener<String>() {
                                                @Override
                                                public void response(String responseMsg) {
                                                    // Dismissed before the result is checked, so the
                                                    // dialog closes on both success and failure.
                                                    if(submitDialog != null && submitDialog.isShowing())
                                                        submitDialog.dismiss();
                                                    //设置成功
                                                    if("00".equals(responseMsg)){
                                                        UITools.Toast("晚餐预订时间设置成功");
                                                        oldDinnerEndTime = dinner_end_time_tv.getText().toString();
                                                        oldDinnerStartTime = dinner_start_time_tv.getText().toString();
                                                    }else {
                                                        UITools.Toast(responseMsg);
                                                    }
                                                }
                                            });

                                        } else {
                                            UITools.Toast("网络异常");
                                        }
                                    }
                                });

                            }
                        }else {
                            NetUtils.isNetSuccess(mContext, new CommonListener<Boolean>() {
                                @Override
                                public void response(Boolean result) {
                                    if (result) {
                                        if (submitDialog == null) {
                                            submitDialog = UITools.createLoadingDialog(mContext, "正在保存数据，请稍候...", false);
                                        }
                                        if (submitDialog != null && !submitDialog.isShowing()) {
                                            submitDialog.show();
                                        }
                                        // Same save flow as dinner, updating the lunch snapshot
                                        // only on "00".
                                        GGSJHttpRequest.saveBookingTime(mapLunch, new CommonListener<String>() {
                                            @Override
                                            public void response(String responseMsg) {
                                                if(submitDialog != null && submitDialog.isShowing())
                                                    submitDialog.dismiss();
                                                //设置成功
                                                if("00".equals(responseMsg)){
                                                    UITools.Toast("午餐预订时间设置成功");
                                                    oldLunchEndTime = lunch_end_time_tv.getText().toString();
                                                    oldLunchStartTime = lunch_start_time_tv.getText().toString();
                                                }else {
                                                    UITools.Toast(responseMsg);
                                                }
                                            }
                                        });

                                    } else {
                                        UITools.Toast("网络异常");
                                    }
                                }
                            });
                        }
                    }

                }, hour, minute, true).show();
                break;

        }
    }
}
