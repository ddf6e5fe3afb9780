/*
 * Shows the about screen with the app version, the cache size, and entry points to the splash
 * page, feedback, the user agreement, cache clearing and the update check. onCreate wires the
 * views, and each onResume refreshes the cache size and runs a silent version check that only
 * updates the version text. Tapping the update row or the version text runs the same check with
 * showDialog true, which adds an upgrade dialog or an up-to-date message. Cache clearing runs on a
 * worker thread and reports back through the handler, which refreshes the size and shows a toast
 * on the main thread.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.VersionInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.UpdateService;
import com.valmezo.android.ggsj.utils.CommonUtils;

/**
 * 关于界面
 *
 */
public class AbountCompanyActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout update_rlay, suggestion_rlay, clear_cache_rlay, rl_welcome_page;

    private TextView version_txt, cache_txt, tv_user_service_protocol;
    
    /**
     * Created as a field on the UI thread, so handleMessage runs there and may touch views.
     * Message 0 is sent by the clear-cache worker once deletion ends.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cache_txt.setText(CommonUtils.getCacheFile(AbountCompanyActivity.this));
                UITools.Toast("清理成功");
            }
        }
        
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);

        setTitle("关于咕咕商家");

        ((TextView) findViewById(R.id.icon_txt)).setText("咕咕商家v" + CommonUtils.getCurrentVersion(this));

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, not only in onCreate, so the size is current after returning
        // from other screens.
        cache_txt.setText(CommonUtils.getCacheFile(this));
        // false keeps this check silent: a newer version only changes version_txt, no dialog
        // opens, and the up-to-date text is not set.
        checkupdate(false);

    }

    private void initView() {
        update_rlay = (RelativeLayout) findViewById(R.id.about_me_update_rlay);
        update_rlay.setOnClickListener(this);

        version_txt = (TextView) findViewById(R.id.about_me_version);
        version_txt.setOnClickListener(this);

        cache_txt = (TextView) findViewById(R.id.about_me_cache_txt);

        suggestion_rlay = (RelativeLayout) findViewById(R.id.about_me_suggest_rlay);
        suggestion_rlay.setOnClickListener(this);

        clear_cache_rlay = (RelativeLayout) findViewById(R.id.about_me_clear_rlay);
        clear_cache_rlay.setOnClickListener(this);
        
        tv_user_service_protocol = (TextView) findViewById(R.id.tv_user_service_protocol);
        tv_user_service_protocol.setOnClickListener(this);
        
        rl_welcome_page = (RelativeLayout) findViewById(R.id.rl_welcome_page);
        rl_welcome_page.setOnClickListener(this);
    }

    private void initData() {
        version_txt.setText("当前版本v" + CommonUtils.getCurrentVersion(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_welcome_page:
            	Intent intent = new Intent(this,SplashActivity.class);
            	// The extra tells SplashActivity that it was opened from this screen.
            	intent.putExtra("from", "about");
        		startActivity(intent);
            	break;
        // This empty case falls through, so the update row and the version text both start a check
        // with the dialog enabled.
        case R.id.about_me_update_rlay:
            ;
        case R.id.about_me_version:
            checkupdate(true);
            break;
        case R.id.about_me_suggest_rlay:
            startActivity(new Intent(AbountCompanyActivity.this, SuggestActivity.class));
            break;
        case R.id.about_me_clear_rlay:
            // Deletion runs off the UI thread. The finally block sends message 0 even when
            // deletion throws, so the size text and the toast always follow.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        CommonUtils.deleteFileCache(AbountCompanyActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.sendEmptyMessage(0);
                    }

                }
            }).start();
            break;
        case R.id.tv_user_service_protocol:
        	startActivity(new Intent(AbountCompanyActivity.this, UserAgreementActivity.class));
        	break;
        }
    }

    /**
     * Collects device details and sends them with the current version to the version check. The
     * listener gets a VersionInfo when an update is offered and null otherwise. The resolution is
     * height then width, so a 1920 by 1080 pixel display gives "1920*1080".
     */
    private void checkupdate(final boolean showDialog) {
        String version = CommonUtils.getVersionName(this);
        String appcode = "GGSJ";
        String phone = android.os.Build.MODEL;
        String sysversion = android.os.Build.VERSION.RELEASE;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        String resolution = height + "*" + width;
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macaddress = wifiInfo.getMacAddress();

        HttpRequestNew.checkVersionAction(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    final VersionInfo info = (VersionInfo) obj;
                    version_txt.setText(info.getUpdateRemind());
                    if (showDialog) {
                        Dialog dialog = new CommonDialog(AbountCompanyActivity.this, new CommonDialog.clickListener() {

                            @Override
                            public void clickSure(String type) {
                                // Only type "1" starts a download. It then needs networkInfo 1 or
                                // 2 to start UpdateService, shows a no-network toast on 0, and
                                // does nothing for any other value.
                                if (type.equals("1")) {
                                    int networkInfo = CommonUtils.networkInfo(AbountCompanyActivity.this);
                                    if (networkInfo == 1 || networkInfo == 2) {
                                        UITools.Toast("开始下载");
                                        Intent updateIntent = new Intent(AbountCompanyActivity.this, UpdateService.class);
                                        updateIntent.setAction("com.valmezo.android.ggsj.action.UPDATEAPK");
                                        startService(updateIntent);
                                    } else if (networkInfo == 0) {
                                        UITools.Toast("请检查网络连接");
                                    }
                                }
                            }
                        }, info.getUpdateTitle(), info.getUpdatePrompt(), "以后再说", "马上升级");
                        dialog.show();
                    }
                } else {
                    // When the result is null and no dialog was wanted, version_txt keeps whatever
                    // it showed before.
                    if (showDialog) {
                        version_txt.setText("已是最新版本");
                    }
                }
            }
        }, version, appcode, phone, sysversion, resolution, macaddress, showDialog);
    }
}
