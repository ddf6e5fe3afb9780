/*
 * Drives the boss sign-in screen: the user enters a phone number, asks for an SMS code with a
 * 60-second resend countdown, then submits the code for checking. After the check, a number tied
 * to several enterprises goes to an enterprise chooser, while a single enterprise is logged in
 * directly. The steps after login run as a chain of messages on MyHandler: push registration,
 * coupon rule download, store base info, then company rights. Any failure goes to one fail case
 * that resets the form. A loginSuccess broadcast closes the screen, and the receiver and queued
 * handler messages are removed when it is destroyed.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.BossLoginListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************
 *@description:店长登录界面
 **********************************************
 */
public class BossLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are message codes for MyHandler. On success the chain runs LOGIN_REGPUSH,
     * LOGIN_RECOUPONINFO, LOGIN_DESKSTATUS and then LOGIN_SUCCESS, so LOGIN_SUCCESS comes last
     * even though its value is 0.
     */
    protected static final int LOGIN_SUCCESS = 0;
    /**
     * LOGIN_FAIL may carry arg1 -2, which handleOtherCode sets when the server answers with code
     * "-2"; that value switches the toast text.
     */
    protected static final int LOGIN_FAIL = 1;//登录过程中出现异常
    protected static final int LOGIN_REGPUSH = 2;
    protected static final int LOGIN_RECOUPONINFO = 3;
    protected static final int LOGIN_DESKSTATUS = 4;
    /**
     * A TIME_COUNTING message re-posts itself once a second for as long as the countdown stays
     * above zero.
     */
    protected static final int TIME_COUNTING = 5;//时间计时
    private EditText etInputPhoneNumber;//输入手机号
    private EditText etInputVerifyCode;//输入验证码
    private Button btnGetVerifyCode;//获取验证码
    private TextView btnLogin;//登录
    /**
     * Seconds left before the code button is enabled again. Failure paths set it to 0 so the next
     * tick ends the countdown early. Example: a failure at 42 sets 0, the next tick decrements to
     * -1, which is not above 0, so the button is enabled again and the value goes back to 60.
     */
    private int TIME_INTERVAL = 60;//获取时间间隔
    private LoginValueUtils loginValueUtils;
    /**
     * Holds the number last read from the input with "+86" removed; it is also passed to
     * ChooseEntActivity.
     */
    private String phone;
    private TextView contactCustomeService;
    /**
     * Created at the end of onCreate; it holds this screen only through a weak reference.
     */
    private MyHandler mHandler;

    /**
     * Builds the intent against the application context held by GlobalContext rather than against
     * a caller's Activity.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), BossLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_login);
        setTitle("老板登录");
        // baseWaittingDialog comes from BaseActivity. It is shown during verification and login,
        // and the fail, wrong-code, chooser and success paths dismiss it.
        baseWaittingDialog = UITools.createLoadingDialog(this, getString(R.string.code_verify), true);
        etInputPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etInputVerifyCode = (EditText) findViewById(R.id.et_verify_code);

        // Both watchers only recolor the text: black while the field has any characters, and grey
        // #bcbcbc once it is cleared.
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                    etInputPhoneNumber.setTextColor(Color.BLACK);
                else
                    etInputPhoneNumber.setTextColor(Color.parseColor("#bcbcbc"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                    etInputVerifyCode.setTextColor(Color.BLACK);
                else
                    etInputVerifyCode.setTextColor(Color.parseColor("#bcbcbc"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        btnGetVerifyCode.setOnClickListener(this);
        btnLogin = (TextView) findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(this);
        loginValueUtils = new LoginValueUtils();
        //联系客服
        contactCustomeService= (TextView) findViewById(R.id.contact_custom_service);
        // Html.fromHtml turns the <u> tag into underlined text. The number dialed on click is
        // written separately in onClick, so the two must be changed together.
        contactCustomeService.setText(Html.fromHtml("<u>客服电话：4000000000</u>"));//加下划线
        contactCustomeService.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. Any sender of this action makes the
        // receiver finish this screen.
        registerReceiver(loginSuccessReceiver, new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));

        mHandler = new MyHandler(this);
    }


    /**
     * Handles three views: the service-phone link, the get-code button and the login button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //联系客服
            case R.id.contact_custom_service:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                break;
            case R.id.btn_get_verify_code:
                // The format check runs first and the network check second. Only when both pass
                // does the countdown start, so bad input never locks the button.
                if(!CommonUtils.phonenumberCheck(etInputPhoneNumber.getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!CommonUtils.netIsConnect(this)){
                    Toast.makeText(this,"亲，您的网络不太顺畅哦~",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent. The button is disabled and
                // greyed, and the first TIME_COUNTING tick runs at once, taking 60 to 59 and
                // showing "59s后获取".
                TIME_INTERVAL=60;
                btnGetVerifyCode.setEnabled(false);
                btnGetVerifyCode.setTextColor(Color.GRAY);
                mHandler.sendEmptyMessage(TIME_COUNTING);
                phone = etInputPhoneNumber.getText().toString();
                // String.replace removes every "+86" in the text; for example "+8613800000000"
                // becomes "13800000000".
                if(phone.startsWith("+86")){
                    phone=phone.replace("+86","");
                }
                Map<String,String> paramsTest=new HashMap<>();
                paramsTest.put("phone",phone);
                paramsTest.put("action","1");
                // Uses action "1", the same as verification. A false result sets TIME_INTERVAL to
                // 0, so the next tick ends the countdown and enables the button again.
                GGSJHttpRequest.generateCode(paramsTest, new GetCodeListener() {
                    @Override
                    public void onGetCodeListener(boolean result, int num) {
                        LogUtils.d("BossLoginActivity","获取验证码成功与否"+result);
                        if(!result){
                            TIME_INTERVAL=0;
                        }
                    }
                });
                break;
            case R.id.login_btn:
                // The field is read again here rather than reusing the number from the code
                // request, so an edit made after requesting a code is what gets verified.
                phone=etInputPhoneNumber.getText().toString();
                if(phone.startsWith("+86")){
                    phone = phone.replace("+86", "");
                }
                if(TextUtils.isEmpty(phone)||CommonUtils.checkNumberIsLegal(phone)){
                    UITools.Toast("请输入正确的手机号");
                    return;
                }
                if(TextUtils.isEmpty(etInputVerifyCode.getText().toString())){
                    UITools.Toast("请输入验证码");
                    return;
                }
                // The dialog is shown only if it is not already showing, so repeated taps don't
                // show it twice.
                if(baseWaittingDialog!=null&&!baseWaittingDialog.isShowing()){
                    baseWaittingDialog.show();
                }

                Map<String,String> params=new HashMap<>();
                params.put("phone",phone);
                params.put("action","1");
                params.put("code",etInputVerifyCode.getText().toString());
                // Captures the number for this request, because the phone field can be overwritten
                // by a later click before the callback returns.
                final String verifiedPhone = phone;
                GGSJHttpRequest.verify_Code(params, new VerifyCodeListener() {
                    @Override
                    public void verifyCodeListener(boolean result, final ArrayList<BossCompanyInfo> companyInfos) {
                        LogUtils.d("BossLoginActivity","校验成功与否"+result);
                        if(result){
                            // Only a non-empty company list moves on; the first entry's entId is
                            // read here but used only in the single-company branch.
                            if(companyInfos!=null&&companyInfos.size()>0){
                                final String entId=companyInfos.get(0).getEntId();
                                // With more than one company, the dialog is dismissed and the
                                // whole list goes to ChooseEntActivity. This screen is not
                                // finished here; the loginSuccess receiver is what closes it.
                                if(companyInfos.size()>1){
                                    if(baseWaittingDialog!=null&&baseWaittingDialog.isShowing()){
                                        baseWaittingDialog.dismiss();
                                    }
                                    Intent intent=new Intent();
                                    intent.setClass(BossLoginActivity.this,ChooseEntActivity.class);
                                    intent.putExtra("companyInfos",companyInfos);
                                    intent.putExtra("phone",BossLoginActivity.this.phone);
                                    startActivity(intent);
                                }else{
                                    // The number sent for verification is used and stripped of +86.
                                    // It is then copied into finalPhone so the login callback can
                                    // store it as adminNo.
                                    String phone=verifiedPhone;
                                    if(phone.startsWith("+86")){
                                        phone=phone.replace("+86","");
                                    }
                                    Map<String,String> params=new HashMap<String, String>();
                                    params.put("phone",phone);
                                    params.put("entId",entId);
                                    // The tokenId comes from the values LoginValueUtils has
                                    // stored.
                                    params.put("tokenId", loginValueUtils.getTokenId());
                                    params.put("deviceId", Constant.getDeviceId());
                                    String deviceModel = Build.MODEL;
                                    // The model and OS version are each cut to their first 32
                                    // characters; a 40-character model keeps characters 0 to 31.
                                    if (deviceModel.length() > 32) {
                                        deviceModel = deviceModel.substring(0, 32);
                                    }
                                    params.put("deviceModel", deviceModel);
                                    String deviceOsVersion = Build.VERSION.RELEASE;
                                    if (deviceOsVersion.length() > 32) {
                                        deviceOsVersion = deviceOsVersion.substring(0, 32);
                                    }
                                    params.put("deviceOsVersion", deviceOsVersion);
                                    params.put("product","ggsj");
                                    // The push registration id is sent along with the login so the
                                    // server can address this device.
                                    params.put("regId", MiPushClient.getRegId(BossLoginActivity.this));
                                    params.put("appVersion", CommonUtils.getVersionName2(BossLoginActivity.this));
                                    params.put("deviceOsType", "1");

                                    // The helpdesk URL, microweb URL and product version id are
                                    // saved before the login request is sent, so they stay stored
                                    // even if the login then fails.
                                    Map<String,String> infos=new HashMap<String, String>();
                                    infos.put("appNodeUrl",  companyInfos.get(0).getHelpdeskUrl());
                                    infos.put("microwebUrl", companyInfos.get(0).getMircowebUrl());
                                    infos.put("product_Version_Id", companyInfos.get(0).productVersionId + "");
                                    loginValueUtils.saveInfosByMap(infos);
                                    final String finalPhone = phone;
                                    // Only the code "-2" is acted on in handleOtherCode; any other
                                    // code is ignored here.
                                    GGSJHttpRequest.bossLogin(BossLoginActivity.this, params, new BossLoginListener() {
                                        @Override
                                        public void handleOtherCode(String code) {
                                            if ("-2".equals(code)) {
                                                // obtainMessage takes a pooled Message. arg1 -2
                                                // selects the "暂未开放" toast in LOGIN_FAIL.
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = LOGIN_FAIL;
                                                msg.arg1 = -2;
                                                mHandler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onLoginOkListener(boolean result) {
                                            // On success the adminNo, short name and entId are
                                            // saved before LOGIN_REGPUSH is sent. That step reads
                                            // the entId back through getEntId, so this order must
                                            // hold.
                                            if(result){
                                                LogUtils.d("BossLoginActivity","登录成功");
                                                Map<String,String> info=new HashMap<String, String>();
                                                info.put("adminNo", finalPhone);
                                                info.put("entShortName",companyInfos.get(0).getShortName());
                                                info.put("entId",entId);
                                                loginValueUtils.saveInfosByMap(info);
                                                mHandler.sendEmptyMessage(LOGIN_REGPUSH);
                                            }else{
                                                mHandler.sendEmptyMessage(LOGIN_FAIL);
                                            }
                                        }
                                    });
                                }
                            }
                        }else{
                            UITools.Toast("验证码有误，请重试");
                            if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                baseWaittingDialog.dismiss();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Finishes this screen whenever the loginSuccess action is received.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * removeCallbacksAndMessages(null) drops every message queued at that moment, countdown ticks
     * and chain steps alike.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginSuccessReceiver);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A static nested class with a WeakReference, so queued messages do not keep a destroyed
     * activity in memory. Each message is ignored once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BossLoginActivity> mActivity;

        private MyHandler(BossLoginActivity activity) {
            mActivity = new WeakReference<BossLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A final local, so the network callbacks below can use the activity; those callbacks
            // hold it strongly while they live.
            final BossLoginActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {

                    // Downloads return-activity info. If the first entity's status is "0", it
                    // stores activity_status 0 and fetches the default rules. Otherwise it stores
                    // that status and applies the rules from this same response.
                    case LOGIN_RECOUPONINFO:
                        //设置default优惠券规则
                        GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
                            @Override
                            public void downloadReturnActivity(boolean result, List<ReturnCouponActivityBean> entities, List<CouponRulesInfo> rulesInfos) {
                                if(result){
                                    if("0".equals(entities.get(0).getStatus())){
                                        Map<String,String> params=new HashMap<String, String>();
                                        params.put("activity_status","0");
                                        activity.loginValueUtils.saveInfosByMap(params);
                                        //使用默认的优惠券规则--优惠券规则进行本地存储
                                        GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                            @Override
                                            public void downloadReturnActivity(boolean result, List<ReturnCouponActivityBean> entities, List<CouponRulesInfo> rulesInfos) {
                                                if(result){
                                                    // Runs UpdateCouponRulesAsyncTask with the default
                                                    // rules only when that second download succeeds.
                                                    new UpdateCouponRulesAsyncTask(activity, rulesInfos, null).execute();
                                                }
                                            }
                                        });
                                    }else{
                                        //活动期间进行本地存储
                                        Map<String,String> params=new HashMap<String, String>();
                                        params.put("activity_status",entities.get(0).getStatus());
                                        activity.loginValueUtils.saveInfosByMap(params);
                                        {
                                            new UpdateCouponRulesAsyncTask(activity, rulesInfos, null).execute();
                                        }
                                    }
                                    // Sent straight after the downloads or tasks are started, so
                                    // the store-info step does not wait for the rules to be
                                    // written.
                                    MyHandler.this.sendEmptyMessage(LOGIN_DESKSTATUS);
                                }else{
                                    MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        });
                        break;
                    case LOGIN_DESKSTATUS:
                        // A non-null response counts as success even without deskSwitchStatus; in
                        // that case the stored is_distinguish_table_num is left as it was.
                        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
                            @Override
                            public void response(Object object) {
                                if(object!=null){
                                    HashMap<String, String> info = (HashMap<String, String>) object;
                                    if (!TextUtils.isEmpty(info.get("deskSwitchStatus"))) {
                                        Map<String,String> infomap=new HashMap<String ,String>();
                                        infomap.put("is_distinguish_table_num", info.get("deskSwitchStatus"));
                                        activity.loginValueUtils.saveInfosByMap(infomap);
                                    }
                                    MyHandler.this.sendEmptyMessage(LOGIN_SUCCESS);
                                }else{
                                    MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        });
                        break;
                    // Sets the push account to the entId saved by the login callback, then
                    // registers channel push. Only returnCode "00" moves on to the coupon step;
                    // any other code or an error ends in LOGIN_FAIL.
                    case LOGIN_REGPUSH:
                        //设置用户账号
                        CommonUtils.setUserAccount(activity.loginValueUtils.getEntId());
                        GGSJHttpRequest.ChannelPushRegisterGGSJ(activity, new CommonCallBack<BaseInfo>() {
                            @Override
                            public void onSuccess(BaseInfo baseInfo) {
                                if(baseInfo.getReturnCode().equals("00")){
                                    MyHandler.this.sendEmptyMessage(LOGIN_RECOUPONINFO);
                                }else{
                                    MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                            }
                        });
                        break;
                    // The shared failure sink. It dismisses the dialog, clears the code and sets
                    // TIME_INTERVAL to 0 so a running countdown ends on its next tick. Messages
                    // from sendEmptyMessage have arg1 0, so they get the generic toast.
                    case LOGIN_FAIL:
                        if (activity.baseWaittingDialog != null && activity.baseWaittingDialog.isShowing()) {
                            activity.baseWaittingDialog.dismiss();
                        }
                        activity.etInputVerifyCode.setText("");
                        activity.TIME_INTERVAL = 0;
                        if (msg.arg1 == -2) {
                            UITools.Toast("暂未开放");
                        } else {
                            UITools.Toast("登录失败，请重试");
                        }
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_x);
                        shake.reset();
                        // setFillAfter keeps the shake's final transform on the field after the
                        // animation ends.
                        shake.setFillAfter(true);
                        activity.etInputVerifyCode.startAnimation(shake);
                        //设置验证码提示
                        activity.etInputVerifyCode.setHint("请输入验证码");
                        break;

                    // Fetches company function rights, and only a successful fetch leads anywhere.
                    // Package version "8" opens CMCCBookingActivity. Otherwise product version "3"
                    // checks the hospital order mode first, and any other version opens
                    // BossIndexActivity.
                    case LOGIN_SUCCESS:
                        CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(activity, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isSuccess) {
                                if (isSuccess) {
                                    if ("8".equals(new LoginValueUtils().getPackageVersion())) {
                                        activity.startActivity(new Intent(activity, CMCCBookingActivity.class));
                                        activity.finish();
                                    } else {
                                        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                                            GGSJHttpRequest.getHospitalOdrerMode(new CommonListener<String>() {
                                                @Override
                                                public void response(String s) {
                                                    // A non-empty order mode opens BookActivity, starts
                                                    // polling and finishes. An empty one deletes all
                                                    // stored login info and sends LOGIN_FAIL.
                                                    if(!TextUtils.isEmpty(s)){
                                                        activity.startActivity(new Intent(activity, BookActivity.class));
                                                        if(activity.baseWaittingDialog!=null){
                                                            activity.baseWaittingDialog.dismiss();
                                                        }
                                                        // Polling with GlobalConnectionService at
                                                        // GlobalContext.pollingTime starts before finish, on
                                                        // the application context, so it is not tied to this
                                                        // screen.
                                                        GlobalContext.getInstance().startPollingService(activity.getApplicationContext(), GlobalContext.pollingTime, GlobalConnectionService.class);
                                                        activity.finish();
                                                    }else{
                                                        new LoginValueUtils().deleteAllInfos(true);
                                                        MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (activity.baseWaittingDialog != null && activity.baseWaittingDialog.isShowing()) {
                                                activity.baseWaittingDialog.dismiss();
                                            }
                                            activity.startActivity(new Intent(activity, BossIndexActivity.class));
                                            // Same polling start as the booking path, here after
                                            // the dialog is dismissed and BossIndexActivity is
                                            // launched.
                                            GlobalContext.getInstance().startPollingService(activity.getApplicationContext(), GlobalContext.pollingTime, GlobalConnectionService.class);
                                            activity.finish();
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    // Each tick decrements the counter. The first tick runs at tap time and shows
                    // 59, and the tick at second k shows 59 minus k. At second 59 the value
                    // reaches 0, so the label and blue color come back, the button is enabled and
                    // the counter is set to 60.
                    case TIME_COUNTING:
                        activity.TIME_INTERVAL--;
                        if (activity.TIME_INTERVAL > 0) {
                            activity.btnGetVerifyCode.setText(activity.TIME_INTERVAL + "s后获取");
                            // obtainMessage(TIME_COUNTING) targets this handler, so the delayed
                            // message comes back into this switch.
                            sendMessageDelayed(obtainMessage(TIME_COUNTING), 1000);
                        } else {
                            activity.btnGetVerifyCode.setText(activity.getResources().getString(R.string.get_audit_code));
                            activity.btnGetVerifyCode.setTextColor(Color.parseColor("#2f8dfe"));
                            activity.btnGetVerifyCode.setEnabled(true);
                            activity.TIME_INTERVAL = 60;
                        }
                        break;
                }
            }
        }
    }
}
