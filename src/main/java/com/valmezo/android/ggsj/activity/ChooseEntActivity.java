/*
 * Lets a boss account that belongs to several enterprises pick one from a list and log into it, or
 * switch to it when started with from=changeCompany. Tapping a row shows a waiting dialog, saves
 * the chosen enterprise's URLs and version id, and calls the boss login. Each later step runs as a
 * message to the activity's Handler, which chains push registration, coupon activity download, the
 * store desk-switch lookup and finally permission loading. Every step reports failure by posting
 * LOGIN_FAIL, which closes the dialog and shows a toast. On success the saved package or product
 * version picks the next screen, and the activity finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChooseEntAdapter;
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
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseEntActivity extends BaseActivity {

    private ListView entListView;
    /**
     * Enterprises passed in by the caller. After the last login step succeeds, the list is saved
     * as JSON under SeveralCompanyInfos.
     */
    private List<BossCompanyInfo> bossCompanyInfos;
    private ChooseEntAdapter mAdapter;
    /**
     * Assigned at the end of onCreate. Row clicks and handler messages read it, and both can only
     * happen after onCreate returns.
     */
    private LoginValueUtils loginValueUtils;

    /**
     * Handler message codes. A normal run goes LOGIN_REGPUSH, LOGIN_RECOUPONINFO,
     * LOGIN_DESKSTATUS, LOGIN_SUCCESS, and any step may post LOGIN_FAIL instead.
     */
    protected static final int LOGIN_SUCCESS = 0;
    protected static final int LOGIN_FAIL = 1;
    protected static final int LOGIN_REGPUSH = 2;
    protected static final int LOGIN_RECOUPONINFO = 3;
    protected static final int LOGIN_DESKSTATUS = 4;
    LoginValueUtils valueUtils = new LoginValueUtils();
    /**
     * Created without an explicit Looper, so it is tied to the thread that builds the activity.
     * Network callbacks that post to it are therefore handled on that thread, where starting
     * activities and showing toasts happen.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    Gson gson = new Gson();
                    // The login broadcast goes out before permissions are loaded, so receivers
                    // hear of the login even if the permission request later fails.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.loginSuccess"));
                    Map<String, String> loginMap = new HashMap<String, String>();
                    loginMap.put("SeveralCompanyInfos", gson.toJson(bossCompanyInfos));
                    loginValueUtils.saveInfosByMap(loginMap);
                    // 在登录成功后做获取所有权限的逻辑
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(ChooseEntActivity.this,
                            new OnRequestListener() {
                                @Override
                                public void onRequest(boolean success) {
                                    // The waiting dialog stays open until one of the routes below
                                    // is chosen; a failed permission load ends in LOGIN_FAIL,
                                    // which closes it.
                                    if (success) {
                                        LoginValueUtils valueUtils = new LoginValueUtils();
                                        String packageVersion = valueUtils.getPackageVersion();
                                        // Package version "8" is checked before product version
                                        // and goes straight to CMCCBookingActivity. This route
                                        // skips the hospital order-mode request and the polling
                                        // service.
                                        if("8".equals(packageVersion)){
                                            Intent intent = new Intent(ChooseEntActivity.this, CMCCBookingActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else if ("3".equals(loginValueUtils.getProductVersionId())) {
                                            GGSJHttpRequest
                                                    .getHospitalOdrerMode(new CommonListener<String>() {

                                                        @Override
                                                        public void response(
                                                                String orderMode) {
                                                            // A non-empty order mode opens BookActivity. An
                                                            // empty one wipes all saved login info with
                                                            // deleteAllInfos(true) and then fails the login.
                                                            if (!TextUtils.isEmpty(orderMode)) {
                                                                startActivity(new Intent(
                                                                        ChooseEntActivity.this,
                                                                        BookActivity.class));
                                                                if (baseWaittingDialog != null) {
                                                                    baseWaittingDialog.dismiss();
                                                                }
                                                                // Polling is started with the application context
                                                                // because this activity finishes on the next line.
                                                                GlobalContext.getInstance().startPollingService(getApplicationContext(), GlobalContext.pollingTime, GlobalConnectionService.class);
                                                                finish();
                                                            } else {
                                                                new LoginValueUtils().deleteAllInfos(true);
                                                                handler.sendEmptyMessage(LOGIN_FAIL);
                                                            }
                                                        }
                                                    });

                                        } else {
                                            // Every other version lands on BossIndexActivity,
                                            // again starting polling before finishing.
                                            startActivity(new Intent(ChooseEntActivity.this,
                                                    BossIndexActivity.class));
                                            if (baseWaittingDialog != null) {
                                                baseWaittingDialog.dismiss();
                                            }
                                            GlobalContext.getInstance().startPollingService(getApplicationContext(), GlobalContext.pollingTime, GlobalConnectionService.class);
                                            finish();
                                        }
                                    } else {
                                        handler.sendEmptyMessage(LOGIN_FAIL);
                                    }
                                }
                            });

                    break;
                case LOGIN_FAIL:
                    if (baseWaittingDialog != null) {
                        baseWaittingDialog.dismiss();
                    }
                    // arg1 is -2 only when handleOtherCode received return code "-2", which shows
                    // the "not open yet" toast. Every other failure shows the generic "login
                    // failed, please retry" toast.
                    if (msg.arg1 == -2) {
                        UITools.Toast("暂未开放");
                    } else {
                        UITools.Toast("登录失败，请重试");
                    }

                    break;
                case LOGIN_REGPUSH:
                    // The enterprise id saved after login becomes the push account before the push
                    // channel is registered with the server.
                    CommonUtils.setUserAccount(loginValueUtils.getEntId());
                    /**
                     * 注册推送
                     */
                    GGSJHttpRequest.ChannelPushRegisterGGSJ(
                            ChooseEntActivity.this, new CommonCallBack<BaseInfo>() {
                                @Override
                                public void onSuccess(BaseInfo result) {
                                    // Only return code "00" moves on to the coupon download; any
                                    // other code, or an error, fails the login.
                                    if (result.getReturnCode().equals("00")) {
                                        handler.sendEmptyMessage(LOGIN_RECOUPONINFO);
                                    } else {
                                        handler.sendEmptyMessage(LOGIN_FAIL);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    handler.sendEmptyMessage(LOGIN_FAIL);
                                }
                            });
                    break;
                case LOGIN_RECOUPONINFO:
                    //下载代金券
                    GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {

                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> activitys, List<CouponRulesInfo> rulesInfos) {
                            if (success) {
                                // The first returned activity's status decides the path. Status
                                // "0" is stored, and the default activity rules are then
                                // downloaded. Any other status is stored as-is, and the rules from
                                // this download are applied.
                                String status = activitys.get(0).getStatus();
                                if ("0".equals(status)) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("activity_status", "0");
                                    loginValueUtils.saveInfosByMap(map);
                                    // This nested download is not awaited: LOGIN_DESKSTATUS is
                                    // posted right after, so default rules may be applied after
                                    // the login chain has already finished.
                                    GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {

                                        @Override
                                        public void downloadReturnActivity(
                                                boolean success, List<ReturnCouponActivityBean> activitys, List<CouponRulesInfo> rulesInfos) {
                                            if (success) {

                                                //获取默认的代金券规则
                                                new UpdateCouponRulesAsyncTask(ChooseEntActivity.this,
                                                        rulesInfos, null).execute();
                                            }
                                        }
                                    });
                                } else {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("activity_status", activitys.get(0).getStatus());
                                    loginValueUtils.saveInfosByMap(map);
                                    new UpdateCouponRulesAsyncTask(ChooseEntActivity.this,
                                            rulesInfos, null).execute();
                                }
                                handler.sendEmptyMessage(LOGIN_DESKSTATUS);
                            } else {
                                handler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        }
                    });
                    break;
                // 获取 餐台开关
                case LOGIN_DESKSTATUS:
                    GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {

                        @Override
                        public void response(Object data) {

                            // Null data fails the login. A map without deskSwitchStatus still
                            // succeeds but leaves is_distinguish_table_num untouched.
                            if (data != null) {
                                HashMap<String, String> map = (HashMap<String, String>) data;
                                if (!TextUtils.isEmpty(map.get("deskSwitchStatus"))) {
                                    Map<String, String> loginMap2 = new HashMap<String, String>();
                                    loginMap2.put("is_distinguish_table_num", map.get("deskSwitchStatus"));
                                    loginValueUtils.saveInfosByMap(loginMap2);
                                }
                                handler.sendEmptyMessage(LOGIN_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private String phone;
    /**
     * Text for the waiting dialog, set on each row click according to isFromChangeCompany.
     */
    private String dialogMessage = "";
    /**
     * True only when the starting intent carries from=changeCompany. It changes the dialog text
     * and clears the previous enterprise's saved data after a successful login.
     */
    private boolean isFromChangeCompany = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ent);

        setTitle("选择企业");

        entListView = (ListView) findViewById(R.id.ent_listview);
        bossCompanyInfos = new ArrayList<>();
        // The caller's serializable list replaces the empty list made just above, so the adapter
        // and row clicks both use the caller's list.
        ArrayList<BossCompanyInfo> companyinfos = (ArrayList<BossCompanyInfo>) getIntent().getSerializableExtra("companyInfos");
        if(getIntent().hasExtra("from")) {
            String from = getIntent().getStringExtra("from");
            if (from.equals("changeCompany")) {
                isFromChangeCompany = true;
            }
        }

        bossCompanyInfos = companyinfos;

        mAdapter = new ChooseEntAdapter(this, bossCompanyInfos, new ChooseEntAdapter.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isFromChangeCompany) {
                    dialogMessage = "正在切换，请稍候...";
                } else {
                    dialogMessage = "正在登录，请稍候...";
                }
                baseWaittingDialog = UITools.createLoadingDialog(ChooseEntActivity.this,
                        dialogMessage, false);
                baseWaittingDialog.show();
                // position indexes bossCompanyInfos, the same list the adapter displays.
                final BossCompanyInfo info = bossCompanyInfos.get(position);

                final String entId = info.getEntId();
                // A phone passed in the intent wins; otherwise the saved admin number is used.
                if (getIntent().hasExtra("phone")) {
                    phone = getIntent().getExtras().getString("phone");
                } else {
                    phone = loginValueUtils.getAdminNo();
                }
                // Strips the country prefix, so "+86" followed by digits is sent as the digits
                // alone. A null phone is left as null.
                if (phone != null && phone.startsWith("+86")) {
                    phone = phone.replace("+86", "");
                }
                Map<String, String> loginMap = new HashMap<String, String>();
                loginMap.put("phone", phone);
                loginMap.put("entId", entId);
                loginMap.put("tokenId", loginValueUtils.getTokenId());
                loginMap.put("deviceId", Constant.getDeviceId());
                // Model and OS version are cut to 32 characters: a 40-character model is sent as
                // its first 32 characters, and shorter values pass unchanged.
                loginMap.put("deviceModel", android.os.Build.MODEL.length() > 32 ? android.os.Build.MODEL
                        .substring(0, 32) : android.os.Build.MODEL);
                loginMap.put("deviceOsVersion", Build.VERSION.RELEASE.length() > 32 ? Build.VERSION.RELEASE.substring(0, 32)
                        : Build.VERSION.RELEASE);
                loginMap.put("product", "ggsj");
                loginMap.put("regId", MiPushClient.getRegId(ChooseEntActivity.this));
                loginMap.put("appVersion", CommonUtils.getVersionName2(ChooseEntActivity.this));
                loginMap.put("deviceOsType", "1");
                // These enterprise URLs and the version id are saved before the login request, so
                // they are stored even when the login then fails.
                Map<String, String> loginMap1 = new HashMap<String, String>();
                loginMap1.put("appNodeUrl", info.getHelpdeskUrl());
                loginMap1.put("microwebUrl", info.getMircowebUrl());
                loginMap1.put("product_Version_Id", info.productVersionId + "");
                loginValueUtils.saveInfosByMap(loginMap1);
                GGSJHttpRequest.bossLogin(ChooseEntActivity.this, loginMap, new BossLoginListener() {

                    @Override
                    public void onLoginOkListener(boolean success) {
                        if (success) {
                            // When switching, the previous enterprise's saved info is cleared with
                            // deleteAllInfos(false) before the new identity is written below.
                            if (isFromChangeCompany) {
                                loginValueUtils.deleteAllInfos(false);
                            }
                            LogUtils.d("ChooseEntActivity", "登录成功");
                            Map<String, String> loginMap1 = new HashMap<String, String>();
                            loginMap1.put("adminNo", phone);
                            loginMap1.put("entShortName", info.getShortName());
                            loginMap1.put("entId", entId);
                            loginMap1
                                    .put("product_Version_Id", info.productVersionId + "");
                            loginValueUtils.saveInfosByMap(loginMap1);
                            // Starts the handler chain at push registration; each later step is
                            // triggered by the one before it.
                            handler.sendEmptyMessage(LOGIN_REGPUSH);
                        } else {
                            handler.sendEmptyMessage(LOGIN_FAIL);
                        }
                    }

                    @Override
                    public void handleOtherCode(String returnCode) {
                        // Only "-2" is turned into a message here. It is carried in arg1 so
                        // LOGIN_FAIL can pick its toast.
                        if ("-2".equals(returnCode)) {
                            Message msg = handler.obtainMessage();
                            msg.what = LOGIN_FAIL;
                            msg.arg1 = -2;
                            handler.sendMessage(msg);

                        }
                    }
                });
            }
        });
        entListView.setAdapter(mAdapter);
        // Created after the adapter, which is fine because the listener reads this field only when
        // a row is tapped.
        loginValueUtils = new LoginValueUtils();
    }
}
