/*
 * Shows a refund screen for the reduced dishes of an order, reading the order, reduced count,
 * amount and reason from the launching intent. The merchant types the refund amount on an in-page
 * numeric keypad, because the system keyboard is suppressed for the input field. On start the
 * screen asks the server for a suggested refund figure and puts it in the field. The refund button
 * checks the amount against what the customer paid minus earlier refunds, then submits the
 * reduction. The server's reply code picks the outcome: the success screen, a balance dialog, or
 * closing through an EventBus "03" event that this activity also listens for.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate
 * CancelOrderCashActivityPermissionsDispatcher, which calls the annotated methods below directly,
 * so those methods must stay non-private.
 */
@RuntimePermissions
public class CancelOrderCashActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCancleOrderCash;
    private TextView tvCustomerPay;
    private EditText etCancleOrderCash;
    private TextView tvCancleStatisticsOrderCash;
    private TextView tvCancleCash;
    private LinearLayout llKeyboard;
    private ImageView clearButton;
    private TextView txtBtn0;
    private TextView txtBtn1;
    private TextView txtBtn2;
    private TextView txtBtn3;
    private TextView txtBtn4;
    private TextView txtBtn5;
    private TextView txtBtn6;
    private TextView txtBtn7;
    private TextView txtBtn8;
    private TextView txtBtn9;
    private TextView txtBtnPoint;
    private ImageView txtBack;
    /**
     * Total of the cancelled dishes from the "cancelMoney" extra, 0 if the extra is absent; it is
     * used only for the summary label.
     */
    double totalCancelMoney = 0;
    private OrderInfo orderInfo;
    /**
     * Reduced dish lines taken from the order; getJsonMap turns each one into a DishInfo, so this
     * must be set before any request is built.
     */
    private List<OrderDetailDishList> orderDetailDishLists;
    /**
     * Loading dialog created in initData; shown before the reduce request and dismissed first
     * thing in its callback, whatever the outcome.
     */
    private Dialog dialog;
    private CartingToDeliveryUtils deliveryUtils;
    /**
     * Reason text from the intent, sent unchanged as "reduceReason" in the reduce request.
     */
    private String reduceReason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_cash);
        // Registered before any request starts and unregistered in onDestroy, so an "03" event can
        // close this screen while it is alive.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("退款");
        tvCancleOrderCash = findViewById(R.id.tv_cancle_order_cash);
        tvCustomerPay = findViewById(R.id.tv_customer_pay);
        etCancleOrderCash = findViewById(R.id.et_cancle_order_cash);
        tvCancleStatisticsOrderCash = findViewById(R.id.tv_cancle_statistics_order_cash);
        tvCancleCash = findViewById(R.id.tv_cancle_cash);
        tvCancleCash.setOnClickListener(this);

        llKeyboard = findViewById(R.id.keyboard_view);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int statusHeight = ScreenUtils.getStatusHeight(this);
        int topLayoutHeight = ScreenUtils.dip2px(this, 48);
        // The keypad takes 40% of the height left below the status bar and the 48dp title bar;
        // e.g. screen 1920, status 60, title 144 gives (1920-60-144)*4/10 = 686 px after integer
        // division.
        int keyHeight = (screenHeight - statusHeight - topLayoutHeight) * 4 / 10;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyHeight);
        // Pinned to the bottom of the parent so the keypad sits under the amount field.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        llKeyboard.setLayoutParams(lp);
        // 判断系统版本号，禁止etCancleOrderCash弹出软键盘
        if (Build.VERSION.SDK_INT <= 10) {
            etCancleOrderCash.setInputType(InputType.TYPE_NULL);
        } else {
            // Keeps the system keyboard hidden on window focus; the reflection below also stops it
            // from appearing when the field itself gains focus.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Looked up by name at runtime; setShowSoftInputOnFocus(false) keeps the cursor
                // and focus but no keyboard. Any exception is only printed, and the field stays
                // usable through the keypad.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etCancleOrderCash, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        back_img.setOnClickListener(this);
        // Fills txtBtn by index with the view whose id sits at the same index in RtxtBtn; both
        // arrays have 11 entries.
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        txtBack = findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
    }

    private void initData() {
        // orderInfo, dialog and deliveryUtils are set only inside this branch, and the refund
        // button and reduce request read them.
        if (getIntent().hasExtra("orderInfo")) {
            dialog = UITools.createLoadingDialog(this, "正在提交数据，请稍候...", false);
            Intent intent = getIntent();
            orderInfo = intent.getParcelableExtra("orderInfo");
            deliveryUtils = CartingToDeliveryUtils.getInstance(null);
            reduceReason = intent.getStringExtra("reduceReason");
            if (orderInfo != null) {
                orderDetailDishLists = orderInfo.getReduceDishList();
                String stringExtra = intent.getStringExtra("cancelCount");
                totalCancelMoney = intent.getDoubleExtra("cancelMoney", 0);
                // Combines the refundDish label, the raw "cancelCount" string, the unit label and
                // the formatted cancelled total.
                tvCancleOrderCash.setText(deliveryUtils.refundDish + stringExtra + deliveryUtils.unit + " 合计￥"+OrderHelpUtils.formatTotal(totalCancelMoney));
                // The amount still refundable is payAmount minus refundAmount; the same difference
                // bounds the refund in onClick.
                tvCustomerPay.setText("顾客已支付：￥"+OrderHelpUtils.formatTotal(orderInfo.getPayAmount() - orderInfo.getRefundAmount()));
                // This preview request sends the same payload as the real reduce request; a
                // non-empty successful reply is parsed as the suggested amount.
                DishHttpRequest.getRefund(new Gson().toJson(getJsonMap()), this, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean success, String response) {
                        if (success && !TextUtils.isEmpty(response)) {
                            etCancleOrderCash.setText(OrderHelpUtils.formatTotal(Double.parseDouble(response)));
                            // Moves the cursor to the end so keypad digits append after the
                            // suggested amount.
                            etCancleOrderCash.setSelection(OrderHelpUtils.formatTotal(Double.parseDouble(response)).length());
                        }
                    }
                });
                tvCancleStatisticsOrderCash.setText("订单合计金额￥" + OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen())  + " 优惠抵扣￥-" + OrderHelpUtils.formatTotal(orderInfo.getPayDiscount()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                etCancleOrderCash.setText("");
                break;
            case R.id.tv_cancle_cash:
                // A blank field or a lone "." is rejected here, since Double.parseDouble would
                // throw on either.
                if (TextUtils.isEmpty(etCancleOrderCash.getText().toString().trim()) || ".".equals(etCancleOrderCash.getText().toString().trim())) {
                    UITools.Toast("退款金额不能为空");
                } else if (Math.round(Double.parseDouble(etCancleOrderCash.getText().toString().trim()) * 100) > orderInfo.getPayAmount() - orderInfo.getRefundAmount()) {
                    UITools.Toast("退款金额不能超过顾客实付金额");
                } else {
                    //确认退款
                    merchantReduceDishes();
                }
                break;
            case R.id.txt_btn_back:
                // A simulated delete key removes the character before the cursor, like a hardware
                // backspace.
                KeyEvent keys = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                etCancleOrderCash.onKeyDown(KeyEvent.KEYCODE_DEL, keys);
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                // Maps the tapped view id to the key code at the same index in keyNum and feeds it
                // to the field as a key press.
                for (int i = 0; i < RtxtBtn.length; i++) {
                    if (v.getId() == RtxtBtn[i]) {
                        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                        etCancleOrderCash.onKeyDown(keyNum[i], key);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; this class starts only the success screen for a result,
        // with code 1.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
            Intent intent = new Intent();
            intent.setClass(this, CommonUtils.getDetailClassByProductId());
            // CLEAR_TOP lets an existing detail screen in the task be reused instead of stacking a
            // new one above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orderId", orderInfo.getOrderId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * 商家减菜
     */
    private void merchantReduceDishes() {
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        Map<String, Object> jsonMap = getJsonMap();
        map.put("dishData", gson.toJson(jsonMap));
        String refundMoney = etCancleOrderCash.getText().toString();
        // The typed text goes through priceMult100, and the result is sent as "money"; the success
        // screen later receives the raw typed text.
        String totalRefundMoney = CommonUtils.priceMult100(refundMoney) + "";
        map.put("money", totalRefundMoney);
        map.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
        map.put("reduceReason", reduceReason);
        map.put("ggsjClientType", "1");
        LogUtils.i("setReduceNum", "<>" + gson.toJson(jsonMap));
        dialog.show();
        GGSJHttpRequest.merchantReduceDishes(map, new OnGetRefundResultListener<GetRefundResultResponse>() {
            @Override
            public void onRequest(boolean success, String response, GetRefundResultResponse getRefundResultResponse) {
                dialog.dismiss();
                if (success) {
                    UITools.Toast("退款成功");
                    // Broadcast action telling order list screens to refresh after the refund.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    Intent intent = new Intent(CancelOrderCashActivity.this, CancelOrderOrDishSuccessActivity.class);
                    // Returned coupons are passed on only when the response includes them.
                    if(getRefundResultResponse.getBackCoupons()!=null){
                        intent.putExtra("backCoupons", (Serializable) getRefundResultResponse.getBackCoupons());
                    }
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("from", "CancelOrderCashActivity");
                    intent.putExtra("money", etCancleOrderCash.getText().toString());
                    // Request code 1 brings the success screen's result back to onActivityResult.
                    startActivityForResult(intent, 1);
                } else if ("20".equals(response)) {
                    GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
                        @Override
                        public void response(Object object) {
                            if (object != null) {
                                HashMap<String, String> hashMap = (HashMap<String, String>) object;
                                // The times are saved only when both values are non-empty.
                                if (!TextUtils.isEmpty(hashMap.get("openTime")) && !TextUtils.isEmpty(hashMap.get("closeTime"))) {
                                    LoginValueUtils loginValueUtils = new LoginValueUtils();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("business_open_time", hashMap.get("openTime"));
                                    map.put("business_close_time", hashMap.get("closeTime"));
                                    loginValueUtils.saveInfosByMap(map);
                                }
                            }
                        }
                    });
                    // Posted right away, without waiting for the store info reply;
                    // onEventMainThread receives it and finishes this activity.
                    EventBus.getDefault().post(new CommonEvent("03"));
                } else if ("03".equals(response)) {
                    UITools.Toast(deliveryUtils.refundDish + "失败，订单状态已失效");
                    EventBus.getDefault().post(new CommonEvent("03"));
                } else if (!TextUtils.isEmpty(response)&&response.startsWith("-2")){
                    //余额不足
                    new CommonDialog(CancelOrderCashActivity.this, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String desc) {
                            EventBus.getDefault().post(new CommonEvent("03"));
                        }
                    },"账户余额不足，无法退款",response.substring(2),"确定",-13454996).show();
                }else {
                    UITools.Toast("退款失败");
                }
            }
        });
    }

    private void umsRefund(GetRefundResultResponse getRefundResultResponse) {
        // A null response or an empty UMS parameter list stops here with a toast.
        if (getRefundResultResponse == null || getRefundResultResponse.getUmsRefundParams().size() <= 0) {
            UITools.Toast("获取退货签名失败");
        } else {
            // Only the first UMS refund parameter set is used.
            PrePayInfo prePayInfo = getRefundResultResponse.getUmsRefundParams().get(0);
            final Bundle bundle = new Bundle();
            UnionPaymentUtils.umsPay(this, UnionPaymentUtils.returnGoodsParam(prePayInfo), new UnionPaymentUtils.MyUmsPayListener() {
                @Override
                public void onReturnResult(Bundle data) {
                    String bundleText = CommonUtils.printBundle(data);
                    String resultInfo = data.getString("resultInfo");
                    String printStatus = data.getString("printStatus");
                    String refundStatus = data.getString("refundStatus");
                    String signatureStatus = data.getString("signatureStatus");
                    // A failed signature upload is logged separately, but the refund still goes on
                    // to the success screen.
                    if ("success".equals(refundStatus)) {
                        if ("success".equals(refundStatus) && !"success".equals(signatureStatus)) {
                            LogUtils.e("refund:", "退货成功，上送签名失败" + bundleText);
                            UITools.Toast("退货成功");
                        } else if ("success".equals(refundStatus)) {
                            LogUtils.e("refund:", "退货成功" + bundleText);
                            UITools.Toast("退货成功");
                        }
                        UITools.Toast("退货成功");
                        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                        Intent intent = new Intent(CancelOrderCashActivity.this, CancelOrderOrDishSuccessActivity.class);
                        intent.putExtra("orderInfo", orderInfo);
                        intent.putExtra("from", "CancelOrderCashActivity");
                        intent.putExtra("money", etCancleOrderCash.getText().toString());
                        startActivityForResult(intent, 1);
                    } else {
                        // The failure is written to the SD-card log with the result info and the
                        // whole returned bundle.
                        PrintLogUtils.write2SDcard("退货失败--" + resultInfo + "--" + bundleText);
                        UITools.Toast("退货失败");
                    }
                }
            });
        }
    }

    /**
     * Builds {"orderId", "reduceInfo"} with one DishInfo per reduced line, giving the original
     * count, reduced count and price; both requests serialize it with Gson.
     */
    public Map<String, Object> getJsonMap() {
        List<DishInfo> uploadOriginList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        for (OrderDetailDishList item : orderDetailDishLists) {
            DishInfo dish = new DishInfo();
            dish.setOriNum(item.getTotalNum());
            dish.setReduceNum(item.getCancellNum());
            // The line's price is truncated to int.
            dish.setPrice((int) (item.getDishPriceByFen()));
            dish.setDishName(item.getDishName());
            dish.setDishType(item.getDishType());
            dish.setGroupType(item.getGroupType());
            // A null attrCombo or orderDishListId is sent as "" rather than being left out.
            dish.setAttrCombo(item.getAttrCombo() == null ? "" : item.getAttrCombo());
            dish.setDishListId(item.getDishListId());
            dish.setOrderDishListId(item.getOrderDishListId() == null ? "" : item.getOrderDishListId());
            uploadOriginList.add(dish);
        }
        map.put("orderId", orderInfo.getOrderId());
        map.put("reduceInfo", uploadOriginList);
        return map;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void onEventMainThread(CommonEvent commonEvent) {
        // Any CommonEvent with message "03" posted on the default bus closes this screen.
        if (commonEvent.getMsg().equals("03")) {
            finish();
        }
    }

    /**
     * RtxtBtn, txtBtn and keyNum are parallel by index: digits 0–9, then the decimal point.
     * Reordering one array breaks the key mapping.
     */
    private int[] RtxtBtn = new int[]{R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3,
            R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8,
            R.id.txt_btn9, R.id.txt_btn_point};
    private TextView[] txtBtn = new TextView[]{txtBtn0, txtBtn1, txtBtn2, txtBtn3,
            txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
            txtBtn9, txtBtnPoint};
    private int[] keyNum = new int[]{KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD};


    /**
     * Runs the UMS refund only once ACCESS_FINE_LOCATION is held; the dispatcher calls it directly
     * or after the grant.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void refundGoods(GetRefundResultResponse getRefundResultResponse) {
        umsRefund(getRefundResultResponse);
    }

    /**
     * Called by the dispatcher when the permission is denied or the rationale dialog is cancelled.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.location_permission_warn), "取消", "知道了"}, "请授权喵喵助手获取位置信息权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.location_permission_warn_again), "取消", "去设置"}, "请授权喵喵助手获取位置信息权限");
    }
}
