/*
 * Home screen for the booking side of the app, covering both admin (boss) and ordering-staff
 * logins. onCreate binds the views and builds the tile click listeners and the "more" popup menu
 * once. Each onResume re-reads the login role and the mode string ("1" to "4") from
 * LoginValueUtils, rebuilds the tile grid and stats panel to match, reloads today's figures from
 * the server, and registers a receiver that toggles the network-error banner. onPause unregisters
 * that receiver, so the banner reacts to broadcasts only while the screen is in the foreground.
 * The scan-authorization tile goes through the generated PermissionsDispatcher camera check before
 * the scanner opens.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.dialog.LoginOutDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetHospitalIndexBookListener;
import com.valmezo.android.ggsj.popup.HomeMorePopupWindow;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 预定首页.
 */
@RuntimePermissions
public class BookActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 2000 ms after it.
     */
    private long exitTime = 0;


    /**
     * Mode codes compared with getHospitalOrderMode() in the initView switches. Other checks in
     * this class use the literals "2", "3" and "4" directly, so any change to a code must be made
     * in both places.
     */
    public static final String BOOK_MODE = "1"; //仅预定
    public static final String BOOK_AND_ADDORDER_MODE = "2";//预定加加餐
    public static final String BOOK_AND_ORDRE_MODE = "3";//预定加点餐
    public static final String ORDER_MODEL = "4"; //仅点餐

    /**
     * Income is split across two views: tvIncomeCharge receives the part up to and including the
     * first ".", and tvIncomeDecial receives the digits after it.
     */
    @BindView(R.id.tv_income_decial)
    TextView tvIncomeDecial;
    @BindView(R.id.tv_income_charge)
    TextView tvIncomeCharge;
    @BindView(R.id.tv_today_book_count)
    TextView tvTodayBookCount;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.tv_today_order_count_text)
    TextView tvTodayOrderCountText;
    @BindView(R.id.tv_trade_count)
    TextView tvTradeCount;
    /**
     * The six function tiles form a grid of two rows by three columns. Each ll* container wraps an
     * icon and a label, and initView sets their visibility and click listeners per role and mode.
     */
    @BindView(R.id.ll_left_top)
    LinearLayout llLeftTop;
    @BindView(R.id.iv_left_top)
    ImageView ivLeftTop;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.ll_centre_top)
    LinearLayout llCentreTop;
    @BindView(R.id.iv_centre_top)
    ImageView ivCentreTop;
    @BindView(R.id.tv_centre_top)
    TextView tvCentreTop;
    @BindView(R.id.ll_right_top)
    LinearLayout llRightTop;
    @BindView(R.id.iv_right_top)
    ImageView ivRightTop;
    @BindView(R.id.tv_right_top)
    TextView tvRightTop;
    @BindView(R.id.ll_left_bottom)
    LinearLayout llLeftBottom;
    @BindView(R.id.iv_left_bottom)
    ImageView ivLeftBottom;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.ll_centre_bottom)
    LinearLayout llCentreBottom;
    @BindView(R.id.iv_centre_bottom)
    ImageView ivCentreBottom;
    @BindView(R.id.tv_centre_bottom)
    TextView tvCentreBottom;
    @BindView(R.id.ll_right_bottom)
    LinearLayout llRightBottom;
    /**
     * Network-error banner. initView sets it from NetworkManage on each resume, and
     * broadcastReceiver sets it while the screen is running. Tapping it opens the detail screen.
     */
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;
    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.view_1px_hight)
    View view1pxHight;
    @BindView(R.id.view_1px_width)
    View view1pxWidth;
    @BindView(R.id.ll_empty_bottom)
    LinearLayout llEmptyBottom;
    @BindView(R.id.lin_income_charge)
    LinearLayout linIncomeCharge;
    @BindView(R.id.lin_today_order_count)
    LinearLayout linTodayOrderCount;
    @BindView(R.id.lin_count)
    LinearLayout linCount;
    @BindView(R.id.lay_book_count)
    LinearLayout layBookCount;
    @BindView(R.id.lay_order_count)
    LinearLayout layOrderCount;
    @BindView(R.id.ll_function_button)
    LinearLayout llFunctionButton;
    @BindView(R.id.ll_today_book_count)
    LinearLayout llTodayBookCount;
    @BindView(R.id.ll_order_today_count)
    LinearLayout llOrderTodayCount;
    /**
     * Recreated in initView on every resume, so the role and mode checks always see the current
     * stored login values.
     */
    private LoginValueUtils loginValueUtils;
    /**
     * Built once in initVariable. Its entry list is fixed from the role at creation time, and the
     * click handler maps list positions to actions.
     */
    private HomeMorePopupWindow mPopup = null;
    private ImageView more_img;

    /**
     * ButterKnife.bind must run before initListener, because initListener sets listeners on bound
     * views. initVariable needs the toolbar to find more_img.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        CommonUtils.checkupdate(this);
        loginValueUtils = new LoginValueUtils();
        isBossLoginIn = loginValueUtils.getBossLogin();
        initListener();
        initVariable();
    }

    @Override
    protected void onResume() {
        // No listener is passed, so this class handles no result from this request. initView reads
        // the mode from LoginValueUtils as it is stored at this moment.
        GGSJHttpRequest.getHospitalOdrerMode(null);
        // Registration here is paired with unregisterReceiver in onPause. Each resume/pause cycle
        // registers exactly once and unregisters exactly once.
        registe();
        initView();
        initData();
        super.onResume();
    }

    @OnClick(R.id.txt_network_erro)
    public void onViewClicked() {
        startActivity(new Intent(this, NetworkErroDetailActivity.class));
    }

    /**
     * Created once in initListener and reattached in initView on every resume. The centre-top
     * tile's target depends on the current mode.
     */
    View.OnClickListener toAuthListener;//扫码授权管理
    View.OnClickListener toBookListener;//预定
    View.OnClickListener toAddOrderListener;//到店加餐
    View.OnClickListener toChargeListener;//在线收款
    View.OnClickListener toOrderListener;//点餐
    View.OnClickListener toOrdeListListener;//订单列表

    public void initListener() {
        //扫码授权管理
        toAuthListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generated dispatcher calls requestPermission directly if the camera
                // permission is already granted. Otherwise it requests the permission and later
                // routes to showWhy, requestAgain or gotoSetting.
                BookActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BookActivity.this);
            }
        };
        //预定
        toBookListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The booking ("10"), add-meal ("11") and ordering ("20") tiles all open
                // ChooseDishesForHospitalActivity. They differ only in this orderMode extra.
                intent.putExtra("orderMode", "10");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //在线收款
        toChargeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookActivity.this, PayeeOnlineActivity.class));
            }
        };
        //到店加餐
        toAddOrderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "11");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //点餐
        toOrderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "20");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //订单列表
        toOrdeListListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookActivity.this, HospitalOrderListActivity.class));
            }
        };
        // Only modes "2" and "3" get a centre-top listener here. initView also covers "4" and is
        // the code that runs on every resume.
        if ("2".equals(loginValueUtils.getHospitalOrderMode())) {
            llCentreTop.setOnClickListener(toAddOrderListener);
        } else if ("3".equals(loginValueUtils.getHospitalOrderMode())) {
            llCentreTop.setOnClickListener(toOrderListener);
        }
        llLeftTop.setOnClickListener(toBookListener);
        llRightTop.setOnClickListener(toOrdeListListener);
        // Both the right-top and left-bottom tiles open the order list. The visibility switch in
        // initView decides which of the two the user sees.
        llLeftBottom.setOnClickListener(toOrdeListListener);
        llCentreBottom.setOnClickListener(toChargeListener);
        llRightBottom.setOnClickListener(toAuthListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Kept as a field so the dialog's own click callback can dismiss it.
     */
    Dialog employeeDialog;

    /**
     * 退出登录
     */
    private void outLogin() {
        employeeDialog = new LoginOutDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_sure) {
                    HttpRequestNew.loginOut(null);
                    // 退出登陆时取消该用户对应的推送
                    MiPushClient.unsetUserAccount(
                        GlobalContext.getInstance(), loginValueUtils.getEntId(), null);
                    // Clears the local order data before the stored login info is wiped.
                    new DBHelper().deleteDbData(); //清空数据库的点单信息
                    if (employeeDialog != null) {
                        employeeDialog.dismiss();
                    }
                    // Runs after getEntId() has been read for the push unset call. Wiping the
                    // cache first would change the account id passed there.
                    loginValueUtils.deleteAllInfos(true); //清除共享缓存
                    // Finishes the whole activity stack, then starts the QR login screen from this
                    // activity's context.
                    ActivityHelper.getInstance().exit(); //清除activity栈
                    Intent intent = new Intent(BookActivity.this, QrCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (employeeDialog != null) {
                        employeeDialog.dismiss();
                    }
                }
            }
        });
        employeeDialog.show();
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        List<String> arrayList = new ArrayList<>();
        if (!(loginValueUtils.isBossLogin())) {
            arrayList.add("退出");
        } else {
            arrayList.add("授权管理");
            arrayList.add("新消息通知");
            arrayList.add("打印设置");
            arrayList.add("在线咨询");
            if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                arrayList.add("切换企业");
            }
            arrayList.add("退出");
        }
        mPopup = new HomeMorePopupWindow(this, arrayList, new CommonListener<Integer>() {
            @Override
            public void response(Integer position) {
                switch (position) {
                    case 0:
                        // Position 0 means exit for staff and authorization for a boss, so the
                        // role is re-checked at click time.
                        if (!BookActivity.this.loginValueUtils.isBossLogin())
                            BookActivity.this.outLogin();
                        else
                            BookActivity.this.startActivity(new Intent(BookActivity.this, AuthDeviceListActivity.class));
                        break;
                    case 1:
                        BookActivity.this.startActivity(new Intent(BookActivity.this, RemindNewMSGActivity.class));
                        break;
                    case 2:
                        BookActivity.this.startActivity(PrintSettingMorePortActivity.newIntent());
                        break;
                    case 3:
                        Intent intent = new Intent(BookActivity.this, WebViewActivity.class);
                        intent.putExtra("title", BookActivity.this.getResources().getString(R.string.service_page));
                        // The consult page URL is the stored app node URL plus the service action,
                        // with the enterprise id as userId.
                        intent.putExtra("url", BookActivity.this.loginValueUtils.getAppNodeUrl() + "gotoServicePage.action?userId=" + BookActivity.this.loginValueUtils.getEntId());
                        BookActivity.this.startActivity(intent);
                        break;
                    case 4:
                        // For a boss with no company list there are five entries, so position 4 is
                        // "退出". The same emptiness test used when building the list picks logout
                        // here.
                        if (!TextUtils.isEmpty(BookActivity.this.loginValueUtils.getSeveralCompanyInfos())) {
                            BookActivity.this.toChooseEnt();
                        } else {
                            BookActivity.this.outLogin();
                        }
                        break;
                    case 5:
                        BookActivity.this.outLogin();
                        break;
                    default:
                        break;
                }

            }
        });

        // The toolbar comes from BaseActivity. The icon toggles the popup, anchored to itself,
        // between shown and dismissed.
        more_img = (ImageView) toolbar.findViewById(R.id.more_img);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopup != null) {
                    if (mPopup.isShowing()) {

                        mPopup.dismissPopup();
                    } else {
                        mPopup.showPopupWindow(more_img);
                    }
                }
            }
        });
    }

    /**
     * Set in onCreate from getBossLogin(). The role checks in this class call isBossLogin()
     * instead.
     */
    String isBossLoginIn;
    /**
     * Cached in initView. initData's callback reads it to choose which order count to display.
     */
    String hospitalOrderMode;
    /**
     * 初始化视图
     */
    private void initView() {
        // A new instance on each resume, so the values below reflect the login state as currently
        // stored.
        loginValueUtils = new LoginValueUtils();
        hospitalOrderMode = loginValueUtils.getHospitalOrderMode();
        if (loginValueUtils.isBossLogin()) {
            setTitle("管理员");
        } else {
            setTitle("订餐员" + loginValueUtils.getDeviceName());
        }

        // getAccessInternet() == 0 shows the banner. Its text then depends on getNetType(): 0
        // means no network at all, and any other value means the server cannot be reached.
        // broadcastReceiver uses the same rule.
        if (NetworkManage.getInstance().getAccessInternet() == 0) {
            rlNetworkErro.setVisibility(View.VISIBLE);
            if (NetworkManage.getInstance().getNetType() == 0) {
                txtNetworkErro.setText("当前网络不可用，请检查网络设置");
            } else {
                txtNetworkErro.setText("无法连接服务器，请检查网络设置");
            }
        } else {
            rlNetworkErro.setVisibility(View.GONE);
        }

        // With no stored mode the whole function-button area is hidden. The switches below then
        // fall to default and change nothing.
        if("".equals(loginValueUtils.getHospitalOrderMode())){
            llFunctionButton.setVisibility(View.GONE);
        }else {
            llFunctionButton.setVisibility(View.VISIBLE);
        }

        //根据加餐 点餐 模式显示不同的界面
        switch (hospitalOrderMode) {
            //仅预定
            case BOOK_MODE:
                // Stats panel per mode: "1" shows only the booking count; "2" labels the order
                // count as add-meal orders; "3" and "4" label it as meal orders; "4" also hides
                // the booking count.
                layOrderCount.setVisibility(View.GONE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            //预定加加餐
            case BOOK_AND_ADDORDER_MODE:
                tvTodayOrderCountText.setText("今日加餐单数");
                layOrderCount.setVisibility(View.VISIBLE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            //预定加点餐
            case BOOK_AND_ORDRE_MODE:
                tvTodayOrderCountText.setText("今日点餐单数");
                layOrderCount.setVisibility(View.VISIBLE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            //仅点餐
            case ORDER_MODEL:
                layBookCount.setVisibility(View.GONE);
                layOrderCount.setVisibility(View.VISIBLE);
                tvTodayOrderCountText.setText("今日点餐单数");
                break;
            default:
                break;
        }
        // This is a home screen, so the back arrow is hidden and the "more" icon is shown instead.
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.more_oprate_hospital);
        // Listeners are reattached on each resume. Only the centre-top listener depends on the
        // mode, and in mode "1" it is left unchanged because that tile is hidden in both role
        // branches.
        llRightBottom.setOnClickListener(toAuthListener);
        llCentreBottom.setOnClickListener(toChargeListener);
        llLeftBottom.setOnClickListener(toOrdeListListener);
        llRightTop.setOnClickListener(toOrdeListListener);
        llLeftTop.setOnClickListener(toBookListener);
        if ("2".equals(hospitalOrderMode)) {
            llCentreTop.setOnClickListener(toAddOrderListener);
            ivCentreTop.setImageResource(R.mipmap.hospital_order);
            tvCentreTop.setText("加餐");
        } else if ("3".equals(hospitalOrderMode) || "4".equals(hospitalOrderMode)) {
            llCentreTop.setOnClickListener(toOrderListener);
            ivCentreTop.setImageResource(R.mipmap.hospital_order);
            tvCentreTop.setText("点餐");
        }
        // These defaults are reset before the role switch because an earlier resume in BOOK_MODE
        // may have hidden llOrderTodayCount.
        llCentreBottom.setVisibility(View.VISIBLE);
        llOrderTodayCount.setVisibility(View.VISIBLE);
        // Boss layout: the bottom centre (charge) and bottom right (auth) tiles are always shown.
        // For example, in mode "3" the whole top row shows, the left-bottom tile is hidden, the
        // empty bottom slot is shown and both dividers are hidden.
        if (loginValueUtils.isBossLogin()) {
            llCentreBottom.setVisibility(View.VISIBLE);
            llRightBottom.setVisibility(View.VISIBLE);
            switch (hospitalOrderMode) {
                case BOOK_AND_ORDRE_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case BOOK_AND_ADDORDER_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case BOOK_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.GONE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.GONE);
                    llOrderTodayCount.setVisibility(View.GONE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    break;
                case ORDER_MODEL:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.GONE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.GONE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE );
                    break;
                default:
                    break;
            }
        } else {

            // Staff layout: the auth tile is always hidden. In modes "2" and "3" the order list
            // moves from the right-top tile to the left-bottom one, and in mode "4" the booking
            // tile is hidden. Unknown modes keep whatever visibility the previous resume left.
            llCentreBottom.setVisibility(View.VISIBLE);
            llRightBottom.setVisibility(View.GONE);
            switch (hospitalOrderMode) {
                case BOOK_AND_ORDRE_MODE:
                    llRightTop.setVisibility(View.GONE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    llEmptyBottom.setVisibility(View.GONE);
                    break;
                case BOOK_AND_ADDORDER_MODE:
                    llRightTop.setVisibility(View.GONE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    llEmptyBottom.setVisibility(View.GONE);
                    break;
                case BOOK_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.GONE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llOrderTodayCount.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case ORDER_MODEL:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.GONE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取网络数据并初始化UI
     */
    private void initData() {
        // The loading dialog is dismissed only inside the callback, after any available data has
        // been applied.
        showBaseDialog("正在加载...");
        GGSJHttpRequest.getBookData(new GetHospitalIndexBookListener() {
            @Override
            public void onGetBookbData(HospitalIndexBookbean bookbean) {
                if (null != bookbean && null != bookbean.getData()) {
                    HospitalIndexBookbean.DataBean data = bookbean.getData();
                    // The string is split at the first ".". If it formats as "12.50",
                    // tvIncomeCharge shows "12." and tvIncomeDecial shows "50". With no "." at
                    // all, indexOf gives -1, so tvIncomeDecial gets the whole string and
                    // tvIncomeCharge gets "".
                    if (!TextUtils.isEmpty((bookbean.getData().getIncome()) + "")) {
                        String str = OrderHelpUtils.formatTotal(Double.valueOf(data.getIncome()));
                        tvIncomeDecial.setText(str.substring(str.indexOf(".") + 1));
                        tvIncomeCharge.setText(str.substring(0, str.indexOf(".") + 1));
                    }
                    tvTodayBookCount.setText(data.getBookOrderCount() + "");

                    // The order count comes from the normal count in modes "3"/"4" and from the
                    // extra count in mode "2". In mode "1" the view is left unchanged, since its
                    // panel is hidden.
                    if ("3".equals(hospitalOrderMode) || "4".equals(hospitalOrderMode)) {
                        tvTodayOrderCount.setText(data.getNormalOrderCount() + "");
                    } else if ("2".equals(hospitalOrderMode)) {
                        tvTodayOrderCount.setText(data.getExtarOrderCount() + "");
                    }

                    tvTradeCount.setText(data.getGatheringCount() + "");
                }
                // Called even when the bean or its data is null, so the dialog closes in either
                // case.
                dismissBaseDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press-to-exit. With exitTime 0, a press at t=10000 ms shows the toast, stores
        // 10000 and consumes the key. A second press at 11500 ms is 1500 ms later, which is within
        // 2000, so every activity is finished and the event goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                ActivityHelper.getInstance().exit(); //结束所有activity
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Driven by the two actions registered in registe(). "show" sets the banner text by network
     * type, using the same rule as initView; "hide" hides the banner.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.qncloud.android.ggsj.show_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.VISIBLE);
                if (NetworkManage.getInstance().getNetType() == 0) {
                    txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                } else {
                    txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                }
            } else if ("com.qncloud.android.ggsj.hide_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.GONE);
            }
        }
    };

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("from", CaptureActivity.FROM_AUTHORIZE);//0是授权
        startActivity(intent);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        String[] alertNight = new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, alertNight, "请打开咕咕商家相机相关权限");
    }


    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        String[] alertNight = new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, alertNight, "请打开咕咕商家相机相关权限");

    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded to the generated dispatcher, or none of the annotated
        // permission methods would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BookActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Must be called before onPause, which unregisters the receiver unconditionally.
     */
    public void registe() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qncloud.android.ggsj.show_net_erro");
        filter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Switches enterprise without a full logout: it clears local order data and passes the stored
     * company list to ChooseEntActivity.
     */
    public void toChooseEnt() {
        DBHelper dbHelper = new DBHelper();
        /**	 清空点单历史数据 */
        dbHelper.deleteDbData();
        Gson gson = new Gson();
        // Gson builds an ArrayList for a List type, which is what makes the Serializable cast
        // below work for putExtra.
        List<BossCompanyInfo> companyInfos = gson.fromJson(loginValueUtils.getSeveralCompanyInfos(), new TypeToken<List<BossCompanyInfo>>() {
        }.getType());
        Intent ent = new Intent(this, ChooseEntActivity.class);
        ent.putExtra("companyInfos", (Serializable) companyInfos);
        ent.putExtra("phone", loginValueUtils.getAdminNo());
        ent.putExtra("from", "changeCompany");
        // The push account is unset after the chooser starts; this activity is not finished here.
        startActivity(ent);
        // 取消该用户对应的推送
        MiPushClient.unsetUserAccount(
            GlobalContext.getInstance(),
            loginValueUtils.getEntId(), null);
    }
}
