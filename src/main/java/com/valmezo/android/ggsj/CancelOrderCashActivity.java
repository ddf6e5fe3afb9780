/*
 * Runs a manual refund screen for dishes taken off an order. It reads the order and its
 * removed-dish list from the launching intent, shows the totals, and asks the server for a
 * suggested refund, which it writes into the amount field. A custom keypad sends key events into
 * that field while the system keyboard is kept hidden. Submitting checks the amount against what
 * the customer paid minus earlier refunds, then posts the dish list and the amount in fen. On
 * success it opens a result screen; a "03" EventBus event closes this screen.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishInfo;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描    述：手动退款
 */
public class CancelOrderCashActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvCancleOrderCash;
    private TextView tvCustomerPay;
    //临时填写金额界面
    private EditText etCancleOrderCash;
    private TextView tvCancleStatisticsOrderCash;
    private TextView tvCancleCash;
    //键盘
    private LinearLayout llKeyboard;
    private ImageView clearButton;
    private ImageView txtBack;
    private Dialog dialog;
    private OrderInfo orderInfo;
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
    /**
     * Built while the fields above are still null, so its slots start empty; initView fills them
     * by index. This array, RtxtBtn and keyNum are parallel, so index i must mean the same key in
     * all three.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
            txtBtn9, txtBtnPoint};
    /**
     * View ids in keypad order; onClick finds the pressed id here and uses the same index into
     * keyNum.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4
            , R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_point};

    /**
     * Key codes matched by index to RtxtBtn, ending with the period key for the decimal-point
     * button.
     */
    private int[] keyNum = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD};
    /**
     * Comes from the "cancelMoney" extra and is only used for the header text.
     */
    double totalCancelMoney=0;
    /**
     * Set from the order in initData; getJsonMap loops over it to build every request payload.
     */
    private List<OrderDetailDishList> orderDetailDishLists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_cash);
        // Registration is paired with unregister in onDestroy so that onEventMainThread can close
        // this screen.
        EventBus.getDefault().register(this);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        setTitle("退款");
        tvCancleOrderCash= (TextView) findViewById(R.id.tv_cancle_order_cash);
        tvCustomerPay= (TextView) findViewById(R.id.tv_customer_pay);
        etCancleOrderCash= (EditText) findViewById(R.id.et_cancle_order_cash);
        tvCancleStatisticsOrderCash= (TextView) findViewById(R.id.tv_cancle_statistics_order_cash);
        tvCancleCash= (TextView) findViewById(R.id.tv_cancle_cash);
        tvCancleCash.setOnClickListener(this);
        llKeyboard = (LinearLayout) findViewById(R.id.keyboard_view);
        // The keypad takes 40% of the screen height left after the status bar and a 48dp bar,
        // using integer maths. For example, 1920 - 60 - 144 = 1716 gives 1716*4/10 = 686 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight
                        (this) - ScreenUtils.dip2px(this, 48)) * 4 / 10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llKeyboard.setLayoutParams(layoutParams);
                // On API 10 and below the field takes no IME input at all. Later versions hide the
                // soft keyboard and call setShowSoftInputOnFocus(false) by reflection, so the
                // cursor still shows but no keyboard opens. If that call fails, the error is only
                // printed.
                if (Build.VERSION.SDK_INT <= 10) {
            etCancleOrderCash.setInputType(InputType.TYPE_NULL);
        } else {

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        new Class[]{boolean.class});
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etCancleOrderCash, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        // back_img is an inherited field; onClick closes the screen when it is tapped.
        back_img.setOnClickListener(this);
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }

        txtBack = (ImageView) findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
    }

    private void initData() {
        // Created once here and shown only while the refund submission is in flight.
        dialog = UITools
                .createLoadingDialog(this, "正在提交数据，请稍候...", false);
        Intent intent=getIntent();
        orderInfo= intent.getParcelableExtra("orderInfo");
        if(orderInfo!=null){
            orderDetailDishLists= orderInfo.getReduceDishList();
        }
        // Defaults to 0 when the extra is absent.
        totalCancelMoney= intent.getDoubleExtra("cancelMoney",0F);
        tvCancleOrderCash.setText("退菜"+intent.getStringExtra("cancelCount")+"道 合计￥"+ OrderHelpUtils.formatTotal(totalCancelMoney));
        // The amount still refundable, pay amount minus earlier refunds, is the same value onClick
        // uses as the ceiling.
        tvCustomerPay.setText("顾客已支付：￥"+OrderHelpUtils.formatTotal(orderInfo.getPayAmount()-orderInfo.getRefundAmount()));
        Gson gson = new Gson();
        String json = gson.toJson(getJsonMap());
        // Asynchronous request for a suggested refund. Only a successful, non-empty result is
        // parsed as a number and shown; otherwise the field stays empty for manual entry.
        DishHttpRequest.getRefund(json, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String result) {
                if (isSuccess) {
                    if(!TextUtils.isEmpty(result)){
                        etCancleOrderCash.setText(OrderHelpUtils.formatTotal(Double.parseDouble(result)));
                    }
                }

            }
        }, this);
        tvCancleStatisticsOrderCash.setText("订单合计金额￥"+OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen())+" 优惠抵扣￥-"+OrderHelpUtils.formatTotal(orderInfo.getPayDiscount()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Keypad presses are turned into synthetic key-down events, so the EditText inserts and
        // deletes at its cursor as it would for hardware keys.
        int action = KeyEvent.ACTION_DOWN;
        int code = 0;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.clear_button:
                etCancleOrderCash.setText("");
                break;
            case R.id.tv_cancle_cash:
                // A lone "." is rejected together with empty text because Double.parseDouble(".")
                // would throw.
                if(TextUtils.isEmpty(etCancleOrderCash.getText().toString().trim())||".".equals(etCancleOrderCash.getText().toString().trim())){
                    UITools.Toast("退款金额不能为空");
                }else{
                    // The upper bound is the refundable amount in fen: the pay amount minus earlier refunds.
                    if(Math.round(Double.parseDouble(etCancleOrderCash.getText().toString().trim())*100)>orderInfo.getPayAmount()-orderInfo.getRefundAmount()){
                        UITools.Toast("退款金额不能超过顾客实付金额");
                    }else{
                        merchantReduceDishes();
                    }
                }
                break;
            case R.id.txt_btn_back:
                // The backspace button sends DEL, which removes the character before the cursor.
                code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                etCancleOrderCash.onKeyDown(KeyEvent.KEYCODE_DEL, event);

                break;
            default:
                //数字键和小数点按钮都会走这里
                for (int i = 0; i < RtxtBtn.length; i++) {
                    if (v.getId() == RtxtBtn[i]) {
                        // Runs only for the index whose id matches, sending that index's key code.
                        event = new KeyEvent(action, keyNum[i]);
                        etCancleOrderCash.onKeyDown(keyNum[i], event);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. RESULT_OK from the success screen is passed on to this
        // screen's caller. The order detail screen is then reopened with CLEAR_TOP, which drops
        // the refund screens above it, and this one finishes.
        switch (resultCode){
            case RESULT_OK:
                setResult(RESULT_OK);
                Intent toOrderDetailIntent = new Intent();
                toOrderDetailIntent.setClass(this,OrderDetailActivity.class);
                toOrderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toOrderDetailIntent.putExtra("order_num",orderInfo.getOrderId());
                startActivity(toOrderDetailIntent);
                finish();
                break;
            default:
                setResult(RESULT_CANCELED);
        }
    }

    private void merchantReduceDishes() {
        // The request body is encoded as GBK.
        RequestParams params=new RequestParams("GBK");
        Gson gson = new Gson();
        Map<String, Object> map = getJsonMap();
        Map<String,Object> mapParas=new HashMap<>();
        mapParas.put("dishData",gson.toJson(map));
        // dishData is the JSON from getJsonMap, the same payload used for the suggested-refund
        // query.
        params.addBodyParameter("dishData", gson.toJson(map));
        // The server takes fen. The yuan text is multiplied by 100 and rounded to the nearest
        // fen: "12.5" gives 1250 and "1.239" gives 124.
        params.addBodyParameter("money", ""+(int)Math.round(Double.valueOf(etCancleOrderCash.getText().toString())*100));
        params.addBodyParameter("orderStatus",orderInfo.getStatus());
        LogUtils.i("setReduceNum", "<>" + gson.toJson(map));
        dialog.show();
        NewHttpReguest.merchantReduceDishes(this, params, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess,String result) {
                // The loading dialog is dismissed before branching, so it closes on both success
                // and failure.
                dialog.dismiss();
                    if (isSuccess) {
                        UITools.Toast("退款成功");
                        // Broadcast so that order-list screens reload after the refund.
                        CancelOrderCashActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));//更新订单列表
                        Intent intent=new Intent(CancelOrderCashActivity.this,CancelOrderOrDishSuccessActivity.class);
                        intent.putExtra("orderInfo",orderInfo);
                        intent.putExtra("from","CancelOrderCashActivity");
                        // The amount is passed on as the yuan text the user typed, not in fen.
                        intent.putExtra("money",etCancleOrderCash.getText().toString());
                        // Request code 1; the outcome comes back through onActivityResult.
                        CancelOrderCashActivity.this.startActivityForResult(intent,1);
                    } else {
                         // "03" means the order's state is no longer valid. The posted event also
                         // reaches this activity's own subscriber, which finishes it.
                         if("03".equals(result)){
                             UITools.Toast("退菜失败，订单状态已失效");
                             EventBus.getDefault().post(new CommonEvent("03"));
                         }else if(!TextUtils.isEmpty(result)&&result.startsWith("-2")){
                             CommonDialog dialog = new CommonDialog(CancelOrderCashActivity.this, new CommonDialog.clickListener() {
                                 @Override
                                 public void clickSure(String flag) {
                                    EventBus.getDefault().post(new CommonEvent("03"));
                                 }
                             }, "账户余额不足，无法退款", result.substring(2), "确定", -13454996);
                             dialog.show();
                         } else {
                               UITools.Toast("退款失败");
                         }
                    }
            }
        });
    }
    /**
     * Builds one DishInfo per removed dish, with the price cast to int fen and a null attrCombo or
     * orderDishListId sent as "". The list is returned under "reduceInfo" beside "orderId". Both
     * the suggested-refund query and the submission use it, so they describe the same dishes.
     */
    public Map<String, Object> getJsonMap() {
        List<DishInfo> dishInfos = new ArrayList<DishInfo>();
        for (OrderDetailDishList orderDetailDishList : orderDetailDishLists) {
            DishInfo dishInfo = new DishInfo();
            dishInfo.setReduceNum(orderDetailDishList.getCancellNum());
            dishInfo.setPrice((int)orderDetailDishList.getDishPriceByFen());
            dishInfo.setDishName(orderDetailDishList.getDishName());
            dishInfo.setDishType(orderDetailDishList.getDishType());
            dishInfo.setGroupType(orderDetailDishList.getGroupType());
            dishInfo.setAttrCombo(orderDetailDishList.getAttrCombo()==null? "" :orderDetailDishList.getAttrCombo());
            dishInfo.setDishListId(orderDetailDishList.getDishListId());
            dishInfo.setOrderDishListId(orderDetailDishList.getOrderDishListId()==null? "" :orderDetailDishList.getOrderDishListId());

            dishInfos.add(dishInfo);
        }
        Map<String,Object> map=new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("reduceInfo", dishInfos);
        return map;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // "03" may come from this screen or from others on the bus; any such event closes this
        // screen.
        if(event.getMsg().equals("03")) {
            finish();
        }
    }
}
