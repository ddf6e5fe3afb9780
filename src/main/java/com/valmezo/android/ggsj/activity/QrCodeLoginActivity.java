/*
 * Shows the staff login screen. Once READ_PHONE_STATE is granted, it polls for the MiPush
 * registration id, asks the server for a login URL tied to that id, and draws the URL as a QR
 * code. A callback registered with HandlerUtils then runs the server login, loads company rights
 * and coupon activity data, and opens the next screen based on stored package, product and rights
 * values. The permission flow goes through QrCodeLoginActivityPermissionsDispatcher, which calls
 * back into the annotated methods here; isGotoSetting tracks a trip to the system settings screen
 * so onResume can ask again. A loginSuccess broadcast, or opening any next screen, finishes this
 * activity.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions lets the dispatcher route READ_PHONE_STATE outcomes to the NeedsPermission,
 * OnShowRationale, OnPermissionDenied and OnNeverAskAgain methods below.
 */
@RuntimePermissions
public class QrCodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView bossSetUrl;
    private TextView bossLogin;
    /**
     * Shared instance used by the coupon activity callbacks to store activity_status; other paths
     * create their own LoginValueUtils.
     */
    private LoginValueUtils loginValueUtils = new LoginValueUtils();
    private LinearLayout qr_code_lay;
    /**
     * load_view plays the loading animation until message 0 hands a QR bitmap to qr_code_iv and
     * swaps their visibility.
     */
    private ImageView qr_code_iv, load_view;

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, while onDestroy does the single unregister.
        HandlerUtils.getInstance().regist(onWxAuthSuccess);
        // The user may have granted the permission on the settings screen opened by
        // showPermissionDialog, so the check runs again on return; clearing the flag afterwards
        // keeps later resumes from asking.
        if (isGotoSetting) {
            QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(QrCodeLoginActivity.this);
        }
        isGotoSetting = false;

        if (!isApkInRelease()) {//判断是否是release包
            bossSetUrl.setVisibility(View.VISIBLE);
        } else {
            bossSetUrl.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否是release包
     */
    public static boolean isApkInRelease() {
        // The comparison is between two equal literals, so this returns true and onResume keeps
        // the test URL setting link hidden.
        if ("release".equals("release")) {
            return true;
        } else return false;
    }


    /**
     * Fired through HandlerUtils; the success flag is not read, and every call starts the server
     * login.
     */
    private OnRequestListener onWxAuthSuccess = new OnRequestListener() {
        @Override
        public void onRequest(boolean success) {
            ax_auth_login();
        }
    };


    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs there.
     * Message 0 carries the QR bitmap and replaces the loader with the image; message 1 shows the
     * network failure layout and registers push again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    load_view.setVisibility(View.GONE);
                    qr_code_iv.setVisibility(View.VISIBLE);
                    qr_code_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    qr_code_iv.setBackgroundColor(Color.WHITE);
                    qr_code_iv.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 1:
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                    GlobalContext.registerPush();
                    break;
            }
        }
    };
    private TextView generate_failed_txt;
    private LinearLayout wifi_disconnect_lay;
    /**
     * Any broadcast of com.valmezo.android.ggsj.loginSuccess closes this screen. The receiver
     * is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 获取Intent
     */
    public static Intent newIntent() {
        // Built from the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is needed to start it.
        Intent intent = new Intent(GlobalContext.getInstance(), QrCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private LinearLayout bottom_desc_lay;
    private TextView qr_code_login_tip_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_login);
        setTitle("员工登录");
        //检测更新
        CommonUtils.checkupdate(QrCodeLoginActivity.this);
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.GONE);
        tv_ensure.setVisibility(View.VISIBLE);

        bossSetUrl = (TextView) findViewById(R.id.boss_setting);
        bossSetUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeLoginActivity.this, SetTestUrlActivity.class);
                // Request code 2 is matched in onActivityResult, which applies the returned server
                // addresses.
                startActivityForResult(intent, 2);
            }
        });
        bossLogin = (TextView) findViewById(R.id.boss_login_tv);
        // The HTML u tag underlines the text so it reads as a link.
        bossLogin.setText(Html.fromHtml("<u>我是老板</u>"));
        bossLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeLoginActivity.this, BossLoginActivity.class);
                startActivity(intent);
            }
        });
        qr_code_lay = (LinearLayout) findViewById(R.id.qr_code_lay);
        wifi_disconnect_lay = (LinearLayout) findViewById(R.id.wifi_disconnect_lay);
        // Side length in pixels: 344, or 258 when the screen is at most 480 pixels wide.
        int qrCodeSize = 344;
        if (ScreenUtils.getScreenWidth(QrCodeLoginActivity.this) <= 480) {
            qrCodeSize = 258;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(qrCodeSize, qrCodeSize);
        qr_code_iv = (ImageView) findViewById(R.id.qr_code_iv);
        load_view = (ImageView) findViewById(R.id.load_view);
        qr_code_iv.setVisibility(View.GONE);
        // The load_view background must be an AnimationDrawable; the animation runs until message
        // 0 hides the view.
        refreshingDrawable = (AnimationDrawable) load_view.getBackground();
        refreshingDrawable.start();
        generate_failed_txt = (TextView) findViewById(R.id.generate_failed_txt);
        generate_failed_txt.setOnClickListener(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(loginSuccessReceiver, new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));
        // Either starts regMi at once if the permission is already held, or begins the rationale
        // or request flow that ends in regMi.
        QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(QrCodeLoginActivity.this);

        bottom_desc_lay = (LinearLayout) findViewById(R.id.bottom_desc_lay);
        qr_code_login_tip_txt = (TextView) findViewById(R.id.qr_code_login_tip_txt);
        // With a navigation bar, the top margins shrink to 10dp and 20dp to fit the reduced
        // height.
        if (ScreenUtils.checkDeviceHasNavigationBar(this)) {
            LinearLayout.LayoutParams scan_qr_code_param = (LinearLayout.LayoutParams) qr_code_login_tip_txt.getLayoutParams();
            scan_qr_code_param.topMargin = ScreenUtils.dip2px(QrCodeLoginActivity.this, 10);
            qr_code_login_tip_txt.setLayoutParams(scan_qr_code_param);

            LinearLayout.LayoutParams bottom_desc_param = (LinearLayout.LayoutParams) bottom_desc_lay.getLayoutParams();
            bottom_desc_param.topMargin = ScreenUtils.dip2px(QrCodeLoginActivity.this, 20);
            bottom_desc_lay.setLayoutParams(bottom_desc_param);
        }
    }

    /**
     * Requests the login URL for the given push registration id. The id can be empty when regMi
     * stops waiting. On success it shows the QR area and the boss login link; on failure it shows
     * the retry layout instead.
     */
    private void get_wx_auth_url(String regId) {
        // regMi calls this on its timer thread, so the view change is posted to the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                wifi_disconnect_lay.setVisibility(View.GONE);
            }
        });
        GGSJHttpRequest.get_wx_auth_ur(this, regId, new OnGetQrUrlListener() {
            @Override
            public void OnRequest(boolean success, final String url) {
                if (success) {
                    LogUtils.e("扫码url=", url);
                    qr_code_lay.setVisibility(View.VISIBLE);
                    bossLogin.setVisibility(View.VISIBLE);
                    wifi_disconnect_lay.setVisibility(View.GONE);
                    // The 500 by 500 bitmap is built in a posted runnable and sent back as message
                    // 0, which applies it to the views.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = QRCodeUtils.createQRImage(url, 500, 500);
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            msg.obj = bitmap;
                            handler.sendMessage(msg);
                        }
                    });
                } else {
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private AnimationDrawable refreshingDrawable;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the retry text puts the QR area back and restarts polling for the push id.
            case R.id.generate_failed_txt:
                qr_code_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                regMi();
                break;
        }
    }

    /**
     * Polls every 500 ms, starting immediately, on a Timer thread. Each tick reads the MiPush
     * registration id. Once the id exists and the device id is among the aliases, it cancels the
     * timer and requests the login URL. After 11 ticks (about 5 seconds) it requests the URL with
     * whatever id it has.
     */
    private void regMi() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // The counter belongs to this task, so each regMi call starts again from zero.
            int time = 0;

            @Override
            public void run() {
                String regId = MiPushClient.getRegId(GlobalContext.getInstance());
                time++;
                // Ticks fire at 0, 500, … ms, so time reaches 11 on the tick at about 5000 ms, and
                // that tick gives up waiting.
                if (time > 10) {
                    get_wx_auth_url(regId);
                    timer.cancel();
                    return;
                }
                if (!TextUtils.isEmpty(regId)) {
                    List<String> allAlisa = MiPushClient.getAllAlias(GlobalContext.getInstance());
                    // The login URL is requested only after the device id is registered as an
                    // alias, so pushes for this device can reach it.
                    if (allAlisa.contains(Constant.getDeviceId())) {
                        timer.cancel();
                        get_wx_auth_url(regId);
                    } else {
                        // Asks MiPush to add the alias; a later tick checks the alias list again
                        // until it appears or the wait runs out.
                        MiPushClient.setAlias(GlobalContext.getInstance(), Constant.getDeviceId(), null);
                    }
                }
            }
        }, 0, 500);

    }

    /**
     * Runs the server login. On success it starts two requests side by side: one loads company
     * function rights and picks the next screen; the other downloads the return coupon activity
     * and updates the stored coupon rules. A failed login does nothing here.
     */
    private void ax_auth_login() {
        GGSJHttpRequest.wx_auth_login(this, new OnRequestListener() {
            @Override
            public void onRequest(boolean success) {
                if (success) {
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(GlobalContext.getInstance(), new OnRequestListener() {
                        @Override
                        public void onRequest(boolean success) {
                            if (success) {
                                //先判断是不是移动和医院的包
                                if ("8".equals(new LoginValueUtils().getPackageVersion())) {
                                    Intent intent = new Intent(QrCodeLoginActivity.this, CMCCBookingActivity.class);
                                    startActivity(intent);
                                    QrCodeLoginActivity.this.finish();
                                    return;
                                }
                                // The hospital product opens BookActivity only when the server
                                // returns an order mode.
                                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                                    GGSJHttpRequest.getHospitalOdrerMode(new CommonListener<String>() {
                                        @Override
                                        public void response(String orderMode) {
                                            // An empty order mode wipes the stored login info and
                                            // closes any waiting dialog, which leaves the user on
                                            // this screen.
                                            if (!TextUtils.isEmpty(orderMode)) {
                                                Intent intent = new Intent(QrCodeLoginActivity.this, BookActivity.class);
                                                startActivity(intent);
                                                QrCodeLoginActivity.this.finish();
                                            } else {
                                                new LoginValueUtils().deleteAllInfos(true);
                                                if (null != baseWaittingDialog && baseWaittingDialog.isShowing()) {
                                                    baseWaittingDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    //根据功能权限进入老板首页或主页
                                    boolean isOpen = CompanyRightUtils.openFuc();
                                    // Open functions lead to the boss home screen; otherwise
                                    // MainActivity starts. Either way this screen finishes right
                                    // after.
                                    if (isOpen) {
                                        Intent intent = new Intent(QrCodeLoginActivity.this, BossIndexActivity.class);
                                        startActivity(intent);
                                    } else {
                                        startActivityForResult(new Intent(QrCodeLoginActivity.this, MainActivity.class), 1);
                                    }
                                    QrCodeLoginActivity.this.finish();
                                }
                            }
                        }
                    });
                    //下载返现活动
                    GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            if (success) {
                                // Only the first activity entry is read, so a successful response
                                // is expected to hold at least one.
                                String status = returnCouponActivityBeans.get(0).getStatus();
                                if ("0".equals(status)) {//获取默认返现活动
                                    Map<String, String> activityMaps = new HashMap<>();
                                    activityMaps.put("activity_status", "0");
                                    loginValueUtils.saveInfosByMap(activityMaps);
                                    // Status "0" means the default activity applies, so its rules
                                    // are downloaded in a second request before the coupon rules
                                    // are updated.
                                    GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if (success) {
                                                new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this
                                                        , couponRulesInfos, null).execute();
                                            }
                                        }
                                    });
                                } else {
                                    // Any other status is stored as received, and the rules from
                                    // this same response are applied directly.
                                    Map<String, String> activityMaps = new HashMap<>();
                                    activityMaps.put("activity_status", returnCouponActivityBeans.get(0).getStatus());
                                    loginValueUtils.saveInfosByMap(activityMaps);

                                    new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this
                                            , couponRulesInfos, null).execute();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume and the receiver registration in onCreate.
        HandlerUtils.getInstance().unregist(onWxAuthSuccess);
        unregisterReceiver(loginSuccessReceiver);
    }


    /**
     * Called by the dispatcher once READ_PHONE_STATE is held; starts polling for the push
     * registration id.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    void requestPermission() {
        regMi();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and routes the result to
        // requestPermission, gotoSetting or requestAgain.
        QrCodeLoginActivityPermissionsDispatcher.onRequestPermissionsResult(QrCodeLoginActivity.this, requestCode, grantResults);
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
    void gotoSetting() {
        showPermissionDialog(null, getResources().getString(R.string.phone_permission_warn_again), "取消", "设置");
    }


    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void requestAgain() {
        // A plain denial asks again straight away, so the prompt repeats until the user grants it
        // or chooses never ask again.
        QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(QrCodeLoginActivity.this);
    }

    /**
     * Set when the settings page is opened; onResume reads and clears it.
     */
    private boolean isGotoSetting = false;

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE})
    void showWhy(final PermissionRequest request) {
        showPermissionDialog(request, getResources().getString(R.string.phone_permission_warn), "取消", "允许");
    }

    /**
     * 显示权限提示框
     */
    public void showPermissionDialog(final PermissionRequest request, String message, String negative, String positive) {
        final PermissionDialog mPermissionDialog = new PermissionDialog(QrCodeLoginActivity.this, message, true, true, negative, positive);
        mPermissionDialog.setOnCancelSettingListener(new CommonListener() {
            @Override
            public void response(Object result) {
                System.exit(0);
            }
        });
        mPermissionDialog.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request == null) {
                    Uri packageURI = Uri.parse("package:" + "com.valmezo.android.ggsj");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    isGotoSetting = true;
                } else {
                    request.proceed();
                }
                mPermissionDialog.dismiss();
            }
        });
        mPermissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the test URL setting screen, started with request code 2, are handled
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Both extras must be non-empty; otherwise nothing changes.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("ipSetting")) && !TextUtils.isEmpty(data.getStringExtra("microurlSetting"))) {
                URLs.IP = data.getStringExtra("ipSetting");
                // Push and probe traffic go to the same address as the main IP.
                URLs.PUSH_URL = URLs.IP;
                URLs.PROBE_URL = URLs.IP;
                Map<String, String> infos = new HashMap<String, String>();
                infos.put("microwebUrl", data.getStringExtra("microurlSetting"));
                new LoginValueUtils().saveInfosByMap(infos);
                // Shows the loader again and restarts polling, so a fresh QR code is fetched from
                // the new server.
                load_view.setVisibility(View.VISIBLE);
                qr_code_iv.setVisibility(View.GONE);
                regMi();
            }
        }
    }
}
