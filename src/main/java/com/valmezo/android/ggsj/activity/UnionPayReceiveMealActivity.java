/*
 * Shows the result screen after a payment has been collected. It takes the amount, time, payment
 * id and order id from the launching Intent, then up to three network calls fill in the rest: the
 * pay result fills the order rows, the return-coupon query fills the coupon line, and the order
 * detail fills the invoice rows and the more popup. initListener must run before initData, because
 * initData passes the listener fields to the requests. initView runs last, because it reads the
 * amount and time that initData stored. The needVoucher flag is shared by both order callbacks,
 * and whichever prints first clears it so the other skips printing.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayCoupons;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.QueryReturnCouponResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionPayReceiveMealActivity extends BaseActivity {


    /**
     * Read from Intent extras in initData; initView shows payAmount both plain and with a currency
     * sign.
     */
    private String payAmount;
    private String payTime;
    /**
     * Starts as the Intent extra; replaced by the pay result's pay-way description when the result
     * carries one.
     */
    private String payWay;
    /**
     * Reset to an empty list in initData, then replaced by the list from the return-coupon query.
     */
    private List<PayCoupons> returnCoupons;
    // 提示框
    private Dialog dialog;
    /**
     * Key for the pay-result request, the return-coupon query and the send-coupon request on
     * confirm.
     */
    private String paymentId;

    /**
     * Set in onCreate when the product version id is "3"; it changes the distribution row, the
     * order number row and where "see detail" navigates.
     */
    private boolean isHospital;
    /**
     * When present, it triggers the order-detail request and by itself makes the order section
     * visible.
     */
    private String orderId;
    /**
     * Set only by a successful pay result; the see-detail click reads it.
     */
    private PayResult.OrderInfoBean orderInfoBean;
    /**
     * One-shot request to print a voucher, taken from the Intent; cleared after the first print.
     */
    private boolean needVoucher = false;


    //@需要的view和响应事件声明

    @BindView(R.id.textview_order_time)
    TextView textviewOrderTime;
    @BindView(R.id.textview_see_detail)
    TextView textviewSeeDetail;
    @BindView(R.id.txt_pay_way)
    TextView txtPayWay;
    @BindView(R.id.txt_pay_amount)
    TextView txtPayAmount;
    @BindView(R.id.txt_desk_type_no)
    TextView txtDeskTypeNo;
    @BindView(R.id.txt_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.txt_pay_time)
    TextView txtPayTime;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    @BindView(R.id.ll_return_coupon)
    LinearLayout llReturnCoupon;
    @BindView(R.id.return_coupon_info)
    TextView returnCouponInfo;
    @BindView(R.id.ll_middle_coupon)
    LinearLayout llMiddle;
    @BindView(R.id.order_id_lay)
    LinearLayout orderIdLay;
    @BindView(R.id.distribution_lay)
    LinearLayout distributionLay;
    @BindView(R.id.distribution)
    TextView distribution;
    @BindView(R.id.textview_order_number)
    TextView textviewOrderNumber;

    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoiceTopTv;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_content_tv)
    TextView invoiceContentTv;
    @BindView(R.id.invoice_content_layout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;

    @BindView(R.id.order_time_txt)
    TextView orderTimeTxt;
    @BindView(R.id.order_time_lay)
    RelativeLayout orderTimeLay;
    @BindView(R.id.layout_show_order)
    LinearLayout layoutShowOrder;

    private GetInfoListener listener;
    /**
     * Receives the order-detail response that fills mOrder, the invoice rows and the popup.
     */
    private OnGetOrderDetailListener getOrderInfolistener;
    /**
     * Detailed order from the detail request; the invoice click, setInvoiceView and the popup all
     * read it.
     */
    private OrderInfo mOrder;

    /**
     * Built lazily on first use and then reused, so later changes to mOrder reach it only through
     * the setData call made at creation.
     */
    private OrderDetailDealPopupWindow mPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay_receive_meal);
        // Must bind before any later step touches the annotated views.
        ButterKnife.bind(this);
        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
            isHospital = true;
        } else {
            isHospital = false;
        }
        // Non-shop logins see a code-collection title, and shops see a goods-payment title.
        if (!(new LoginValueUtils().isShop())) {
            title_txt.setText("优码收款");
        } else {
            title_txt.setText("收到货款");
        }
        // Created before initData, because initData shows it while the pay result loads.
        dialog = UITools.createLoadingDialog(this, "正在获取，请稍候...", true);
        initListener();
        initData();
        initView();
    }

    private void initListener() {
        // On success, it fills the order section from the pay result; on failure or a null result,
        // it hides that section; in both cases it closes the loading dialog.
        listener = new GetInfoListener<PayResult>() {

            @Override
            public void onFailure(String errMsg) {
                UITools.Toast("获取失败！");
                layoutShowOrder.setVisibility(View.GONE);
                // The isFinishing check avoids dismissing a dialog on an activity that is already
                // closing.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(final PayResult result) {
                if (result != null && result.getOrderInfo() != null) {
                    orderInfoBean = result.getOrderInfo();
                     //打印消费券
                    if (needVoucher && QNPrinterSetting.getAutoPrintVoucher()) {
                        // Prints from the pay result only when the caller asked for a voucher and
                        // auto-printing is on; clearing the flag stops the detail callback from
                        // printing again.
                        QNPrintManager.printVoucherControl(orderInfoBean.getOrderId(), result, "");
                        needVoucher = false;
                    }

                    // The order section appears if either an order id came in the Intent or the
                    // result has a batch id.
                    if (!TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(orderInfoBean.getBatchId())) {
                        layoutShowOrder.setVisibility(View.VISIBLE);
                    } else {
                        layoutShowOrder.setVisibility(View.GONE);
                    }
                    if (isHospital && !TextUtils.isEmpty(orderInfoBean.getAddress())) {
                        distributionLay.setVisibility(View.VISIBLE);
                        distribution.setText(getDistribution());

                    }
                    // Keeps the earlier payWay when the result has no pay-way object.
                    if (result.getOrderInfo().getOrderPayWay() != null) {
                        payWay = result.getOrderInfo().getOrderPayWay().getPayWayDesc();
                    }
                    LogUtils.e("payWay-----", payWay);
                    txtPayWay.setText(payWay);
                    //批量订单号
                    if (orderInfoBean.getOrderNum() > 1 && isHospital) {
                        orderIdLay.setVisibility(View.GONE);
                    } else {
                        orderIdLay.setVisibility(View.VISIBLE);
                        if (result.getOrderInfo().getOrderNo() != null) {
                            textviewOrderNumber.setText(result.getOrderInfo()
                                    .getOrderNo());
                        }
                    }
                    String createTime = result.getOrderInfo().getCreateTime();
                    // A 19-character value keeps only its first 16 characters; values of 16
                    // characters or fewer pass through unchanged.
                    if (createTime.length() > 16) {
                        createTime = result.getOrderInfo().getCreateTime().substring(0, 16);
                    }
                    textviewOrderTime.setText(createTime);
                    txtDeskTypeNo.setText(OrderHelpUtils.getDesk(result.getOrderInfo().getDeskType(), result.getOrderInfo().getDeskNo()));
                } else {
                    layoutShowOrder.setVisibility(View.GONE);
                }
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
        getOrderInfolistener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean success, GetOrderDetailResult result) {
                // Voucher printing, the popup and the invoice rows are handled only when the
                // detail call succeeds and includes an invoice. The loading dialog is dismissed in
                // every case. The more button is shown first, so the invoice rule and then the
                // popup check can still hide it.
                more_img.setVisibility(View.VISIBLE);
                if (success&&result != null) {
                    mOrder = result.getOrderInfo();
                    if (result.getInvoice() != null) {
                        if (needVoucher && QNPrinterSetting.getAutoPrintVoucher()) {
                            // Builds the voucher from the detailed order and takes the pay way
                            // from the detail result, not from the order.
                            PrintData printData = QNPrintManager.parsePrintVoucherByOrder(mOrder);
                            printData.setOrderPayWay(result.getOrderPayWay());
                            QNPrintManager.printLocalForVoucher(printData, 1, "");
                            needVoucher = false;
                        }
                        // Attached before setInvoiceView and the popup are built, since both read
                        // the invoice through mOrder.
                        mOrder.setInvoice(result.getInvoice());
                        setInvoiceView();
                        initMoreBtnPopupWindow();
                    }
                }
                dismissBaseDialog();
            }
        };
    }

    /**
     * Returns the order address, or an empty string when there is none.
     */
    private String getDistribution() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(orderInfoBean.getAddress())) {
            stringBuffer.append(orderInfoBean.getAddress());
        }
        return stringBuffer.toString();

    }

    /**
     * Relies on initData having stored payAmount and payTime; the time is cut to 16 characters
     * like the order time.
     */
    private void initView() {
        txtPayAmount.setText(payAmount);
        txtTotalAmount.setText("￥" + payAmount);
        txtPayTime.setText(
                payTime.length() > 16
                        ? payTime.substring(0, 16)
                        : payTime);
        more_img.setImageResource(R.mipmap.more_btn);

    }


    /**
     * Each extra is read only when present, so absent keys leave the field at its default.
     */
    private void initData() {
        if (getIntent().hasExtra("needVoucher")) {
            needVoucher = getIntent().getBooleanExtra("needVoucher", false);
        }
        if (getIntent().hasExtra("payAmount")) {
            payAmount = getIntent().getStringExtra("payAmount");
        }
        if (getIntent().hasExtra("payTime")) {
            payTime = getIntent().getStringExtra("payTime");
        }
        if (getIntent().hasExtra("payWay")) {
            payWay = getIntent().getStringExtra("payWay");
        }
        if (getIntent().hasExtra("retureCoupons")) {
            returnCoupons = getIntent().getParcelableExtra("retureCoupons");
        }
        if (getIntent().hasExtra("paymentId")) {
            paymentId = getIntent().getStringExtra("paymentId");
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }

        // The pay result is requested only with a payment id; without one, the order section keeps
        // its layout default.
        if (!TextUtils.isEmpty(paymentId)) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            OrderHttpRequest.getPayResult(paymentId, listener);
        }

        returnCoupons = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("paymentId", paymentId);
        params.put("entId", new LoginValueUtils().getEntId());
        // Sent whatever paymentId holds; the callback shows the coupon line only for a non-empty
        // list.
        HttpRequest.getReturnCouponForUnion(params, new CommonListener() {
            @Override
            public void response(Object response) {
                if (response!=null){
                    QueryReturnCouponResult result = (QueryReturnCouponResult) response;
                    // Each coupon becomes one "return N vouchers of amount" phrase. Phrases are
                    // joined with commas, so two coupons give "phrase1,phrase2".
                    if (result.getReturnCouponList().size()>0){
                        llMiddle.setVisibility(View.VISIBLE);
                        returnCoupons = result.getReturnCouponList();
                        StringBuffer sb = new StringBuffer();
                        for (PayCoupons coupons :returnCoupons){
                            if (!TextUtils.isEmpty(sb)){
                                sb.append(",");
                            }
                            sb.append("返"+coupons.getNum()+"张"+ OrderHelpUtils.formatTotalNoLastZero(coupons.getAmount())+"元代金券");
                        }
                        returnCouponInfo.setText(sb.toString());
                        // Returning here skips the hide below, which runs for a null response or
                        // an empty list.
                        return;
                    }
                }
                llMiddle.setVisibility(View.GONE);
            }
        });
       // 需要订单详情时再进行查询
        if (!TextUtils.isEmpty(orderId)) {
            OrderHttpRequest.getOrderDetailById(orderId, getOrderInfolistener);
        }

    }

    /**
     * Handles the more button, "see detail" and confirm; "see detail" always closes this screen
     * after deciding where to go.
     */
    @OnClick({R.id.textview_see_detail, R.id.txt_sure, R.id.more_img})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.more_img: {
                moreClick();
            }
            break;
            //查看
            case R.id.textview_see_detail: {
                if (isHospital) {
                    // In hospital mode, category 0 opens the hospital detail by batch id, and any
                    // other category opens the meal-receiving screen with the batch id.
                    if (orderInfoBean.getOrderCategory() == 0) {
                        Intent intent = new Intent(this, HospitalOrderDetailActivity.class);
                        intent.putExtra("batchId", orderInfoBean.getBatchId());
                        startActivity(intent);
                    } else {
                        startActivity(ReceiveMealsActivity.newIntent(orderInfoBean.getBatchId()));
                    }
                } else {
                    // Outside hospital mode, nothing opens without an order id. For category 0,
                    // version "4" opens the beach detail for its main order, and other versions
                    // get the detail screen chosen by product id.
                    if (!TextUtils.isEmpty(orderInfoBean.getOrderId())) {
                        if (orderInfoBean.getOrderCategory() == 0) {
                            if ("4".equals(new LoginValueUtils().getProductVersionId())) {
                                startActivity(BeachOrderDetailActivity.newIntent(BeachPaymentOrderActivity.MAIN_ORDERID));
                            }else {
                                startActivity(CommonUtils.getDetailIntentByProductId(orderInfoBean.getOrderId(),"",""));
                            }
                        } else {
                            startActivity(ReceiveMealsActivity.newIntent(orderInfoBean.getOrderId()));
                        }
                    }
                }
                finish();
            }
            break;
            //点击【确认】按钮
            case R.id.txt_sure: {
                // An empty phone just closes the screen. A valid phone sends the coupons, and the
                // screen closes only when the return code is "00". An invalid phone shows a toast
                // and stays.
                if (!TextUtils.isEmpty(edPhone.getText().toString())){
                    if (CommonUtils.phonenumberCheck(edPhone.getText().toString())){
                        Map<String, String> params = new HashMap<>();
                        params.put("paymentId", paymentId);
                        params.put("entId", new LoginValueUtils().getEntId());
                        params.put("phone", edPhone.getText().toString());
                        HttpRequest.sendCouponForUnion(params, new CommonListener() {
                            @Override
                            public void response(Object response) {
                                if ("00".equalsIgnoreCase(((BaseInfo) response).getReturnCode())){
                                    LogUtils.e("UnionPayReceiveMealActivity", "返券成功");
                                    finish();
                                }else {
                                    LogUtils.e("UnionPayReceiveMealActivity", "返券失败");
                                    UITools.Toast("返券失败");
                                }
                            }
                        });
                    }else {
                        UITools.Toast("请输入正确手机号");
                    }
                }else {
                    finish();
                }

            }
            break;

        }

    }
    /**
     * After building the popup, it hides the more button when the popup has no visible entries.
     * The isShown check means an already hidden button is left alone.
     */
    private void initMoreBtnPopupWindow() {
        if (mPopup == null) {
            mPopup = new OrderDetailDealPopupWindow(this, mOrder, null, null,true);
            mPopup.setData(mOrder);

        }
        if (mPopup.isAllChildViewGone() && more_img.isShown()) {
            more_img.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the popup: a second tap on the more button closes it.
     */
    private void moreClick() {
        initMoreBtnPopupWindow();
            if (mPopup.isShowing()) {
                mPopup.dismissPopup();
            } else {
                mPopup.showPopupWindow(more_img);
            }
        }

    /**
     * Opens the invoice detail by record id; ignored when the order has no invoice.
     */
    @OnClick(R.id.invoice_layout)
    public void onClick() {
        if (mOrder.getInvoice() == null) {
            return;
        }
        // mOrder is set only by the detail callback, so this click relies on that request having
        // completed.
        InvoiceDetailActivity.newInstance(mOrder.getInvoice().getInvoiceRecordId(), this);
    }

    /**
     * First decides the more button, then the invoice rows. A non-empty record id with a status
     * other than "0" hides the button; any other case shows it. No invoice hides the invoice
     * block, and each row inside is shown only when its text is non-empty.
     */
    public void setInvoiceView() {
        if (mOrder.getInvoice() == null) {
            more_img.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceRecordId()) && !"0".equals(mOrder.getInvoice().getInvoiceStatus())) {
                more_img.setVisibility(View.GONE);
            } else {
                more_img.setVisibility(View.VISIBLE);
            }
        }
        if (mOrder.getInvoice() == null) {
            invoiceLayout.setVisibility(View.GONE);
            return;
        }
        invoiceLayout.setVisibility(View.VISIBLE);
        // Underlines the "view details" link text.
        seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));
        if (!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceHeader())) {
            invoiceTopLayout.setVisibility(View.VISIBLE);
            invoiceTopTv.setText(mOrder.getInvoice().getInvoiceHeader());
        } else {
            invoiceTopLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrder.getInvoice().getIssueDate())) {
            invoiceTimeLayout.setVisibility(View.VISIBLE);
            invoiceTimeTv.setText(mOrder.getInvoice().getIssueDate());
        } else {
            invoiceTimeLayout.setVisibility(View.GONE);
        }
    }
}
