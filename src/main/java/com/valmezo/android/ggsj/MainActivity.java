/*
 * Hosts a four-page tabbed screen whose pages are fragments in a pager; resumeViewPager passes
 * false to the pager's setScanScroll before the adapter is set. onCreate reads the "from" extra.
 * The values "0", "1" or "2" open that single page with a back arrow and no tab bar; anything else
 * shows the tab bar and the first page the login rights allow. Page changes go through
 * MyOnPageChangeListener, which records currIndex and restyles the tabs, title and header buttons;
 * onClick and onActivityResult then rely on that index. A receiver registered in onCreate and
 * unregistered in onDestroy handles rights-change and new-message broadcasts.
 */
package com.valmezo.android.ggsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.fragment.CheckCouponsFragment;
import com.valmezo.android.ggsj.fragment.OrderFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponsFragment;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.ArrayList;

/**
 * 四个页面：返券，验券，订单，我的店铺
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ReturnCouponsFragment.OnFragmentInteractionListener {

    private ImageView tab1, tab2, tab3, tab4, tab_center, back_img, tab3RedDot;
    private TextView showTitle, txtPayee;
    private LinearLayout my_bottom_toolbar, ll_tab, recordLayout, llMiddleOrder;
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until a page change is
     * reported, and it picks the fragment that receives onActivityResult.
     */
    private int currIndex;
    private DBHelper helper;
    private ControlScrollViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private RelativeLayout tab_center_lay;
    private LoginValueUtils loginValueUtils;
    private boolean hasOrderRight = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Entry marker from the launching intent: "0", "1" and "2" mean a single-page entry, while
     * null or any other value means the full tabbed home.
     */
    private String from;
    private NewMsgRedDotUtils newMsgRedDotUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //按系统版本选择主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The theme is chosen before super.onCreate and setContentView, so the views are
            // inflated with it.
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        loginValueUtils = new LoginValueUtils();
        //判断是否有电子菜单和订单权限
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
            hasOrderRight = true;
        } else {
            hasOrderRight = false;
        }
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
        }
        setContentView(R.layout.activity_main);

        // 检查自动更新
        if (loginValueUtils.getBossLogin().equals("0")) {
            // The update check and the download service start only when the boss-login value is
            // "0".
            CommonUtils.checkupdate(this);
            Intent intent = new Intent(this, DownLoadService.class);
            startService(intent);
        }
        // 初始化View
        showTitle = (TextView) findViewById(R.id.show_title);
        my_bottom_toolbar = (LinearLayout) findViewById(R.id.my_bottom_toolbar);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        recordLayout = (LinearLayout) findViewById(R.id.record_layout);
        recordLayout.setOnClickListener(this);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        txtPayee = (TextView) findViewById(R.id.txt_payee);
        txtPayee.setOnClickListener(this);

        tab1 = (ImageView) findViewById(R.id.tab1);
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab_center_lay = (RelativeLayout) findViewById(R.id.tab_center_lay);
        llMiddleOrder = (LinearLayout) findViewById(R.id.ll_middle_order);
        tab_center = (ImageView) findViewById(R.id.tab_center);
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab4 = (ImageView) findViewById(R.id.tab4);
        tab3RedDot = (ImageView) findViewById(R.id.tab3_red_dot);

        // Starting tab images with tab1 marked selected, matching page 0, which initViewPager
        // makes current.
        tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
        tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
        tab_center.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_order_bg));
        tab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_order_unselected));
        tab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_unselected));


        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab_center.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        tab3RedDot.setVisibility(View.GONE);

        // 初始化ViewPager
        initViewPager();

        // In the single-page entries the tab bar, the payee button and the centre order button are
        // hidden, and back_img is the only way out besides the back key.
        if ("0".equals(from)) {//入口来自返券
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("返券");
            mPager.setCurrentItem(0);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);
        } else if ("1".equals(from)) {//入口来自验券
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("验券");
            mPager.setCurrentItem(1);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);
        } else if ("2".equals(from)) {//入口来自订单
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("订单");
            mPager.setCurrentItem(2);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);
        } else {
            showTitle.setVisibility(View.VISIBLE);
            // Rights are tried in page order (return, verify, order), and page 3 is the fallback.
            // For example, a user with only verify and order rights lands on page 1.
            if (loginValueUtils.getHasReturnCouponRight()) {
                // Page 0 is already current from initViewPager, so its tab styling is applied
                // directly here instead of being left to the page listener.
                initTabButton();
                tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
                showTitle.setText("返券");
                recordLayout.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(0);
                txtPayee.setVisibility(View.GONE);
            } else if (loginValueUtils.getHasVerifyCouponRight()) {
                mPager.setCurrentItem(1);
                txtPayee.setVisibility(View.GONE);
            } else if (loginValueUtils.getHasOrderRight()) {
                mPager.setCurrentItem(2);
                // The payee button needs both the order right and the company's "pay" function.
                if (CompanyRightUtils.getHasFunc("pay")) {
                    txtPayee.setVisibility(View.VISIBLE);
                }
            } else {
                mPager.setCurrentItem(3);
                txtPayee.setVisibility(View.GONE);
            }
            my_bottom_toolbar.setVisibility(View.VISIBLE);
            ll_tab.setVisibility(View.VISIBLE);
            back_img.setVisibility(View.GONE);
        }

        //检查自动打印小票设置
        PrinterUtils.checkEntPrintSetting(this);
        //检查打印机状态
        PrinterUtils.checkPrinterStatu(this);
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Both actions are handled by broadcastReceiver; it must be unregistered in onDestroy, as
        // it is, so the activity is not held after it is destroyed.
        filter.addAction("com.valmezo.android.ggsj.hasChangeAuthRightAction");
        filter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        registerReceiver(broadcastReceiver, filter);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.tab_center: {
                // Rights are read from a new LoginValueUtils at click time, so a change in stored
                // login values is seen here.
                LoginValueUtils mLoginValueUtils = new LoginValueUtils();
                Intent intent = new Intent();

                if (mLoginValueUtils.getIsDistinguishTable()) {
                    // The two targets get "from" with different types: an int 1 for the capture
                    // screen and the String "orderDish" for dish choosing.
                    intent.putExtra("from", 1);
                    intent.setClass(MainActivity.this, CaptureActivity.class);
                } else {
                    intent.setClass(MainActivity.this, ChooseDishesActivity.class);
                    intent.putExtra("from", "orderDish");
                }
                startActivity(intent);
                break;
            }
            case R.id.txt_payee:
                startActivity(new Intent(this, PayeeOnlineActivity.class));
                break;
            case R.id.record_layout: {
                // On the order page the header opens the order history. On pages 0 and 1 it opens
                // the coupon record, and on page 3 onPageSelected hides this layout.
                if (currIndex == 2) {
                    startActivity(new Intent(this, OrderHistoryActivity.class));
                } else {
                    Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                    // In a single-page entry the record screen gets the same fixed "from" and
                    // titleCanClick false. Otherwise "from" follows the current page: "0" for page
                    // 0, "1" for page 1.
                    boolean titleCanClick = true;
                    if ("1".equals(from)) {//入口来自验券
                        titleCanClick = false;
                        intent.putExtra("from", "1");
                    } else if ("0".equals(from)) {
                        titleCanClick = false;
                        intent.putExtra("from", "0");
                    } else {
                        if (mPager.getCurrentItem() == 0) {
                            intent.putExtra("from", "0");
                        } else if (1 == mPager.getCurrentItem()) {
                            intent.putExtra("from", "1");
                        }
                    }
                    intent.putExtra("titleCanClick", titleCanClick);
                    startActivity(intent);
                }

                break;
            }
            case R.id.tab1:
                txtPayee.setVisibility(View.GONE);
                if (loginValueUtils.getHasReturnCouponRight()) {
                    // Tabs switch pages without animation; the page listener then restyles the
                    // tabs, so these branches only check rights and set the payee button.
                    mPager.setCurrentItem(0, false);
                } else {
                    UITools.Toast("对不起，您没有返券权限");
                }
                break;

            case R.id.tab2:
                txtPayee.setVisibility(View.GONE);
                if (loginValueUtils.getHasVerifyCouponRight()) {
                    mPager.setCurrentItem(1, false);
                } else {
                    UITools.Toast("对不起，您没有验券权限");
                }
                break;
            case R.id.tab3:
                // Tapping the order tab clears the new-message dot even when the user lacks the
                // order right and stays on the current page.
                tab3RedDot.setVisibility(View.GONE);
                if (loginValueUtils.getHasOrderRight()) {
                    mPager.setCurrentItem(2, false);
                    if (CompanyRightUtils.getHasFunc("pay")) {
                        txtPayee.setVisibility(View.VISIBLE);
                    }
                } else {
                    UITools.Toast("对不起，您没有查看订单权限");
                }
                break;
            case R.id.tab4:
                txtPayee.setVisibility(View.GONE);
                // The shop page needs no right, so it is the one tab that always switches.
                mPager.setCurrentItem(3, false);
                break;

        }
    }

    /**
     * 初始化四个按钮（未选中状态）
     */
    private void initTabButton() {

        // All four tabs are reset to unselected; each caller then marks the one selected tab.
        tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_unselected));
        tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
        tab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_order_unselected));
        tab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_unselected));
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
            // INVISIBLE keeps the middle slot's space in the bar for the raised centre button,
            // while GONE collapses it when the company lacks either the electronicMenu or the
            // order function.
            llMiddleOrder.setVisibility(View.INVISIBLE);
            tab_center_lay.setVisibility(View.VISIBLE);
        } else {
            llMiddleOrder.setVisibility(View.GONE);
            tab_center_lay.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ViewPager类
     */
    public void initViewPager() {
        mPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
        // The scroll lock is set before the adapter and listener are attached; the rights-change
        // broadcast sets it again later.
        resumeViewPager();
        // 创建四个fragment
        fragmentList = new ArrayList<Fragment>();
        ReturnCouponsFragment returnCouponsFragment = new ReturnCouponsFragment();
        CheckCouponsFragment checkCouponsFragment = new CheckCouponsFragment();
        OrderFragment orderFragment = new OrderFragment();


        AboutMeFragment aboutMeFragment = new AboutMeFragment();

        // 将四个Fragment加入到集合中
        fragmentList.add(returnCouponsFragment);
        fragmentList.add(checkCouponsFragment);
        fragmentList.add(orderFragment);

        fragmentList.add(aboutMeFragment);


        // 给ViewPager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0, false);// 设置当前显示标签页为第一页
        // The listener is attached after the initial setCurrentItem(0, false), so that first
        // selection does not pass through onPageSelected.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Serves pages from the shared fragment list and keeps that list in step with the fragments
     * the FragmentManager actually shows.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list2) {
            super(fm);
            list = list2;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example one restored after recreation, instead of calling getItem. Writing it back
            // keeps fragmentList pointing at the live instance, which the receiver and
            // onActivityResult use.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            return fragment;
        }

    }

    /**
     * 禁止ViewPager滑动
     */
    public void resumeViewPager() {

        // Also called by the rights-change broadcast, so the pager is set back to false after
        // rights change.
        mPager.setScanScroll(false);
    }


    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // currIndex is updated before styling, so the header clicks and forwarded results that
            // follow use the new page.
            currIndex = arg0;

            if (currIndex == 0) {
                initTabButton();
                tab1.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.tab_return_coupon_selected));
                showTitle.setText("返券");
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);


            } else if (currIndex == 1) {
                initTabButton();
                tab2.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.tab_check_coupon_selected));

                showTitle.setText("验券");
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);

            } else if (currIndex == 2) {
                initTabButton();
                tab3.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.tab_order_selected));

                showTitle.setText("订单");
                // On the order page both the payee button and the record header depend on the
                // "pay" function. Without it the payee button keeps its previous visibility and
                // the header is hidden.
                if (CompanyRightUtils.getHasFunc("pay")) {
                    txtPayee.setVisibility(View.VISIBLE);
                }
                if (CompanyRightUtils.getHasFunc("pay")) {
                    recordLayout.setVisibility(View.VISIBLE);
                } else {
                    recordLayout.setVisibility(View.GONE);
                }

            } else if (currIndex == 3) {
                initTabButton();
                tab4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.tab_shop_selected));

                showTitle.setText("我的店铺");
                recordLayout.setVisibility(View.GONE);
                txtPayee.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // A single-page entry closes on back at once. The home screen needs two presses
                // within 2000 ms: a press at 10,000 ms shows the hint, and another at 11,500 ms (a
                // gap of 1500) calls exit.
                if ("1".equals(from) || "0".equals(from) || "2".equals(from)) {
                    finish();
                } else if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                    // Returning false here skips super.onKeyDown, so the first press does not
                    // close the activity.
                    return false;
                } else {
                    ActivityHelper.getInstance().exit();
                }
                break;
        }

        // Reached after finish or exit, and for every key other than back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.valmezo.android.ggsj.hasChangeAuthRightAction".equals(action)) {
                resumeViewPager();
            } else if ("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)) {
                // The red dot is shown for every new message; only a tap on the order tab hides it
                // again.
                tab3RedDot.setVisibility(View.VISIBLE);
                OrderFragment orderFragment = (OrderFragment) fragmentList.get(2);
                // The order page is refreshed only when its isPrepared flag is true; the dot still
                // marks new messages that arrive before then.
                if (null != orderFragment && orderFragment.isPrepared) {
                    orderFragment.restoreData();
                    orderFragment.initData(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to the fragment at currIndex, so a result that arrives before
        // any page change is reported goes to page 0.
        fragmentList.get(currIndex).onActivityResult(requestCode, resultCode, data);
    }

}
