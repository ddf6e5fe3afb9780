/*
 * Booking-side main screen: a grid of tiles opens booking, dish management, desk areas, online
 * payment and a camera authorization scan, and a toolbar menu opens settings, company switching
 * and logout. onCreate binds views, wires the tiles and builds the menu once. Each onResume
 * registers the network receiver, refreshes the title, network banner and tile visibility, and
 * reloads booking data; onPause unregisters the receiver. The camera scan goes through
 * CMCCBookingActivityPermissionsDispatcher, which calls back into the annotated permission methods
 * here.
 */
package com.valmezo.android.ggsj.activity;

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
import com.valmezo.android.ggsj.booking.BookingActivity;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.dialog.LoginOutDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetHospitalIndexBookListener;
import com.valmezo.android.ggsj.popup.HomeMorePopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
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

@RuntimePermissions
public class CMCCBookingActivity extends BaseActivity {

    /**
     * Logout confirmation dialog, kept in a field so the click handler passed into it can dismiss
     * it.
     */
    Dialog employeeDialog;

    /**
     * Banner for connection problems; tapping it opens NetworkErroDetailActivity, and both
     * initView and the broadcast receiver set its visibility and text.
     */
    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;



    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.tv_right_top)
    TextView tvRightTop;
    @BindView(R.id.tv_centre_top)
    TextView tvCentreTop;
    @BindView(R.id.ll_left_top)
    LinearLayout llLeftTop;
    @BindView(R.id.ll_right_top)
    LinearLayout llRightTop;
    @BindView(R.id.ll_centre_top)
    LinearLayout llCentreTop;
    @BindView(R.id.ll_left_bottom)
    LinearLayout llLeftBottom;
    @BindView(R.id.tv_centre_bottom)
    TextView tvCentreBottom;
    @BindView(R.id.ll_centre_bottom)
    LinearLayout llCentreBottom;
    @BindView(R.id.ll_right_bottom)
    LinearLayout llRightBottom;
    @BindView(R.id.iv_left_top)
    ImageView ivLeftTop;
    @BindView(R.id.iv_right_top)
    ImageView ivRightTop;
    @BindView(R.id.iv_centre_top)
    ImageView ivCentreTop;
    @BindView(R.id.iv_left_bottom)
    ImageView ivLeftBottom;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.iv_centre_bottom)
    ImageView ivCentreBottom;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;
    @BindView(R.id.ll_order_today_count)
    LinearLayout llOrderTodayCount;
    @BindView(R.id.ll_today_book_count)
    LinearLayout llTodayBookCount;
    @BindView(R.id.lay_order_count)
    LinearLayout layOrderCount;
    @BindView(R.id.lin_today_order_count)
    LinearLayout linTodayOrderCount;
    @BindView(R.id.lin_count)
    LinearLayout linCount;

    @BindView(R.id.ll_function_button)
    LinearLayout llFunctionButton;
    @BindView(R.id.view_1px_hight)
    View view1pxHight;
    @BindView(R.id.view_1px_width)
    View view1pxWidth;
    @BindView(R.id.tv_today_book_count)
    TextView tvTodayBookCount;
    @BindView(R.id.lay_book_count)
    LinearLayout layBookCount;


    @BindView(R.id.tv_today_order_count_text)
    TextView tvTodayOrderCountText;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always count as more than two seconds later.
     */
    private long exitTime = 0;
    private LoginValueUtils loginValueUtils;
    String isBossLoginIn;
    //顶部右侧添加的那一个图标
    private ImageView more_img;
    /**
     * Toolbar menu, built once in initVariable and toggled by the more_img icon.
     */
    private HomeMorePopupWindow mPopup = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmccbooking);
        // Binding must come before initListener, which calls setOnClickListener on the bound
        // layouts.
        ButterKnife.bind(this);
        CommonUtils.checkupdate(this);
        loginValueUtils = new LoginValueUtils();
        isBossLoginIn = loginValueUtils.getBossLogin();
        initListener();
        // initVariable looks up more_img, which initView uses on every resume, so it has to run
        // here first.
        initVariable();

    }





    @Override
    protected void onResume() {
        // The receiver registered here is unregistered in onPause; the two calls must stay paired,
        // since unregisterReceiver throws if the receiver is not registered. initView re-checks
        // the network because broadcasts sent while paused are not received.
        registe();
        initView();
        initData();
        super.onResume();
    }


    @OnClick({R.id.rl_network_erro})
    public void onViewClicked() {
        Intent startIntent = new Intent(this, NetworkErroDetailActivity.class);
        startActivity(startIntent);
    }


    /**
     * Tile click handlers created in initListener; toDeskAreaListener is attached to two tiles.
     */
    View.OnClickListener toAddOrderListener;
    View.OnClickListener toBookListener;
    View.OnClickListener toAuthListener;
    View.OnClickListener toChargeListener;
    View.OnClickListener toCloudMenuListener;
    View.OnClickListener toDeskAreaListener;


    public void initListener() {
        toAuthListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher opens the scanner at once if the camera is already granted,
                // otherwise it shows the rationale or the system prompt.
                CMCCBookingActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(CMCCBookingActivity.this);

            }
        };

        toBookListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingActivity.start(CMCCBookingActivity.this);

            }
        };

        toAddOrderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "11");
                intent.setClass(CMCCBookingActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };

        toChargeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMCCBookingActivity.this, PayeeOnlineActivity.class);
                CMCCBookingActivity.this.startActivity(intent);

            }
        };


        toCloudMenuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CMCCBookingActivity.this, DishManagerActivity.class));

            }
        };


        toDeskAreaListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CMCCBookingActivity.this, CMCCBookingDeskAreaActivity.class));
            }
        };

        //设置监听
        //顶部
        llCentreTop.setOnClickListener(toCloudMenuListener);


        // With the top-centre call above, these map the tiles: top left opens booking, top centre
        // dish management, top right and bottom left the desk areas, bottom centre online payment,
        // bottom right the camera authorization.
        llLeftTop.setOnClickListener(toBookListener);

        llRightTop.setOnClickListener(toDeskAreaListener);

        //底部
        llLeftBottom.setOnClickListener(toDeskAreaListener);

        llCentreBottom.setOnClickListener(toChargeListener);

        llRightBottom.setOnClickListener(toAuthListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration done in onResume.
        unregisterReceiver(broadcastReceiver);
    }


    private void outLogin() {
        employeeDialog = new LoginOutDialog(CMCCBookingActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the confirm button logs out; any other click from the dialog just dismisses
                // it.
                if (v.getId() == R.id.tv_sure) {
                    // Logout order: server logout, unbinding the push account for the current
                    // enterprise ID, clearing the local database, then deleting stored login
                    // values, so the enterprise ID is read before deleteAllInfos runs.
                    // ActivityHelper's exit is then called and the QR code login screen is
                    // started.
                    HttpRequestNew.loginOut(null);
                    MiPushClient.unsetUserAccount(GlobalContext.getInstance(), loginValueUtils.getEntId(), null);
                    DBHelper dbHelper = new DBHelper();
                    dbHelper.deleteDbData();

                    if (employeeDialog != null) {
                        employeeDialog.dismiss();
                    }
                    loginValueUtils.deleteAllInfos(true);
                    ActivityHelper.getInstance().exit();
                    Intent intent = new Intent(CMCCBookingActivity.this, QrCodeLoginActivity.class);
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

    private void initVariable() {
        List<String> mlist = new ArrayList<>();
        // Non-boss logins get a single logout entry; boss logins get company info, booking
        // settings, table settings, desk area settings, a switch-company entry only when company
        // infos are stored, and logout.
        if (!loginValueUtils.isBossLogin()) {
            mlist.add("退出");
        } else {
            mlist.add("企业资料");
            mlist.add("预订设置");
            mlist.add("桌位设置");
            mlist.add("桌位区域设置");
            if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos()))
                mlist.add("切换企业");
            mlist.add("退出");
        }
        mPopup = new HomeMorePopupWindow(this, mlist, new CommonListener<Integer>() {
            @Override
            public void response(Integer position) {
                // Positions follow the list built above, and the same conditions are checked again
                // at click time. Example for a boss with stored company infos: six entries, 4
                // switches company and 5 logs out; without them there are five entries and 4 is
                // logout. For a non-boss the only entry is 0, which logs out.
                switch (position) {
                    case 0:
                        if (!loginValueUtils.isBossLogin()) {
                            outLogin();
                        } else {
                            startActivity(new Intent(CMCCBookingActivity.this, CompanyInfoActivity.class));
                        }
                        break;
                    case 1:
                        startActivity(new Intent(CMCCBookingActivity.this, CMCCBookingSettingActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(CMCCBookingActivity.this, TableSettingActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(CMCCBookingActivity.this, CMCCBookingDeskAreaActivity.class));
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                            toChooseEnt();
                        } else {
                            outLogin();
                        }
                        break;
                    case 5:
                        outLogin();
                        break;
                    default:
                        break;
                }
            }
        });
        more_img = (ImageView) toolbar.findViewById(R.id.more_img);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles the popup, anchored to the icon itself.
                if (null != mPopup) {
                    if (mPopup.isShowing()) {
                        mPopup.dismissPopup();
                    } else {
                        mPopup.showPopupWindow(more_img);
                    }
                }
            }
        });

    }


    private void initView() {
        // A fresh LoginValueUtils on each resume; the title comes from the stored enterprise short
        // name.
        loginValueUtils = new LoginValueUtils();
        setTitle(loginValueUtils.getEntShortName());
        // getAccessInternet returning 0 shows the banner; getNetType then picks the text, 0 giving
        // the network-unavailable message and anything else the cannot-reach-server message, the
        // same choice the receiver makes.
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
        llFunctionButton.setVisibility(View.VISIBLE);
        layOrderCount.setVisibility(View.VISIBLE);
        layBookCount.setVisibility(View.VISIBLE);
        // back_img and toolbar come from BaseActivity; this screen hides the back arrow and shows
        // the menu icon instead.
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.more_oprate_hospital);
        view1pxHight.setVisibility(View.GONE);
        view1pxWidth.setVisibility(View.GONE);

    }

    private void initData() {
        // The loading dialog is dismissed only inside the callback, whether or not a bean arrives.
        showBaseDialog("正在加载...");
        GGSJHttpRequest.getBookData(new GetHospitalIndexBookListener() {
            @Override
            public void onGetBookbData(HospitalIndexBookbean hospitalIndexBookbean) {
                if (hospitalIndexBookbean != null) {
                    hospitalIndexBookbean.getData();

                }
                dismissBaseDialog();

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last hint, shows the hint, stores
            // the time and returns without calling super, so default back handling does not run.
            // Example: a press at t=10000 shows the hint; a press at t=11500 gives 1500, not above
            // 2000, so ActivityHelper's exit is called.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }
            ActivityHelper.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reached only through the dispatcher once the camera is granted; opens CaptureActivity in
     * authorize mode.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    void requestPermission() {
        Intent intent = new Intent();
        intent.setClass(CMCCBookingActivity.this, CaptureActivity.class);
        intent.putExtra("from", CaptureActivity.FROM_AUTHORIZE);
        startActivity(intent);
    }


    /**
     * Called after a denial when the system will no longer show the prompt; the dialog gets no
     * PermissionRequest and offers to go to settings.
     */
    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    void gotoSetting() {
        UITools.showPermissionDialog(CMCCBookingActivity.this, null,
                true, null,
                new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家相机相关权限");
    }


    /**
     * The PermissionRequest passed into the dialog lets the user go on to the system prompt or
     * cancel, which ends in requestAgain.
     */
    @OnShowRationale(android.Manifest.permission.CAMERA)
    void showWhy(final PermissionRequest request) {
        UITools.showPermissionDialog(CMCCBookingActivity.this, request,
                false, null,
                new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"}, "请打开咕咕商家相机相关权限");
    }

    /**
     * A plain denial that can still be asked again only shows a toast.
     */
    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", CMCCBookingActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher continue after the system prompt; it ignores request
        // codes other than its own.
        CMCCBookingActivityPermissionsDispatcher.onRequestPermissionsResult(CMCCBookingActivity.this, requestCode, grantResults);

    }

    public void registe() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qncloud.android.ggsj.show_net_erro");
        intentFilter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 监听网络连接情况的广播器
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions are handled: show sets the text from the current net type,
            // hide just hides the banner.
            String action = intent.getAction();
            if ("com.qncloud.android.ggsj.show_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.VISIBLE);
                //没连接到网络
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

    /**
     * Clears the local database, parses the stored JSON company list with Gson and passes it, with
     * the admin number and a changeCompany marker, to ChooseEntActivity; the push account is
     * unbound after that screen is started, and this activity is not finished.
     */
    public void toChooseEnt() {
        DBHelper dbHelper = new DBHelper();
        dbHelper.deleteDbData();
        String allComapaniesInfo = loginValueUtils.getSeveralCompanyInfos();

        // The menu calls this only when getSeveralCompanyInfos is non-empty.
        List<BossCompanyInfo> companyInfos = new Gson().fromJson(allComapaniesInfo, new TypeToken<List<BossCompanyInfo>>() {
        }.getType());

        Intent intent = new Intent(this, ChooseEntActivity.class);
        intent.putExtra("companyInfos", (Serializable) companyInfos);
        intent.putExtra("phone", loginValueUtils.getAdminNo());
        intent.putExtra("from", "changeCompany");
        startActivity(intent);
        MiPushClient.unsetUserAccount(GlobalContext.getInstance(), loginValueUtils.getEntId(), null);

    }
}
