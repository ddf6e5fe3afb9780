/*
 * Builds the home screen shown after login: a header of today's figures and a grid of function
 * buttons, both shaped by the login role, shop mode, merchant type and company rights. onCreate
 * creates the shared loginValueUtils and the grid click listener. Each onResume then recomputes
 * whether ordering is enabled, requests announcement and statistics data, rebuilds the grid, and
 * registers a broadcast receiver that onPause unregisters. Grid clicks arrive as label strings in
 * graphicBtnOnClickListener, which checks rights and starts the matching screen. Camera-scan
 * actions first go through runtime-permission handling that ends in requestPermission.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.FunctionRVAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.bean.TodayTransactionStatisticsInfo;
import com.valmezo.android.ggsj.dialog.AnnouncementDialog;
import com.valmezo.android.ggsj.dialog.OpenLetecomPlusdialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GraphicBtnOnClickListener;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.RvItemSpace;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.permission.FloatWindowManager;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 老板首页
 */
@RuntimePermissions//动态申请权限注解
public class BossIndexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Gap in dp between grid items, chosen by initFunctionRv and converted to pixels there; a
     * field, so it keeps the value picked by the latest rebuild.
     */
    private int spacing;

    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;

    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;

    /**
     * True only when the company has both the "electronicMenu" and "order" rights; recomputed on
     * every resume, it picks the header layout, the ordering button's target and the statistics
     * screen.
     */
    private boolean isOpenFucOrder = false;
    private TextView tvTodayOrderNum;
    private TextView tvTodayOrderMoneyNum;
    private TextView tvTodayReturnCoupon;
    private TextView tvTodayCouponCheckCouponNum;
    private TextView tvAverageConsumption;
    private TextView tvCustomerAmountDetail;
    private TextView tv_today_order_money_decimal;
    private TextView tvShowCoupon;
    private TextView tvShowReturnCoupon;
    private TextView tvTodayOrderLabel;
    private TextView tvTodayCustomerLabel;
    private TextView tvTodayPayInLabel;
    private TextView tvTodayAverageCustomerLabel;
    private TextView tvLineTop;
    private TextView tvLineBottom;
    private RecyclerView function_rv;
    private static final int SCAN_CODE = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_index);
        ButterKnife.bind(this);
        CommonUtils.checkupdate(this);
        FloatWindowManager.getInstance().applyOrShowFloatWindow(this);//申请或显示悬浮窗
        // Must exist before onResume, which reads it on every resume, and before any grid click,
        // which reads it inside the listener.
        loginValueUtils = new LoginValueUtils();
        // Runs before the first onResume so that initFunctionRv hands a non-null listener to the
        // adapter.
        initListener();
        initView();
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
        // Title clicks go to onClick, which opens the company info screen.
        title_txt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rights can change while the screen is in the background, so the flag is refreshed before
        // the header and grid are built from it.
        isOpenFucOrder = openFucOrder();
        // Set before the asynchronous query so its response may show a dialog; onPause clears it,
        // so a response arriving after leaving shows nothing.
        isShowAnnouncementDialog=true;
        queryLastAnnouncement();
        // Each action here has a matching branch in broadcastReceiver; registering in onResume and
        // unregistering in onPause limits handling to while the screen is visible.
        IntentFilter mainIntentFilter = new IntentFilter();
        mainIntentFilter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        mainIntentFilter.addAction("com.valmezo.android.ggsj.has_new_announcement");
        mainIntentFilter.addAction("com.valmezo.android.ggsj.hasChangeAuthRightAction");
        mainIntentFilter.addAction("com.qncloud.android.ggsj.show_net_erro");
        mainIntentFilter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        registerReceiver(broadcastReceiver,mainIntentFilter);
        // The red dot reflects whether any stored announcement entries remain;
        // queryLastAnnouncement removes entries as it shows them.
        if(new NewAnnouncementRedDotUtils(GlobalContext.getInstance()).getAllData().size()!=0){
            tv_red_dot.setVisibility(View.VISIBLE);
        }else{
            tv_red_dot.setVisibility(View.GONE);
        }
        setTitle(loginValueUtils.getEntShortName());
        // Each statistics response dismisses this dialog; in the employee ordering branch two
        // requests both call dismiss, and whichever returns first closes it.
        showBaseDialog("正在获取数据，请稍候...");
        // Shop mode always takes the ordering header, even without ordering rights; only a
        // non-shop company without ordering gets the coupon-count header.
        if (!isOpenFucOrder && !loginValueUtils.isShop()) { //没有开通订单，显示发优惠券数等
            initNoFunOrderTopText();
            HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    dismissBaseDialog();
                    if (result != null) {
                        setNoFunOrderText((TodayCouponStatisticsInfo) result);
                    }
                }
            });
        } else { //已开通订单
            initFunOrderToptext();
            GGSJHttpRequest.getTodayTransactionStatistics(new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    dismissBaseDialog();
                    if (result != null) {
                        setFunOrderTopText((TodayTransactionStatisticsInfo) result);
                    }
                }
            });
            // For employees, setFunOrderTopText fills only the order count and in-store pay, so
            // coupon counts fill the other two cells; parsing drops leading zeros, e.g. "007"
            // shows as "7", and an empty value shows "".
            if (!loginValueUtils.isBossLogin()) {//员工端要获取调用获取发券核券数的接口
                HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                    @Override
                    public void response(Object result) {
                        dismissBaseDialog();
                        if (result != null) {
                            TodayCouponStatisticsInfo todayCouponStatisticsInfo = (TodayCouponStatisticsInfo) result;
                            tvTodayReturnCoupon.setText(TextUtils.isEmpty(todayCouponStatisticsInfo.getReturnCouponSendNum()) ? "" : Integer.parseInt(todayCouponStatisticsInfo.getReturnCouponSendNum())+"");//发出的退款券数量 返券数量
                            tvTodayCouponCheckCouponNum.setText(TextUtils.isEmpty(todayCouponStatisticsInfo.getReturnCouponVerifyNum()) ? "" : Integer.parseInt(todayCouponStatisticsInfo.getReturnCouponVerifyNum())+""); //退款券的核销数量
                        }
                    }
                });
            }
        }
        // Rebuilt on every resume so right changes made elsewhere reshape the grid.
        initFunctionRv();
        // A 0 from getAccessInternet shows the error bar; its text then says the network is
        // unavailable when getNetType is 0, otherwise that the server cannot be reached.
        if(NetworkManage.getInstance().getAccessInternet() == 0){
            rlNetworkErro.setVisibility(View.VISIBLE);
            if(NetworkManage.getInstance().getNetType() == 0){
                txtNetworkErro.setText("当前网络不可用，请检查网络设置");
            }else{
                txtNetworkErro.setText("无法连接服务器，请检查网络设置");
            }
        }else{
            rlNetworkErro.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isShowAnnouncementDialog=false;
        // Pairs with registration in onResume; the two calls must stay in these matching callbacks
        // so each register has exactly one unregister.
        unregisterReceiver(broadcastReceiver);
    }
    private LoginValueUtils loginValueUtils;
    /**
     * Hides the back arrow, turns the right-hand icon into a company button, and looks up header
     * views that are not bound by ButterKnife.
     */
    private void initView() {
        back_img.setVisibility(View.INVISIBLE);
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.company_small_icon);
        more_img.setOnClickListener(this);
        tvTodayOrderNum = (TextView) findViewById(R.id.tv_today_order_num);
        tvTodayOrderMoneyNum = (TextView) findViewById(R.id.tv_today_order_money);
        tvTodayReturnCoupon = (TextView) findViewById(R.id.tv_today_return_coupon);
        tvTodayCouponCheckCouponNum = (TextView) findViewById(R.id.tv_today_coupon_check_coupon_num);
        tv_today_order_money_decimal = (TextView) findViewById(R.id.tv_today_order_money_decimal);
        // This view shows the decimal part of the average spend in the boss ordering header,
        // despite its id.
        tvAverageConsumption = (TextView) findViewById(R.id.tv_today_coupon_check_coupon_num_detail);
        tvCustomerAmountDetail = (TextView) findViewById(R.id.tv_customer_amount_detail);
        tvShowCoupon = (TextView) findViewById(R.id.tv_show_coupon);
        tvShowReturnCoupon = (TextView) findViewById(R.id.tv_show_return_coupon);
        tvTodayOrderLabel = (TextView) findViewById(R.id.tv_today_order_label);
        tvTodayPayInLabel = (TextView) findViewById(R.id.tv_today_payin_label);
        tvTodayCustomerLabel = (TextView) findViewById(R.id.tv_today_customer_label);
        tvTodayAverageCustomerLabel = (TextView) findViewById(R.id.tv_today_average_customer_label);
        tvLineTop = (TextView) findViewById(R.id.line_top);
        tvLineBottom = (TextView) findViewById(R.id.line_bottom);
        function_rv = (RecyclerView) findViewById(R.id.function_rv);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent here, unlike the shared field used by the grid listener, so no extras
        // from earlier navigation ride along.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.more_img:
                intent.setClass(this, AboutMeActivity.class);
                startActivity(intent);
                break;
            case R.id.title_txt:
                intent.setClass(this, CompanyInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows it.
     */
    private long exitTime = 0; //再次按返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Two back presses within 2000 ms exit the app. Example: with exitTime 0, a press at
        // t=10000 shows the hint and stores 10000; a press at t=11500 differs by 1500 and calls
        // ActivityHelper.exit(). A first press returns without calling super, so default back
        // handling never starts.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(BossIndexActivity.this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }
            ActivityHelper.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean openFucOrder() {
        // Both rights are required; having only one counts as ordering not enabled.
        boolean openFucOrder = CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order");
        return openFucOrder;
    }

    /**
     * Relabels the four header cells for coupon counts; setNoFunOrderText fills them in order as
     * returned coupons sent, coupons sent, returned coupons verified and coupons verified.
     */
    private void initNoFunOrderTopText() {
        tv_today_order_money_decimal.setVisibility(View.GONE);
        tvAverageConsumption.setVisibility(View.GONE);
        tvCustomerAmountDetail.setVisibility(View.GONE);
        tvShowCoupon.setVisibility(View.VISIBLE);
        tvShowReturnCoupon.setVisibility(View.VISIBLE);
        tvLineBottom.setVisibility(View.VISIBLE);
        tvLineTop.setVisibility(View.VISIBLE);
        tvTodayOrderLabel.setText("今日返券");
        tvTodayPayInLabel.setText("今日发券");
        tvTodayCustomerLabel.setText("今日验券");
        tvTodayAverageCustomerLabel.setText("今日验券");
    }

    /**
     * Chooses the first label by shop mode, then industry id "11", then the default. Bosses see
     * takings and average-spend labels; employees see coupon labels, which onResume's second
     * request fills.
     */
    private void initFunOrderToptext() {
        tv_today_order_money_decimal.setVisibility(View.GONE);
        tvAverageConsumption.setVisibility(View.VISIBLE);
        tvCustomerAmountDetail.setVisibility(View.VISIBLE);
        tvShowCoupon.setVisibility(View.INVISIBLE);
        tvShowReturnCoupon.setVisibility(View.INVISIBLE);
        tvLineBottom.setVisibility(View.GONE);
        tvLineTop.setVisibility(View.GONE);
        if (loginValueUtils.isShop()) {
            tvTodayOrderLabel.setText("今日订单数");
        } else if ("11".equals(loginValueUtils.getIndustryId())) {
            tvTodayOrderLabel.setText("今日点单");
        } else {
            tvTodayOrderLabel.setText("今日点菜");
        }
        tvTodayPayInLabel.setText("今日店内付 ");
        if (loginValueUtils.isBossLogin()) {
            tvTodayCustomerLabel.setText("今日实收");
            tvTodayAverageCustomerLabel.setText("今日单均消费");
        } else {
            tvTodayCustomerLabel.setText("今日返券");
            tvTodayAverageCustomerLabel.setText("今日验券");
        }
    }

    /**
     * Amounts are scaled by 100 before formatTotal, then each formatted string is split at its
     * first "." into the integer part with the dot and the digits after it. Example: "123.45"
     * shows "123." in one view and "45" in the next. If there is no dot, indexOf gives -1, so the
     * first part is "" and the second is the whole string.
     */
    private void setFunOrderTopText(TodayTransactionStatisticsInfo todayTransactionStatisticsInfo) {
        String formatTotalAverage = OrderHelpUtils.formatTotal(Double.valueOf(todayTransactionStatisticsInfo.getAverageConsumeAmount()) * 100f);
        String formatTotalConsume = OrderHelpUtils.formatTotal(Double.valueOf(todayTransactionStatisticsInfo.getConsumeAmount()) * 100f);
        tvTodayOrderNum.setText(todayTransactionStatisticsInfo.getOrderNum());
        String storePayNum = todayTransactionStatisticsInfo.getStorePayNum();
        tvTodayOrderMoneyNum.setText(storePayNum);
        if (loginValueUtils.isBossLogin()) {
            tv_today_order_money_decimal.setVisibility(View.GONE);
            tv_today_order_money_decimal.setText(storePayNum.substring(storePayNum.indexOf(".") + 1));
            tvTodayReturnCoupon.setText(formatTotalConsume.substring(0, formatTotalConsume.indexOf(".") + 1));
            tvCustomerAmountDetail.setText(formatTotalConsume.substring(formatTotalConsume.indexOf(".") + 1));
            tvTodayCouponCheckCouponNum.setText(formatTotalAverage.substring(0, formatTotalAverage.indexOf(".") + 1));
            tvAverageConsumption.setText(formatTotalAverage.substring(formatTotalAverage.indexOf(".") + 1));
        }
    }

    /**
     * Each null count becomes "" so a missing field clears its cell rather than leaving an old
     * figure.
     */
    private void setNoFunOrderText(TodayCouponStatisticsInfo todayCouponStatisticsInfo) {
        tvTodayOrderNum.setText(todayCouponStatisticsInfo.getReturnCouponSendNum() == null ? "" : todayCouponStatisticsInfo.getReturnCouponSendNum());
        tvTodayOrderMoneyNum.setText(todayCouponStatisticsInfo.getCouponSendNum() == null ? "" : todayCouponStatisticsInfo.getCouponSendNum());
        tvTodayReturnCoupon.setText(todayCouponStatisticsInfo.getReturnCouponVerifyNum() == null ? "" : todayCouponStatisticsInfo.getReturnCouponVerifyNum());
        tvTodayCouponCheckCouponNum.setText(todayCouponStatisticsInfo.getCouponVerifyNum() == null ? "" : todayCouponStatisticsInfo.getCouponVerifyNum());
    }

    /**
     * Shows the latest announcement only while the screen is resumed and GlobalContext.isShow is
     * false. The id must differ from the last saved one and still have a red-dot entry. Saving the
     * id and deleting the entry before showing keeps the same announcement from popping up on the
     * next resume or broadcast.
     */
    private void queryLastAnnouncement() {
        GGSJHttpRequest.queryLastAnnouncement(new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null && isShowAnnouncementDialog && !GlobalContext.isShow) {
                    AnnouncementListResponse.AnnouncementItem announcementItem = (AnnouncementListResponse.AnnouncementItem) result;
                    PreferenceUtils preferenceUtils = new PreferenceUtils(GlobalContext.getInstance());
                    String lastAnnouncementId = preferenceUtils.get("lastAnnouncementId");
                    NewAnnouncementRedDotUtils newAnnouncementRedDotUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                    if (!lastAnnouncementId.equals(announcementItem.getAnnouncementId()) &&
                            !TextUtils.isEmpty(newAnnouncementRedDotUtils.getValueByAnnouncementId(announcementItem.getAnnouncementId()))) {
                        preferenceUtils.save("lastAnnouncementId", announcementItem.getAnnouncementId());
                        NewAnnouncementRedDotUtils newAnnouncementRedDotUtilsDelet = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                        newAnnouncementRedDotUtilsDelet.deletDataByannouncementIdId(announcementItem.getAnnouncementId());
                        // Refreshes the red dot from what remains after the deletion, matching the
                        // check in onResume.
                        if(newAnnouncementRedDotUtilsDelet.getAllData().size()!=0){
                            tv_red_dot.setVisibility(View.VISIBLE);
                        }else{
                            tv_red_dot.setVisibility(View.GONE);
                        }
                        new AnnouncementDialog(BossIndexActivity.this, announcementItem).show();
                    }
                }
            }
        });
    }

    /**
     * Shared by the grid listener and requestPermission; extras put on it stay for later launches
     * through the same object, and each scan path overwrites the "from" key.
     */
    private Intent intent = new Intent();

    /**
     * Reached through the dispatcher once the camera is granted; tag "0" opens the scanner for
     * authorization, "1" for tables and "2" for coupon verification, and any other tag does
     * nothing.
     */
    @NeedsPermission(Manifest.permission.CAMERA)//扫码授权
    void requestPermission(String tag) {
        if("0".equals(tag)){
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("from",CaptureActivity.FROM_AUTHORIZE);
            startActivity(intent);
        }else if("1".equals(tag)){
            intent.putExtra("from",CaptureActivity.FROM_TABLE);
            intent.setClass(this, CaptureActivity.class);
            startActivity(intent);
        }else if("2".equals(tag)){
            intent.putExtra("from",CaptureActivity.FROM_VERIFY_COUPON);
            intent.setClass(this, CaptureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Unlike showWhy, passes no pending request and true, because no further system prompt can be
     * made once the user chose not to be asked again.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)//权限申请被拒绝后，直接到系统的权限设置界面
    void gotoSetting() {
        UITools.showPermissionDialog(
                BossIndexActivity.this,
                null,
                true,
                null,
                new String[]{
                        getString(R.string.camera_permission_warn_again),
                        "取消",
                        "去设置"
                },
                "请打开咕咕商家相机相关权限"
        );
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(final PermissionRequest request) {//友好提示用户，为什么使用权限
        UITools.showPermissionDialog(
                BossIndexActivity.this,
                request,
                false,
                null,
                new String[]{
                        getString(R.string.camera_permission_warn),
                        "取消",
                        "知道了"
                },
                "请打开咕咕商家相机相关权限"
        );
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", BossIndexActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher calls requestPermission, requestAgain or
        // gotoSetting according to the grant outcome.
        BossIndexActivityPermissionsDispatcher.onRequestPermissionsResult(BossIndexActivity.this, requestCode, grantResults);
    }

    private GraphicBtnOnClickListener graphicBtnOnClickListener;
    /**
     * Maps each grid button label to an action; two labels share the ordering path and two share
     * statistics. Several actions check a right and toast instead of navigating when it is
     * missing.
     */
    public void initListener() {
        graphicBtnOnClickListener = new GraphicBtnOnClickListener() {
            @Override
            public void graphicOnClick(String type) {
                switch (type) {
                    case "点单":
                    case "点菜":
                        // Without ordering enabled, the ordering button opens the device
                        // authorization list instead.
                        if (!isOpenFucOrder) {
                            intent.setClass(BossIndexActivity.this, AuthDeviceListActivity.class);
                            startActivity(intent);
                        } else {
                            // Companies that distinguish tables scan a table code first (tag "1");
                            // the others go straight to dish selection marked "orderDish".
                            if (loginValueUtils.getIsDistinguishTable()) {//扫描桌台
                                BossIndexActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BossIndexActivity.this,"1");
                            } else {
                                intent.setClass(BossIndexActivity.this, ChooseDishesActivity.class);
                                intent.putExtra("from","orderDish");
                                startActivity(intent);
                            }
                        }
                        break;
                    case "扫码核销":
                        BossIndexActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BossIndexActivity.this, "2");
                        break;
                    case "扫码授权":
                        BossIndexActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BossIndexActivity.this,"0");
                        break;
                    case "订单":
                        // The right check runs first; the target is then the shop order list in
                        // shop mode, the lease order screen for product version "4", or the
                        // ordinary order list.
                        if (!loginValueUtils.getHasOrderRight()) {
                            UITools.makeToast("尚未开通订单权限，请先让老板授权", BossIndexActivity.this);
                            return;
                        }
                        if (loginValueUtils.isShop()) {
                            intent.setClass(BossIndexActivity.this, OrderListOfShopActivity.class);
                        } else {
                            if ("4".equals(loginValueUtils.getProductVersionId())) {
                                intent.setClass(BossIndexActivity.this, OrderLeaseActivity.class);
                            } else {
                                intent.setClass(BossIndexActivity.this, OrderListActivity.class);
                            }
                        }
                        startActivity(intent);
                        break;
                    case "验券":
                        // Merchant type "10" shows an upgrade dialog before any right check; the
                        // verify, return and member cases pass "0", "1" and "2" to it.
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            new OpenLetecomPlusdialog(BossIndexActivity.this, "0").show();
                            return;
                        }

                        if (!loginValueUtils.getHasVerifyCouponRight()) {
                            UITools.makeToast("尚未开通验券权限，请先让老板授权", BossIndexActivity.this);
                            return;
                        }

                        intent.setClass(BossIndexActivity.this, MainActivity.class);
                        // MainActivity receives "1" here for verifying coupons and "0" in the
                        // returning-coupons case.
                        intent.putExtra("from", "1");
                        startActivity(intent);
                        break;
                    case "返券":
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            new OpenLetecomPlusdialog(BossIndexActivity.this, "1").show();
                            return;
                        }

                        if (!loginValueUtils.getHasReturnCouponRight()) {
                            UITools.makeToast("尚未开通返券权限，请先让老板授权", BossIndexActivity.this);
                            return;
                        }

                        intent.setClass(BossIndexActivity.this, MainActivity.class);
                        intent.putExtra("from", "0");
                        startActivity(intent);
                        break;
                    case "收款":
                        intent.setClass(BossIndexActivity.this, PayeeOnlineActivity.class);
                        startActivity(intent);
                        break;
                    case "统计":
                    case "经营统计":
                        // Without ordering, statistics open a native screen; with ordering, a
                        // web-based one.
                        if (!isOpenFucOrder) {
                            intent.setClass(BossIndexActivity.this, BossStatisticsAcitivity.class);
                        } else {
                            intent.setClass(BossIndexActivity.this, BossStatisticsWebActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case "会员管理":
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            new OpenLetecomPlusdialog(BossIndexActivity.this, "2").show();
                            return;
                        }

                        if (!loginValueUtils.getHasMemberManagerRight()) {
                            UITools.makeToast("尚未开通会员权限，请先让老板授权", BossIndexActivity.this);
                            return;
                        }
                        // Asynchronous level check: an empty result shows a retry toast, "1" opens
                        // member management, and "0" sends a boss to level setup with type 0 and
                        // where 1, while an employee is told to use the boss login; other values
                        // do nothing.
                        MemberHttpRequest.isHaveLevel(BossIndexActivity.this, new CommonRequestListener() {
                            @Override
                            public void response(Object result) {
                                String isHave = (String) result;
                                if (TextUtils.isEmpty(isHave)) {
                                    UITools.Toast("获取信息失败，请稍候重试！");
                                } else if ("1".equals(isHave)) {
                                        intent.setClass(BossIndexActivity.this, MemberShipManageActivity.class);
                                        startActivity(intent);
                                } else if ("0".equals(isHave)) {
                                    if (loginValueUtils.isBossLogin()) {
                                        intent.setClass(BossIndexActivity.this, MemberLevelActivity.class);
                                        intent.putExtra("type", 0);
                                        intent.putExtra("where", 1);
                                        startActivity(intent);
                                    } else {
                                        UITools.Toast("请用老板端进行会员初始化！");
                                    }

                                }
                            }
                        });
                        break;
                    case "开发票":
                        // Three gates in order: the company invoice switch, the user's invoice
                        // right, then CompanyRightUtils.openFuc() picks InvoiceListActivity when
                        // true and InvoicingActivity otherwise.
                        if (!CompanyRightUtils.openInvoice()) {//后台没有开通发票功能
                            UITools.makeToast("您未开通发票功能", BossIndexActivity.this);
                            return;
                        }

                        if (!loginValueUtils.getHasInvoiceRight()) {
                            UITools.makeToast("尚未开通发票权限，请先让老板授权", BossIndexActivity.this);
                            return;
                        }

                        if (CompanyRightUtils.openFuc()) {//已经对接发票系统
                            InvoiceListActivity.newInstance(BossIndexActivity.this);
                        } else {
                            InvoicingActivity.newInstance(BossIndexActivity.this);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Picks the adapter's layout key, column count and spacing from role, shop mode, merchant type
     * and company rights. Example: a boss, not in shop mode, with no merchant type, openFuc true
     * and openInvoice true gets "have_order_function" with 3 columns and 10 dp. Every path ends by
     * replacing the layout manager, adapter and spacing decoration.
     */
    public void initFunctionRv() {
        int spanCount = 4;
        String merchantType = loginValueUtils.getMerchantType();

        if (loginValueUtils.isBossLogin()) {
            // Boss in shop mode gets the same key, 4 columns and 45 dp whether or not invoices are
            // open.
            if (loginValueUtils.isShop() && CompanyRightUtils.openInvoice()) {//开通门店模式,购物商家
                functionType = "boss_shop_mode_business";
                spacing = 45;
            }
            else if(loginValueUtils.isShop() && !CompanyRightUtils.openInvoice()) {
                functionType = "boss_shop_mode_business";
                spacing = 45;
            }
            else if ("11".equals(merchantType)) {//公司老板,精细化运营
                spanCount = 4;
                spacing = 45;
                functionType = "letcom_plus_function";
            } else if ("10".equals(merchantType)) {//公司老板，标准化运营
                spanCount = 4;
                spacing = 45;
                functionType = "letcom_standard_function";
            } else {
                // Without invoices the default of 4 columns is kept; with invoices a denser
                // 3-column grid at 10 dp is used.
                if (CompanyRightUtils.openFuc()) {//老板登录,开通蜂食功能,餐饮
                    functionType = "have_order_function";
                    if (!CompanyRightUtils.openInvoice()) {
                        spacing = 45;
                    }else {
                        spanCount = 3;
                        spacing = 10;
                    }
                } else if(CompanyRightUtils.openFuc()){
                    spanCount=0;
                }else{
                    spanCount = 3;
                    spacing = 45;
                    functionType = "not_have_order_function";
                }
            }
        } else if(loginValueUtils.isShop()){
            functionType = "employee_shop_mode_business";
            spanCount = 3;
            spacing = 45;
            CompanyRightUtils.openInvoice();
        } else {//员工模式
            // Other employees: 3 columns when openFuc is false, or when it is true but invoices
            // are closed; 4 columns when both are open.
            if (!CompanyRightUtils.openFuc()) {
                functionType = "employee_not_have_function";
                spanCount = 3;
                spacing = 45;
            } else {
                functionType = "employee_have_function";
                if (!CompanyRightUtils.openInvoice()) {
                    spanCount = 3;
                    spacing = 45;
                }else {
                    spacing = 45;
                }
            }
        }
        // Vertical scrolling is turned off on the grid's own layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        function_rv.setLayoutManager(layoutManager);
        // A new adapter on each rebuild; the new-message broadcast marks the order button on
        // whichever adapter is current.
        adapter = new FunctionRVAdapter(BossIndexActivity.this, functionType);
        adapter.setGraphicBtnOnClickListener(graphicBtnOnClickListener);
        // Removing the previous decoration first keeps spacing from stacking up, since this runs
        // on every resume and on right changes.
        if (rvItemSpace != null) {
            function_rv.removeItemDecoration(rvItemSpace);
        }
        // Converts the chosen dp spacing to pixels and gives the column count so the decoration
        // can space the columns.
        rvItemSpace = new RvItemSpace(ScreenUtils.dip2px(this, spacing), spanCount);
        function_rv.addItemDecoration(rvItemSpace);
        function_rv.setAdapter(adapter);
    }

    private FunctionRVAdapter adapter;
    private String functionType;
    private RvItemSpace rvItemSpace;
    /**
     * True only between onResume and onPause; gates the announcement dialog in
     * queryLastAnnouncement.
     */
    private boolean isShowAnnouncementDialog;

    // 创建BroadcastReceiver
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 处理自己感兴趣的事件
            if ("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)) {//有新消息到来
                adapter.showOrderRedHot("订单", true);
            } else if ("com.valmezo.android.ggsj.has_new_announcement".equals(action)) {//有最新公告消息到来
                queryLastAnnouncement();
            } else if ("com.valmezo.android.ggsj.hasChangeAuthRightAction".equals(action)) {
                initFunctionRv();
            } else if("com.qncloud.android.ggsj.show_net_erro".equals(action)){
                rlNetworkErro.setVisibility(View.VISIBLE);
                if(NetworkManage.getInstance().getNetType() == 0){
                    txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                }else {
                    txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                }
            }else if("com.qncloud.android.ggsj.hide_net_erro".equals(action)){
                rlNetworkErro.setVisibility(View.GONE);
            }
        }
    };


    @OnClick(R.id.rl_network_erro)
    public void onViewClicked() {
        startActivity(new Intent(this,NetworkErroDetailActivity.class));
    }
}
