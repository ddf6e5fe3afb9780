/*
 * Shows the details of one completed payment, identified by a paymentId extra. onCreate reads that
 * id, chooses hospital mode when the product version id is "3", and wires the views and the
 * response listener. onResume then fetches the payment result each time the screen returns, and
 * the listener stores the order info and calls setView to fill and show the rows. The detail link
 * opens a different screen depending on hospital mode and order category, using the order info the
 * last response stored.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 已结单详情页面
 */

public class ShowReceivedMealActivity extends BaseActivity {
    private Context mContext = ShowReceivedMealActivity.this;
    private Dialog dialog;
    private static final String TAG = "ShowReceivedMealActivity";

    //详情页面的字段
    private TextView tableInfoTextView;  //桌子信息
    private TextView hasPayMentTextView; //已付款金额
    private TextView totalComsumptionTextView; //总消费金额
    private TextView discountTextView;  //优惠金额
    private TextView returnCouponTextView; //返回的优惠券
    private TextView paymentTimeTextView; //付款时间
    private TextView paymentWayTextView; //支付方式
    private TextView orderNumTextView; //订单号
    private TextView customerPhoneTextView; //客户电话
    private TextView creatOrderTimeTextView; //创建时间

    private TextView sureTextView; // 确定按钮
    private TextView seeDetailTextView; // 查看详情
    private RelativeLayout showDiscountLayout;//优惠券布局
    private LinearLayout layout_show_order;
    private LinearLayout phone_num_lay;
    private LinearLayout order_id_lay;
    private TextView return_coupons_left_tv;
    private LinearLayout disconn_lay;
    private LinearLayout order_time_lay;
    private PayResult result;
    private PayResult.OrderInfoBean mOrderInfo;
    private PayWayInfo payWayInfo;
    private String paymentId;
    private String orderId;
    private String batchId;
    private GetInfoListener listener;
    /**
     * Set in onCreate; when true it hides the discount row and desk info and swaps the phone row
     * for the delivery address.
     */
    private boolean isHospital = false;
    private LinearLayout receive_meal_root_lay;
    private TextView distribution;
    private LinearLayout distribution_lay;

    /**
     * Builds the intent from the application context, which is why it adds FLAG_ACTIVITY_NEW_TASK,
     * needed when starting an activity from a non-activity context; the action and default
     * category also let it resolve implicitly.
     */
    public static Intent newIntent(String paymentId) {
        Intent i = new Intent(GlobalContext.getInstance(), ShowReceivedMealActivity.class);
        i.setAction("com.valmezo.android.ggsj.showReceivedMeals");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("paymentId", paymentId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_received_meal);
        String productVersionId = new LoginValueUtils().getProductVersionId();
        // Any other value, including null, leaves hospital mode off.
        if ("3".equals(productVersionId)) {
            isHospital = true;
        } else {
            isHospital = false;
        }
        if (!new LoginValueUtils().isShop()) {
            title_txt.setText("优码收款");
        } else {
            title_txt.setText("收到货款");
        }
        // Created once here and reused by every fetch that onResume starts.
        dialog = UITools.createLoadingDialog(mContext, "正在获取，请稍候...", true);
        Intent intent = getIntent();
        // Without the extra paymentId stays null, so initData sends no request and setView never
        // runs.
        if (intent.hasExtra("paymentId")) {
            paymentId = intent.getStringExtra("paymentId");
        }
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the details after coming back from the detail
        // screens.
        initData();
    }

