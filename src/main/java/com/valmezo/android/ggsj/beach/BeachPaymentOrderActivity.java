/*
 * Collects payment for one order. It reads the order id, integer price, desk number and order
 * number from the launching intent and shows them. initBtn then chooses which payment buttons to
 * show from the login settings flags. Clicks are routed by the button's label text to one of three
 * paths: a QR URL flow, a server pay-message request whose prepay info goes to
 * UnionPaymentUtils.umsPay, or a callTrans launch whose result comes back through
 * onActivityResult. Each successful path opens UnionPayReceiveMealActivity, broadcasts an
 * order-list refresh and finishes this screen.
 */
package com.valmezo.android.ggsj.beach;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.UnionPayReceiveMealActivity;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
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
public class BeachPaymentOrderActivity extends BaseActivity {

    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.ll_txt_payee_btn)
    LinearLayout llTxtPayeeBtn;
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    @BindView(R.id.payment_amount)
    TextView paymentAmount;//实收合计
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;//外送地址
    @BindView(R.id.desk_no)
    TextView deskNo; //桌号
    @BindView(R.id.order_id)
    TextView orderId;//交易单号
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;
    @BindView(R.id.total_amount)
    TextView totalAmount;//合计
    @BindView(R.id.pay_customer)
    TextView payCustomer;
    @BindView(R.id.ll_cash_payee)
    LinearLayout llCashPayee;
    @BindView(R.id.txt_cash_payee_btn)
    TextView txtCashPayeeBtn;
    @BindView(R.id.txt_cash_payee_btn_one)
    TextView txtCashPayeeBtnOne;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.ll_pay_customer)
    LinearLayout llPayCustomer;
    @BindView(R.id.ll_desk)
    LinearLayout llDesk;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    private Dialog dialog;
    private LoginValueUtils loginValueUtils;

    /**
     * Filled from the launching intent in initView and read by every payment path; order_id stays
     * null if the ORDER_ID extra is absent.
     */
    private String desk_No;
    private String order_No;
    private String order_id;
    /**
     * Raw integer amount; it is formatted with OrderHelpUtils.formatTotal for display and for the
     * QR request, but sent unformatted as "money" and "amt".
     */
    private int price;

    /**
     * Replaced by the Bundle that UnionPaymentUtils.receiveMoneyParam builds from the prepay info,
     * then handed to umsPay.
     */
    private Bundle baseArgs = new Bundle();
    public static String MAIN_ORDERID;

    /**
     * Extra keys shared by newIntent (writer) and initView (reader); renaming one side alone loses
     * the value.
     */
    public static final String ORDER_ID = "order_id";
    public static final String PRICE = "price";
    public static final String DESKNO = "deskno";
    public static final String ORDERNO = "orderno";
    /**
     * Passed as the pay-way argument to sendPayBankResult when a callTrans result is uploaded in
     * onActivityResult.
     */
    private String mPayWay;
    /**
     * Chooses the payWay that payBankCard sends: true gives POSMPAY, and false (the initial value)
     * gives BANKCARD.
     */
    private boolean isScan = false;

    /**
     * Saved from the pay-message response before umsPay runs, so the asynchronous umsPay callback
     * can forward it to the receipt screen.
     */
    private String paymentId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beachpayment_order);
        // Binding must follow setContentView and come before initView, because initView and
        // initBtn write to the bound views.
        ButterKnife.bind(this);
        title_txt.setText("订单收款");
        // Created once here and shared by qrCodePay and receiveMoney, which call dialog.isShowing
        // without a null check.
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);
        initView();
    }

    /**
     * Builds the launch intent using the same keys initView reads back; desk and orderNo may be
     * null or empty, and that only hides or skips their display.
     */
    public static Intent newIntent(Context context, String orderId, int price, String desk, String orderNo) {
        Intent intent = new Intent(context, BeachPaymentOrderActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(PRICE, price);
        intent.putExtra(DESKNO, desk);
        intent.putExtra(ORDERNO, orderNo);
        return intent;
    }

    private void initView() {
        // A missing PRICE extra yields 0, which is then shown and sent as the amount.
        price = getIntent().getIntExtra(PRICE, 0);
        desk_No = getIntent().getStringExtra(DESKNO);
        order_No = getIntent().getStringExtra(ORDERNO);
        // When the desk number is empty, the desk view keeps its layout text.
        if (!TextUtils.isEmpty(desk_No)) {
            deskNo.setText(desk_No);
        }

        // The order-number row is made visible only when an order number was passed.
        if (!TextUtils.isEmpty(order_No)) {
            orderId.setText(order_No);
            llOrderId.setVisibility(View.VISIBLE);
        }

        // The hasExtra guard leaves order_id null when the key is missing; that null is then sent
        // as orderId by the payment requests.
        if (getIntent().hasExtra(ORDER_ID)) {
            order_id = getIntent().getStringExtra(ORDER_ID);
        }


        paymentAmount.setText(OrderHelpUtils.formatTotal(price));


        initBtn();
    }

    /**
     * The labels set here are also the routing keys in onViewClicked, so changing any label text
     * here without changing it there breaks that button.
     */
    private void initBtn() {
        loginValueUtils = new LoginValueUtils();
        String swipeCard;
        // Product version "3" forces the card switch to "0", whatever the stored swipe-card
        // setting. The same version also reveals a cash button in every branch below.
        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
            swipeCard = "0";
        } else {
            swipeCard = loginValueUtils.getSwipeCard();
        }
        // 按刷卡、被扫、主扫开关组合决定显示哪些收款按钮
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())) {
            // Card, bScanC and cScanB are all on: the two-button middle row shows bank card and
            // "扫码收款", and rlQrPay is shown as a separate QR entry.
            if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("二维码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-"20" merchants always get the QR-code single button, whatever the three switches
            // say.
            llMiddle.setVisibility(View.GONE);
            llTxtPayeeBtn.setVisibility(View.VISIBLE);
            txtPayeeBtn.setText("二维码收款");
            rlQrPay.setVisibility(View.GONE);
            if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
            }
        }


    }

    @OnClick({R.id.ll_bankcard, R.id.ll_qr_code, R.id.txt_payee_btn, R.id.rl_qr_pay,
            R.id.txt_cash_payee_btn_one, R.id.txt_cash_payee_btn, R.id.txt_cash_payee_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bankcard:
                // The generated dispatcher checks ACCESS_FINE_LOCATION first and reaches
                // payBankCard only once it is granted.
                BeachPaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                break;
            case R.id.ll_qr_code:
                // Routed by the label initBtn wrote; a label matching neither string makes the tap
                // do nothing.
                if ("扫码收款".equals(tvCScanBPay.getText().toString())) {
                    receiveMoney("POSMPAY");
                } else if ("二维码收款".equals(tvCScanBPay.getText().toString())) {
                    qrCodePay();
                }
                break;
            case R.id.txt_payee_btn:
                String string = txtPayeeBtn.getText().toString();
                // The string switch matches the exact label text from initBtn; a default or
                // unexpected label falls through with no action.
                switch (string) {
                    case "银行卡收款":
                        BeachPaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                        break;
                    case "扫码收款":
                        receiveMoney("POSMPAY");
                        break;
                    case "二维码收款":
                        qrCodePay();
                        break;
                }
                break;
            // rlQrPay is visible only in the branches where cScanB is on, and it always goes to
            // the QR URL flow.
            case R.id.rl_qr_pay:
                qrCodePay();
                break;
            default:
                break;
        }
    }


    private void qrCodePay() {
        // The check avoids calling show again on a dialog that is already showing when a button is
        // tapped twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Unlike receiveMoney, this request sends the formatted amount string, not the raw price.
        HttpRequest.getWXPayeeUrl(this, order_id, OrderHelpUtils.formatTotal(price), new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // A null result means the request failed; a non-null one is cast to QrUrlResult
                // and handed to the QR display screen.
                if (object != null) {
                    QrUrlResult result = (QrUrlResult) object;
                    Intent intents = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(BeachPaymentOrderActivity.this, OrderHelpUtils.formatTotal(price), result);
                    startActivity(intents);
                    // Finishing here removes this screen from the back stack once the QR screen
                    // takes over.
                    finish();
                } else {
                    UITools.makeToast("获取失败", BeachPaymentOrderActivity.this);
                }
                // Dismissed after both outcomes, so the spinner never stays up after a response.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }


    private void receiveMoney(final String payWay) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // money is the raw integer price turned into a decimal string, such as 1250 becoming
        // "1250"; payWay is "POSMPAY" or "BANKCARD" depending on the caller.
        params.put("orderId", order_id);
        params.put("money", price + "");
        params.put("payWay", payWay);
        HttpRequest.getPayMessage(params, new CommonListener() {
            @Override
            public void response(Object object) {
                // The spinner is closed before any branch, so the umsPay flow and every failure
                // toast run without it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (object != null) {
                    GetPayMessageResponse response = (GetPayMessageResponse) object;
                    // Both a null response and a response without prepay info end in the same
                    // "获取签名失败" toast.
                    if (response.getPrepayInfo() != null) {
                        //设置baseArgs参数
                        baseArgs = UnionPaymentUtils.receiveMoneyParam(response.getPrepayInfo());
                        paymentId = response.getPaymentId();
                        //调用统一支付相关接口
                        UnionPaymentUtils.umsPay(BeachPaymentOrderActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {
                            @Override
                            public void onReturnResult(Bundle extras) {
                                // The outcome comes back in the ums_response extra as a JSON
                                // string; an empty value is logged to the SD card and shown as a
                                // failure.
                                String resultData = extras.getString("ums_response");
                                if (!TextUtils.isEmpty(resultData)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultData);
                                        String businessId = jsonObject.optString("business_id");
                                        String mainCode = jsonObject.optString("main_code");
                                        String mainMsg = jsonObject.optString("main_msg");
                                        String subCode = jsonObject.optString("sub_code");
                                        String subCodePlatform = jsonObject.optString("sub_code_platform");
                                        String subMsg = jsonObject.optString("sub_msg");

                                        // Only main_code MC_110001 counts as success; any other
                                        // code shows main_msg and sub_msg joined by a colon.
                                        if (mainCode.equals("MC_110001")) {
                                            UITools.Toast("交易成功");
                                            // The data field holds a nested JSON string, so it is
                                            // parsed a second time to reach phoneNumber,
                                            // merOrderId, dealDate and amount.
                                            JSONObject jb_data = new JSONObject(jsonObject.optString("data"));

                                            Intent intent = new Intent(BeachPaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                            intent.putExtra("from", "0");
                                            intent.putExtra("phoneNumber", jb_data.optString("phoneNumber"));
                                            intent.putExtra("merOrderId", jb_data.optString("merOrderId"));
                                            intent.putExtra("payTime", jb_data.optString("dealDate"));
                                            intent.putExtra("paymentId", paymentId);
                                            intent.putExtra("orderId", order_id);
                                            // The amount string from the response is parsed to a
                                            // double before being formatted for the receipt
                                            // screen.
                                            intent.putExtra("payAmount", OrderHelpUtils.formatTotal(Double.parseDouble(jb_data.optString("amount"))));
                                            startActivity(intent);
                                            // Broadcasts the update_order_list action so any
                                            // registered receiver can reload its order list before
                                            // this screen finishes.
                                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                            finish();
                                        } else {
                                            UITools.Toast(mainMsg + ":" + subMsg);
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON is only printed; the spinner is already
                                        // gone and the user sees no message.
                                        e.printStackTrace();
                                    }
                                } else {
                                    PrintLogUtils.write2SDcard("支付失败--" + resultData + "--" + resultData);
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
     * 智能POS零售消费，调用统一支付发起交易
     *
     * @param scanOrCard POSMPAY=被扫二维码  BANKCARD=银行卡支付
     */
    private void payOnIntelligent(final String scanOrCard) {
        mPayWay = scanOrCard;
        if ((scanOrCard.equals("POSMPAY"))) {
            BeachPaymentOrderActivityPermissionsDispatcher.payBScanCWithPermissionCheck(this);
        } else if (scanOrCard.equals("BANKCARD")) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("amt", price + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!UnionPaymentUtils.callTrans(BeachPaymentOrderActivity.this, "全民惠,银行卡收款", "消费", jb)) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }
        }
    }

    //调用智能POS支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the UnionPaymentUtils transaction request code with RESULT_OK and non-null data is
        // handled here; every other result goes straight to super.
        if (UnionPaymentUtils.REQUEST_CODE_TRANS == requestCode) {
            if (RESULT_OK == resultCode) {
                if (data != null) {
                    // filterTransResult flattens the returned intent into string keys; resultCode2
                    // avoids clashing with the method's int resultCode parameter.
                    Map<String, String> map = (Map<String, String>) UnionPaymentUtils.filterTransResult(data);
                    String appName = map.get("appName");
                    String transId = map.get("transId");
                    String transData = map.get("transData");
                    String resultCode2 = map.get("resultCode");
                    String resultMsg = map.get("resultMsg");

                    try {
                        // An empty transData returns at once, which also skips the
                        // super.onActivityResult call at the end.
                        if (TextUtils.isEmpty(transData)) {
                            return;
                        }
                        JSONObject jo = new JSONObject(transData);

                        String resCode = jo.optString("resCode");//返回码
                        String resDesc = jo.optString("resDesc");
                        // resCode "00" marks a successful card transaction; anything else just
                        // shows resDesc.
                        if (resCode.equals("00")) {    //"00"为成功
                            //处理刷卡成功后的业务逻辑
                            String time = jo.optString("time"); //交易时间
                            String date = jo.optString("date"); //交易日期
                            String dateTime = "";
                            // Time is cut to its first five characters, so "14:23:45" becomes
                            // "14:23". The date's slashes become dashes, giving a "date HH:mm" pay
                            // time.
                            if (time.length() > 5) {
                                dateTime = date.replace("/", "-") + " " + time.substring(0, 5);
                            } else {
                                dateTime = date.replace("/", "-") + " " + time;
                            }

                            String payAmount = jo.optString("amt"); //交易金额

                            // The eSignJpeg entry is removed so it is not part of the JSON sent to
                            // the server or cached.
                            jo.remove("eSignJpeg");

                            // extOrderNo ties the card transaction to this order's id when it is
                            // uploaded.
                            jo.put("extOrderNo", order_id); //外部订单号

                            // A final copy is needed because the anonymous listener below reads
                            // it.
                            final String payTime=dateTime;
                            HttpRequest.sendPayBankResult(jo.toString(), mPayWay, this, new CommonListener() {
                                // The flag belongs to this one listener instance, which limits the
                                // upload to the first attempt plus one resend.
                                private boolean retried;

                                @Override
                                public void response(Object object) {
                                    if (object != null) {
                                        String json = (String) object;
                                        try {
                                            JSONObject BackOrder = new JSONObject(json);
                                            // Only returnCode "00" moves on to the receipt screen;
                                            // any other code, or unparsable JSON, leaves the user
                                            // on this screen.
                                            if ("00".equals(BackOrder.optString("returnCode"))) {
                                                String paymentId = BackOrder.optString("paymentId");
                                                Intent intent = new Intent(BeachPaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                                intent.putExtra("payTime", payTime);
                                                intent.putExtra("paymentId", paymentId);
                                                intent.putExtra("orderId", order_id);
                                                intent.putExtra("payAmount", payAmount);
                                                startActivity(intent);
                                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (!retried) {
                                        retried = true;
                                        //重试
                                        HttpRequest.sendPayBankResult(jo.toString(), mPayWay, BeachPaymentOrderActivity.this, this);
                                        //缓存智能POS支付信息：刷卡成功，但向服务器提交支付结果失败
                                        UnionPaymentUtils.saveIntelligentPosSuccessResult(appName, transId, resultCode2, resultMsg, jo.toString());
                                    }
                                }
                            });

                        } else {
                            //处理刷卡失败后的业务逻辑
                            UITools.Toast(resDesc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached for all handled and unhandled results, except the early return for empty
        // transData.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 以下为动态权限请求
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        // Runs only after the dispatcher has confirmed location permission; it then asks the
        // server for a pay message.
        if (isScan) {
            receiveMoney("POSMPAY");

        } else {
            receiveMoney("BANKCARD");
        }
    }

    /**
     * Called by the dispatcher when the user denies location access; the payment is not started.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(final PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.location_permission_warn), "取消", "知道了"}, "请授权咕咕商家获取位置信息权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.location_permission_warn_again), "取消", "去设置"}, "请授权咕咕商家获取位置信息权限");
    }


    @NeedsPermission({Manifest.permission.CAMERA})
    void payBScanC() {
        // Runs only with camera permission. It sends the raw price as "amt" and asks callTrans to
        // open the scan action.
        JSONObject jb = new JSONObject();
        try {
            jb.put("amt", price + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // callTrans returning false means the target payment app could not take the request, and a
        // toast says so.
        if (!UnionPaymentUtils.callTrans(BeachPaymentOrderActivity.this, "POS 通", "扫一扫", jb)) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        // Called when camera access was denied permanently; the dialog offers "去设置".
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家相机相关权限");
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(final PermissionRequest request) {
        // Shows the camera rationale with the pending request, so the user can go on to the system
        // prompt or cancel.
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"}, "请打开咕咕商家相机相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {
        // Called when camera access is denied; no scan starts.
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the generated dispatcher, which then calls the matching
        // annotated method: the granted action, the denial toast, or the never-ask dialog.
        BeachPaymentOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
