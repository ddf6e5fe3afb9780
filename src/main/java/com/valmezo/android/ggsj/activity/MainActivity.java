/*
 * Runs the main screen as a ControlScrollViewPager with six fragments, switched by bottom tab
 * buttons, and rewrites the title, the record button and the payee link for each page. onCreate
 * binds the views and builds the pager through initViewPager. It then picks the starting page from
 * the "from" extra or from the user's rights. MyOnPageChangeListener keeps currIndex and the
 * header in step, and onClick, the broadcast receiver, onResume and onActivityResult all branch on
 * currIndex. The receiver registered in onCreate handles rights changes, new messages and network
 * error show/hide actions until onDestroy unregisters it, and fragments reach the loading dialog
 * through the BaseDialogCallback methods.
 */
package com.valmezo.android.ggsj.activity;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.fragment.CheckCouponsFragment;
import com.valmezo.android.ggsj.fragment.InvoicedFragment;
import com.valmezo.android.ggsj.fragment.MemberShipManageFragment;
import com.valmezo.android.ggsj.fragment.OrderFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponsFragment;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.permission.FloatWindowManager;
import com.valmezo.android.ggsj.voice.SoundManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ReturnCouponsFragment.OnFragmentInteractionListener, BaseDialogCallback {
    /**
     * Created lazily by showBaseDialog and reused for later calls; onDestroy dismisses it and sets
     * it back to null.
     */
    private BaseWaittingDialog baseDialog;
    private TextView showTitle;//Title
    private ImageView back_img;
    private TextView txtPayee;
    private LinearLayout my_bottom_toolbar,ll_tab;
    private ControlScrollViewPager mPager;// 页卡内容
    /**
     * The order of this list fixes the page indices used everywhere: 0 ReturnCouponsFragment, 1
     * CheckCouponsFragment, 2 OrderFragment, 3 AboutMeFragment, 4 MemberShipManageFragment, 5
     * InvoicedFragment. The receiver and onActivityResult index it directly, so a reorder must
     * also change every numeric index in onCreate, onClick and onPageSelected.
     */
    private ArrayList<Fragment> fragmentList;// Tab页面列表


    /**
     * Tab buttons map to pages as follows: tab1 to 0, tab2 to 1, tab3 to 5 (invoices), tab4 to 4
     * and tab5 to 3.
     */
    private ImageView tab1;// 页卡头标
    private ImageView tab2;
    private ImageView tab3;//开发票
    private ImageView tab5;
    private ImageView tab4;
    private ImageView record_btn;
    private ImageView tab_center;
    private ImageView tab3RedDot;
    private LinearLayout llMiddleOrder, recordLayout;
    private RelativeLayout tab3_layout,tab_center_lay;
    private LoginValueUtils loginValueUtils;
    private NewMsgRedDotUtils newMsgRedDotUtils = null;
    /**
     * ButterKnife.bind in onCreate sets these two views, so they are usable only after
     * setContentView; the error bar is shown only while currIndex is 3.
     */
    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;


    /**
     * Starts at 0 and is changed only by MyOnPageChangeListener.onPageSelected, so it follows the
     * page the listener last reported.
     */
    private int currIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflated
        // below uses it; API 21 and later get AppTheme2.
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        loginValueUtils = new LoginValueUtils();
        // Needs both the "electronicMenu" and the "order" company functions.
        hasOrderRight = CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order");

        // With no extras, from stays null and onCreate takes the normal tabbed branch further
        // down.
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // equals is called on the returned value, so getBossLogin must not return null here; the
        // update check, the float-window request and DownLoadService start only when it returns
        // "0".
        if (loginValueUtils.getBossLogin().equals("0")) {
            CommonUtils.checkupdate(MainActivity.this);//检查新版本
            //申请悬浮窗
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            startService(new Intent(MainActivity.this, DownLoadService.class));

        }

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
        tab_center = (ImageView) findViewById(R.id.tab_center);//扫码点餐
        tab3 = (ImageView) findViewById(R.id.tab3);//开发票
        tab3_layout = (RelativeLayout) findViewById(R.id.tab3_layout);//开发票页面
        //商户类型为"20"时才显示
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())) {
            tab3_layout.setVisibility(View.VISIBLE);
        } else {
            tab3_layout.setVisibility(View.GONE);
        }
        tab4 = (ImageView) findViewById(R.id.tab4);
        tab3RedDot = (ImageView) findViewById(R.id.tab3_red_dot);
        tab5 = (ImageView) findViewById(R.id.tab5);
        // tab1 starts in its selected image because page 0 is the pager's initial item.
        tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
        tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
        tab_center.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_order_bg));
        tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_unselect));
        tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member));
        tab5.setImageResource(R.drawable.tab_shop_unselected);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab_center.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab3RedDot.setVisibility(View.GONE);
        record_btn = (ImageView) findViewById(R.id.record_btn);
        record_btn.setImageResource(R.mipmap.record);
        record_btn.setVisibility(View.VISIBLE);

        // This must run before the branches below, because they all call mPager.setCurrentItem.
        initViewPager();
        // A "from" of "0", "1" or "2" opens single-page mode on pages 0, 1 or 2: bottom bar and
        // tabs hidden, back arrow shown; onKeyDown and back_img then simply finish.
        if ("0".equals(from)) {
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("返券");
            mPager.setCurrentItem(0);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);

        } else if ("1".equals(from)) {
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("验券");
            mPager.setCurrentItem(1);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);
        } else if ("2".equals(from)) {
            showTitle.setVisibility(View.VISIBLE);
            showTitle.setText("订单");
            mPager.setCurrentItem(2);
            my_bottom_toolbar.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            txtPayee.setVisibility(View.GONE);
            back_img.setVisibility(View.VISIBLE);
            tab_center_lay.setVisibility(View.GONE);
        } else {
            // In tabbed mode the first page the user has rights to wins, in the order return
            // coupon (0), verify coupon (1), order (2), else page 3; the payee link shows on the
            // order page only when the company has the "pay" function.
            showTitle.setVisibility(View.VISIBLE);
            if (loginValueUtils.getHasReturnCouponRight()) {
                initTabButton();
                tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));//change image
                showTitle.setText("返券");
                recordLayout.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(0);
                txtPayee.setVisibility(View.GONE);
            } else if (loginValueUtils.getHasVerifyCouponRight()) {
                mPager.setCurrentItem(1);
                txtPayee.setVisibility(View.GONE);
            } else if (loginValueUtils.getHasOrderRight()) {
                mPager.setCurrentItem(2);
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

        // 注册广播
        IntentFilter filter = new IntentFilter();
        // These four actions are the only ones broadcastReceiver handles; onDestroy unregisters
        // it.
        filter.addAction("com.valmezo.android.ggsj.hasChangeAuthRightAction");
        filter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        filter.addAction("com.qncloud.android.ggsj.show_net_erro");
        filter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        registerReceiver(broadcastReceiver, filter);

        // Makes the hardware volume keys adjust the stream type that SoundManager is configured to
        // play on.
        setVolumeControlStream(SoundManager.getInstance().getConfig().streamType); // 声音管理
    }

    @Override
    public void onClick(View v) {
        // False in the single-page coupon modes, true in tabbed mode; it is passed to
        // CheckOrReturnCouponRecordActivity as "titleCanClick".
        boolean titleCanClick;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Tab clicks switch pages without animation; the title, images and record button are
            // then updated by onPageSelected, not here. A rights failure shows a toast and
            // returns, leaving the current page unchanged.
            case R.id.tab1:
                txtPayee.setVisibility(View.GONE);
                if (!loginValueUtils.getHasReturnCouponRight()) {
                    UITools.Toast("尚未开通返券权限，请先让老板授权");
                    return;
                }
                mPager.setCurrentItem(0, false);

                break;
            case R.id.tab2:
                txtPayee.setVisibility(View.GONE);
                if (!loginValueUtils.getHasVerifyCouponRight()) {
                    UITools.Toast("尚未开通验券权限，请先让老板授权");
                    return;
                }
                mPager.setCurrentItem(1, false);
                break;
            // The invoice page needs both the company-level openInvoice and the user's invoice
            // right; a boss login gets a different toast from a staff login.
            case R.id.tab3:
                tab3RedDot.setVisibility(View.GONE);
                //商铺判断权限
                if (!CompanyRightUtils.openInvoice() || !loginValueUtils.getHasInvoiceRight()) {
                    if (loginValueUtils.isBossLogin()) {
                        UITools.Toast("暂未开通发票功能");
                        return;
                    }
                    UITools.Toast("尚未开通发票权限，请先让老板授权");
                    return;
                }
                mPager.setCurrentItem(5, false);
                break;
            case R.id.tab4:
                if (!loginValueUtils.getHasMemberManagerRight()) {//尚未开通会员权限
                    UITools.Toast("尚未开通会员权限，请先让老板授权");
                    return;
                }
                mPager.setCurrentItem(4, false);
                break;
            case R.id.tab5:
                txtPayee.setVisibility(View.GONE);
                mPager.setCurrentItem(3, false);
                break;
            // The record button opens a screen chosen by the current page: 5 opens invoice
            // records, 2 opens order history, 3 opens announcements, and any other page opens
            // coupon records.
            case R.id.record_layout:
                if (currIndex == 5) {
                    Intent it = new Intent(this, InvoiceRecordsActivity.class);
                    startActivity(it);
                    return;
                }
                if (currIndex == 2) {
                    Intent it = new Intent(this, OrderHistoryActivity.class);
                    startActivity(it);
                    return;
                }
                if (currIndex == 3) {
                    Intent it = new Intent(this, AnnouncementActivity.class);
                    startActivity(it);
                    return;
                }

                titleCanClick = false;
                Intent it = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                if ("1".equals(from)) {
                    it.putExtra("from", "1");
                } else if ("0".equals(from)) {
                    it.putExtra("from", "0");
                } else {
                    // In tabbed mode the extra follows the pager's current item; for items other
                    // than 0 and 1 no "from" extra is added.
                    if (mPager.getCurrentItem() == 0) {
                        it.putExtra("from", "0");
                    } else if (1 == mPager.getCurrentItem()) {
                        it.putExtra("from", "1");
                    }
                    titleCanClick = true;
                }
                it.putExtra("titleCanClick", titleCanClick);
                startActivity(it);
                break;
            // When the account distinguishes tables, ordering starts with a scan in
            // CaptureActivity using FROM_TABLE; otherwise it goes straight to ChooseDishesActivity
            // with "orderDish".
            case R.id.tab_center:
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                Intent intent = new Intent();
                //区分桌台时先扫码
                if (loginValueUtils.getIsDistinguishTable()) {
                    //去扫码
                    intent.putExtra("from", CaptureActivity.FROM_TABLE);
                    intent.setClass(MainActivity.this, CaptureActivity.class);
                } else {
                    intent.setClass(MainActivity.this, ChooseDishesActivity.class);
                    intent.putExtra("from", "orderDish");
                }
                startActivity(intent);
                break;
            case R.id.txt_payee:
                startActivity(new Intent(this, PayeeOnlineActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化底部button，不选中状态
     */
    private void initTabButton() {
        // Resets all five tabs to their unselected images; each caller then sets the selected
        // image of its own tab.
        tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_unselected));
        tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
        tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_unselect));
        tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member));
        tab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_unselected));
        //底部栏的订单按钮
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
            llMiddleOrder.setVisibility(View.GONE);
            tab_center_lay.setVisibility(View.GONE);
        } else {
            llMiddleOrder.setVisibility(View.GONE);
            tab_center_lay.setVisibility(View.GONE);
        }
    }

    /**
     * 页面来源标识
     */
    private String from;

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        mPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
        //禁止左右滑动切换页卡
        resumeViewPager();

        // Each call builds fresh fragment instances; MyFragmentPagerAdapter.instantiateItem later
        // replaces entries with the instances the FragmentManager actually holds.
        fragmentList = new ArrayList<>();
        ReturnCouponsFragment returnCouponsFragment = new ReturnCouponsFragment();
        CheckCouponsFragment checkCouponsFragment = new CheckCouponsFragment();
        //订单
        OrderFragment orderFragment = new OrderFragment();
        //会员管理
        MemberShipManageFragment memberShipManageFragment = new MemberShipManageFragment();
        //开发票
        InvoicedFragment invoicedFragment = new InvoicedFragment();
        // Only OrderFragment and AboutMeFragment receive this activity as their dialog callback,
        // so only they can drive showBaseDialog and dismissBaseDialog.
        orderFragment.setDialogCallback(this);
        AboutMeFragment aboutMeFragment = new AboutMeFragment();
        aboutMeFragment.setDialogCallback(this);

        fragmentList.add(returnCouponsFragment);
        fragmentList.add(checkCouponsFragment);
        fragmentList.add(orderFragment);
        fragmentList.add(aboutMeFragment);
        fragmentList.add(memberShipManageFragment);
        fragmentList.add(invoicedFragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This call runs before the page-change listener is attached, so it does not go through
        // onPageSelected; currIndex keeps its default of 0.
        mPager.setCurrentItem(0, false);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 禁止ViewPager左右滑动
     */
    public void resumeViewPager() {
        // setScanScroll(false) is applied here and again each time the rights-change broadcast
        // arrives.
        mPager.setScanScroll(false);
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /*
    显示baseDialog
     */
    @Override
    public void showBaseDialog(String dialogContent) {
        // Returns early when the activity is finishing so that no dialog is shown on a closing
        // window.
        if (this.isFinishing()) return;
        LogUtils.d("BaseActivityDialog", "显示");
        if (null == baseDialog) {
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        baseDialog.show(dialogContent);
    }

    @Override
    public void dismissBaseDialog() {
        // dismiss is called only if the dialog exists, is showing and the activity is not
        // finishing.
        if (null != baseDialog && !this.isFinishing()) {
            LogUtils.d("BaseActivityDialog", "消失");
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.rl_network_erro)
    public void onViewClicked() {
        // Tapping the network error bar opens the detail screen.
        startActivity(new Intent(this, NetworkErroDetailActivity.class));
    }

    /**
     * 判断商户是否有订单权限
     */
    private boolean hasOrderRight = false;

    /**
     * 定义一个变量来记录上次点击返回键的时间
     */
    private long exitTime = 0;

    /**
     * 当键盘点击事件发生时回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In single-page modes back finishes at once. In tabbed mode two presses within 2000 ms
        // are needed: with exitTime 0, a press at 10000 ms gives 10000 > 2000, shows the toast,
        // stores 10000 and returns false. A second press at 11500 ms gives 1500, so
        // ActivityHelper's exit runs before super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(from) || "0".equals(from) || "2".equals(from)) {
                finish();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                    return false;

                } else {
                    ActivityHelper.getInstance().exit();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 定义一个广播接收器
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so it can touch the views directly.
            String action = intent.getAction();
            //用户权限发生变更，重置ViewPager的滑动设置
            if ("com.valmezo.android.ggsj.hasChangeAuthRightAction".equals(action)) {
                resumeViewPager();

            } else if ("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)) {
                //收到新消息，隐藏小红点并刷新订单数据
                tab3RedDot.setVisibility(View.GONE);
                // The cast relies on index 2 of fragmentList being the OrderFragment. The
                // isPrepared check skips the refresh until that fragment is ready; once it is,
                // restoreData runs before initData(false).
                OrderFragment orderFragment;
                orderFragment = (OrderFragment) fragmentList.get(2);
                if (orderFragment != null && orderFragment.isPrepared) {
                    orderFragment.restoreData();
                    orderFragment.initData(false);
                }
            } else if ("com.qncloud.android.ggsj.show_net_erro".equals(action)) {
                // The error bar is shown only on page 3; on other pages this broadcast has no
                // effect.
                if (currIndex == 3) {

                    rlNetworkErro.setVisibility(View.VISIBLE);
                    if (NetworkManage.getInstance().getNetType() == 0) {//当前没有可用网络
                        txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                    } else {
                        txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                    }
                }

            } else if ("com.qncloud.android.ggsj.hide_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.GONE);
            }

        }
    };


    @Override
    protected void onResume() {


        // Network state is checked again on every resume. If getAccessInternet returns 0 while on
        // page 3, the bar is shown, with one of two messages picked by getNetType; any other value
        // hides it on every page.
        if (NetworkManage.getInstance().getAccessInternet() == 0) {//处理界面显示
            if (currIndex == 3) {
                rlNetworkErro.setVisibility(View.VISIBLE);
                if (NetworkManage.getInstance().getNetType() == 0) {//当前没有可用网络
                    txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                } else {
                    txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                }
            }
        } else {
            rlNetworkErro.setVisibility(View.GONE);//关闭..
        }

        super.onResume();

    }

    /**
     * Serves fragments straight from the shared fragmentList, so its count is always that list's
     * size, currently six.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {// 总共有几个Item
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {// 获取第几个Item的内容
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // When the FragmentManager already holds a fragment for this position, for example
            // after recreation, super returns that one instead of the new list entry. Writing it
            // back keeps fragmentList pointing at the live fragment that the receiver and
            // onActivityResult use.
            list.set(position, fragment);
            return fragment;
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {//position代表当前位置的fragment

            // currIndex is set first because onClick, the receiver, onResume and onActivityResult
            // all read it.
            currIndex = position;
            // Leaving page 3 always hides the network error bar, since only that page shows it.
            if (currIndex != 3) {
                rlNetworkErro.setVisibility(View.GONE);
            }
            if (currIndex == 0) {
                initTabButton();
                tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));//change image
                showTitle.setText("返券");
                record_btn.setImageResource(R.mipmap.record);
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);
            } else if (currIndex == 1) {
                initTabButton();
                tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_selected));//change image
                showTitle.setText("验券");
                record_btn.setImageResource(R.mipmap.record);
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);
            } else if (currIndex == 2) {
                initTabButton();
                showTitle.setText("订单");
                record_btn.setImageResource(R.mipmap.record);
                if (CompanyRightUtils.getHasFunc("pay")) {
                    txtPayee.setVisibility(View.VISIBLE);
                }
                // On the order page the record button shows only when the company has "pay" or the
                // login is a shop.
                if (CompanyRightUtils.getHasFunc("pay") || loginValueUtils.isShop()) {
                    recordLayout.setVisibility(View.VISIBLE);
                } else {
                    recordLayout.setVisibility(View.GONE);
                }


            } else if (currIndex == 3) {
                initTabButton();
                tab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_selected));//change image
                showTitle.setText("我的店铺");
                // On page 3 the record button shows the new-message icon, and onClick opens
                // AnnouncementActivity for this page.
                record_btn.setImageResource(R.mipmap.new_message);
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);
            } else if (currIndex == 4) {
                initTabButton();
                tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member_choose));//change image
                showTitle.setText("会员管理");
                // The membership page has no record screen, so the record layout is hidden.
                recordLayout.setVisibility(View.GONE);
                txtPayee.setVisibility(View.GONE);
            } else if (currIndex == 5) {
                initTabButton();
                tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_select));//change image
                showTitle.setText("开发票");
                recordLayout.setVisibility(View.VISIBLE);
                txtPayee.setVisibility(View.GONE);
                record_btn.setImageResource(R.mipmap.record);
                record_btn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        ActivityHelper.getInstance().removeActivity(this);
        if (null != baseDialog) {
            LogUtils.d("BaseActivityDialog", "消失");
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super's dispatch, the result is also forwarded to the fragment of the current
        // page, taken from fragmentList at currIndex.
        fragmentList.get(currIndex).onActivityResult(requestCode, resultCode, data);


    }
}