    private void initView() {
        tableInfoTextView = (TextView) findViewById(R.id.textview_tableinfo);
        hasPayMentTextView = (TextView) findViewById(R.id.textview_amount);
        totalComsumptionTextView = (TextView) findViewById(R.id.textview_total_comsumption);
        discountTextView = (TextView) findViewById(R.id.textview_discount);
        returnCouponTextView = (TextView) findViewById(R.id.textview_return_coupons);
        paymentTimeTextView = (TextView) findViewById(R.id.textview_payment_time);
        paymentWayTextView = (TextView) findViewById(R.id.textview_payment_way);
        orderNumTextView = (TextView) findViewById(R.id.textview_order_number);
        customerPhoneTextView = (TextView) findViewById(R.id.textview_customer_phone);
        creatOrderTimeTextView = (TextView) findViewById(R.id.textview_order_time);
        sureTextView = (TextView) findViewById(R.id.button_sure);
        seeDetailTextView = (TextView) findViewById(R.id.textview_see_detail);
        showDiscountLayout = (RelativeLayout) findViewById(R.id.layout_discount_details);
        distribution = (TextView) findViewById(R.id.distribution);
        distribution_lay = (LinearLayout) findViewById(R.id.distribution_lay);
        // setFlags replaces all of the paint's flags, so anti-aliasing is switched back on in the
        // next line.
        seeDetailTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeDetailTextView.getPaint().setAntiAlias(true);
        //查看详情：普通订单和其他订单进入不同的详情页
        seeDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mOrderInfo, which only a successful response with order info sets.
                if (isHospital) {
                    // Category 0 opens the hospital detail screen keyed by batch id; any other
                    // category opens the receive-meals screen with the same batch id.
                    if (mOrderInfo.getOrderCategory() == 0){
                        Intent intent = new Intent(ShowReceivedMealActivity.this, HospitalOrderDetailActivity.class);
                        intent.putExtra("batchId", mOrderInfo.getBatchId());
                        startActivity(intent);
                    } else {
                        startActivity(ReceiveMealsActivity.newIntent(mOrderInfo.getBatchId()));
                    }
                } else {
                    // Outside hospital mode the order id is used instead; nothing happens if the
                    // response carried none. This branch also closes the current screen after
                    // opening the next.
                    if (!TextUtils.isEmpty(orderId)) {
                        if (mOrderInfo.getOrderCategory() == 0){
                            startActivity(CommonUtils.getDetailIntentByProductId(orderId, "", ""));
                        } else {
                            startActivity(ReceiveMealsActivity.newIntent(orderId));
                        }
                        finish();
                    }
                }

            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone_num_lay = (LinearLayout) findViewById(R.id.phone_number_lay);
        order_id_lay = (LinearLayout) findViewById(R.id.order_id_lay);
        disconn_lay = (LinearLayout) findViewById(R.id.disconn_lay); //折扣
        order_time_lay = (LinearLayout) findViewById(R.id.order_time_lay);
        layout_show_order = (LinearLayout) findViewById(R.id.layout_show_order);
        receive_meal_root_lay = (LinearLayout) findViewById(R.id.receive_meal_root_lay);
        return_coupons_left_tv = (TextView) findViewById(R.id.return_coupons_left_tv);
    }

