/*
 * Collects payment for one order: either a regular order passed as an OrderInfo extra, or a
 * hospital order identified by the batchId and order_id extras. After onCreate reads the extras,
 * initData fetches fresh details, fills the amount rows and calls initBtn, which shows payment
 * buttons according to the merchant's login flags. Clicks are routed by view id, and for two
 * shared buttons by their current label text, to a cash request, a QR-code page, or a
 * pay-parameter request followed by a payment app call. Card and scan results come back through
 * onActivityResult and are uploaded. Most checks test mOrderInfo before hospitalOrderDetail, so a
 * regular order wins when both are present.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PaymentOrderActivity extends BaseActivity {


    /**
     * All bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.payment_amount)
    TextView paymentAmount;
    @BindView(R.id.desk_no)
    TextView deskNo;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.pay_customer)
    TextView payCustomer;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    /**
     * The text of this label, as set by initBtn, decides what a tap on ll_qr_code does in
     * onViewClicked.
     */
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    @BindView(R.id.ll_desk)
    LinearLayout llDesk;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.ll_pay_customer)
    LinearLayout llPayCustomer;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    /**
     * onViewClicked reads this button's label text to choose scan, QR or bank card payment, so
     * initBtn and onViewClicked must use identical strings.
     */
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;
    @BindView(R.id.ll_txt_payee_btn)
    LinearLayout llTxtPayeeBtn;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;
    /**
     * llCashPayee is the cash entry used in the two-button layouts. txtCashPayeeBtnOne is its
     * counterpart in the single-button layouts. All three cash views open the same dialog.
     */
    @BindView(R.id.ll_cash_payee)
    LinearLayout llCashPayee;
    @BindView(R.id.txt_cash_payee_btn)
    TextView txtCashPayeeBtn;
    @BindView(R.id.txt_cash_payee_btn_one)
    TextView txtCashPayeeBtnOne;


    /**
     * Regular order being paid. It is replaced by the fetched detail in initData, with its amounts
     * reduced there, and every later payment amount is read from it.
     */
    private OrderInfo mOrderInfo;
    /**
     * Hospital order detail, filled only by the batchId path of initData. It stays null for
     * regular orders.
     */
    private HospitalOrderDetail hospitalOrderDetail;
    /**
     * Payment arguments. This holds an empty Bundle until receiveMoney replaces it with the
     * parameters built from the server's prepay info.
     */
    private Bundle baseArgs = new Bundle();
    /**
     * Set from the getPayMessage response in receiveMoney and passed on to the success screen.
     */
    private String paymentId; //流水号
    /**
     * Read only together with batchId, as the first argument of the hospital detail request.
     */
    private String order_id;
    private String batchId;
    /**
     * Loading dialog used by qrCodePay and receiveMoney, separate from the base dialog that
     * initData shows through showBaseDialog.
     */
    private Dialog dialog;
    /**
     * Channel recorded by payOnIntelligent. onActivityResult sends it along with the uploaded card
     * or scan result.
     */
    private String mPayWay;
    /**
     * Chooses POSMPAY instead of BANKCARD in payBankCard. It starts as false.
     */
    private boolean isScan = false;

    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        ButterKnife.bind(this);

        title_txt.setText("订单收款");

        dialog = UITools.createLoadingDialog(this, "正在加载...", true);

        // Each extra is optional. If neither orderInfo nor batchId arrives, initData starts no
        // request, and the rows and buttons keep their layout defaults.
        if (getIntent().hasExtra("orderInfo")) {
            mOrderInfo = getIntent().getParcelableExtra("orderInfo");
        }
        if (getIntent().hasExtra("batchId")) {
            batchId = getIntent().getStringExtra("batchId");
        }
        if (getIntent().hasExtra("order_id")) {
            order_id = getIntent().getStringExtra("order_id");
        }
        initData();
    }

    /**
     * Fetches order details for whichever kind of order was passed in. The base dialog is
     * dismissed in every callback outcome, and the payment buttons are only set up after a
     * successful fetch.
     */
    private void initData() {
        if (mOrderInfo != null) {
            showBaseDialog("正在获取，请稍候...");
            OrderHttpRequest.getOrderDetailById(mOrderInfo.getOrderId(), new OnGetOrderDetailListener() {
                @Override
                public void onGet(boolean result, GetOrderDetailResult orderDetailResult) {
                    if (result) {
                        // The fetched order replaces the one from the intent. Both its unpaid
                        // amount and its summary price are lowered by the same CommonUtils
                        // sub-dish price. For example, an unpaid 3000 with a sub-dish price of 500
                        // becomes 2500. Every later payment amount uses that reduced value.
                        mOrderInfo = orderDetailResult.getOrderInfo();
                        mOrderInfo.setUnPayAmount(mOrderInfo.getUnPayAmount() -
                                CommonUtils.getIsNotWeighDishSubDishPrice(mOrderInfo));
                        mOrderInfo.setSummaryPriceByFen(mOrderInfo.getSummaryPriceByFen() -
                                CommonUtils.getIsNotWeighDishSubDishPrice(mOrderInfo));
                        initView(mOrderInfo);
                    } else {
                        UITools.Toast("获取失败");
                    }
                    dismissBaseDialog();
                }
            });
        } else if (!TextUtils.isEmpty(batchId)) {
            showBaseDialog("正在获取，请稍候...");
            HospitalOrderHttpRequest.getHospitalOrderDetailById(order_id, batchId, new OnGetHospitalOrderDetailListener() {
                @Override
                public void onGet(boolean success, GetHospitalOrderDetailResult result) {
                    if (success) {
                        if (result != null) {
                            // A successful call with a null result still counts as a failure and
                            // shows the same toast.
                            hospitalOrderDetail = result.getOrderDetail();
                            //应收等于总价
                            paymentAmount.setText(OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice()));
                            // When the detail carries more than one time-dish entry, the single
                            // order-number row is hidden. With zero or one entry, or null, it is
                            // shown.
                            if (hospitalOrderDetail.getTimeDishInfo() != null && hospitalOrderDetail.getTimeDishInfo().size() > 1) {
                                llOrderId.setVisibility(View.GONE);
                            } else {
                                llOrderId.setVisibility(View.VISIBLE);
                            }
                            // Hospital orders show a delivery address row instead of the desk row.
                            llDesk.setVisibility(View.GONE);
                            llDelivery.setVisibility(View.VISIBLE);
                            deliveryAddress.setText(getDistribution());
                            orderId.setText(hospitalOrderDetail.getOrderNo());
                            totalAmount.setText("¥" + OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice()));
                            payCustomer.setText("¥" + OrderHelpUtils.formatTotal(hospitalOrderDetail.getPayPrice()));
                            initBtn();
                        } else {
                            UITools.Toast("获取失败");
                        }
                    } else {
                        UITools.Toast("获取失败");
                    }
                    dismissBaseDialog();
                }
            });
        }
    }

    /**
     * Returns the hospital address, or an empty string when the address is null or empty. It must
     * only be called after hospitalOrderDetail has been set.
     */
    private String getDistribution() {
        StringBuffer temp = new StringBuffer();
        if (!TextUtils.isEmpty(hospitalOrderDetail.getAddress()))
            temp.append(hospitalOrderDetail.getAddress());

        return temp.toString();
    }

    /**
     * The parameter shadows the field of the same name. A null order skips the text rows but still
     * sets up the buttons.
     */
    private void initView(OrderInfo mOrderInfo) {
        if (mOrderInfo != null) {

            // The large amount shows what is still unpaid. The total and paid rows below show the
            // summary price and the paid amount.
            paymentAmount.setText(OrderHelpUtils.formatTotal(mOrderInfo.getUnPayAmount()));
            deskNo.setText(OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo()));
            orderId.setText(mOrderInfo.getOrderNo());
            totalAmount.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getSummaryPriceByFen()));
            payCustomer.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        }

        initBtn();
    }

    /**
     * Chooses which payment entries are visible from three login flags: card swipe, B-scans-C and
     * C-scans-B. The labels set here drive onViewClicked. Each flag is compared to the strings "1"
     * and "0" only.
     */
    private void initBtn() {
        loginValueUtils = new LoginValueUtils();
        String isSwiping;
        // When the product version id is "3", the swipe flag is forced to "0", whatever the stored
        // swipe setting is. In that version every branch also reveals a cash entry.
        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
            isSwiping = "0";
        } else {
            isSwiping = loginValueUtils.getSwipeCard();
        }
        String bScanC = loginValueUtils.getbScanC();
        String cScanB = loginValueUtils.getcScanB();

        // Only merchant type "20" goes through the flag matrix. For it, a flag combination that
        // matches no branch, such as all three "0" or any null flag, changes no view. Every other
        // merchant type gets the single QR-code button in the else branch.
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())) {

            // All three flags on: the card and scan pair in llMiddle, plus the separate rlQrPay
            // entry. The single txtPayeeBtn is hidden, while its container is left as it is.
            if ("1".equals(isSwiping) && "1".equals(bScanC) && "1".equals(cScanB)) {
                //刷卡 1，被扫 1，扫码 1 显示银行卡 和 二维码
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(isSwiping) && "1".equals(bScanC) && "0".equals(cScanB)) {
                //刷卡 1，被扫 1，扫码 0 显示银行卡 和 扫一扫
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(isSwiping) && "0".equals(bScanC) && "1".equals(cScanB)) {
                //刷卡 1，被扫 0，扫码 1 显示银行卡 和 二维码
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(isSwiping) && "1".equals(bScanC) && "1".equals(cScanB)) {
                //刷卡 0，被扫 1，扫码 1 显示 扫一扫
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);

                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(isSwiping) && "0".equals(bScanC) && "0".equals(cScanB)) {
                //刷卡 1，被扫 0，扫码 0 显示 银行卡
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(isSwiping) && "1".equals(bScanC) && "0".equals(cScanB)) {
                //刷卡 0，被扫 1，扫码 0 显示 扫一扫
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(isSwiping) && "0".equals(bScanC) && "1".equals(cScanB)) {
                //刷卡 0，被扫 0，扫码 1 显示 二维码
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("二维码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llMiddle.setVisibility(View.GONE);
            llTxtPayeeBtn.setVisibility(View.VISIBLE);
            txtPayeeBtn.setText("二维码收款");
            rlQrPay.setVisibility(View.GONE);
            if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles taps on every payment entry. For txt_payee_btn and ll_qr_code the action depends on
     * label text, not on the view id alone.
     */
    @OnClick({R.id.ll_bankcard, R.id.rl_qr_pay, R.id.txt_payee_btn, R.id.ll_qr_code,R.id.txt_cash_payee_btn,
    R.id.ll_cash_payee,R.id.txt_cash_payee_btn_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_payee_btn:
                // The switch compares against the exact strings initBtn wrote. Any other text,
                // such as the layout's default label, does nothing.
                switch (txtPayeeBtn.getText().toString()) {
                    case "扫码收款":
                        receiveMoney("POSMPAY");
                        break;
                    case "二维码收款":
                        qrCodePay();
                        break;
                    case "银行卡收款":
                        PaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                        break;
                }
                break;
            case R.id.ll_cash_payee:
            case R.id.txt_cash_payee_btn:
            case R.id.txt_cash_payee_btn_one:
                // The cash dialog text reads the hospital order's total price, or the unpaid
                // amount of a normal order. Choice "1"
                // is the confirm button, and only that sends the cash request for batchId.
                new CommonDialog(this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String choice) {
                        if ("1".equals(choice)) {
                            OrderHttpRequest.cashPayee(batchId, PaymentOrderActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object o) {
                                    // Any non-null response counts as success. Null means the
                                    // submission failed.
                                    if (o != null) {

                                        BaseInfo baseInfo = (BaseInfo) o;
                                        UITools.Toast("收款成功");
                                        // The broadcast tells listeners of this action to refresh
                                        // the order list before the screen closes.
                                        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        finish();
                                    } else {
                                        UITools.Toast("提交失败");
                                    }

                                }
                            });
                        }
                    }
                }, "现金收款", "请收取现金" + OrderHelpUtils.formatTotal(hospitalOrderDetail != null ? hospitalOrderDetail.getTotalPrice() : mOrderInfo.getUnPayAmount()) + "元",
                        "取消", "确定").show();
                break;
            case R.id.rl_qr_pay:
                qrCodePay();
                break;
            case R.id.ll_qr_code:
                if ("扫码收款".equals(tvCScanBPay.getText().toString())) {
                    receiveMoney("POSMPAY");
                } else if ("二维码收款".equals(tvCScanBPay.getText().toString())) {
                    qrCodePay();
                }
                break;
            // ll_bankcard always takes the bank card flow, whatever tvBankcard's label says.
            case R.id.ll_bankcard:
                PaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(PaymentOrderActivity.this);
                break;
        }
    }


    /**
     * Requests a QR payee URL for the unpaid amount and opens the QR page with it. The loading
     * dialog is shown first and dismissed only inside the response callbacks.
     */
    private void qrCodePay() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Regular orders send the order id and the formatted unpaid amount. Hospital orders are
        // keyed by batchId instead.
        if (mOrderInfo != null) {
            HttpRequest.getWXPayeeUrl(this, mOrderInfo.getOrderId(), OrderHelpUtils.formatTotal(mOrderInfo.getUnPayAmount()), new CommonRequestListener() {
                @Override
                public void response(Object o) {

                    if (o != null) {
                        QrUrlResult qrUrlResult = (QrUrlResult) o;
                        // finish() after opening the QR page means the back key returns past this
                        // screen.
                        Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(PaymentOrderActivity.this, OrderHelpUtils.formatTotal(mOrderInfo.getUnPayAmount()), qrUrlResult);
                        startActivity(intent);
                        finish();
                    } else {
                        UITools.makeToast("获取失败", PaymentOrderActivity.this);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(batchId)) {
            // The hospital amount is total minus paid. For example, total 5000 and paid 2000 gives
            // 3000 before formatting.
            HttpRequest.getWXPayeeUrlForHosPital(batchId, OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice()), new CommonRequestListener() {
                @Override
                public void response(Object o) {
                    if (o != null) {
                        QrUrlResult qrUrlResult = (QrUrlResult) o;
                        Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(PaymentOrderActivity.this, OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getIsPay()), qrUrlResult);
                        startActivity(intent);
                        finish();
                    } else {
                        UITools.makeToast("获取失败", PaymentOrderActivity.this);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }


    }

    /**
     * @param payWay POSMPAY 智能POS支付、    BANKCARD 银行卡
     */
    private void receiveMoney(String payWay) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The amount is an integer from the order. A regular order sends orderId, a hospital order
        // sends batchId. With neither, only money "0" and payWay are sent.
        String orderId = "";
        int orderPrice = 0;
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (mOrderInfo != null) {
            orderId = mOrderInfo.getOrderId();
            orderPrice = mOrderInfo.getUnPayAmount();
            paramsMap.put("orderId", orderId);
        } else if (hospitalOrderDetail != null) {
            orderPrice = hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice();
            paramsMap.put("batchId", hospitalOrderDetail.getBatchId());
        }

        // The money value is sent as the plain integer string. For example, an unpaid 2500 goes
        // out as "2500", unformatted.
        paramsMap.put("money", orderPrice + "");
        paramsMap.put("payWay", payWay);

        HttpRequest.getPayMessage(paramsMap, new CommonListener() {
            @Override
            public void response(Object o) {
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (o != null) {
                    final GetPayMessageResponse getPayMessageResponse = (GetPayMessageResponse) o;
                    if (getPayMessageResponse.getPrepayInfo() != null) {
                        // The prepay info is turned into the argument Bundle. paymentId is kept
                        // for the success screen opened later.
                        baseArgs = UnionPaymentUtils.receiveMoneyParam(getPayMessageResponse.getPrepayInfo());
                        paymentId = getPayMessageResponse.getPaymentId();
                        UnionPaymentUtils.umsPay(PaymentOrderActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {

                            @Override
                            public void onReturnResult(Bundle data) {
                                // The payment app returns its outcome as a JSON string under
                                // ums_response. An empty value is logged and reported as a
                                // failure.
                                String ums_response = data.getString("ums_response");
                                if (!TextUtils.isEmpty(ums_response)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(ums_response);
                                        String business_id = jsonObject.optString("business_id"); // 业务id
                                        String main_code = jsonObject.optString("main_code");//返回主码
                                        String main_msg = jsonObject.optString("main_msg");//返回主码信息
                                        String sub_code = jsonObject.optString("sub_code");//返回子码
                                        String sub_code_platform = jsonObject.optString("sub_code_platform");//子码来源
                                        String sub_msg = jsonObject.optString("sub_msg");//返回子码信息

                                        // Only main_code MC_110001 is treated as success. Every
                                        // other code shows main_msg and sub_msg joined by a colon.
                                        if (main_code.equals("MC_110001")) {
                                            UITools.Toast("交易成功");
                                            // The data field is itself a JSON string and is parsed
                                            // a second time. It supplies the phone number, the
                                            // merchant order id, the deal date and the amount.
                                            JSONObject dataJson = new JSONObject(jsonObject.optString("data"));
                                            //跳转至收款成功界面
                                            Intent intent = new Intent(PaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                            // The success screen gets "from" = "0", and gets
                                            // orderId only for regular orders.
                                            intent.putExtra("from", "0");
                                            intent.putExtra("phoneNumber", dataJson.optString("phoneNumber"));
                                            intent.putExtra("merOrderId", dataJson.optString("merOrderId"));
                                            intent.putExtra("payTime", dataJson.optString("dealDate"));
                                            intent.putExtra("paymentId", paymentId);
                                            if (mOrderInfo != null)
                                                intent.putExtra("orderId", mOrderInfo.getOrderId());
                                            // The amount text is parsed as a double before
                                            // formatting.
                                            intent.putExtra("payAmount", OrderHelpUtils.formatTotal(Double.parseDouble(dataJson.optString("amount"))));

                                            startActivity(intent);
                                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                            finish();
                                        } else {
                                            UITools.Toast(main_msg + ":" + sub_msg);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    PrintLogUtils.write2SDcard("支付失败--" + ums_response + "--" + ums_response);
                                    UITools.Toast("支付失败：未返回支付结果");
                                }


                            }
                        });
                    } else {
                        UITools.Toast("获取签名失败");
                    }
                } else {
                    UITools.Toast("获取签名失败");
                }
            }
        });
    }

    /**
     * Records the channel and starts it. POSMPAY goes through the camera permission check to
     * payBScanC. BANKCARD calls the card transaction directly. Any other value only sets mPayWay.
     */
    private void payOnIntelligent(String payWay) {
        mPayWay = payWay;
        if (payWay.equals("POSMPAY")) {
            PaymentOrderActivityPermissionsDispatcher.payBScanCWithPermissionCheck(PaymentOrderActivity.this);
        } else if (payWay.equals("BANKCARD")) {
            // amt is the integer amount as a string, for example "2500". With no order loaded,
            // transData stays empty.
            JSONObject transData = new JSONObject();//pos消费
            try {
                if (mOrderInfo != null)
                    transData.put("amt", mOrderInfo.getUnPayAmount() + ""); // 金额
                else if (hospitalOrderDetail != null)
                    transData.put("amt", (hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice()) + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // callTrans reports whether the payment channel could be started. false leads to the
            // unsupported-channel toast.
            boolean rmtRet = UnionPaymentUtils.callTrans(this, "全民惠,银行卡收款", "消费", transData);
            if (!rmtRet) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_TRANS with RESULT_OK and non-null data is handled. Anything else goes
        // straight to super.
        if (UnionPaymentUtils.REQUEST_CODE_TRANS == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {

                    // Unpacks the transaction result into a map. The app name, transaction id,
                    // result code and message are kept for the local save in the upload-retry
                    // path.
                    Map<String, Object> resMap = UnionPaymentUtils.filterTransResult(data);
                    String appName = (String) resMap.get("appName"); // appName
                    String transId = (String) resMap.get("transId"); // transId
                    String transData = (String) resMap.get("transData"); // 原始报文
                    String rc = (String) resMap.get("resultCode"); // resultCode
                    String rm = (String) resMap.get("resultMsg"); // resultMessage
                    try {
                        // An empty raw message returns at once, which also skips the
                        // super.onActivityResult call at the end.
                        if (TextUtils.isEmpty(transData))
                            return;
                        JSONObject jsonObject = new JSONObject(transData);
                        String resCode = jsonObject.optString("resCode");
                        String resDesc = jsonObject.optString("resDesc");

                        if (resCode.equals("00")) {  //交易成功
                            // Pay time joins the date, with slashes turned into dashes, and the
                            // time. A time longer than five characters is cut to its first five,
                            // so "12:34:56" becomes "12:34".
                            String payTime = jsonObject.optString("time").length() > 5 ?
                                    jsonObject.optString("date").replace("/", "-") + " " + jsonObject.optString("time").substring(0, 5) :
                                    jsonObject.optString("date").replace("/", "-") + " " + jsonObject.optString("time");

                            final String payAmount = jsonObject.optString("amt");
                            // The signature image is dropped from the message before it is
                            // uploaded.
                            jsonObject.remove("eSignJpeg");

                            // The order reference is added: the order id for regular orders, and
                            // the batch id, as both extOrderNo and batchId, for hospital orders.
                            if (mOrderInfo != null)
                                jsonObject.put("extOrderNo", mOrderInfo.getOrderId());
                            else if (hospitalOrderDetail != null) {
                                jsonObject.put("extOrderNo", hospitalOrderDetail.getBatchId());
                                jsonObject.put("batchId", hospitalOrderDetail.getBatchId());
                            }
                            // jsonObject and payTime are captured by the callbacks below, so they
                            // must stay effectively final.
                            HttpRequest.sendPayBankResult(jsonObject.toString(), mPayWay, PaymentOrderActivity.this, new CommonListener() {
                                @Override
                                public void response(Object o) {
                                    if (o != null) {
                                        String result = (String) o;
                                        try {
                                            JSONObject resultJson = new JSONObject(result);
                                            // Only returnCode "00" opens the success screen. Any
                                            // other code, or unparseable text, leaves this screen
                                            // open with no message.
                                            if ("00".equals(resultJson.optString("returnCode"))) {
                                                String paymentId = resultJson.optString("paymentId"); // 流水号
                                                Intent nextIntent = new Intent(PaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                                nextIntent.putExtra("payTime", payTime);
                                                nextIntent.putExtra("paymentId", paymentId);
                                                if (mOrderInfo != null) {
                                                    nextIntent.putExtra("orderId", mOrderInfo.getOrderId());
                                                }
                                                nextIntent.putExtra("payAmount", payAmount);

                                                startActivity(nextIntent);
                                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                PaymentOrderActivity.this.finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        //再次上传
                                        final CommonListener first = this;
                                        HttpRequest.sendPayBankResult(jsonObject.toString(), mPayWay, PaymentOrderActivity.this, new CommonListener() {
                                            @Override
                                            public void response(Object r) {
                                                if (r != null) {
                                                    first.response(r);
                                                }
                                            }
                                        });
                                        // Runs alongside the retry, handing the successful
                                        // transaction details to UnionPaymentUtils for saving.
                                        UnionPaymentUtils.saveIntelligentPosSuccessResult(appName, transId, rc, rm, jsonObject.toString());
                                    }
                                }
                            });
                        } else {
                            // A non-"00" resCode shows the description returned by the payment
                            // app.
                            UITools.Toast(resDesc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Every request code reaches super here, except the early return for an empty message.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 银行卡支付 注意是允许模拟定位权限
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        // Runs only after location permission is granted through the generated dispatcher. isScan
        // picks the scan channel, otherwise the bank card channel, both through receiveMoney.
        if (isScan) {
            receiveMoney("POSMPAY");
        } else {
            receiveMoney("BANKCARD");
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(PermissionRequest request) {

        UITools.showPermissionDialog(this, request, false, null,
                new String[]{getString(R.string.location_permission_warn), "取消", "知道了"},
                "请授权示例应用获取位置信息权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null,
                new String[]{getString(R.string.location_permission_warn_again), "取消", "去设置"},
                "请授权示例应用获取位置信息权限");
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void payBScanC() {
        JSONObject param = new JSONObject();
        try {
            if (mOrderInfo != null)
                param.put("amt", mOrderInfo.getUnPayAmount() + ""); // 金额
            else if (hospitalOrderDetail != null)
                param.put("amt", (hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice()) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean rmtRet = UnionPaymentUtils.callTrans(this, "POS 通", "扫一扫", param);
        if (!rmtRet) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        UITools.showPermissionDialog(this, null, true, null,
                new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"},
                "请打开示例应用相机相关权限");
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null,
                new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"},
                "请打开示例应用相机相关权限");
    }


    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        PaymentOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

}
