/*
 * Searches orders by a typed key and lets the user act on each result row. onCreate reads the
 * date, meal type, order mode and optional desk number from the launching Intent. It then builds
 * the listener objects in initListener and hands them to the list adapter in initView, so those
 * two calls must keep that order. Pressing search on the keyboard, or resuming with text in the
 * field, calls initData, which shows a waiting dialog and posts the query; getOrderListListener
 * refills the shared batchOrderList that the adapter renders. The row actions (cancel, confirm,
 * seat without desk) each send a request whose callback calls initData again so the list reflects
 * the change.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.valmezo.android.ggsj.adapter.HospitalOrderListAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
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
 * 功能描述：搜索订单列表界面
 */
@RuntimePermissions
public class SearchHospitalOrderActivity extends AppCompatActivity implements BaseDialogCallback {
    @BindView(R.id.rl_search)
    RelativeLayout search_layout;
    @BindView(R.id.et_search)
    EditText search_et;
    @BindView(R.id.iv_search_cancel)
    ImageButton search_cancel_iv;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    @BindView(R.id.pull_scroll)
    PullToRefreshListView order_lv;
    @BindView(R.id.setting_layout)
    LinearLayout setting_layout;
    @BindView(R.id.back_img)
    ImageView back_img;
    private HospitalOrderListAdapter orderListAdapter;
    /**
     * Backing list shared with orderListAdapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps rendering this same object after notifyDataSetChanged.
     */
    private List<BatchOrder> batchOrderList=new ArrayList<>();
    private Drawable mIconSearchDefault;
    private BaseWaittingDialog baseDialog;
    /**
     * Query filters copied from the launching Intent in onCreate and sent unchanged with every
     * search in initData.
     */
    private String date;
    private String mealType;
    private String orderMode;
    /**
     * Stays null unless the Intent carries a "deskNo" extra.
     */
    private String deskNo;
    private CommonListener callPhoneListener;
    /**
     * Receives the search result and decides between showing the list and the no-data layout.
     */
    private CommonListener<BatchOrderInfo> getOrderListListener;
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * Taken from the row being cancelled before the reason request goes out, so the success screen
     * opened by onCancelOrderListener can show its amount and batch; only the most recent cancel
     * is kept.
     */
    private int payPrice;
    private String batchId;
    /**
     * Loading dialog built once in initView and passed into each CancelOrderDialog;
     * onCancelOrderListener dismisses it on both success and failure.
     */
    private Dialog dialogCancel;
    /**
     * The CommonListener fields below are what the adapter calls for a tapped row; the paired
     * OnHttpRequestListener and OnNoDeskSeatListener fields receive the server's answer.
     */
    private CommonListener<BatchOrder> cancelOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private CommonListener<BatchOrder> rockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private CommonListener<BatchOrder> noDeskSeatListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it; API 21 and above
        // get AppTheme2, older versions AppThemeGGSJ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        // Registered with ActivityHelper here and removed again in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        mealType = getIntent().getStringExtra("mealType");
        orderMode = getIntent().getStringExtra("orderMode");
        if(getIntent().hasExtra("deskNo")) deskNo = getIntent().getStringExtra("deskNo");
        // initListener must run first: initView passes the listener fields to the adapter, and
        // swapping the calls would hand it null listeners.
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last search when the screen comes back, for example from the cancel success
        // screen, so changed orders show their new state; an empty field sends no request.
        if(!TextUtils.isEmpty(search_et.getText().toString())){
            initData();
        }
    }

    /**
     * 功能描述：初始化View
     */
    public void initView(){
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        search_et.setHint("输入“订单号”查询订单");
        search_et.addTextChangedListener(myTW);
        orderListAdapter = new HospitalOrderListAdapter(this, batchOrderList);
        orderListAdapter.setSearchNow(true);
        // The call-phone action is wired only when CommonUtils.isIntelligentPos() is false, so on
        // that kind of device no call listener is set.
        if(!CommonUtils.isIntelligentPos()) orderListAdapter.setCallPhoneListener(callPhoneListener);
        orderListAdapter.setCancelOrderListener(cancelOrderListener);
        orderListAdapter.setRockOverListener(rockOverListener);
        orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
        // Pull-to-refresh is switched off; the list only reloads through initData.
        order_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        order_lv.setAdapter(orderListAdapter);
        search_et.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; returning false for other
                // actions leaves them to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_et.clearFocus();
                    CommonUtils.hideSoftInput(SearchHospitalOrderActivity.this);
                    initData();
                    return true;
                }

                return false;
            }
        });
        dialogCancel= UITools.createLoadingDialog(this,"正在取消订单,请稍候...",false);
    }

    /**
     * 功能描述：Listener初始化
     */
    public void initListener(){
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object o) {
                // The adapter passes the phone number as an untyped Object, so it is cast to
                // String here and dialled straight away.
                CommonUtils.Mobil_call((String) o, SearchHospitalOrderActivity.this);
            }
        };
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            @Override
            public void response(BatchOrderInfo info) {
                // The waiting dialog shown by initData is closed first so it goes away on every
                // outcome.
                dismissBaseDialog();
                // A null info means the request itself failed; the old rows stay in batchOrderList
                // but the list is hidden behind the no-data layout.
                if(info==null){
                    UITools.Toast("请求数据失败");
                    initNoData();
                }else if("00".equals(info.getReturnCode())){
                    no_data_layout.setVisibility(View.GONE);
                    order_lv.setVisibility(View.VISIBLE);
                    batchOrderList.clear();
                    if(info.getBatchInfo()!=null&&info.getBatchInfo().size()>0) {
                        batchOrderList.addAll(info.getBatchInfo());
                    }else{
                        initNoData();
                    }
                }else{
                    UITools.Toast(info.getReturnMsg());
                    initNoData();
                }
                // Runs on every branch so the adapter always redraws from the current
                // batchOrderList.
                orderListAdapter.notifyDataSetChanged();
            }
        };
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isSuccess, boolean unPay, boolean isCacelFailure, List<DisableDiscountBean> disable_coupons) {
                // isSuccess with isCacelFailure still counts as a failed cancel: the list is
                // refreshed but only a failure toast is shown.
                if(isSuccess) {
                    initData();
                    if(!isCacelFailure) {
                        // When unPay is true, the success screen gets "hadPay" plus the amount
                        // formatted from the stored payPrice; otherwise it gets "noPay" and no
                        // amount. Both carry batchId and, when present, the returned coupons.
                        if (unPay) {
                            //已支付
                            Intent intent = new Intent(SearchHospitalOrderActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if(disable_coupons != null) intent.putExtra("backCoupons", (Serializable) disable_coupons);
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("secondary_from", "hospital_order_list");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(payPrice));
                            intent.putExtra("batchId", batchId);
                            startActivity(intent);
                        } else {
                            //未支付
                            Intent intent = new Intent(SearchHospitalOrderActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("secondary_from", "hospital_order_list");
                            if(disable_coupons != null) intent.putExtra("backCoupons", (Serializable) disable_coupons);
                            startActivity(intent);
                        }
                    } else{
                        UITools.Toast("订单取消失败");
                    }
                    if(dialogCancel!=null&&dialogCancel.isShowing()) dialogCancel.dismiss();
                } else{
                    UITools.Toast("订单取消失败");
                    if(dialogCancel!=null&&dialogCancel.isShowing()) dialogCancel.dismiss();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
            }
        };
        cancelOrderListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(final BatchOrder batchOrder) {
                // Stored before the asynchronous reason request because onCancelOrderListener
                // later reads them to build the success screen.
                payPrice = batchOrder.getPayPrice();
                batchId = batchOrder.getBatchId();
                showBaseDialog("正在获取原因，请稍候...");
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object o) {
                        dismissBaseDialog();
                        if (o != null) {
                            // The server's reason list is extended with a fixed "other reason"
                            // entry as the last choice before the dialog shows it.
                            List<String> reason_list = (List<String>) o;
                            reason_list.add("其他原因");
                            boolean isPay = batchOrder.getIsPay() == 1;
                            OrderInfo orderInfo=new OrderInfo();
                            // Picks the id to cancel by. With no time-dish entries or only one,
                            // orderId is used when present and batchId when it is empty; with two
                            // or more entries, batchId is always used, even if orderId is set.
                            if(null ==batchOrder.getTimeDishInfo() ||batchOrder.getTimeDishInfo().size() <= 1 ){
                                if(TextUtils.isEmpty(batchOrder.getOrderId())){
                                    orderInfo.setBatchId(batchOrder.getBatchId());
                                }else {
                                    orderInfo.setOrderId(batchOrder.getOrderId());
                                }
                            }else {
                                orderInfo.setBatchId(batchOrder.getBatchId());
                            }
                            // Amount and status come from the row, and isPay is true only when
                            // getIsPay() equals 1.
                            orderInfo.setPayAmount(batchOrder.getPayPrice());
                            orderInfo.setOrderStatus(batchOrder.getOrderStatus());
                            new CancelOrderDialog(SearchHospitalOrderActivity.this, orderInfo, onCancelOrderListener, isPay, reason_list, dialogCancel).show();
                        } else {
                            dismissBaseDialog();
                            Toast.makeText(SearchHospitalOrderActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo baseInfo) {
                if(isSuccess) {
                    // "00" shows a success toast and "03" a failure toast; any other code shows
                    // nothing, but the list is still reloaded.
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认失败");
                    }
                    initData();
                } else{
                    UITools.Toast("确认失败");
                }
            }
        };
        rockOverListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder batchOrder) {
                Map<String,String> param  = new HashMap<>();
                param.put("orderId",batchOrder.getOrderId());
                param.put("batchId",batchOrder.getBatchId());
                // The row status is passed through OrderHelpUtils.convertToOldStatu before it is
                // sent.
                param.put("orderStatus",OrderHelpUtils.convertToOldStatu(batchOrder.getOrderStatus()));
                HospitalOrderHttpRequest.rockOver(param, onRockOverListener);
            }
        };
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if(isSuccess){
                    // The list is reloaded before the toast for any code on success; "03" reports
                    // that the order is no longer valid.
                    initData();
                    if("00".equals(result.getReturnCode())){
                        UITools.Toast("确认订单成功");
                    }else if("03".equals(result.getReturnCode())){
                        UITools.Toast("操作失败，订单已失效");
                    }
                }else {
                    UITools.Toast("确认订单失败");
                }
            }
        };
        noDeskSeatListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder batchOrder) {
                Map<String,String> param = new HashMap<>();
                param.put("orderId",batchOrder.getOrderId());
                param.put("orderStatus",OrderHelpUtils.convertToOldStatu(batchOrder.getOrderStatus()));
                // The device id is sent so the server knows which device placed the seat
                // confirmation.
                param.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(param, onNoDeskSeatListener);
            }
        };
    }

    /**
     * Prints a kitchen ticket in two ways. It converts the order into PrintData, filters it with
     * CommonUtils.filterNotWeightDishPrintData and prints it locally. It then asks the server to
     * print the order detail with printWhich "0" and isFullPrint "1". A failed server request only
     * writes a line with the return code to the print log.
     */
    private void printKitchenNew(BatchOrder bo) {
        PrintData printData = QNPrintManager.parseBatchOrderToPrintData(bo);
        CommonUtils.filterNotWeightDishPrintData(printData);
        //打印小票
        QNPrintManager.printLocalForSmartPos(printData, 0, 1,true,false);
        Map<String,String > params = new HashMap<>();
        params.put("orderId", bo.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("printWhich", "0");
        params.put("isFullPrint", "1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String code) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + code);
            }
        });
    }


    /**
     * Only swaps visibility; the adapter data is left as it is.
     */
    public void initNoData(){
        no_data_layout.setVisibility(View.VISIBLE);
        order_lv.setVisibility(View.GONE);
    }

    public void initData(){
        // The current text is both the highlight string for matching rows and the searchKey, so
        // the highlighting matches what was queried.
        orderListAdapter.setChangeColorStr(search_et.getText().toString());
        Map<String,String> params = new HashMap<>();
        params.put("searchKey",search_et.getText().toString());
        params.put("date",date);
        params.put("mealType",mealType);
        params.put("orderMode",orderMode);
        // deskNo goes in even when it is null.
        params.put("deskNo",deskNo);
        // Shown before the request and closed in getOrderListListener.
        showBaseDialog("请求数据，请稍候...");
        HospitalOrderHttpRequest.queryOrderListByOpera(SearchHospitalOrderActivity.this, params, getOrderListListener);
    }

    private TextWatcher myTW = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field clears the results and brings back the search icon; any text
            // removes the icon. The no-data layout is not touched here.
            if(s.toString().equals("")) {
                batchOrderList.clear();
                orderListAdapter.notifyDataSetChanged();
                search_et.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else{
                search_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    };

    @OnClick({R.id.back_img,R.id.iv_search_cancel})
    void onClickView(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing goes through setText(""), so afterTextChanged also empties the result
                // list; focus returns to the field for a new key.
                if(!TextUtils.isEmpty(search_et.getText().toString())) {
                    search_et.setText("");
                    search_et.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showBaseDialog(String text) {
        // Created on first use and reused for later messages.
        if(baseDialog == null){
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        baseDialog.show(text);
    }

    @Override
    public void dismissBaseDialog() {
        if(baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // The soft keyboard is hidden before the activity leaves the foreground.
        CommonUtils.hideSoftInput(SearchHospitalOrderActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if showing and the reference dropped, so any later
        // showBaseDialog builds a new one.
        if(baseDialog != null) {
            if(baseDialog.isShowing()) baseDialog.dismiss();
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
    }

    /**
     * Called by the dispatcher once CALL_PHONE is granted, either at once or after the system
     * prompt.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission(String phone) {
        CommonUtils.Mobil_call(phone,this);
    }

    /**
     * Called when the user refused and chose not to be asked again; the dialog offers to open the
     * settings.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null,new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"},
                "请打开咕咕商家电话相关权限");
    }

    /**
     * The PermissionRequest is handed to the dialog so the user's choice can go on with the prompt
     * or cancel it.
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null,new String[]{getString(R.string.phone_permission_warn), "取消", "允许"},
                "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied() {
        UITools.makeToast("授权权限失败",this);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to the dispatcher, which matches the request code and runs
        // the pending call or the refusal handlers.
        SearchHospitalOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
