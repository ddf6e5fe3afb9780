/*
 * Runs an order search with the box's text through OrderHttpRequest.getOrderListByUserPhone and
 * shows the result rows in OrderLeaseListAdapter or a no-data panel. initListener builds the
 * callbacks the adapter invokes from its rows. onRockOverListener and onNoDeskSeatListener report
 * a request's outcome, broadcast an order-list update and repeat the search. onPrintListener sends
 * a print request, mCommonListener opens BeachPaymentOrderActivity and callPhoneListener starts
 * the CALL_PHONE flow. The activity also serves as the adapter's BaseDialogCallback, showing and
 * hiding baseDialog on request.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderLeaseListAdapter;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Searches the lease orders by the customer's phone number (or order number) typed in the box,
 * run by the keyboard's search key, and lists them with the lease order rows. A row's phone
 * button dials after the CALL_PHONE permission is granted.
 */
@RuntimePermissions
public class SearchLeaseOrderActivity extends AppCompatActivity implements View.OnClickListener,
        BaseDialogCallback {

    /**
     * Created on the first showBaseDialog call and reused; dismissed and dropped in onDestroy.
     */
    private BaseWaittingDialog baseDialog;
    private Drawable mIconSearchDefault;
    private EditText et_search;
    private PullToRefreshListView pull_scroll;
    private LinearLayout ll_no_data;
    private OrderLeaseListAdapter orderAdapter;
    /**
     * Loading dialog shown while a search request runs.
     */
    private Dialog dialog;

    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private CommonListener<ReletResult> mCommonListener;
    private CommonListener callPhoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with it; API 21 and up get
        // AppTheme2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setTheme(R.style.AppTheme2);
        else
            setTheme(R.style.AppThemeGGSJ);
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        // The listeners must exist before the adapter takes them in initView.
        initListener();
        initView();
    }

    private void initListener() {
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo baseInfo) {
                // On success the list broadcast goes out whatever the return code; "00" and "03"
                // pick a toast, other codes show none, and the search is re-run.
                if (isSuccess) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(baseInfo.getReturnCode()))
                        UITools.Toast("翻台成功");
                    else if ("03".equals(baseInfo.getReturnCode()))
                        UITools.Toast("翻台失败");
                    initData();
                } else {
                    UITools.Toast("翻台失败");
                }
            }
        };
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                // Same handling as onRockOverListener, with the seating toasts.
                if (isSuccess) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(result.getReturnCode()))
                        UITools.Toast("入座成功");
                    else if ("03".equals(result.getReturnCode()))
                        UITools.Toast("入座失败");
                    initData();
                } else {
                    UITools.Toast("入座失败");
                }
            }
        };
        onPrintListener = new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo orderInfo, String orderIds, String print, boolean isPrintAdd) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("orderId", orderInfo.getOrderId());
                paramMap.put("placeDeviceId", Constant.getDeviceId());
                paramMap.put("printWhich", "0");
                // orderIds "all" asks for a full print; "add" asks for a partial one and passes
                // print as the order ids; any other value sends neither key.
                if (orderIds.equals("all")) {
                    paramMap.put("isFullPrint", "1");
                } else if (orderIds.equals("add")) {
                    paramMap.put("isFullPrint", "0");
                    paramMap.put("orderIds", print);
                }
                PrintHttpRequest.orderDetailPrint(paramMap, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult result) {
                        // Only the outcome is shown; the result body is not read.
                        UITools.Toast("厨房单打印中...");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        UITools.Toast("厨房单打印失败，请稍后重试！");
                    }
                });
            }
        };
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult object) {
                // A reply carries what the payment screen needs: order id, unpaid amount, desk
                // number and order number; null means the lookup failed.
                if (null != object) {
                    startActivity(BeachPaymentOrderActivity.newIntent(SearchLeaseOrderActivity.this,
                            object.getOrderId(), object.getUnPayAmount(), object.getDeskNo(), object.getOrderNo()));
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object phone) {
                // PermissionsDispatcher calls requestPermission(phone) at once when CALL_PHONE is
                // held; otherwise it asks, routing to showWhy, permissionDenied or gotoSetting.
                SearchLeaseOrderActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(
                        SearchLeaseOrderActivity.this, phone.toString());
            }
        };
    }

    private void initView() {
        // Created once here; initData only shows and hides it.
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);
        et_search = (EditText) findViewById(R.id.et_search);
        // Focus goes to the box so typing can start at once.
        et_search.requestFocus();
        // The hint text comes from the CartingToDeliveryUtils singleton.
        et_search.setHint(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the rows and restores the search icon without sending a
                // request; any text hides the icon.
                if (s.toString().equals("")) {
                    orderAdapter.setData(new ArrayList<OrderInfo>());
                    orderAdapter.notifyDataSetChanged();
                    et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
                } else {
                    et_search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets other actions run their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchLeaseOrderActivity.this);
                    initData();
                    return true;
                }
                return false;
            }
        });
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        // Pull-to-refresh is off, so rows change only through initData or the empty-text watcher.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        orderAdapter = new OrderLeaseListAdapter(this, onRockOverListener, onNoDeskSeatListener, onPrintListener,
                mCommonListener, pull_scroll);
        orderAdapter.setIsSearchNow(true);
        orderAdapter.setDialogCallback(this);
        // The call listener is attached only when CommonUtils.isIntelligentPos() is false;
        // otherwise the adapter gets none.
        if (!CommonUtils.isIntelligentPos()) {
            orderAdapter.setCallPhoneListener(callPhoneListener);
        }
        pull_scroll.setAdapter(orderAdapter);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        ImageView iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);
    }

    /** Runs the search for the text in the box. */
    private void initData() {
        // The raw text is sent and highlighted without trimming.
        String keyword = et_search.getText().toString();
        orderAdapter.setChangeColorStr(keyword);
        // Shows the loading dialog unless it is already up, so overlapping searches share one
        // dialog.
        if (null != dialog && !dialog.isShowing())
            dialog.show();
        OrderHttpRequest.getOrderListByUserPhone(keyword, new OnGetOrderDetailListListener() {
            @Override
            public void onGet(boolean isSuccess, GetOrderDetailList getOrderList) {
                // Dismissed before the result is read, on success and failure alike.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failed request, a null reply or an empty order list all show the no-data panel
                // and hide the list; the adapter keeps its old rows while hidden.
                if (isSuccess && getOrderList != null && getOrderList.getOrder() != null
                        && !getOrderList.getOrder().isEmpty()) {
                    orderAdapter.setData(getOrderList.getOrder());
                    orderAdapter.notifyDataSetChanged();
                    pull_scroll.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                } else {
                    pull_scroll.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing an already empty box is skipped; otherwise setText fires the watcher,
                // which empties the rows.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from an order screen re-runs the current search so the rows are current.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before leaving the screen.
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so no dialog window outlives the destroyed activity, and
        // their references are dropped.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        baseDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Undoes the ActivityHelper registration made in onCreate.
        ActivityHelper.getInstance().removeActivity(this);
    }

    @Override
    public void showBaseDialog(String text) {
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        // Each call shows the single instance with the text the adapter passes.
        baseDialog.show(text);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing())
            baseDialog.dismiss();
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission(String phone) {
        // Runs only once CALL_PHONE is granted, and hands the number to CommonUtils.Mobil_call.
        CommonUtils.Mobil_call(phone, this);
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting() {
        // Reached after a never-ask-again refusal; the dialog is built without a
        // PermissionRequest, so it cannot resume the request.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家电话相关权限");
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest permissionRequest) {
        // Given the PermissionRequest so the dialog can proceed with or cancel the request.
        UITools.showPermissionDialog(this, permissionRequest, false, null, new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"}, "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied() {
        // A plain refusal only shows a toast; no call is made.
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call requestPermission or the denial handlers;
        // without it a grant would never dial.
        SearchLeaseOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