    private void initListener() {
        // Both callbacks dismiss the loading dialog only while it is showing and the activity is
        // not finishing.
        listener = new GetInfoListener<PayResult>() {
            @Override
            public void onFailure(String msg) {
                UITools.Toast("获取失败！");
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(PayResult info) {
                // A null response just closes the dialog without a message; a response with no
                // order info shows the failure toast and leaves the rows unfilled.
                if (info != null) {
                    result = info;
                    if (info.getOrderInfo() == null) {
                        UITools.Toast("获取失败！");
                    } else {
                        // These fields feed setView and the detail link, where orderId and batchId
                        // pick the target screen.
                        mOrderInfo = info.getOrderInfo();
                        payWayInfo = mOrderInfo.getOrderPayWay();
                        orderId = info.getOrderInfo().getOrderId();
                        batchId = info.getOrderInfo().getBatchId();
                        setView();
                    }
                }

                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    private void initData() {
        if (!TextUtils.isEmpty(paymentId)) {
            // Checks isShowing so that a resume during a running fetch does not show the dialog
            // again.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            OrderHttpRequest.getPayResult(paymentId, listener);
        }
    }

    /**
     * 设置显示的字段
     */

    private void setView() {
        /*桌台信息*/
        String deskinfo = OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo());
        /*已付款金额*/
        hasPayMentTextView.setText(OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        /*消费总额*/
        totalComsumptionTextView.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getTotalPrice()));
        // Hospital mode hides the whole discount row, but the discount text below is still filled
        // in either mode.
        if (isHospital) {
            //医院 去掉折扣
            disconn_lay.setVisibility(View.GONE);
        } else {
            disconn_lay.setVisibility(View.VISIBLE);
        }
        discountTextView.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getDiscount()));

        // Desk info starts hidden and is shown only outside hospital mode, when OrderHelpUtils
        // returns a non-empty desk string.
        tableInfoTextView.setVisibility(View.GONE);
        if (!isHospital) {
            if (!TextUtils.isEmpty(deskinfo)) {
                tableInfoTextView.setVisibility(View.VISIBLE);
                tableInfoTextView.setText(deskinfo);
            }
        }


        /*付款时间*/
        if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
            String payTime = formatTimeStr(mOrderInfo.getPayTime());
            paymentTimeTextView.setText(payTime);
            paymentTimeTextView.setVisibility(View.VISIBLE);
        } else {
            paymentTimeTextView.setVisibility(View.GONE);
        }
        /*支付方式*/
        String payWay = "";
        // With no pay-way object the description stays empty, which hides the row.
        if (payWayInfo != null) {
            payWay = payWayInfo.getPayWayDesc();
        }
        if (!TextUtils.isEmpty(payWay)) {
            paymentWayTextView.setText(payWay);
            paymentWayTextView.setVisibility(View.VISIBLE);
        } else {
            paymentWayTextView.setVisibility(View.GONE);
        }
        //是否显示返回的优惠券
        if (mOrderInfo.getReturnCouponList() != null && mOrderInfo.getReturnCouponList().size() > 0) {
            showReturnCoupons(mOrderInfo.getReturnCouponList());
            showDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            showDiscountLayout.setVisibility(View.GONE);
        }
        // In hospital mode a payment covering more than one order hides the single order number;
        // otherwise the row shows only when an order number exists.
        if (mOrderInfo.getOrderNum() > 1 && isHospital) {
            order_id_lay.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mOrderInfo.getOrderNo())) {
                order_id_lay.setVisibility(View.VISIBLE);
                orderNumTextView.setText(mOrderInfo.getOrderNo());
            } else {
                order_id_lay.setVisibility(View.GONE);
            }
        }
        // A phone made only of spaces counts as absent.
        if (mOrderInfo.getUserPhone() != null && !TextUtils.isEmpty(mOrderInfo.getUserPhone().trim())) {
            phone_num_lay.setVisibility(View.VISIBLE);
            customerPhoneTextView.setText(mOrderInfo.getUserPhone());
        } else {
            phone_num_lay.setVisibility(View.GONE);
        }

        // In hospital mode a non-empty address replaces the phone row with the delivery row; with
        // no address the phone row keeps what the check above chose.
        if (isHospital) {
            //地址
            if (!TextUtils.isEmpty(mOrderInfo.getAddress())) {
                phone_num_lay.setVisibility(View.GONE);
                distribution_lay.setVisibility(View.VISIBLE);
                distribution.setText(getDistribution());
            }
        }
        /*创建订单时间*/
        if (!TextUtils.isEmpty(mOrderInfo.getCreateTime())) {
            creatOrderTimeTextView.setVisibility(View.VISIBLE);
            String orderTime = formatTimeStr(mOrderInfo.getCreateTime());
            creatOrderTimeTextView.setText(orderTime);
            order_time_lay.setVisibility(View.VISIBLE);
        } else {
            creatOrderTimeTextView.setVisibility(View.GONE);
            order_time_lay.setVisibility(View.GONE);
        }
        // The root is made visible last, so the page appears with every row already set.
        receive_meal_root_lay.setVisibility(View.VISIBLE);
    }

    /**
     * 获取配送信息
     */
    private String getDistribution() {
        // Returns the address, or an empty string when there is none; setView calls it only when
        // an address exists.
        StringBuffer s = new StringBuffer();
        if (!TextUtils.isEmpty(mOrderInfo.getAddress())) {
            s.append(mOrderInfo.getAddress());
        }
        return s.toString();
    }

    /**
     * 显示优惠券
     *
     * @param coupons
     */
    private void showReturnCoupons(List<OrderCouponItem> coupons) {
        // Widths are 0 before the first layout pass, so the text is then capped at 16 ems.
        // Otherwise the cap is the layout width minus the label width and a 30-pixel margin, e.g.
        // 720 − 200 − 30 = 490.
        int layoutWidth = showDiscountLayout.getWidth();
        returnCouponTextView.getWidth();
        int leftWidth = return_coupons_left_tv.getWidth();
        if (layoutWidth == 0 || leftWidth == 0) {
            returnCouponTextView.setMaxEms(16);
        } else {
            int width = layoutWidth - leftWidth - 30;
            returnCouponTextView.setMaxWidth(width);
        }
        String couponInfoStr = formatCouponsInfo(coupons);
        returnCouponTextView.setText(couponInfoStr);

    }

    /**
     * 优惠券格式
     *
     * @param couponItems
     * @return
     */
    private String formatCouponsInfo(List<OrderCouponItem> couponItems) {
        // Each coupon becomes content, "x" and count, with two spaces before every entry but the
        // first, e.g. "Ax2  Bx1"; an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < couponItems.size(); i++) {
            String s = couponItems.get(i).getContent() + "x" + couponItems.get(i).getNum();
            if (i != 0) s = "  " + s;
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    private String formatTimeStr(String time) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        // Cuts at the last colon, so "12:30:45" becomes "12:30". A string without a colon is
        // returned whole, while a value like "12:30" would lose its minutes too.
        int index = time.lastIndexOf(":");
        if (index >= 0) {
            time = time.substring(0, index);
        }

        return time;
    }
}
