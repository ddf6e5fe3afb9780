/*
 * Shows a payment QR code for the amount and payment data carried in the launching intent,
 * together with any return-coupon offers, and moves on to the received-meal screen when a
 * "user_pay_success" event arrives. initData reads the QrUrlResult, posts bitmap creation to the
 * handler, and the handler swaps the loading image for the code. Tapping the cancel link first
 * asks whether the customer is paying; that answer either just closes the waiting dialog or sends
 * the coupon cancel, whose listener hides the coupon block. The static paymentID and isForeground
 * let intercept tell other code whether this screen is currently showing a given payment.
 * setPayWayView runs on every resume to refresh the supported pay-method icons.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.PayWay;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReturnCouponMSG;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelReturnCouponListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示在线收款码
 *
 */

public class PayeeOnlineQRcodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PayeeOnlineQRcodeActivity";
    @BindView(R.id.about_info)
    TextView aboutInfo;
    @BindView(R.id.amount)
    TextView txtAmount;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.load_view)
    ImageView loadView;
    @BindView(R.id.change_money_textview)
    TextView txtChangeMoney;
    @BindView(R.id.layout_show_return_coupons)
    RelativeLayout layoutShowReturnCoupons;
    @BindView(R.id.imageview_cancel_auto_returncoupons)
    TextView cancelReturnCounponsTextView;
    @BindView(R.id.test_length)
    TextView test_length;
    @BindView(R.id.llayout_show_coupons)
    LinearLayout llayout_show_coupons;
    @BindView(R.id.textview_show)
    TextView textview_show;
    @BindView(R.id.first_pay_iv)
    ImageView first_pay_iv;
    @BindView(R.id.second_pay_iv)
    ImageView second_pay_iv;
    @BindView(R.id.third_pay_iv)
    ImageView third_pay_iv;
    @BindView(R.id.four_pay_iv)
    ImageView four_pay_iv;
    @BindView(R.id.pay_way_lay)
    LinearLayout pay_way_lay;


    /**
     * Application context stored statically in onCreate, so it outlives any single instance of
     * this screen.
     */
    public static Context context;
    private Intent intent;
    private String url;
    private String amount;
    private String orderId;
    //默认都是1，请顾客扫码支付。2，支付中
    private int isReceive = 1;
    private List<ReturnCouponMSG> returnCoupons;
    /**
     * Static, so each new instance's initData overwrites it and intercept compares against the
     * most recently opened payment.
     */
    private static String paymentID;
    private OnCancelReturnCouponListener cancelReturnCouponListener;
    private CommonListener requestIsPayingListener;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * True only between onResume and onPause or onStop.
     */
    private static boolean isForeground = false;

    /**
     * initData reads qrUrlResult without a null check, so a launch needs this overload rather than
     * the amount-only one.
     */
    public static Intent gotoPayeeOnlineQRcode(Context context, String amount, QrUrlResult qrUrlResult) {
        Intent intent = gotoPayeeOnlineQRcode(context, amount);
        intent.putExtra("qrUrlResult", qrUrlResult);
        return intent;
    }

    public static Intent gotoPayeeOnlineQRcode(Context context, String amount) {
        Intent intent = new Intent(context, PayeeOnlineQRcodeActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    public static boolean intercept(String pid) {
        // Example: if the screen is resumed with paymentID "P1", intercept("P1") is true; after
        // onPause, or for null or "P2", it is false.
        if (isForeground && pid != null && pid.equals(paymentID)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online_qrcode);
        ButterKnife.bind(this);
        title_txt.setText("在线收款");
        context = getApplicationContext();
        intent = getIntent();
        // Listeners are built before initData wires the click handler, so onClick never sees a
        // null requestIsPayingListener.
        initListener();
        initData(intent);
        //注册Event
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // EventBus rejects a second registration of the same subscriber, so the first resume after
        // onCreate must skip this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPayWayView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
        // After this, events posted while the screen is stopped are not delivered. onResume
        // registers again and onDestroy unregisters.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData(Intent intent) {
        // The QR URL, payment id, order id and coupon list all come from this parcelable.
        QrUrlResult qrUrlResult = intent.getParcelableExtra("qrUrlResult");
        url = qrUrlResult.getUrl();
        paymentID = qrUrlResult.getPaymentId();
        returnCoupons = qrUrlResult.getReturnCouponMSGs();
        amount = intent.getStringExtra("amount");
        orderId = qrUrlResult.getOrderId();

        // Shared by onClick and both listeners to show and hide progress while requests run.
        baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);

        txtAmount.setText(amount);

        //显示二维码
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs on the handler's looper; its result travels back as
                // message 0 so the view update happens in handleMessage.
                Bitmap bitmap = QRCodeUtils.createQRImage(url, 500, 500);
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        });
        txtChangeMoney.setVisibility(View.GONE);
        // The coupon block is only shown when there is at least one coupon to list.
        if (null != returnCoupons && !returnCoupons.isEmpty()) {
            layoutShowReturnCoupons.setVisibility(View.VISIBLE);
            llayout_show_coupons.setVisibility(View.VISIBLE);
        } else {
            LogUtils.e("hhh", "返券为null或者空");
            layoutShowReturnCoupons.setVisibility(View.GONE);
        }

        cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        cancelReturnCounponsTextView.getPaint().setAntiAlias(true);// 抗锯齿
        cancelReturnCounponsTextView.setOnClickListener(this);


        // textview_show has zero width until it is laid out; waiting for a global layout gives
        // showReturnCoupons a real width to wrap against.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != returnCoupons && !returnCoupons.isEmpty()) {
                    showReturnCoupons(returnCoupons);
                }
            }
        };
        textview_show.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        cancelReturnCouponListener = new OnCancelReturnCouponListener() {
            @Override
            public void onReturnCode(boolean isSuccess) {
                // The coupon block is hidden whatever isSuccess says.
                if (baseWaittingDialog.isShowing() && baseWaittingDialog != null)
                    baseWaittingDialog.dismiss();
                layoutShowReturnCoupons.setVisibility(View.GONE);
            }
        };

        requestIsPayingListener = new CommonListener() {
            @Override
            public void response(Object data) {
                // Reset first, so a null body, a parse error or an inThePay value other than "1"
                // or "0" all leave 1 and let the cancel go out below.
                isReceive = 1;
                LogUtils.e("PayQR查询", "返回结果");
                if (null != data) {
                    String stringData = (String) data;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(stringData);
                        String isPaying = json.optString("inThePay");
                        if ("1".equals(isPaying)) {
                            aboutInfo.setText("支付中...");
                            isReceive = 2;
                            cancelReturnCounponsTextView.setTextColor(Color.parseColor("#969696"));
                            cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                            cancelReturnCounponsTextView.getPaint().setAntiAlias(true);// 抗锯齿
                        } else if ("0".equals(isPaying)) {
                            isReceive = 1;
                            aboutInfo.setText("请顾客扫码支付");
                            cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                            cancelReturnCounponsTextView.getPaint().setAntiAlias(true);// 抗锯齿
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The cancel asked for in onClick goes out only while the customer is not paying.
                if (isReceive == 2) {
                    baseWaittingDialog.dismiss();
                } else {
                    HttpRequest.bossCancelReturnCoupons(orderId, cancelReturnCouponListener);
                }
            }
        };
    }

    /**
     * 二维码显示的Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 carries the generated bitmap in obj; what 1 only hides the image.
            switch (msg.what) {
                //显示二维码
                case 0:
                    loadView.setVisibility(View.GONE);
                    qrCodeIv.setVisibility(View.VISIBLE);
                    qrCodeIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    qrCodeIv.setBackgroundColor(Color.WHITE);
                    qrCodeIv.setImageBitmap((Bitmap) msg.obj);
                    break;
                //隐藏二维码
                case 1:
                    qrCodeIv.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_cancel_auto_returncoupons:
                if (isReceive == 2) return;
                // Show the dialog once; the listeners dismiss it when the request chain ends.
                if (null != baseWaittingDialog && !baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.show();
                }
                // The paying status is asked first; its answer sends the cancel.
                HttpRequest.requestHttpIsPaying(paymentID, requestIsPayingListener);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // paymentID is passed on to the next screen, and finish removes this one so Back does not
        // return to a paid code.
        if (event.getMsg().equals("user_pay_success")) {
            startActivity(ShowReceivedMealActivity.newIntent(paymentID));
            LogUtils.e("PayeeQROnline", "Start");
            finish();
        }
    }


    /**
     * 自动返券 展示优惠信息
     *
     * @param returnCoupons
     */
    private void showReturnCoupons(List<ReturnCouponMSG> returnCoupons) {

        // Wrap width in pixels; text is measured with test_length's paint, so both views need
        // matching text size for the wrap to fit.
        int screenwidth = textview_show.getWidth();

        List<String> stringarray = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        // Counts items appended in the fitting branch since the last line break; reaching 2 closes
        // the line.
        int itemnumber = 0;
        //遍历或者组合  stringarray存放的是最终的一堆数据
        for (int i = 0; i < returnCoupons.size(); i++) {
            // Each item renders as "[content]xnum", and items on one line are joined with two
            // spaces.
            String temp = "[" + returnCoupons.get(i).getContent() + "]" + "x" + returnCoupons.get(i).getNum();
            String totaltemp;
            if (i == 0) {
                totaltemp = temp;
            } else {
                totaltemp = stringBuffer.toString() + "  " + temp;
            }
            float tempWidth = test_length.getPaint().measureText(totaltemp);

            // Too wide: a lone first item becomes its own line, otherwise the buffered line is
            // closed and this item starts the next one.
            if (tempWidth > screenwidth) {
                if (stringBuffer.length() == 0) {
                    stringarray.add(totaltemp + "\n");
                } else {
                    stringarray.add(stringBuffer.toString() + "\n");
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(temp);
                }
                itemnumber = 0;
            } else if (tempWidth == screenwidth) {
                stringarray.add(stringBuffer.toString() + " " + temp + "\n");
                stringBuffer.delete(0, stringBuffer.length());
                itemnumber = 0;
            } else {
                itemnumber += 1;
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(temp);
                } else {
                    stringBuffer.append("  " + temp);
                }
                // Example: at width 300 with items 100 wide, "A" fits (count 1), then "A  B" fits
                // (count 2), so "A  B\n" is emitted and the buffer cleared.
                if (itemnumber == 2) {
                    stringarray.add(stringBuffer.toString() + "\n");
                    stringBuffer.delete(0, stringBuffer.length());
                    itemnumber = 0;
                }
            }

            // After the last item any buffered text is flushed without a trailing newline.
            if (i == returnCoupons.size() - 1 && stringBuffer.length() > 0) {
                stringarray.add(stringBuffer.toString());
            }
        }
        stringBuffer.delete(0, stringBuffer.length());
        // Removed before setText, which lays the view out again, so the lines are built only once.
        textview_show.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

        for (String temsting : stringarray) {
            stringBuffer.append(temsting);
        }
        LinearLayout.LayoutParams summarytextviewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textview_show.setLayoutParams(summarytextviewparams);
        // Needs at least one line, which a non-empty coupon list always produces; a trailing
        // newline is dropped so no blank last line shows.
        if (stringBuffer.substring(stringBuffer.length() - 1, stringBuffer.length()).equals("\n")) {
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            textview_show.setText(stringBuffer);
        } else {
            textview_show.setText(stringBuffer);
        }
    }

    /**
     * 显示支持的支付方式
     */
    public void setPayWayView() {

        GGSJHttpRequest.getPayWay(new CommonListener() {
            @Override
            public void response(Object data) {
                //默认都不显示，再根据返回的支付方式显示
                first_pay_iv.setVisibility(View.GONE);
                second_pay_iv.setVisibility(View.GONE);
                third_pay_iv.setVisibility(View.GONE);
                four_pay_iv.setVisibility(View.GONE);
                pay_way_lay.setVisibility(View.GONE);

                // Expects the callback to deliver a List<PayWay>; a null list leaves every icon
                // hidden.
                List<PayWay> payWayList = (List<PayWay>) data;
                for (int i = 0; null != payWayList && i < payWayList.size(); i++) {
                    PayWay payWay = payWayList.get(i);
                    if (null != payWay) {
                        // Index "1", "2", "0" and "3" map to the first to fourth icons; other
                        // values show no icon.
                        switch (payWay.getIndex()) {
                            case "1":
                                first_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                second_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "0":
                                third_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                four_pay_iv.setVisibility(View.VISIBLE);
                                break;
                        }
                        // The row is shown for any non-null entry, even one whose index matched no
                        // icon.
                        pay_way_lay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
