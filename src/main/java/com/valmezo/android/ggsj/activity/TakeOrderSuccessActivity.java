/*
 * Shows the confirmation screen after an order is placed, in one of two modes chosen by whether a
 * batch id arrived in the intent: a dine-in order keyed by orderId, or a delivery order keyed by
 * batchId. onCreate fills the fields from intent extras, then initData fetches the order detail
 * and overwrites them with server values. showPrintResult lists the printers that failed from a
 * JSON print result. The fetched mOrder and orderAmount are shared with checkout_btn, which needs
 * them before it can request a payment QR code, so checking out before the fetch returns only
 * shows a toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.UnstablePrintContent;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeOrderSuccessActivity extends BaseActivity {

    /**
     * Order id from the intent, used for the dine-in detail request, the QR-code request and the
     * detail page.
     */
    String orderId = null;
    @BindView(R.id.desk_no)
    TextView desk_no;
    @BindView(R.id.has_ordered)
    TextView has_ordered;
    @BindView(R.id.total_cost)
    TextView total_cost;
    @BindView(R.id.order_id)
    TextView order_id ;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.return_coupon_layout)
    RelativeLayout returnCouponLayout;
    @BindView(R.id.tv_print_result)
    TextView printResultTv;
    @BindView(R.id.rl_orderNo)
    RelativeLayout rlOrderNo;
    @BindView(R.id.textView3)
    TextView tv_desk;
    /**
     * Stays null until the dine-in detail request succeeds; checkout_btn checks it before
     * computing the amount due.
     */
    private OrderInfo mOrder;
    /**
     * Read once in onCreate from the "pay" function right; checkout_btn refuses to proceed without
     * it.
     */
    private boolean hasPayRight = false;
    /**
     * JSON print result passed in by the ordering screen; empty means no printer problem was
     * reported.
     */
    private String result;
    /**
     * Formatted amount still due on a delivery order, set only by the batch detail callback and
     * sent with the QR-code request.
     */
    private String orderAmount;

    /**
     * Non-empty selects delivery mode for the whole screen; null or empty selects dine-in mode.
     */
    private String batchId = null;
    public static final String BATCH_ID = "batchId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_success);
        title_txt.setText("已下单");
        ButterKnife.bind(this);
        // Tells any subscribers that an order has just been placed.
        EventBus.getDefault().post(new CommonEvent("take_order_success"));
        Intent intent = getIntent();

        batchId = intent.getStringExtra(BATCH_ID);

        // Dine-in orders label the row as a desk and show the order-number row at once; delivery
        // orders relabel it for delivery info and leave the order-number row to the batch detail
        // callback.
        if(TextUtils.isEmpty(batchId)){
            tv_desk.setText("桌       位：");
            rlOrderNo.setVisibility(View.VISIBLE);
        }else{
            tv_desk.setText("配送信息：");
        }
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        // Must be created before initData, which shows it, and before any click handler dismisses
        // it.
        baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);
        String deskNo = intent.getStringExtra("deskNo");
        // Temporary value; the detail callback replaces it with the desk number or delivery
        // address from the server.
        desk_no.setText(TextUtils.isEmpty(deskNo)?"":deskNo);
        has_ordered.setText(intent.getStringExtra("totalCount"));
        // The price extra defaults to 0 when missing and is formatted by OrderHelpUtils.
        total_cost.setText("￥" + OrderHelpUtils.formatTotal(intent.getIntExtra("totalPrice", 0)));
        order_id.setText(intent.getStringExtra("orderNo"));
        order_time.setText(intent.getStringExtra("orderTime"));
        orderId = intent.getStringExtra("orderId");
        result = intent.getStringExtra("result");//获取下单成功后,返回的打印结果
        initData();
        showPrintResult();

    }


    /**
     * 根据下单后返回的打印结果result,对topview上的打印结果列表进行处理
     */
    private void showPrintResult() {
        // Gson leaves fields absent from the JSON as null, so each level below is checked before
        // use.
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(result)) {
            GetOrderDetailPrintResult orderDetailPrintResult = gson.fromJson(result, GetOrderDetailPrintResult.class);
            if (null == orderDetailPrintResult) {
                return;
            }

            UnstablePrintContent printContent = orderDetailPrintResult.getUnstablePrintContent();
            if (null == printContent) {
                return;
            }
            List<PrinterConfig> printerConfigs = printContent.getPrinterConfig();
            if (null == printerConfigs) {
                return;
            }
            // An empty list returns early, so the StringBuffer below always ends with a comma that
            // can be stripped.
            if (printerConfigs.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            for (PrinterConfig tempPrinterConfig : printerConfigs) {
                String deviceName = tempPrinterConfig.getDeviceName();
                if (TextUtils.isEmpty(deviceName)) {//未设置deviceName,用printerName代替
                    // Printers with no device name are labelled as on the owner terminal.
                    sb.append("老板终端的" + tempPrinterConfig.getName() + ",");
                } else {
                    sb.append(tempPrinterConfig.getDeviceName() + "的" + tempPrinterConfig.getName() + ",");
                }
            }
            String config = sb.toString();
            // Drops the trailing comma; two printers give "A的P1,B的P2," which becomes "A的P1,B的P2".
            config = config.substring(0, sb.length() - 1);
            // The message adds that the printers are faulty, should be checked, and will reprint
            // automatically once working.
            String printMessage = config + "异常，请检查，打印机正常后会自动补打";
            printResultTv.setVisibility(View.VISIBLE);
            printResultTv.setText(printMessage);
        } else {
            printResultTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog and sends one of two detail requests by mode; each callback
     * dismisses the dialog before reading its result.
     */
    public void initData() {
        if (null != baseWaittingDialog && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        if(TextUtils.isEmpty(batchId)){
            // Dine-in path: on success keeps the OrderInfo in mOrder for checkout and refreshes
            // the desk number.
            OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {
                @Override
                public void onGet(boolean success, GetOrderDetailResult result) {
                    if (null != baseWaittingDialog) {
                        baseWaittingDialog.dismiss();
                    }

                    if (success) {
                        if (null != result) {
                            mOrder = result.getOrderInfo();
                            // An empty desk number from the server is shown as a blank field.
                            String deskNo = TextUtils.isEmpty(mOrder.getDeskNo()) ? "" : mOrder.getDeskNo();
                            desk_no.setText(deskNo);

                        } else {
                            UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                            // Hides the return-coupon row when no order details could be loaded.
                            returnCouponLayout.setVisibility(View.GONE);
                        }
                    } else {
                        UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                        returnCouponLayout.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            // Delivery path: fetches the order by batch id and fills contact, amount due, time and
            // order number.
            HospitalOrderHttpRequest.getHospitalOrderDetailById("", batchId, new OnGetHospitalOrderDetailListener() {
                @Override
                public void onGet(boolean isSuccess, GetHospitalOrderDetailResult results) {
                    if(null != baseWaittingDialog){
                        baseWaittingDialog.dismiss();
                    }

                    if(isSuccess){
                        if(results != null){
                            HospitalOrderDetail detail = results.getOrderDetail();

                            if(detail != null){
                                StringBuilder sb = new StringBuilder();
                                // Builds an optional contact line, then the address; name N with
                                // sex 2 and phone P gives "N女士  P" then a newline, then the
                                // address, and any other sex value gives "先生" instead.
                                if(!TextUtils.isEmpty(detail.getUserName()) || !TextUtils.isEmpty(detail.getUserPhone())){
                                    if(!TextUtils.isEmpty(detail.getUserName())){
                                        sb.append(detail.getUserName());
                                        sb.append(detail.getSex() == 2 ? "女士" : "先生");
                                    }

                                    if(!TextUtils.isEmpty(detail.getUserPhone())){

                                        // The two-space separator is added only when a name was
                                        // already written.
                                        if(!TextUtils.isEmpty(sb.toString())){
                                            sb.append("  ");
                                        }

                                        sb.append(detail.getUserPhone());
                                    }
                                    sb.append("\n");
                                }

                                sb.append(detail.getAddress());
                                desk_no.setText(sb.toString());

                                //订单需要支付的金额，将总价-已支付的价格
                                int needPay = detail.getTotalPrice() - detail.getPayPrice();
                                orderAmount = OrderHelpUtils.formatTotal(needPay);
                                total_cost.setText("￥" + orderAmount);

                                int orderCount= 0;
                                List<OrderDetailTimeDishInfo> infos = detail.getTimeDishInfo();
                                // Counts the time-dish entries of the order.
                                for(int i = 0; i < infos.size(); i++){
                                     orderCount++;
                                }

                                order_time.setText(detail.getCreateTime());

                                // The order-number row is made visible only for orders with fewer
                                // than two time-dish entries.
                                if(orderCount < 2){
                                    rlOrderNo.setVisibility(View.VISIBLE);
                                    order_id.setText(detail.getOrderNo());
                                }
                            }else{
                                UITools.Toast("获取详情失败！");
                            }
                        }
                    }else{
                        UITools.Toast("获取详情失败！");
                    }
                }
            });
        }
    }

    /**
     * Shows the loading dialog first; each path that does not reach a request or leave the screen
     * dismisses it again.
     */
    @OnClick(R.id.checkout_btn)
    void checkout_btn(){
        if (null != baseWaittingDialog) {
            baseWaittingDialog.show();
        }
        if (!hasPayRight) {
            if (null != baseWaittingDialog && baseWaittingDialog.isShowing()) {
                baseWaittingDialog.dismiss();
            }
            UITools.makeToast("没有收款权限", TakeOrderSuccessActivity.this);
            return ;
        }
        // Taken when the merchant type is "20" or the product version id is "3"; these open
        // PaymentOrderActivity with the order, and the batch id in delivery mode, instead of a QR
        // code.
        if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) &&
                "20".equals(new LoginValueUtils().getMerchantType())||
                "3".equals(new LoginValueUtils().getProductVersionId())){
            Intent intent = new Intent(TakeOrderSuccessActivity.this, PaymentOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderInfo", mOrder);

            if(!TextUtils.isEmpty(batchId)){
                bundle.putString("batchId", batchId);
            }

            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        else {
            // Other merchants get a payment QR code; the dialog stays up until the listener from
            // getWXPayResult dismisses it.
            if(TextUtils.isEmpty(batchId)){
                if (null == mOrder) {
                    if (null != baseWaittingDialog) {
                        baseWaittingDialog.dismiss();
                    }
                    UITools.Toast("订单详情获取失败！");
                    return;
                }
                // Amount due is the summary price in fen minus the amount already paid, e.g. 3000
                // - 1000 = 2000 before formatting.
                String orderPrice = OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen() - mOrder.getPayAmount());
                HttpRequest.getWXPayeeUrl(this, orderId, orderPrice, getWXPayResult(orderPrice));
            }else{
                // orderAmount is empty until the batch detail has loaded, so an early tap only
                // reports that the details are missing.
                if(!TextUtils.isEmpty(orderAmount)){
                    HttpRequest.getWXPayeeUrlForHosPital(batchId, orderAmount, getWXPayResult(orderAmount));
                }else{
                    if (null != baseWaittingDialog) {
                        baseWaittingDialog.dismiss();
                    }
                    UITools.Toast("订单详情获取失败！");
                }
            }
        }

    }

    /**
     * Builds the callback shared by both QR-code requests; orderPrice is captured so the QR screen
     * shows the same amount that was requested.
     */
    @NonNull
    private CommonRequestListener getWXPayResult(final String orderPrice) {
        return new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if (null != baseWaittingDialog) {
                    baseWaittingDialog.dismiss();
                }
                if(null != object){
                    // A non-null response is cast to QrUrlResult and opens the QR page, and this
                    // screen closes.
                    QrUrlResult qrUrlResult = (QrUrlResult) object;
                    Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(TakeOrderSuccessActivity.this,
                            orderPrice, qrUrlResult);
                    startActivity(intent);
                    finish();
                }else{
                    UITools.makeToast("获取失败", TakeOrderSuccessActivity.this);
                }
            }
        };
    }

    /**
     * Opens the order detail for the current mode and closes this screen.
     */
    @OnClick(R.id.look_up_detail)
    void look_up_detail(){

        if(TextUtils.isEmpty(batchId)){
            //查看订单详情
            finish();
            Intent intent = new Intent();
            //这里需要根据不同的企业跳转不同的订单详情页面
            intent.setClass(TakeOrderSuccessActivity.this, CommonUtils.getDetailClassByProductId());
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent();
            intent.setClass(TakeOrderSuccessActivity.this, HospitalOrderDetailActivity.class);
            intent.putExtra("batchId", batchId);
            startActivity(intent);
            finish();
        }


    }


}
