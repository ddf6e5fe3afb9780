/*
 * Shows a three-page swipe tutorial with page dots, then routes the user to the right start
 * screen. onCreate inflates the pages into views, which ViewPagerAdapter hands to the ViewPager,
 * and onPageSelected keeps the dots in step, hiding them on the last page. The start button on the
 * third page records the current version code and picks the next activity from login and version
 * values held by LoginValueUtils. Alongside this, the READ_PHONE_STATE permission is requested
 * through SplashActivityPermissionsDispatcher, whose callbacks land in the annotated methods
 * below; isGotoSetting remembers a trip to system settings so onResume can ask again.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 类描述：应用程序引导页
 */
@RuntimePermissions
public class SplashActivity extends Activity implements OnClickListener, OnPageChangeListener {

    /**
     * Pages come from views in the order they were added; page 2 is the last tutorial page holding
     * the start button.
     */
    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    // 底部小点的图片
    private ImageView[] dots;

    // 记录当前选中位置
    private int currentIndex;
    private ImageView startMainButton;
    /**
     * Set when the user is sent to the app settings page, and read once in onResume to re-check
     * the permission on return.
     */
    private boolean isGotoSetting;
    private boolean misScrolled;
    /**
     * Holds login, session and version values read when routing from the start button.
     */
    private LoginValueUtils loginValueUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);

        loginValueUtils = new LoginValueUtils();
        // 初始化引导页视图列表
        views = new ArrayList<View>();

        View viewLayout1 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_1, null);
        views.add(viewLayout1);

        View viewLayout2 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_2, null);
        views.add(viewLayout2);

        View viewLayout3 = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_3, null);
        views.add(viewLayout3);

        startMainButton = (ImageView) viewLayout3.findViewById(R.id.startBtn);
        startMainButton.setEnabled(true);
        startMainButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Map data_new = new HashMap<>();
                // Stores the running version code under is_start_first, which marks the tutorial
                // as seen for this version.
                data_new.put("is_start_first", "" + CommonUtils.getVersionCode());
                loginValueUtils.saveInfosByMap(data_new);
                // When opened with from set to "about", the tutorial was only being replayed, so
                // the screen just closes without routing.
                if (getIntent() != null && "about".equals(getIntent().getStringExtra("from"))) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                // Routing order: no session id goes to QR-code login, then package version "8",
                // then product version "3", then the boss or main screen.
                if (TextUtils.isEmpty(loginValueUtils.getSessionId())) {
                    intent.setClass(SplashActivity.this, QrCodeLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    finish();

                } else if ("8".equals(new LoginValueUtils().getPackageVersion())) {
                    intent.setClass(SplashActivity.this, CMCCBookingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    finish();

                } else if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    intent.setClass(SplashActivity.this, BookActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    finish();
                } else {
                    // getBossLogin equal to "1", or not a boss login while
                    // CompanyRightUtils.openFuc() allows it, both lead to the boss index;
                    // everything else goes to MainActivity.
                    if (loginValueUtils.getBossLogin().equals("1")) {
                        intent.setClass(SplashActivity.this, BossIndexActivity.class);
                    } else if (!loginValueUtils.isBossLogin() && CompanyRightUtils.openFuc()) {
                        intent.setClass(SplashActivity.this, BossIndexActivity.class);
                    } else {
                        intent.setClass(SplashActivity.this, MainActivity.class);
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    finish();
                }
            }
        });

        vp = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // 初始化底部小点
        initDots();

        // Starts the permission check; the outcome arrives in requestPermission, showWhy,
        // requestAgain or gotoSetting.
        SplashActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SplashActivity.this);
    }

    /**
     * Expects pointLayout to hold at least one ImageView per page, taken by child index; a missing
     * child would leave a null entry.
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.pointLayout);
        dots = new ImageView[views.size()];
        // 循环取得小点图片
        for (int i = 0; i < views.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);// 都设为灰色
            dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }
        currentIndex = 0;
        // Per the dot convention here, enabled means grey and disabled means the white selected
        // dot, so page 0 starts selected.
        dots[currentIndex].setEnabled(false);// 设置为白色，即选中状态
    }

    /**
     * 设置当前引导页位置
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored so a bad tag cannot move the pager.
        if (position < 0 || position >= views.size()) {
            return;
        }
        vp.setCurrentItem(position);
    }

    /**
     * 设置当前指示提位置
     */
    private void setCurDot(int positon) {
        // Skips invalid positions and a repeat of the current one; otherwise, moving from 0 to 1
        // selects dot 1 and returns dot 0 to grey.
        if (positon < 0 || positon > views.size() - 1 || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = positon;
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 当当前页面被滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // The last page shows the start button, so all three dots are hidden there and
        // currentIndex is left unchanged.
        if (position == 2) {
            dots[0].setVisibility(View.GONE);
            dots[1].setVisibility(View.GONE);
            dots[2].setVisibility(View.GONE);
        } else {
            dots[0].setVisibility(View.VISIBLE);
            dots[1].setVisibility(View.VISIBLE);
            dots[2].setVisibility(View.VISIBLE);
            setCurDot(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the position tag initDots set on each dot.
        int position = (Integer) v.getTag();
        setCurView(position);
    }

    /**
     * 定义一个适配器
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is kept across configuration changes.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a visit to settings is the permission checked again; the flag is reset so
        // later resumes do not re-request.
        if (isGotoSetting) {
            SplashActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SplashActivity.this);
        }
        isGotoSetting = false;
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void requestPermission() {
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showWhy(PermissionRequest request) {
        // Type "0" makes the dialog's button continue the pending request through
        // request.proceed().
        showPermissionDialog(request, getResources().getString(R.string.phone_permission_warn), "去允许", "0");
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void requestAgain() {
        // Calls straight back into the check, so the permission is asked for again until it is
        // granted or permanently denied.
        SplashActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SplashActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can pick granted, denied or never-ask-again
        // handling.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void gotoSetting() {
        // With the system prompt permanently off, type "1" makes the button open this app's detail
        // page in system settings instead.
        showPermissionDialog(null, getResources().getString(R.string.phone_permission_warn_again), "设置", "1");
    }

    public void showPermissionDialog(final PermissionRequest request, String content, String settingStr, final String type) {
        final PermissionDialog dialog = new PermissionDialog(this, content, false, true, null, settingStr);
        dialog.setOnSettingListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" continues the pending system request; any other type opens app settings and
                // sets isGotoSetting so onResume checks again.
                if ("0".equals(type)) {
                    if (request != null) {
                        request.proceed();
                    }
                } else {
                    Uri packageURI = Uri.parse("package:com.valmezo.android.ggsj");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    isGotoSetting = true;
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
