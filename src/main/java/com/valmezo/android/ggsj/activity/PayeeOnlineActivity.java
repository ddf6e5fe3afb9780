/*
 * Collects a payment amount from an on-screen keypad and starts one of several collection flows: a
 * QR-code link from the server, a card or scan payment through the UnionPay smart-POS helpers, or
 * a cash voucher. onCreate decides which entry buttons are shown and how they are labelled from
 * the login flags, and the amount field's change callback enables or greys them. Each flow reads
 * the field into the shared amount, rejects empty or zero input, removes a trailing decimal point,
 * and converts to fen where the call needs it. Results come back through request listeners,
 * through onActivityResult for the smart-POS transaction, or through an EventBus event, and a
 * successful payment opens a meal-receiving screen and finishes this one.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 收款页面，二维码收款时跳到PayeeOnlineQRcodeActivity页面
 */
@RuntimePermissions
public class PayeeOnlineActivity extends BaseActivity {
    /**
     * View bindings filled in by ButterKnife.bind in onCreate; they are null until that call, so
     * no code may touch them earlier.
     */
    @BindView(R.id.ed_amount)
    MoneyEditText edAmount;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.gathering_textview)
    TextView gatheringTextview;
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;
    @BindView(R.id.ll_txt_payee_btn)
    LinearLayout llTxtPayeeBtn;
    @BindView(R.id.txt_cash_payee_btn_one)
    TextView txtCashPayeeBtnOne;
    @BindView(R.id.ll_cash_payee)
    LinearLayout llCashPayee;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.txt_btn1)
    TextView txtBtn1;
    @BindView(R.id.txt_btn2)
    TextView txtBtn2;
    @BindView(R.id.txt_btn3)
    TextView txtBtn3;
    @BindView(R.id.txt_btn4)
    TextView txtBtn4;
    @BindView(R.id.txt_btn5)
    TextView txtBtn5;
    @BindView(R.id.txt_btn6)
    TextView txtBtn6;
    @BindView(R.id.txt_btn7)
    TextView txtBtn7;
    @BindView(R.id.txt_btn8)
    TextView txtBtn8;
    @BindView(R.id.txt_btn9)
    TextView txtBtn9;
    @BindView(R.id.txt_btn_back)
    ImageView txtBtnBack;
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;
    /**
     * The keypad key with id txt_btn_send enters the decimal point, not a send action; onClick
     * maps it to KEYCODE_PERIOD.
     */
    @BindView(R.id.txt_btn_send)
    TextView txtBtnPoint;
    @BindView(R.id.keyboard_view)
    LinearLayout keyboardView;
    @BindView(R.id.img_qr_pay)
    ImageView imgQrPay;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.line)
    View line;
    /**
     * Key codes laid out so positions 0–9 hold the matching digits, 10 is delete and 11 is the
     * decimal point; onClick replays them into edAmount as synthetic key-down events, so this
     * order and the indices used there must stay in step.
     */
    private int[] keyNum = {
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_DEL,KeyEvent.KEYCODE_PERIOD};
    /**
     * Loading dialog shown while the QR-code URL is requested; commonRequestListener dismisses it
     * when the answer arrives.
     */
    private Dialog dialog;
    /**
     * Request code for starting the QR-code screen; it is not assigned in this class, so it keeps
     * the default value 0.
     */
    private static int ACTIVITY_REQUEST_CODE;
    /**
     * Last amount read from edAmount after validation and trailing-dot removal, still in yuan as
     * typed; payBScanC and the QR-code response read it later, so one of the validating methods
     * must set it before those run.
     */
    private String amount;
    private CommonRequestListener commonRequestListener;
    /**
     * Order id from the launching intent, or null when the intent has no "orderId" extra; it is
     * passed along with the QR-code request.
     */
    private String orderId;
    private Intent intent;
    private LoginValueUtils loginValueUtils;
    /**
     * Payment id from the pay-message response, kept so the UnionPay result callback can hand it
     * to the meal screen.
     */
    private String paymentId;
    /**
     * Amount in fen for ReceiveMoney, e.g. "12.5" × 100 = 1250.
     */
    private BigDecimal temp;//金额类型转换
    /**
     * Pay way stored by payOnIntelligent; onActivityResult uploads it with the bank result, so it
     * must be set before the smart-POS transaction returns.
     */
    private String mPayWay;
    /**
     * Arguments built from the server's prepay info and passed to the UnionPay helper; it starts
     * empty and is replaced on each successful pay-message response.
     */
    private Bundle baseArgs = new Bundle();

    /**
     * Binds views and registers with EventBus before any view work, then blocks the system
     * keyboard, arranges the payment buttons from login flags, sets their initial enabled state
     * and builds the loading dialog and listeners; onDestroy undoes the EventBus registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // On API 10 and lower the field gets no input type, so only the keypad's synthetic key
        // events edit it; newer versions keep the cursor but suppress the soft keyboard.
        if (Build.VERSION.SDK_INT <= 10) {
            edAmount.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // setShowSoftInputOnFocus is looked up and called by reflection; if either step
            // throws, the stack trace is printed and setup continues with only the window's
            // always-hidden soft input mode in effect.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loginValueUtils = new LoginValueUtils();
        // Shop logins hide the divider line.
        if (loginValueUtils.isShop()) {
            line.setVisibility(View.GONE);
        }

        String swipeCard;
        // Product version "3" forces the card-swipe flag to "0", so that version is never offered
        // the bank-card button and instead shows a cash button in whichever branch applies.
        if ("3".equals(new LoginValueUtils().getProductVersionId())) {
            swipeCard = "0";
        } else {
            swipeCard = loginValueUtils.getSwipeCard();
        }
        // Only merchant type "20" looks at the three flags (card swipe, bScanC, cScanB); any other
        // type gets a single "二维码收款" button. The labels set here are matched by text in onClick,
        // so changing a label also changes which flow a tap starts. If all three flags are "0", or
        // any flag holds a value other than "0" or "1", no branch matches and the views keep their
        // layout defaults.
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())) {
            // All three enabled: the middle row offers bank card and scan, and the separate QR
            // block rlQrPay stays visible for the QR-code flow.
            if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {//中间显示
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {//中间显示
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");//显示扫码收款
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {//中间显示
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");//显示二维码收款
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {//下面显示只有按钮
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {//下面显示只有银行卡收款
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {//下面显示只有扫码收款
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {//下面显示只有二维码收款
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
        // At creation the field is normally empty, so the buttons start greyed and disabled; the
        // cash buttons only get the grey background, and their click handler returns on empty text
        // by itself.
        if ("".equals(edAmount.getText().toString().trim())) {
            txtPayeeBtn.setBackgroundResource(R.color.background_tab_pressed);
            txtPayeeBtn.setEnabled(false);
            llBankcard.setBackgroundResource(R.color.green_button_unnormal);
            llBankcard.setEnabled(false);
            llQrCode.setBackgroundResource(R.color.color_unable_blue_button);
            llQrCode.setEnabled(false);
            llCashPayee.setBackgroundResource(R.color.txt_button_unnormal);
            txtCashPayeeBtnOne.setBackgroundResource(R.color.txt_button_unnormal);
        } else {
            txtPayeeBtn.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
            txtPayeeBtn.setEnabled(true);
            llBankcard.setBackgroundResource(R.drawable.green_sure_selector);
            llBankcard.setEnabled(true);
            llQrCode.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
            llQrCode.setEnabled(true);
            llCashPayee.setBackgroundResource(R.drawable.green_sure_selector);
            txtCashPayeeBtnOne.setBackgroundResource(R.drawable.green_sure_selector);
        }
        // MoneyEditText reports through this callback; true restores the active backgrounds and
        // enables the buttons, false greys and disables them, matching the initial state set
        // above.
        edAmount.setTextChangeLisener(new textChangeLinsener() {
            @Override
            public void onTextChange(boolean isTrue) {
                if (isTrue) {
                    txtPayeeBtn.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
                    txtPayeeBtn.setEnabled(true);
                    txtPayeeBtn.setTextColor(getResources().getColor(R.color.txt_white));
                    llBankcard.setBackgroundResource(R.drawable.green_sure_selector);
                    llBankcard.setEnabled(true);
                    tvBankcard.setTextColor(getResources().getColor(R.color.txt_white));
                    llQrCode.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
                    tvCScanBPay.setTextColor(getResources().getColor(R.color.txt_white));
                    llQrCode.setEnabled(true);
                    llCashPayee.setBackgroundResource(R.drawable.green_sure_selector);
                    txtCashPayeeBtnOne.setBackgroundResource(R.drawable.green_sure_selector);
                } else {
                    txtPayeeBtn.setBackgroundResource(R.color.background_tab_pressed);
                    txtPayeeBtn.setTextColor(getResources().getColor(R.color.txt_white));
                    txtPayeeBtn.setEnabled(false);
                    llBankcard.setBackgroundResource(R.color.green_button_unnormal);
                    tvBankcard.setTextColor(getResources().getColor(R.color.txt_white));
                    llBankcard.setEnabled(false);
                    llQrCode.setBackgroundResource(R.color.color_unable_blue_button);
                    tvCScanBPay.setTextColor(getResources().getColor(R.color.txt_white));
                    llQrCode.setEnabled(false);
                    llCashPayee.setBackgroundResource(R.color.txt_button_unnormal);
                    txtCashPayeeBtnOne.setBackgroundResource(R.color.txt_button_unnormal);
                }
            }
        });
        title_txt.setText("收款");
        // Shop logins hide the "按订单收款" link, which otherwise opens NoPaymentListActivity.
        if (new LoginValueUtils().isShop()) {
            gatheringTextview.setVisibility(View.GONE);
        }
        gatheringTextview.setText("按订单收款");
        dialog = UITools.createLoadingDialog(PayeeOnlineActivity.this, "正在请求，请稍候...", true);
        // initListener and initData run again in onResume, so both are repeated on every return to
        // the foreground.
        initListener();
        initData();

    }

    /**
     * Builds the listener for the QR-code URL request: a non-null result is cast to QrUrlResult
     * and the QR-code screen is opened with the current amount, a null result shows a failure
     * toast, and the loading dialog is dismissed either way.
     */
    private void initListener() {
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null) {
                    QrUrlResult qrUrlResult = (QrUrlResult) result;
                    Intent startIntent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(PayeeOnlineActivity.this,
                            amount, qrUrlResult);
                    startActivityForResult(startIntent, ACTIVITY_REQUEST_CODE);
                } else {
                    UITools.makeToast("获取失败", PayeeOnlineActivity.this);
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Reads orderId from the launching intent; when the extra is absent the previous value stays
     * in place.
     */
    private void initData() {
        intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    /**
     * Repeats initListener and initData so the listener is rebuilt and orderId is re-read from
     * getIntent each time the screen resumes.
     */
    @Override
    protected void onResume() {

        super.onResume();
        initListener();
        initData();
    }

    /**
     * Single handler for every bound button, dispatched by view id: keypad keys become synthetic
     * key events on edAmount, payment buttons choose a flow.
     */
    @OnClick({R.id.txt_payee_btn, R.id.rl_qr_pay, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4,
            R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_back, R.id.txt_btn0,
            R.id.txt_btn_send, R.id.ed_amount,
            R.id.ll_bankcard, R.id.ll_qr_code,R.id.gathering_textview,R.id.txt_cash_payee_btn,R.id.txt_cash_payee_btn_one,R.id.ll_cash_payee})
    public void onClick(View view) {
        switch (view.getId()) {
            // The bottom button has one id for three flows, so its current label decides: bank
            // card goes through the location-permission check, scan goes to ReceiveMoney with
            // "POSMPAY", and QR code to qrCodePay. A label matching none of these does nothing.
            case R.id.txt_payee_btn:
            String content = txtPayeeBtn.getText().toString();
            switch (content) {
                case "银行卡收款":
                    PayeeOnlineActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                    break;
                case "扫码收款":
                    ReceiveMoney("POSMPAY");
                    break;
                case "二维码收款":
                    qrCodePay();
                    break;
            }
            break;
            case R.id.gathering_textview:
                startActivity(new Intent(this,NoPaymentListActivity.class));
                break;
            case R.id.rl_qr_pay:
            qrCodePay();//二维码收款
            break;
            // Each digit key passes keyNum at its own digit's index; delete uses index 10 and
            // txt_btn_send index 11, the decimal point.
            case R.id.txt_btn1:
            KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[1]);
            edAmount.onKeyDown(keyNum[1], keyDown);
            break;
            case R.id.txt_btn2:
            KeyEvent keyDown1 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[2]);
            edAmount.onKeyDown(keyNum[2], keyDown1);
            break;
            case R.id.txt_btn3:
            KeyEvent keyDown2 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[3]);
            edAmount.onKeyDown(keyNum[3], keyDown2);
            break;
            case R.id.txt_btn4:
            KeyEvent keyDown3 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[4]);
            edAmount.onKeyDown(keyNum[4], keyDown3);
            break;
            case R.id.txt_btn5:
            KeyEvent keyDown4 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[5]);
            edAmount.onKeyDown(keyNum[5], keyDown4);
            break;
            case R.id.txt_btn6:
            KeyEvent keyDown5 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[6]);
            edAmount.onKeyDown(keyNum[6], keyDown5);
            break;
            case R.id.txt_btn7:
            KeyEvent keyDown6 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[7]);
            edAmount.onKeyDown(keyNum[7], keyDown6);
            break;
            case R.id.txt_btn8:
            KeyEvent keyDown7 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[8]);
            edAmount.onKeyDown(keyNum[8], keyDown7);
            break;
            case R.id.txt_btn9:
            KeyEvent keyDown8 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[9]);
            edAmount.onKeyDown(keyNum[9], keyDown8);
            break;
            case R.id.txt_btn_back:
            KeyEvent keyDown9 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[10]);
            edAmount.onKeyDown(keyNum[10], keyDown9);
            break;
            case R.id.txt_btn0:
            KeyEvent keyDown10 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[0]);
            edAmount.onKeyDown(keyNum[0], keyDown10);
            break;
            case R.id.txt_btn_send:
            KeyEvent keyDown11 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[11]);
            edAmount.onKeyDown(keyNum[11], keyDown11);
            break;
            // Same text-based routing for the middle row's second button, whose label was set in
            // onCreate.
            case R.id.ll_qr_code:
            String contentQrCode = tvCScanBPay.getText().toString();
            if ("扫码收款".equals(contentQrCode)) {
                ReceiveMoney("POSMPAY");//扫码收款，对接智能pos
            } else if ("二维码收款".equals(contentQrCode)) {
                qrCodePay();//二维码收款
            }
            break;
            // Bank-card payment first needs location permission; the generated dispatcher calls
            // payBankCard once it is granted.
            case R.id.ll_bankcard:
                PayeeOnlineActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                break;
            // All three cash buttons share this flow: validate the amount, convert to fen, confirm
            // in a dialog, then record the cash payment on the server.
            case R.id.txt_cash_payee_btn_one:
            case R.id.txt_cash_payee_btn:
            case R.id.ll_cash_payee:
            amount = edAmount.getText().toString();
            if (amount.equals("")) {
                return;
            }
            // Only these four spellings of zero are rejected with a toast; an empty field returns
            // silently just above.
            if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
                UITools.Toast("请输入正确的金额格式");
                return;
            }
            // The decimal point is removed before parsing, e.g. "12." becomes "12".
            if (amount.endsWith(".")) {
                amount = amount.replace(".", "");
            }
            // Yuan to fen: "12.5" × 100 = 1250; intValue drops any fraction left after scaling.
            BigDecimal temp = new BigDecimal(amount);
            temp = temp.multiply(BigDecimal.valueOf(100));
            final int payPrice = temp.intValue();

            new CommonDialog(PayeeOnlineActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String id) {
                    // Only a confirmation reported with id "1" starts the cash request.
                    if ("1".equals(id)) {
                        // The server answers with the new order id; a non-empty id counts as
                        // success and opens ReceiveMealsActivity with needVoucher set, then this
                        // screen finishes, while an empty or null id shows a failure toast.
                        OrderHttpRequest.cashPayeeVoucher(payPrice, PayeeOnlineActivity.this,
                                new CommonRequestListener<String>() {
                            @Override
                            public void response(String orderId) {
                                if (!TextUtils.isEmpty(orderId)) {
                                    UITools.Toast("收款成功");
                                    Intent i = new Intent(GlobalContext.getInstance(),
                                            ReceiveMealsActivity.class);
                                    i.setAction("com.valmezo.android.ggsj.receiveMeals");
                                    i.addCategory(Intent.CATEGORY_DEFAULT);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("orderId", orderId);
                                    i.putExtra("needVoucher", true);
                                    startActivity(i);
                                    finish();
                                } else {
                                    UITools.Toast("收款失败");
                                }
                            }
                        });
                    }
                }
            }, "现金收款", "请收取现金" +
                    OrderHelpUtils.formatTotal(payPrice) + "元", "取消", "确定").
                    show();

            break;
            default:
                break;
        }
    }

    /**
     * 二维码收款
     */
    private void qrCodePay() {
        // Validates the typed amount the same way as the cash flow, then sends it still in yuan,
        // with orderId (null without the extra), to the QR-code URL request; the answer arrives in
        // commonRequestListener, which dismisses the dialog shown here.
        amount = edAmount.getText().toString();
        if (amount.equals("")) {
            return;
        }
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        }
        if (amount.endsWith(".")) {
            amount = amount.replace(".", "");
        }
        // The dialog is shown only if it is not already up, so repeated taps do not reshow it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        HttpRequest.getWXPayeeUrl(PayeeOnlineActivity.this, orderId, amount, commonRequestListener);
    }

    /**
     * 对接银联智能pos
     *
     * @param payWay
     */
    private void payOnIntelligent(String payWay) {
        // mPayWay is stored first because onActivityResult uploads it with the bank result after
        // the external POS app returns.
        mPayWay = payWay;
        amount = edAmount.getText().toString();
        if (amount.equals("")) {
            return;
        }
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        }
        if (amount.endsWith(".")) {
            amount = amount.replace(".", "");
        }
        // "POSMPAY" goes through the camera-permission check to payBScanC, which reads the amount
        // set above; "BANKCARD" calls the UnionPay card transaction directly with the amount in
        // fen under "amt", e.g. "12" gives "1200". Any other value does nothing after validation.
        if (payWay.equals("POSMPAY")) {
            PayeeOnlineActivityPermissionsDispatcher.payBScanCWithPermissionCheck(this);//b扫c
        } else if (payWay.equals("BANKCARD")) {
            JSONObject object = new JSONObject();
            try {
                object.put("amt", "" + new BigDecimal(amount).multiply(BigDecimal.valueOf(100)).intValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // callTrans returning false is shown as an unsupported payment channel;
            // onActivityResult handles results that come back under
            // UnionPaymentUtils.REQUEST_CODE_TRANS.
            boolean result = UnionPaymentUtils.callTrans(this, "全民惠,银行卡收款", "消费", object);
            if (!result) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }

        }
    }

    /**
     * 获取支付信息并调起银联收款
     *
     * @param payWay
     */
    private void ReceiveMoney(final String payWay) {
        // Validates the amount, asks the server for prepay data with the amount in fen and the pay
        // way, then hands that data to the UnionPay payment helper; both the server answer and the
        // payment result arrive through callbacks, not return values.
        amount = edAmount.getText().toString();
        if (amount.equals("")) {
            return;
        }
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        }
        if (amount.endsWith(".")) {
            amount = amount.replace(".", "");
        }
        // E.g. "8.8" becomes 880, sent as the "money" parameter.
        temp = new BigDecimal(amount);
        temp = temp.multiply(BigDecimal.valueOf(100));
        Map<String, String> params = new HashMap<>();
        params.put("money", "" + temp.intValue());//单位是分
        params.put("payWay", payWay);
        HttpRequest.getPayMessage(params, new CommonListener() {
            @Override
            public void response(Object object) {
                if (object != null) {//成功
                    GetPayMessageResponse result = (GetPayMessageResponse) object;
                    // A response without prepay info counts as a signing failure, the same as a
                    // null response.
                    if (result.getPrepayInfo() != null) {
                        baseArgs = UnionPaymentUtils.receiveMoneyParam(result.getPrepayInfo());
                        // paymentId is stored before umsPay so the result callback can pass it on.
                        paymentId = result.getPaymentId();
                        UnionPaymentUtils.umsPay(PayeeOnlineActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {
                            @Override
                            public void onReturnResult(Bundle bundle) {
                                // The returned bundle is dumped to text for logging; only
                                // payStatus "success" counts as paid, and a failed signature
                                // upload is only logged while the payment still proceeds as
                                // successful.
                                String msg = CommonUtils.printBundle(bundle);
                                String info = bundle.getString("resultInfo");
                                String printStatus = bundle.getString("printStatus");
                                String payStatus = bundle.getString("payStatus");
                                String signatureStatus = bundle.getString("signatureStatus");
                                if ("success".equals(payStatus)) {
                                    if ("success".equals(payStatus) && !"success".equals(signatureStatus)) {
                                        LogUtils.e("UnionPay:", "支付成功，上送签名失败" + msg);
                                        UITools.Toast("支付成功");
                                    } else if ("success".equals(payStatus)) {
                                        LogUtils.e("UnionPay:", "支付成功" + msg);
                                        UITools.Toast("支付成功");
                                    }
                                    // On success the meal screen receives the phone number,
                                    // merchant order id, deal date, paymentId and the formatted
                                    // "Amount" value from the bundle, and this activity finishes.
                                    Intent intent = new Intent(PayeeOnlineActivity.this, UnionPayReceiveMealActivity.class);
                                    intent.putExtra("needVoucher", true);
                                    intent.putExtra("from", "0");
                                    intent.putExtra("phoneNumber", bundle.getString("phoneNumber"));
                                    intent.putExtra("merOrderId", bundle.getString("merOrderId"));//支付流水
                                    intent.putExtra("payTime", bundle.getString("dealDate"));//支付时间
                                    intent.putExtra("paymentId", paymentId);
                                    intent.putExtra("payAmount", OrderHelpUtils.formatTotal(Double.parseDouble(bundle.getString("Amount"))));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Failures are written through PrintLogUtils with resultInfo
                                    // and the bundle dump before the toast.
                                    PrintLogUtils.write2SDcard("支付失败--" + info + "--" + msg);
                                    UITools.Toast("支付失败");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only REQUEST_CODE_TRANS with RESULT_OK and a non-null intent is handled; everything else
        // goes straight to super.
        if (UnionPaymentUtils.REQUEST_CODE_TRANS == requestCode && Activity.RESULT_OK == resultCode && intent != null) {
            // The external app's result is flattened into a map; appName, transId, resultCode and
            // resultMsg are used only for the local save when the upload fails, while transData
            // carries the transaction JSON.
            Map<String, String> resultMap = UnionPaymentUtils.filterTransResult(intent);
            final String appName = resultMap.get("appName");
            final String transId = resultMap.get("transId");
            String transData = resultMap.get("transData");
            String rc = resultMap.get("resultCode");
            String rm = resultMap.get("resultMsg");
            try {
                // An empty transData ends handling at the return below, before
                // super.onActivityResult.
                if (!TextUtils.isEmpty(transData)) {
                    final JSONObject object = new JSONObject(transData);
                    //请求结果，00表示成功，非00表示错误，以此作为参考。详细结果请查看resDesc
                    String resCode = object.optString("resCode");
                    String resultDesc = object.optString("resDesc");
                    if (resCode.equals("00")) {//支付成功
                        // Date slashes become dashes and a time longer than five characters is cut
                        // to its first five, e.g. "14:32:07" becomes "14:32", giving a "date
                        // hh:mm" string for the result screen.
                        String dateTime;
                        if (object.optString("time").length()>5){
                            dateTime = object.optString("date").replace("/", "-") + " " + object.optString("time").substring(0,5);
                        }else {
                            dateTime = object.optString("date").replace("/", "-") + " " + object.optString("time");
                        }
                        // amt is passed on as the POS app reported it, without conversion.
                        final String payAmount = object.optString("amt");
                        //交易时间
                        final String payTime = dateTime;
                        // The signature image is removed from the JSON, so the upload carries only
                        // the remaining transaction fields.
                        object.remove("eSignJpeg");//移除电子签名图片数据
                        HttpRequest.sendPayBankResult(object.toString(), mPayWay, PayeeOnlineActivity.this, new CommonListener() {
                            // retried makes the listener resend at most once: the first null
                            // response triggers a second upload with this same listener and saves
                            // the transaction locally, and a second null response does nothing
                            // more.
                            private boolean retried;

                            @Override
                            public void response(Object response) {
                                if (response != null) {
                                    String info = (String) response;
                                    try {
                                        JSONObject result = new JSONObject(info);
                                        // Only returnCode "00" opens the meal screen with the
                                        // server's paymentId, the trimmed time and amt; other
                                        // codes or unparsable JSON leave the user on this screen.
                                        if ("00".equals(result.optString("returnCode"))) {
                                            String paymentId = result.optString("paymentId");
                                            Intent intent = new Intent(PayeeOnlineActivity.this, UnionPayReceiveMealActivity.class);
                                            intent.putExtra("needVoucher", true);
                                            intent.putExtra("payTime", payTime);
                                            intent.putExtra("paymentId", paymentId);
                                            intent.putExtra("payAmount", payAmount);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!retried) {
                                    retried = true;
                                    // 上送失败时重试，并保存本地结果
                                    HttpRequest.sendPayBankResult(object.toString(), mPayWay, PayeeOnlineActivity.this, this);
                                    UnionPaymentUtils.saveIntelligentPosSuccessResult(appName, transId, rc, rm, object.toString());
                                }
                            }
                        });

                    } else {
                        // A non-"00" resCode shows the POS app's resDesc as the toast.
                        UITools.Toast(resultDesc);
                    }
                } else {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber added in onCreate so EventBus stops delivering to, and
        // holding, this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 收到支付成功的通知后关闭页面
     * @param commonEvent
     */
    @Subscribe
    public void onEventMainThread(CommonEvent commonEvent) {
        // Since @Subscribe sets no thread mode, this runs on the posting thread whatever the
        // method name says; only the "user_pay_success" message closes the screen.
        if (commonEvent.getMsg().equals("user_pay_success")) {
            LogUtils.e("PayeeOnline", "Finish");
            finish();
        }
    }

    /**
     * Callback type for MoneyEditText.setTextChangeLisener; the handler in onCreate treats true as
     * an amount the payment buttons can act on.
     */
    public interface textChangeLinsener {
        void onTextChange(boolean b);
    }

    /**
     * Reached through payBankCardWithPermissionCheck once location permission is granted; it
     * starts ReceiveMoney with "BANKCARD".
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        ReceiveMoney("BANKCARD");
    }

    /**
     * Denial only shows a toast; no payment is started.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    /**
     * Passes the request to the rationale dialog so the dialog can proceed with or cancel the
     * permission prompt.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(final PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null,
                new String[]{getString(R.string.location_permission_warn), "取消", "知道了"}, "请授权蓝鹊收银获取位置信息权限");
    }

    /**
     * After "never ask again" there is no request to resume, so the dialog points to the system
     * settings instead.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null,
                new String[]{getString(R.string.location_permission_warn_again), "取消", "去设置"},
                "请授权蓝鹊收银获取位置信息权限");
    }

    /**
     * Runs after camera permission is granted via payOnIntelligent; it reads the amount field, so
     * amount must already be validated and stripped of its trailing dot. Sends "amt" in fen to the
     * scan transaction, e.g. "5" gives "500".
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void payBScanC() {
        JSONObject object = new JSONObject();
        try {
            object.put("amt", "" + new BigDecimal(amount).multiply(BigDecimal.valueOf(100)).intValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean result = UnionPaymentUtils.callTrans(this, "POS 通", "扫一扫", object);
        if (!result) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    /**
     * Camera counterpart of gotoSetting: no request exists, so the dialog offers the system
     * settings.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        UITools.showPermissionDialog(this, null, true, null,
                new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"},
                "请打开蓝鹊收银相机相关权限");
    }

    /**
     * Camera counterpart of showWhy, passing the pending request to the rationale dialog.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(final PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null,
                new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"}, "请打开蓝鹊收银相机相关权限");
    }

    /**
     * Camera denial only shows a toast; the scan transaction is not started.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * Forwards permission results to the generated dispatcher; without this call payBankCard and
     * payBScanC would not run after the user answers the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PayeeOnlineActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
