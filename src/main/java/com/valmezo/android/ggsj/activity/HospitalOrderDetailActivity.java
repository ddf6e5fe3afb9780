/*
 * Shows one hospital order's detail. The order and batch ids come from the launching intent, and
 * the detail reloads on every onResume through HospitalOrderHttpRequest. Each successful load
 * feeds the embedded fragment, fills the shared order fields, sets the title from status, type and
 * payment, and rebuilds the top-right "more" popup. The fragment can ask for a reload through a
 * CommonRequestListener that passes true. Dialing the customer goes through the generated
 * PermissionsDispatcher companion, which calls call, showWhy, gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.fragment.HospitalOrderDetailFragment;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.popup.HospitalDetailDealPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Drives generation of HospitalOrderDetailActivityPermissionsDispatcher, which
 * onRequestPermissionsResult forwards to.
 */
@RuntimePermissions
public class HospitalOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private HospitalOrderDetailFragment hospitalOrderDetail;
    /**
     * An empty string means no batch; it is passed to the detail request as is.
     */
    private String batchId = "";
    private String orderId = "";
    private String userPhone = "";
    /**
     * Static, so it is shared by every instance of this activity; each successful load overwrites
     * it, and setOrderTitle reads it.
     */
    private static int ORDER_STATUS;
    private Context mContext = this;
    private OnGetHospitalOrderDetailListener hospitalListener;
    private List<PayWayInfo> payWayInfos;
    /**
     * Holds the same detail object as mOrder after each load; setOrderTitle reads this one, and
     * the popup reads mOrder.
     */
    private HospitalOrderDetail orderDetail;
    private NewMsgRedDotUtils newMsgRedDotUtils;
    private HospitalOrderDetail mOrder;
    private CommonRequestListener listener;
    private HospitalDetailDealPopupWindow mPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_order_detail);
        ButterKnife.bind(this);
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);

        initTitle();
        // Must run before setListener below; otherwise the fragment would receive a null listener.
        initListener();
        Intent intent = getIntent();
        if (intent.hasExtra("batchId")) {
            batchId = intent.getStringExtra("batchId");
        }
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        // The fragment is declared in the layout, so it exists once setContentView has run.
        hospitalOrderDetail = (HospitalOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.hospital_orderDetail_fragment);
        hospitalOrderDetail.setListener(listener);
    }

    private void initListener() {
        hospitalListener = new OnGetHospitalOrderDetailListener() {
            @Override
            public void onGet(boolean success, GetHospitalOrderDetailResult result) {
                // A failed call or a missing detail shows a toast; a successful call with a null
                // result shows none.
                if (success) {
                    if (result != null) {
                        if(result.getOrderDetail() !=null){
                            hospitalOrderDetail.setData(result);
                            mOrder = result.getOrderDetail();
                            payWayInfos = result.getOrderDetail().getOrderPayWay();
                            if(result.getOrderDetail() !=null){
                                userPhone = result.getOrderDetail().getUserPhone();
                                ORDER_STATUS = result.getOrderDetail().getOrderStatus();
                                orderDetail = result.getOrderDetail();
                                // The more button shows only for a completed order (status 3) that
                                // also passes isHospitalCancelDish; initMoreBtnPopupWindow may
                                // still hide it.
                                if(ORDER_STATUS == 3 && OrderHelpUtils.isHospitalCancelDish(result.getOrderDetail())){
                                    more_img.setVisibility(View.VISIBLE);
                                } else {
                                    more_img.setVisibility(View.GONE);
                                }
                            }
                            // The popup is rebuilt for each load, so its actions match the latest
                            // order.
                            initMoreBtnPopupWindow();
                            setOrderTitle();
                        } else {
                            UITools.Toast("获取详情失败！");
                        }
                    }
                } else {
                    UITools.Toast("获取详情失败！");
                }
                // Closes the dialog that initData opened, on every path.
                dismissBaseDialog();
            }
        };

        listener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // Only a Boolean true triggers a reload; the cast requires the object to be a
                // Boolean.
                if (object != null && (boolean) object) {
                    initData();
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up ids changed by onNewIntent and any changes made
        // on other screens.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("订单详情");
        // more_img is inherited from BaseActivity.
        more_img.setImageResource(R.mipmap.more_btn);
        more_img.setOnClickListener(this);
    }

    private void initData() {
        // onGet dismisses this dialog.
        showBaseDialog("正在获取订单详情，请稍候...");
        HospitalOrderHttpRequest.getHospitalOrderDetailById(orderId, batchId, hospitalListener);
    }

    /**
     * 设置订单状态和标题
     */
    private void setOrderTitle(){
        // Example: status 2 with orderType "2" and isPay 1 gives "备餐中", while orderType "1" gives
        // "配送中". Status values outside 0–5 leave the title as it was.
        if (ORDER_STATUS == 0) {//待下单
            setTitle("待下单");
        } else if (ORDER_STATUS == 1) {
            if ("1".equals(orderDetail.getOrderType())) {
                setTitle("等待确认");
            } else {
                setTitle("已预订");
            }
        } else if (ORDER_STATUS == 2) {
            if ("1".equals(orderDetail.getOrderType())) {
                setTitle("配送中");

            } else if (orderDetail.getIsPay()
                    == 1) {
                setTitle("备餐中");
            } else {
                setTitle("已预订");
            }

        } else if (ORDER_STATUS == 3) {//已完成
            setTitle("已完成");

        } else if (ORDER_STATUS == 4) {//已取消
            setTitle("已取消");

        }else if(ORDER_STATUS == 5){
            setTitle("配送中");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
            // Removes the stored new-message red-dot data for this order.
            newMsgRedDotUtils.deletDataByOrderId(orderId);
        }
        // If the new intent has no batchId, the previous one is cleared so it is not sent with
        // the new orderId.
        if (intent.hasExtra("batchId")) {
            batchId = intent.getStringExtra("batchId");
        } else {
            batchId = "";
        }
    }

    /**
     * 拨打电话
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void call() {
        CommonUtils.Mobil_call(userPhone, mContext);
    }

    /**
     * The dispatcher calls this when the permission is denied and the system will no longer show a
     * rationale.
     */
    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.phone_permission_warn_again),
                "取消", "去设置"}, "请打开咕咕商家电话相关权限");
    }

    /**
     * The dialog receives the request, so the user can proceed with or cancel the system prompt.
     */
    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.phone_permission_warn),
                "取消", "知道了"}, "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it to call, gotoSetting or
        // permissionDenied.
        HospitalOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The application context is used, and Android requires FLAG_ACTIVITY_NEW_TASK when starting
     * an activity from a non-Activity context. An empty batchId is left out, so onCreate keeps ""
     * and onNewIntent clears it.
     */
    public static Intent newIntent(String orderId, String batchId) {
        Intent intent = new Intent(GlobalContext.getInstance(), HospitalOrderDetailActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.valmezo.android.ggsj.hospitalOrderDetail");
        if(!TextUtils.isEmpty(batchId)){
            intent.putExtra("batchId", batchId);
        }
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.more_img){
            moreClick();
        }
    }

    private void moreClick() {
        // Rebuilt from the current mOrder before the show or hide toggle.
        initMoreBtnPopupWindow();
        if(mPopup.isShowing()){
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    /**
     * 初始化右上角弹出框
     */
    private void initMoreBtnPopupWindow(){
        // The third argument is true when the order's pay methods include union pay.
        mPopup = new HospitalDetailDealPopupWindow(this, mOrder, OrderHelpUtils.checkIsUnionPay(payWayInfos));
        mPopup.setData(mOrder);
        // Hides the more button when it is on screen but the popup has no visible action.
        if(more_img.isShown()){//如果右上角按钮是显示的
            if(mPopup.isAllChildViewGone()){//并且要显示的按钮都全是隐藏的
                more_img.setVisibility(View.GONE);
            }
        }
    }
}
