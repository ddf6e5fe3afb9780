/*
 * Loads one invoice record by its ID and shows it in either an issued layout (status 2) or a
 * pending layout (any other status), with an optional linked-order section. onCreate binds the
 * views, reads the record ID, builds the callbacks in initListener and only then starts the fetch
 * in initData. The fetch callback stores the result in invoiceDetailInfo and calls setView, which
 * fills the views and finally reveals the root. The click handlers read invoiceDetailInfo, so they
 * expect a completed fetch. A QR overlay is filled through a Handler: onClick stores qrUrl, posts
 * a runnable that renders the bitmap, and handleMessage puts it on screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.InvoiceDetail;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.util.List;

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Taken from the launching intent, or an empty string when the extra is absent. It is used for
     * the detail fetch, the SMS and print requests, and the download URL.
     */
    private String invoiceRecordId;
    private CommonListener<InvoiceDetail> listener;
    private CommonListener<Boolean> pushMsgListener;
    /**
     * Null until the first non-null fetch response arrives. setView and most click branches
     * dereference it.
     */
    private InvoiceDetail invoiceDetailInfo;

    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoiced_layout)
    LinearLayout invoicedLayout;
    @BindView(R.id.invoice_code_layout)
    LinearLayout invoiceCodeLayout;
    @BindView(R.id.invoice_no_layout)
    LinearLayout invoiceNoLayout;

    @BindView(R.id.invoiced_top_tv)
    TextView invoiced_top_tv;
    @BindView(R.id.invoiced_code_tv)
    TextView invoiced_code_tv;
    @BindView(R.id.invoiced_no_tv)
    TextView invoicedNoTv;

    @BindView(R.id.invoice_money_layout)
    LinearLayout invoiceMoneyLayout;
    @BindView(R.id.invoiced_time_layout)
    LinearLayout invoicedTimeLayout;
    @BindView(R.id.total_money_layout)
    LinearLayout totalMoneyLayout;
    @BindView(R.id.after_tax_layout)
    LinearLayout afterTaxLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.check_code_layout)
    LinearLayout checkCodeLayout;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.order_msg_layout)
    LinearLayout orderMsgLayout;

    @BindView(R.id.check_code_tv)
    TextView check_code_tv;
    @BindView(R.id.invoiced_time_tv)
    TextView invoiced_time_tv;
    @BindView(R.id.invoice_money_tv)
    TextView invoice_money_tv;
    @BindView(R.id.total_money_tv)
    TextView total_money_tv;
    @BindView(R.id.after_tax_tv)
    TextView after_tax_tv;
    @BindView(R.id.consumer_phone_layout)
    LinearLayout consumerPhoneLayout;
    @BindView(R.id.consumer_phone_tv)
    TextView consumer_phone_tv;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.product_name_tv)
    TextView product_name_tv;
    /**
     * Loaded once in initListener and reused each time the QR overlay is shown or hidden.
     */
    private Animation animationIn;
    private Animation animationOut;
    @BindView(R.id.qr_code_layout)
    RelativeLayout qr_code_layout;
    @BindView(R.id.qr_code_iv)
    ImageView qr_code_iv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.see_detail_tv)
    TextView see_detail_tv;
    @BindView(R.id.order_layout)
    LinearLayout order_layout;
    @BindView(R.id.product_name_layout)
    LinearLayout product_name_layout;
    @BindView(R.id.no_remark_layout)
    LinearLayout no_remark_layout;
    @BindView(R.id.order_no_tv)
    TextView order_no_tv;
    @BindView(R.id.order_time_layout)
    LinearLayout orderTimeLayout;
    @BindView(R.id.order_time_tv)
    TextView order_time_tv;
    @BindView(R.id.leave_time_layout)
    LinearLayout leaveTimeLayout;
    @BindView(R.id.leave_time_tv)
    TextView leave_time_tv;
    @BindView(R.id.dish_layout)
    LinearLayout dishLayout;
    @BindView(R.id.dish_msg_tv)
    TextView dish_msg_tv;

    @BindView(R.id.no_invoiced_layout)
    LinearLayout noInvoicedLayout;
    @BindView(R.id.no_invoiced_money_tv)
    TextView no_invoiced_money_tv;
    @BindView(R.id.no_invoiced_time_tv)
    TextView no_invoiced_time_tv;
    @BindView(R.id.no_remark_tv)
    TextView no_remark_tv;
    @BindView(R.id.no_invoice_phone_tv)
    TextView no_invoice_phone_tv;
    @BindView(R.id.dish_label_tv)
    TextView dish_label_tv;
    @BindView(R.id.no_product_name_layout)
    LinearLayout no_product_name_layout;
    @BindView(R.id.has_invoice_layout)
    LinearLayout hasInvoiceLayout;
    @BindView(R.id.send_msg_tv)
    TextView sendMsgTv;
    @BindView(R.id.down_code_tv)
    TextView downCodeTv;
    @BindView(R.id.line)
    View line;
    /**
     * Written by the down_code_tv click just before the runnable that reads it is posted, so the
     * runnable encodes the URL chosen for that click.
     */
    private String qrUrl;


    /**
     * Entry point for other screens. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing instance in the task when this screen is launched.
     */
    public static void newInstance(String invoiceRecordId, Context context){
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("invoiceRecordId", invoiceRecordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        setTitle("发票明细");
        // A missing extra becomes "" rather than null, so the fetch is still sent, with an empty
        // ID.
        invoiceRecordId = getIntent().hasExtra("invoiceRecordId") ? getIntent().getStringExtra("invoiceRecordId") : "";
        // Must run before initData, because initData hands the listener field to the request.
        // Reversing the order would pass null.
        initListener();
        initData();
    }

    public void initListener(){
        animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        listener = new CommonListener<InvoiceDetail>() {
            @Override
            public void response(InvoiceDetail response) {
                dismissBaseDialog();
                // On a null response the root stays hidden, because initData hid it, and only a
                // toast is shown.
                if (response != null){
                    invoiceDetailInfo = response;
                    setView();
                } else {
                    UITools.makeToast("获取失败", InvoiceDetailActivity.this);
                }
            }
        };

        pushMsgListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean response) {
                // The loading dialog opened in the send_msg_tv click is closed here whatever the
                // outcome.
                dismissBaseDialog();
                if (response) {
                    UITools.makeToast("发送成功", InvoiceDetailActivity.this);
                } else {
                    UITools.makeToast("发送失败", InvoiceDetailActivity.this);
                }
            }
        };
    }
    public void initData(){
        // Hidden so that a half-filled screen is never shown. setView makes it visible again only
        // after every field is set.
        rlRoot.setVisibility(View.GONE);
        dish_label_tv.setText("已点"+ CartingToDeliveryUtils.getInstance(null).dish+":");
        showBaseDialog("正在加载...");
        // The loading dialog opened on the line above is closed by the listener's response.
        InvoiceHttpRequest.getRecordByRecordId(invoiceRecordId, listener);
        // Swallow touches so they do not reach the views beneath the QR overlay
        qr_code_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setView(){
        // Both product-name rows are hidden for every status, and no code here shows them again.
        product_name_layout.setVisibility(View.GONE);
        no_product_name_layout.setVisibility(View.GONE);
        // Only status 2 counts as issued. The same two buttons are relabelled per branch, and
        // onClick chooses their actions by testing the status again.
        if (invoiceDetailInfo.getInvoiceStatus() == 2){
            setTitle("发票明细");
            see_detail_tv.setVisibility(View.VISIBLE);
            noInvoicedLayout.setVisibility(View.GONE);
            hasInvoiceLayout.setVisibility(View.VISIBLE);
            downCodeTv.setText("生成下载码");
            sendMsgTv.setText("短信发送给顾客");
            // An empty field leaves the layout's default text in place, not a blank.
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceHeader())){
                invoiced_top_tv.setText(invoiceDetailInfo.getInvoiceHeader());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceCode())){
                invoiced_code_tv.setText(invoiceDetailInfo.getInvoiceCode());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceNo())){
                invoicedNoTv.setText(invoiceDetailInfo.getInvoiceNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCheckCode())){
                check_code_tv.setText(invoiceDetailInfo.getCheckCode());
            }
            // All three amounts go through OrderHelpUtils.formatTotal and get a ¥ prefix.
            invoice_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPriceIncludeTax()));
            total_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPrice()));
            after_tax_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalTax()));
            if (!TextUtils.isEmpty(invoiceDetailInfo.getNotifyMobileNo())){
                consumer_phone_tv.setText(invoiceDetailInfo.getNotifyMobileNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getRemark())){
                remark_tv.setText(invoiceDetailInfo.getRemark());
            } else {
                // The remark row is only ever hidden in this branch. When a remark exists, its
                // visibility is left as the layout defines it.
                remarkLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCreateTime())){
                invoiced_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getCreateTime()));
            }
        } else {
            // Every status other than 2, including unknown values, lands here with the pending
            // title and layout.
            setTitle("发票明细—待提取");
            see_detail_tv.setVisibility(View.VISIBLE);

            noInvoicedLayout.setVisibility(View.VISIBLE);
            hasInvoiceLayout.setVisibility(View.GONE);
            downCodeTv.setText("生成提取码");
            sendMsgTv.setText("打印发票提取单");

            no_invoiced_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPriceIncludeTax()));
            if (!TextUtils.isEmpty(invoiceDetailInfo.getNotifyMobileNo())){
                no_invoice_phone_tv.setText(invoiceDetailInfo.getNotifyMobileNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCreateTime())){
                no_invoiced_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getCreateTime()));
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getRemark())){
                no_remark_layout.setVisibility(View.VISIBLE);
                no_remark_tv.setText(invoiceDetailInfo.getRemark());
            } else {
                no_remark_layout.setVisibility(View.GONE);
            }
        }
        // The order section depends on orderId alone. Order number and times are filled only if
        // each is non-empty.
        if (!TextUtils.isEmpty(invoiceDetailInfo.getOrderId())){
            order_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(invoiceDetailInfo.getOrderNo())){
                order_no_tv.setText(invoiceDetailInfo.getOrderNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getPlaceOrderTime())){
                order_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getPlaceOrderTime()));
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getLeaveShopTime())){
                leave_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getLeaveShopTime()));
            }
            see_detail_tv.setText(Html.fromHtml("<u>"+"查看详情"+"</u>"));
            List<InvoiceDetail.DishDetailBean> dishDetail = invoiceDetailInfo.getDishDetail();
            // Each non-null dish adds count, "份", name and "、". For example, dishes (2, A) and (1,
            // B) build "2份A、1份B、".
            StringBuffer buffer = new StringBuffer();
            for (InvoiceDetail.DishDetailBean dishDetailBean : dishDetail){
                if (dishDetailBean != null){
                    buffer.append(dishDetailBean.getBlockCount()+"份"+dishDetailBean.getBlockName()+"、");
                }
            }
            if (!TextUtils.isEmpty(buffer)){
                // Drops the final one-character separator, so the example shows "2份A、1份B". With no
                // dishes the text view is left unchanged.
                dish_msg_tv.setText(buffer.subSequence(0, buffer.length() - 1));
            }
        } else {
            order_layout.setVisibility(View.GONE);
        }
        // Revealed only after every field above has been set.
        rlRoot.setVisibility(View.VISIBLE);
        // Category "1" hides the dish row. Any other value, including null, shows it.
        if ("1".equals(invoiceDetailInfo.getOrderCategory())){
            dishLayout.setVisibility(View.GONE);
        } else {
            dishLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes every listed view here. The last three IDs reach an empty case and do
     * nothing.
     */
    @OnClick({R.id.down_code_tv,R.id.send_msg_tv,R.id.delete_iv,R.id.see_detail_tv,R.id.no_product_name_layout,R.id.product_name_layout,R.id.dish_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.down_code_tv:
                // Status 0 uses the QR content supplied by the server. Every other status, 2
                // included, builds a download URL from the app node URL and the record ID.
                if (invoiceDetailInfo.getInvoiceStatus() == 0){
                    //待提取生成提取码
                    qrUrl = invoiceDetailInfo.getPendIssueQrcode();
                } else {
                    //生成下载码
                    qrUrl = new LoginValueUtils().getAppNodeUrl() + "/invoice/download.action" + "?invoiceRecordId=" + invoiceRecordId;
                }
                // The Handler was created on the activity's thread, so this runnable renders the
                // 500x500 bitmap on that thread. It then queues a what=0 message that
                // handleMessage turns into the image.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap mBitmap = QRCodeUtils.createQRImage(qrUrl, 500, 500);
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = mBitmap;
                        handler.sendMessage(message);
                    }
                });
                // The overlay appears at once and its image is set when the queued message is
                // handled.
                qr_code_layout.setVisibility(View.VISIBLE);
                qr_code_layout.startAnimation(animationIn);
                break;
            case R.id.send_msg_tv:
                // Issued invoices send an SMS through pushMsgListener. Any other status prints an
                // extraction slip, and only when a record ID is present.
                if (2 == invoiceDetailInfo.getInvoiceStatus()){
                    showBaseDialog("发送短信中...");
                    //短信发送给顾客
                    InvoiceHttpRequest.pushMsg(invoiceRecordId, pushMsgListener);
                } else {
                    //打印提取单
                    if (!TextUtils.isEmpty(invoiceRecordId)){
                        // Only a true response produces a toast. A false response is silent.
                        InvoiceHttpRequest.printInvoice(invoiceRecordId, new CommonListener<Boolean>() {
                            @Override
                            public void response(Boolean response) {
                                if (response){
                                    UITools.Toast("发票打印中...");
                                }

                            }
                        });
                    } else {
                        UITools.Toast("发票打印失败");
                    }

                }
                break;
            case R.id.delete_iv:
                // The exit animation is started before the view is set to GONE.
                qr_code_layout.startAnimation(animationOut);
                qr_code_layout.setVisibility(View.GONE);
                break;
            case  R.id.see_detail_tv:
                //查看详情
                if (TextUtils.isEmpty(invoiceDetailInfo.getOrderNo())){
                    // Returns early when there is no order number, even though the branches below
                    // pass orderId to the next screen.
                    return;
                } else {
                    // Category "0" opens the class returned by
                    // CommonUtils.getDetailClassByProductId, and "1" opens ReceiveMealsActivity.
                    // Any other category does nothing.
                    if ("0".equals(invoiceDetailInfo.getOrderCategory())){
                        Intent intent = new Intent(this, CommonUtils.getDetailClassByProductId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("orderId", invoiceDetailInfo.getOrderId());
                        startActivity(intent);
                    } else if ("1".equals(invoiceDetailInfo.getOrderCategory())){
                        Intent intent = ReceiveMealsActivity.newIntent(invoiceDetailInfo.getOrderId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.no_product_name_layout:
            case R.id.product_name_layout:
            case R.id.dish_layout:
                break;
        }
    }

    /**
     * 生成URL地址
     *
     * @param url 路径
     *            <p>
     *            地址与路径拼接，并附加jsessionid
     */
    public StringBuffer createUrl(String url) {
        // Supplies both the node URL prefix and the session ID used below.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        StringBuffer reUrl = new StringBuffer(url);
        // Any URL that starts with "http" (which also covers "https") is kept as is. Anything else
        // gets the app node URL in front, so "/a.action" with node "N" becomes "N/a.action".
        if (!url.startsWith("http")) {
            reUrl.insert(0, loginValueUtils.getAppNodeUrl());
        }
        String jSessionId = loginValueUtils.getSessionId();
        // With a session ID "S" the example above becomes "N/a.action;jsessionid=S". An empty
        // session ID adds nothing.
        if (!TextUtils.isEmpty(jSessionId)) {
            reUrl.append(";jsessionid=" + jSessionId);
        }

        return reUrl;
    }

    /**
     * Created while the activity instance is constructed, so it is tied to that thread's looper.
     * The down_code_tv click uses it both to run the render and to deliver the result.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is acted on, and it is the only message this class sends.
            if(msg.what == 0 ){
                qr_code_iv.setVisibility(View.VISIBLE);
                qr_code_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                qr_code_iv.setBackgroundColor(Color.WHITE);
                // The cast matches the Bitmap that the posted runnable puts in msg.obj.
                qr_code_iv.setImageBitmap((Bitmap)msg.obj);
            }
        }
    };
}
