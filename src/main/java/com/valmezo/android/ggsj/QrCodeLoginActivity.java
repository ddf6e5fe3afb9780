/*
 * Shows the staff QR login screen: it polls every 500 ms for a push registration id, uses that id
 * to request a login URL from the server, draws the URL as a QR bitmap, and switches to a
 * network-failure layout when the id or URL cannot be obtained. Timer and network threads hand UI
 * changes to the main-thread handler as message 0 (show the QR) or message 1 (show the failure).
 * When onWxAuthSuccess fires, ax_auth_login completes the login, opens MainActivity and refreshes
 * the cached return-coupon activity and rules. onWxAuthSuccess is registered with HandlerUtils
 * from onResume until onDestroy. A broadcast receiver, registered for the screen's lifetime,
 * closes the screen on a login-success broadcast.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QrCodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView bossLogin;

    private String update_version;

    private ImageView qr_code_iv;
    private ImageView load_view;
    /**
     * Stores the return-coupon activity status that ax_auth_login picks from the download.
     */
    private LoginValueUtils loginValueUtils = new LoginValueUtils();

    /**
     * Registered with the HandlerUtils singleton in onResume and removed in onDestroy; it ignores
     * the reported outcome and always starts the login exchange in ax_auth_login.
     */
    private OnRequestListener onWxAuthSuccess = new OnRequestListener() {
        @Override
        public void onRequest(boolean isRequestOk) {
            ax_auth_login();
        }
    };

    private TextView generate_failed_txt;
    private LinearLayout wifi_disconnect_lay;
    private LinearLayout qr_code_lay;
    private TextView request_fail_reason_txt;
    private TextView request_fail_recommend_txt;
    private LinearLayout bottomLayout;
    private ImageView request_fail_img;
    private TextView qr_code_login_tip_txt;
    private LinearLayout bottom_desc_lay;
    private Dialog dialog;

    private AnimationDrawable refreshingDrawable;

    /**
     * Built in a field initializer, so it belongs to the thread that creates the activity, the
     * main thread; messages and runnables sent from timer and network threads therefore run on the
     * UI thread. Message 0 carries the QR Bitmap in obj, message 1 carries nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:                                                // 从服务端成功获得二维码后的任务
                    load_view.setVisibility(View.GONE);
                    qr_code_iv.setVisibility(View.VISIBLE);
                    // FIT_XY stretches the 500x500 bitmap to whatever size the view has.
                    qr_code_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    qr_code_iv.setBackgroundColor(Color.WHITE);
                    qr_code_iv.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 1:                                                //说明最近网络不可用，网络连接已超时
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    };
    private DBHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_login);
        setTitle("员工登录");
        CommonUtils.checkupdate(this);
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.GONE);
        tv_ensure.setVisibility(View.VISIBLE);

        //老板登陆
        bossLogin = (TextView) findViewById(R.id.boss_login_tv);
        bossLogin.setText(Html.fromHtml("<u>我是老板</u>"));
        bossLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QrCodeLoginActivity.this, BossLoginActivity.class);
                startActivity(intent);
            }
        });

        qr_code_lay = (LinearLayout) findViewById(R.id.qr_code_lay);
        wifi_disconnect_lay = (LinearLayout) findViewById(R.id.wifi_disconnect_lay);

        int width = ScreenUtils.getScreenWidth(this);
        int qrWidth;
        if (width <= 480) {
            qrWidth = 258;
        } else {
            qrWidth = 344;
        }
        RelativeLayout.LayoutParams params_qr = new RelativeLayout.LayoutParams(qrWidth, qrWidth);

        qr_code_iv = (ImageView) findViewById(R.id.qr_code_iv);
        load_view = (ImageView) findViewById(R.id.load_view);


        // The QR view stays hidden while the loading animation runs, until message 0 delivers a
        // bitmap.
        qr_code_iv.setVisibility(View.GONE);

        //加载动画
        refreshingDrawable = (AnimationDrawable) load_view.getBackground();
        refreshingDrawable.start();

        generate_failed_txt = (TextView) findViewById(R.id.generate_failed_txt);
        generate_failed_txt.setOnClickListener(this);

        request_fail_reason_txt = (TextView) findViewById(R.id.request_fail_reason_txt);
        request_fail_recommend_txt = (TextView) findViewById(R.id.request_fail_recommend_txt);
        request_fail_img = (ImageView) findViewById(R.id.request_fail_img);

        // Paired with the unregisterReceiver call in onDestroy, so the two must stay in these
        // matching callbacks.
        registerReceiver(loginSuccessReceiver, new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));

        // 获取二维码URL，生成二维码。
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // The tick counter lives inside the task, so each new Timer counts from zero.
            int time = 0;

            @Override
            public void run() {
                time++;
                if (time > 10) {
                    handler.sendEmptyMessage(1);
                    timer.cancel();
                }
                LogUtils.d("二维码页面", "次数" + time);
                String regId = MiPushClient.getRegId(QrCodeLoginActivity.this);
                if (!TextUtils.isEmpty(regId)) {
                    timer.cancel();
                    get_wx_auth_url(regId);
                }
            }
        }, 0, 500);

        // Creates the return-coupon record and activity tables through a helper bound to the
        // application context.
        helper = new DBHelper(GlobalContext.getInstance());
        helper.create_Return_Coupons_Record_Table();
        helper.create_Return_Coupons_Activity_Table();
        bottom_desc_lay = (LinearLayout) findViewById(R.id.bottom_desc_lay);//底部描述的布局
        qr_code_login_tip_txt = (TextView) findViewById(R.id.qr_code_login_tip_txt);//扫码描述的布局
        // On devices with on-screen navigation keys, the tip text and the bottom description get
        // fixed top margins of 10 dp and 20 dp, converted to pixels for the screen's density.
        boolean hasNavigationBar = ScreenUtils.checkDeviceHasNavigationBar(this);
        if (hasNavigationBar) {//如果有虚拟按键
            LinearLayout.LayoutParams qrLoginParames = (LinearLayout.LayoutParams) qr_code_login_tip_txt.getLayoutParams();
            qrLoginParames.topMargin = ScreenUtils.dip2px(this, 10);
            qr_code_login_tip_txt.setLayoutParams(qrLoginParames);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottom_desc_lay.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dip2px(this, 20);
            bottom_desc_lay.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        HandlerUtils.getInstance().regist(onWxAuthSuccess);
    }

    /**
     * Builds a launch intent from the application context. Starting an activity from a
     * non-activity context requires FLAG_ACTIVITY_NEW_TASK, so callers that hold no activity can
     * still use this intent.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), QrCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Requests the login URL for the given push registration id and turns it into a QR code.
     * Callers reach it from a timer thread, so view changes go through handler.
     */
    private void get_wx_auth_url(String regId) {
        // The timers call this on their own thread, so the view change is posted to the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                wifi_disconnect_lay.setVisibility(View.GONE);
            }
        });

        // On success the QR layout replaces the failure layout and the URL is encoded; on failure
        // the network-failure layout replaces the QR layout.
        HttpRequest.get_wx_auth_ur(this, regId, new OnGetQrUrlListener() {

            @Override
            public void OnRequest(boolean isRequestOk, final String url) {
                if (isRequestOk) {                    //请求成功

                    Log.e("扫码url=", url);

                    qr_code_lay.setVisibility(View.VISIBLE);
                    wifi_disconnect_lay.setVisibility(View.GONE);

                    // The URL is encoded on the handler's thread and the bitmap is passed back as
                    // message 0, which swaps the spinner for the image.
                    handler.post(new Runnable() {
                        public void run() {

                            Bitmap bitmap = QRCodeUtils.createQRImage(url, 500, 500);
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the failure screen: restores the QR layout and repeats the same 500 ms
            // polling as onCreate, with the same 11-tick limit.
            case R.id.generate_failed_txt:
                qr_code_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    int time = 0;

                    @Override
                    public void run() {
                        time++;
                        if (time > 10) {
                            handler.sendEmptyMessage(1);
                            timer.cancel();
                        }
                        String regId = MiPushClient.getRegId(QrCodeLoginActivity.this);
                        if (!TextUtils.isEmpty(regId)) {
                            timer.cancel();
                            get_wx_auth_url(regId);
                        }
                    }
                }, 0, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the login after the scan is confirmed. On success two chains start side by side.
     * Company rights are fetched and, whatever their outcome, MainActivity opens and this screen
     * finishes. Meanwhile the return-coupon activity is downloaded.
     */
    private void ax_auth_login() {
        HttpRequest.wx_auth_login(this, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(GlobalContext.getInstance(), new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            final Intent intent = new Intent(QrCodeLoginActivity.this, MainActivity.class);
                            startActivityForResult(intent, 1);
                            finish();
                        }
                    });
                    // The first activity's status picks the path. Status "0" means no valid
                    // activity, so "0" is saved and the default activity's rules are downloaded
                    // instead. Any other status is saved as it is and its own rules are used.
                    NewHttpReguest.downloadReturnActivityInfo(QrCodeLoginActivity.this, false,
                            null, new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            if (isSuccess) {
                                // Reads element 0, so a successful download must carry at least
                                // one activity; an empty list throws here.
                                if ("0".equals(returnCouponActivityBeans.get(0).getStatus())) {
                                    //获取不到有效的活动
                                    loginValueUtils.saveReturnActivityStatus("0");
                                    NewHttpReguest.downloadDefaultReturnActivityInfo(QrCodeLoginActivity.this, false, null, new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if (isSuccess) {
                                                // The default rules go to UpdateCouponRulesAsyncTask
                                                // with a no-op callback, so nothing here waits on
                                                // its result.
                                                new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this, couponRulesInfos, new OnRequestListener() {
                                                    @Override
                                                    public void onRequest(boolean isRequestOk) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    //获取到有效的活动
                                    loginValueUtils.saveReturnActivityStatus(returnCouponActivityBeans.get(0).getStatus());
                                    new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this, couponRulesInfos, new OnRequestListener() {
                                        @Override
                                        public void onRequest(boolean isRequestOk) {
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes this screen whenever the loginSuccess broadcast arrives while the screen exists.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    private void show_boss_wx_tip() {
        DialogUtils.showDescDialog(this, getString(R.string.what_is_boss_wx));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerUtils.getInstance().unregist(onWxAuthSuccess);
        unregisterReceiver(loginSuccessReceiver);
    }
}
