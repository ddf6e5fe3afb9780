/*
 * Logs an owner in by phone number and a texted code. The get-code button checks the number and
 * the network, then starts a 60-second countdown and requests a code. The login button sends the
 * code for checking. If the code checks out, it either opens a company chooser or logs straight
 * into the single company it finds. Network callbacks report the login result to mHandler, which
 * owns the countdown and the success and failure handling. On success it stores the account,
 * starts follow-up downloads and opens the index screen once company rights return. A receiver
 * registered in onCreate and released in onDestroy closes this screen whenever the login-success
 * broadcast arrives.
 */
package com.valmezo.android.ggsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so one onClick serves the get-code button, the login button and
 * the service-phone link, told apart by view id.
 */
public class BossLoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText etInputPhoneNumber;
    private EditText etInputVerifyCode;
    private Button btnGetVerifyCode;
    private TextView btnLogin;
    /**
     * Seconds left on the get-code countdown, shared by the countdown, login failure and
     * code-request failure paths. Setting it to 0 ends the countdown on the next tick: 0 is
     * decremented to -1, which fails the > 0 test, so the button is restored and the value goes
     * back to 60.
     */
    private int TIME_INTERVAL = 60;
    /**
     * Message codes for mHandler; LOGIN_SUCCESS and LOGIN_FAIL come from the login callback,
     * TIME_COUNTING from the countdown.
     */
    protected static final int LOGIN_SUCCESS = 0;
    protected static final int LOGIN_FAIL = 1;
    public static final int TIME_COUNTING = 2;
    private LoginValueUtils loginValueUtils;
    private TextView contactCustomeService;
    /**
     * Last number read from the input with "+86" removed. Later clicks overwrite it, and the
     * chooser screen receives the value it holds when verification returns.
     */
    private String phone;

    /**
     * Builds an explicit intent on the application context from GlobalContext, carrying no extras.
     */
    public static Intent newIntent() {
        Intent i = new Intent(GlobalContext.getInstance(), BossLoginActivity.class);
        return i;
    }
    
    /**
     * Created with the no-argument constructor during construction, so it is bound to the creating
     * thread's looper. Messages posted from network callbacks are therefore handled on that
     * thread, where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // Runs after the login callback has saved the entId, so getEntId returns the
                    // newly chosen company.
                    CommonUtils.setUserAccount(loginValueUtils.getEntId());
                    HttpRequestNew.ChannelPushRegisterGGSJ(BossLoginActivity.this);

                    // The index screen opens only inside this callback and ignores isRequestOk.
                    // Navigation therefore waits until the rights request returns, whether it
                    // succeeded or not.
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(BossLoginActivity.this,new OnRequestListener() {
						
						@Override
						public void onRequest(boolean isRequestOk) {
							final Intent intent = new Intent(BossLoginActivity.this, BossIndexActivity.class);
 							// loginSuccessReceiver in this activity also receives this broadcast
 							// and calls finish.
 							sendBroadcast(new Intent("com.valmezo.android.ggsj.loginSuccess"));
 							startActivity(intent);
					        BossLoginActivity.this.finish();
							
						}
					});
                    // Runs alongside the rights request. deskSwitchStatus is saved only when
                    // present and non-empty, so a previously stored value survives an empty
                    // answer.
                    HttpRequestNew.getStoreBaseInfo(BossLoginActivity.this, new CommonRequestListener() {
                        @Override
                        public void response(Object obj) {
                            if(obj != null) {
                                HashMap<String,String> map = (HashMap<String, String>) obj;
                                if(!TextUtils.isEmpty(map.get("deskSwitchStatus"))){
                                    loginValueUtils.saveIsDistinguishTable(map.get("deskSwitchStatus"));
                                }
                            }
                        }
                    });
                    //判断当前活动是进行中的还是已经结束的
                    NewHttpReguest.downloadReturnActivityInfo(BossLoginActivity.this, false, null, new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            if (success) {
                                // Only the first returned activity's status decides the branch;
                                // "0" marks an ended activity.
                                if("0".equals(returnCouponActivityBeans.get(0).getStatus())){
                                    //活动已结束
                                    loginValueUtils.saveReturnActivityStatus("0");
                                    // For an ended activity, the default activity's rules are
                                    // downloaded and used instead of the rules that came with the
                                    // ended one.
                                    NewHttpReguest.downloadDefaultReturnActivityInfo(BossLoginActivity.this, false, null, new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if(success){
                                                // The empty listener means the outcome of the rules
                                                // update is not acted on here.
                                                new UpdateCouponRulesAsyncTask(BossLoginActivity.this, couponRulesInfos, new OnRequestListener() {
                                                    @Override
                                                    public void onRequest(boolean flag) {
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }else{
                                    //活动进行中
                                    loginValueUtils.saveReturnActivityStatus(returnCouponActivityBeans.get(0).getStatus());
                                    // The in-progress branch stores whatever non-"0" status came
                                    // back and uses the rules returned with it.
                                    new UpdateCouponRulesAsyncTask(BossLoginActivity.this, couponRulesInfos, new OnRequestListener() {
                                        @Override
                                        public void onRequest(boolean flag) {
                                        }
                                    });
                                }
                            }
                        }
                    });

                    break;
                case LOGIN_FAIL:
                    // Clearing the code forces a fresh entry. Zeroing TIME_INTERVAL ends a running
                    // countdown on its next tick, so the user can request a new code right away.
                    etInputVerifyCode.setText("");
                    TIME_INTERVAL = 0;
                    Toast.makeText(BossLoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    Animation animation111 = AnimationUtils.loadAnimation(BossLoginActivity.this, R.anim.shake_x);
                    animation111.reset();
                    // setFillAfter keeps the field at the animation's end state once the shake
                    // finishes.
                    animation111.setFillAfter(true);
                    etInputVerifyCode.startAnimation(animation111);
                    etInputVerifyCode.setHint("请输入验证码");
                    break;
                case TIME_COUNTING:
                    // Each tick decrements, then reschedules itself 1000 ms later while the count
                    // stays above zero. Example: onClick sets 60 and sends a tick at once, so
                    // "59s后获取" shows immediately, then 58 a second later. The 60th tick reaches 0,
                    // about 59 seconds in, and restores the button.
                    TIME_INTERVAL--;
                    if(TIME_INTERVAL > 0) {
                        btnGetVerifyCode.setText(TIME_INTERVAL + "s" + "后获取");
                        Message ms = mHandler.obtainMessage(TIME_COUNTING);// 自定义一个消息
                        mHandler.sendMessageDelayed(ms, 1000); 
                    } else {
                        btnGetVerifyCode.setText(getResources().getString(R.string.get_audit_code));
                        // Restores the enabled colour, undoing the gray set when the countdown
                        // began.
                        btnGetVerifyCode.setTextColor(Color.parseColor("#2f8dfe"));
                        btnGetVerifyCode.setEnabled(true);
                        // Resets the count so the next countdown starts from 60 even if nothing
                        // else resets it.
                        TIME_INTERVAL = 60;
                    }
                    break;
            }
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_login);
        setTitle("老板登录");
        etInputPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etInputVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        // Shows typed text in black and switches to light gray when the field is emptied. The
        // verify-code field below uses the same watcher logic.
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    etInputPhoneNumber.setTextColor(Color.BLACK);
                } else {
                    etInputPhoneNumber.setTextColor(Color.parseColor("#bcbcbc"));
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        etInputVerifyCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    etInputVerifyCode.setTextColor(Color.BLACK);
                } else {
                    etInputVerifyCode.setTextColor(Color.parseColor("#bcbcbc"));
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        btnGetVerifyCode.setOnClickListener(this);
        btnLogin = (TextView) findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(this);
        // Shared by the login callbacks and mHandler to save and read the stored login values.
        loginValueUtils = new LoginValueUtils();

        contactCustomeService=(TextView)findViewById(R.id.contact_custom_service);
        contactCustomeService.setText(Html.fromHtml("<u>"+"客服电话：400-000-0000"+"</u>"));
        contactCustomeService.setOnClickListener(this);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(this.loginSuccessReceiver, new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));//登录成功时的广播

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                // Both checks return before the countdown starts, so the button stays enabled
                // after a rejected number or a missing connection.
                if(!CommonUtils.phonenumberCheck(etInputPhoneNumber.getText().toString())) {
                    Toast.makeText(BossLoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!CommonUtils.netIsConnect(BossLoginActivity.this)) {
                    Toast.makeText(BossLoginActivity.this, "亲，您的网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                TIME_INTERVAL = 60;
                btnGetVerifyCode.setEnabled(false);
                btnGetVerifyCode.setTextColor(Color.GRAY);
                // Sent with no delay so the first countdown value appears at once.
                mHandler.sendEmptyMessage(TIME_COUNTING);
                phone=  etInputPhoneNumber.getText().toString();
                // String.replace removes every "+86" in the text, not only the leading one.
                if(phone.startsWith("+86")){
                    phone=phone.replace("+86","");
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("phone",phone);
                // The verification request below sends the same action value "1" with this phone.
                params.addBodyParameter("action","1");
                NewHttpReguest.generateCode(this, params, new GetCodeListener() {
                    @Override
                    public void onGetCodeListener(boolean isOK, int infoType) {
                        Log.d("llllhhhhhwwww","获取验证码成功与否"+isOK);
                        // A failed code request zeroes the counter, so the countdown stops on its
                        // next tick and the user can retry.
                        if(!isOK){
                            TIME_INTERVAL=0;
                        }
                    }
                });
                break;
            case R.id.login_btn:
            	phone=etInputPhoneNumber.getText().toString();
                if(phone.startsWith("+86")){
                    phone=phone.replace("+86","");
                }
                if(!TextUtils.isEmpty(phone)&&!CommonUtils.checkNumberIsLegal(phone)){
                            // An empty code is caught locally, and no verification request is
                            // sent.
                            if(TextUtils.isEmpty(etInputVerifyCode.getText().toString())){
                                UITools.Toast("请输入验证码");
                                return;
                            }
                            RequestParams params2 = new RequestParams();
                            params2.addBodyParameter("phone",phone);
                            params2.addBodyParameter("action","1");
                            params2.addBodyParameter("code",etInputVerifyCode.getText().toString());
                            // Captures the number as it was sent for verification. The phone field
                            // can change through later clicks before this callback returns.
                            final String verifiedPhone = phone;
                            NewHttpReguest.verify_Code(this, params2, new VerifyCodeListener() {
                        @Override
                        public void verifyCodeListener(boolean isOK, ArrayList<BossCompanyInfo> companyInfos) {
                            Log.d("llllhhhhhwwww","校验成功与否"+isOK);
                            if(isOK){
                               // A successful check that returns a null or empty company list
                               // produces no navigation and no message.
                               if(companyInfos!=null&&companyInfos.size()>0){
                                           // Read before the size check but used only in the
                                           // single-company branch.
                                           final String  entId=companyInfos.get(0).getEntId();
                                            // With several companies, the choice and the login are
                                            // left to ChooseEntActivity. It receives the whole
                                            // list, and this screen stays open.
                                            if(companyInfos.size()>1){
                                                Intent intent = new Intent();
                                                intent.setClass(BossLoginActivity.this,ChooseEntActivity.class);
                                                intent.putExtra("companyInfos", companyInfos);
                                                intent.putExtra("phone",BossLoginActivity.this.phone);
                                                startActivity(intent);
                                            }else{
                                                // Uses the number that was sent for verification,
                                                // so that number is the one sent and stored.
                                                String phone=verifiedPhone;
                                                if(phone.startsWith("+86")){
                                                    phone=phone.replace("+86","");
                                                }
                                                RequestParams params = new RequestParams();
                                                params.addBodyParameter("phone", phone);
                                                params.addBodyParameter("entId", entId);
                                                // The token is read from the stored login values at
                                                // the moment of this request.
                                                params.addBodyParameter("tokenId", loginValueUtils.getTokenId());
                                                final String finalPhone = phone;
                                                NewHttpReguest.bossLogin(BossLoginActivity.this, params, new LoginListener() {
                                                    @Override
                                                    public void onLoginOkListener(boolean isLogin) {
                                                        if(isLogin) {
                                                            Log.d("llllhhhhhwwww","登录成功");
                                                            // All values are saved before LOGIN_SUCCESS is
                                                            // posted, because the handler reads the entId when
                                                            // it runs the message.
                                                            loginValueUtils.saveAdminNo(finalPhone);
                                                            loginValueUtils.saveEntShortName((companyInfos.get(0)).getShortName());
                                                            loginValueUtils.saveEntId(entId);
                                                            loginValueUtils.saveAppNodeUrl(companyInfos.get(0).getHelpdeskUrl());
                                                            mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                                                        } else {
                                                            // A rejected login is handled in mHandler, which
                                                            // clears the code and ends the countdown.
                                                            mHandler.sendEmptyMessage(LOGIN_FAIL);
                                                        }
                                                    }
                                                });
                                            }

                                        }


                            }else{
                                // A wrong code only shows a message; the countdown keeps running.
                                UITools.Toast("验证码有误，请重试");
                            }
                        }
                    });
                }else{
                    UITools.Toast("请输入正确的手机号");
                }

                break;
            case R.id.contact_custom_service:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                Intent phoneIntent =  new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
        }
    }

    /*
    * 监听boss点餐登陆成功的broadcast
    *
    * */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        // Closes this screen when the login-success broadcast arrives, whether it was sent by this
        // activity's handler or by another sender.
        @Override
        public void onReceive(Context context, Intent intent) {
            BossLoginActivity.this.finish();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate so it is not kept registered after the
        // activity is gone.
        unregisterReceiver(this.loginSuccessReceiver);

    }
}
