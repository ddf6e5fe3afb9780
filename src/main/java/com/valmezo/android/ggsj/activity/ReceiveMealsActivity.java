/*
 * Shows one paid order fetched by the id in the launching Intent, and lets staff call the
 * customer, print a payment voucher, open the invoice and add the customer as a member. Each
 * onResume starts two requests at once. One fetches the order detail; its callback stores the
 * order, pay ways and full result, then fills the views through setView, setInvoiceView and
 * initMoreBtnPopupWindow in that order. The other fetches the member level list, which decides
 * whether the add-member link works. Click handlers read mOrderInfo, which is only set in that
 * callback. A successful member add fetches the order again so the screen shows the new member
 * state.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for PermissionsDispatcher, which generates
 * ReceiveMealsActivityPermissionsDispatcher to route CALL_PHONE request results to the annotated
 * methods near the end of the class.
 */
@RuntimePermissions
public class ReceiveMealsActivity extends BaseActivity{

    /**
     * Built once in onCreate and reused for every order-detail request: the first load, each
     * onResume, and the reload after adding a member.
     */
    private OnGetOrderDetailListener listener;

    /**
     * These views are bound by ButterKnife.bind in onCreate, so none of them may be touched before
     * that call.
     */
    @BindView(R.id.rl_print_voucher)
    LinearLayout rl_print_voucher;
    @BindView(R.id.receive_meals)
    TextView receiveMeals;
    @BindView(R.id.pay_amount)
    TextView payAmount;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.icon_member_dot)
    ImageView icon_member_dot;
    @BindView(R.id.desk_num)
    TextView deskNum;
    @BindView(R.id.call_lay_bottom)
    LinearLayout callLayBottom;
    @BindView(R.id.user_info_bottom)
    TextView userInfoBottom;
    @BindView(R.id.total_discount)
    TextView totalDiscount;
    @BindView(R.id.total_comsumption)
    TextView totalComsumption;
    @BindView(R.id.discount_details)
    TextView discountDetails;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_num)
    TextView payNum;
    @BindView(R.id.pay_source)
    TextView paySource;
    @BindView(R.id.user_lay)
    LinearLayout userLay;
    @BindView(R.id.tv_guke_bottom)
    TextView tv_guke_bottom;
    @BindView(R.id.add_member_tv)
    TextView add_member_tv;
    @BindView(R.id.return_coupon_lay)
    LinearLayout returnCouponLay;
    @BindView(R.id.return_coupon_statu_tv)
    TextView returnCouponStatuTv;
    @BindView(R.id.return_coupon_tv)
    TextView returnCouponTv;
    @BindView(R.id.return_coupon_left_tv)
    TextView returnCouponLeftTv;
    @BindView(R.id.ll_discount_details)
    LinearLayout llDiscountDetails;

    /**
     * The activity itself, used wherever a Context is needed for resources, calls and toasts.
     */
    private Context mContext = ReceiveMealsActivity.this;

    /**
     * Order id taken from the Intent extra "orderId"; when it is empty, initData shows a toast and
     * finishes instead of fetching.
     */
    private String order_num;
    /**
     * Set only from a successful detail response, so it stays null until the first callback
     * arrives.
     */
    private OrderInfo mOrderInfo;
    /**
     * Pay ways from the same response, shown as text in setView and attached to a voucher printed
     * by hand.
     */
    private List<PayWayInfo> payWayInfos;
    /**
     * Kept so that setView can read the coupon, return-coupon and status data that are not part of
     * OrderInfo.
     */
    private GetOrderDetailResult result;
    private OrderDetailDealPopupWindow mPopup; // 右上角更多按钮弹出框

    //是否需要打印支付凭证
    private boolean needVoucher = false;

    private NewMsgRedDotUtils newMsgRedDotUtils;

    //会员等级列表
    private List<MemberLevelInfo> mAllMemberLevels;
    /**
     * Becomes true once the level request has answered, even with a null body. Until then setView
     * leaves the add-member link visible.
     */
    private boolean isGetLevelInfo;
    /**
     * Builds the Intent from the application context rather than an activity. Android then
     * requires FLAG_ACTIVITY_NEW_TASK for the start to succeed.
     */
    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(GlobalContext.getInstance(), ReceiveMealsActivity.class);
        intent.setAction("com.valmezo.android.ggsj.receiveMeals");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * Only sets up views, the listener and the extras here; the data is fetched in onResume, so it
     * reloads each time the screen comes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_meals);
        ButterKnife.bind(this);
        // The title depends on the logged-in account type: a shop sees one label, other accounts
        // see the other.
        if (new LoginValueUtils().isShop()){
            title_txt.setText("收到货款");
        }else{
            title_txt.setText("优码收款");
        }
        more_img.setImageResource(R.mipmap.more_btn);
        initListener();
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            order_num = intent.getStringExtra("orderId");
            // Opening the order clears its stored new-message red-dot entry, so its badge is
            // removed elsewhere.
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
        // needVoucher stays false unless the caller asks for it; it asks the detail callback to
        // print a voucher on arrival.
        if(getIntent().hasExtra("needVoucher")){
            needVoucher = getIntent().getBooleanExtra("needVoucher", false);
        }
    }

    /**
     * Creates the detail callback. A failure shows a toast; a success with a null result just
     * closes the dialog. Either way the loading dialog from initData or addEntMember is closed at
     * the end.
     */
    private void initListener() {
        listener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean success, GetOrderDetailResult result) {
                if(success){
                    if(result!=null){
                       mOrderInfo = result.getOrderInfo();
                       payWayInfos = result.getOrderPayWay();
                       ReceiveMealsActivity.this.result = result;
                       // result and payWayInfos are stored before this check. When the order info
                       // is null, the method dismisses the dialog and returns here, skipping the
                       // rest of the callback.
                       if(mOrderInfo==null){
                           UITools.Toast("获取失败！");
                           dismissBaseDialog();
                           return;
                       }
                       //判断是否打印支付凭证
                        //如果true则打开本地打印机打印支付凭证
                       if(ReceiveMealsActivity.this.needVoucher && QNPrinterSetting.getAutoPrintVoucher()){
                           PrintData printData = QNPrintManager.parsePrintVoucherByOrder(mOrderInfo);
                           printData.setOrderPayWay(result.getOrderPayWay());
                           QNPrintManager.printLocalForVoucher(printData,1,"");
                           // Reset after the first print so that later reloads from onResume or
                           // after adding a member don't print the voucher again.
                           ReceiveMealsActivity.this.needVoucher = false;
                       }

                       // Copies the invoice from the response onto the order before setInvoiceView
                       // and the invoice click handler read it from mOrderInfo.
                       if (result.getInvoice() != null) {
                           mOrderInfo.setInvoice(result.getInvoice());
                       }
                       // Order matters here: setInvoiceView may show more_img, and
                       // initMoreBtnPopupWindow then hides it if the popup would have no visible
                       // items.
                       setView();
                       setInvoiceView();
                       initMoreBtnPopupWindow();
                    }
                }else{
                    UITools.Toast("获取失败！");
                }
                dismissBaseDialog();
            }
        };
    }

    /**
     * Refetches on every resume, so the screen updates after returning from the invoice page or
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // This is a first guess only: setView later sets the link's visibility again from phone,
        // member state and level data, without checking the account type.
        add_member_tv.setVisibility(new LoginValueUtils().isShop() ?  View.GONE : View.VISIBLE);
        // The member level request below is sent whether or not the order id is present, even
        // after finish() has been called.
        if (!TextUtils.isEmpty(order_num)) {
            showBaseDialog("正在获取，请稍候...");
            OrderHttpRequest.getOrderDetailById(order_num, listener);
        } else {
            UITools.Toast("查询失败！");
            finish();
        }
        //获取所有会员等级
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object t) {
                // Marked as answered before the body is checked, so a null body counts as answered
                // with no levels. With mAllMemberLevels still null, setView then hides the link.
                isGetLevelInfo = true;
                if(t!=null) {
                    List<MemberLevelInfo> memberLevelInfoList = (List<MemberLevelInfo>) t;
                    // Only a non-empty list is stored, so addMember can rely on mAllMemberLevels
                    // being non-empty whenever it is not null. The field is never cleared, so an
                    // earlier list survives a later empty answer.
                    if (!memberLevelInfoList.isEmpty())
                        mAllMemberLevels = memberLevelInfoList;
                    else{
                        add_member_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fills every order section from mOrderInfo and result; it must run after the callback has
     * stored both, or the first call to mOrderInfo fails.
     */
    private void setView() {

        // The top line and the customer-paid line below both show the same pay amount, each
        // formatted by OrderHelpUtils.formatTotal.
        receiveMeals.setText(mContext.getResources().getString(R.string.direct_payment) + "：￥"+ OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
            time.setText(DateUtils.getMealTime(mOrderInfo.getPayTime()));
        } else {
            time.setText("");
        }

        payAmount.setText("顾客实付：￥"+OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        icon_member_dot.setVisibility(mOrderInfo.isMemberUser() ? View.VISIBLE : View.GONE);

        String desk = OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo());
        if (!TextUtils.isEmpty(desk)) {
            deskNum.setText(desk);
            deskNum.setVisibility(View.VISIBLE);
        } else {
            deskNum.setVisibility(View.GONE);
        }

        // The customer block, and with it the call button, is shown only when the order has a
        // phone number.
        if (!TextUtils.isEmpty((mOrderInfo.getUserPhone()))) {
            userLay.setVisibility(View.VISIBLE);
             //智能 pos 没有电话
            if (CommonUtils.isIntelligentPos()) {
                // No call button on an intelligent POS; elsewhere a tap dials straight through
                // CommonUtils.Mobil_call.
                callLayBottom.setVisibility(View.GONE);
            }else{
                callLayBottom.setVisibility(View.VISIBLE);
                callLayBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.Mobil_call(mOrderInfo.getUserPhone(), mContext);
                    }
                });
            }
            String phoneNum = CommonUtils.phoneNumFormat(mOrderInfo.getUserPhone());
            // For members, any name and gender text comes before the formatted phone, e.g. info
            // "Li" and phone text "138 0000" give "Li 138 0000". The level name takes the place of
            // the plain customer label.
            if(mOrderInfo.isMemberUser()){
                String userinfo = OrderHelpUtils.getMemberUserInfo(mOrderInfo.getUserName(),mOrderInfo.getGender(),mOrderInfo.getUserPhone());
                if(!TextUtils.isEmpty(userinfo)){
                    phoneNum=String.format("%s %s",userinfo,phoneNum);
                }
                userInfoBottom.setText(phoneNum);
                tv_guke_bottom.setText(mOrderInfo.getLevelName());
            }else{
                tv_guke_bottom.setText("顾客");
                userInfoBottom.setText(phoneNum);
            }
        } else {
            userLay.setVisibility(View.GONE);
        }

        // Total spend and discount both go through formatTotal; the discount gets a "-" after the
        // currency sign.
        totalComsumption.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getSummaryPriceByFen()));
        totalDiscount.setText("￥-" + OrderHelpUtils.formatTotal(mOrderInfo.getPayDiscount()));
        // The discount detail row appears only when there is at least one coupon item, joined on
        // one line by formatCouponsInfo.
        if(result.getOrderCouponItems()!=null && result.getOrderCouponItems().size()>0){
             discountDetails.setText(formatCouponsInfo(result.getOrderCouponItems()));
             llDiscountDetails.setVisibility(View.VISIBLE);
        }else{
            llDiscountDetails.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
            payTime.setText("付款时间："+mOrderInfo.getPayTime());
            payTime.setVisibility(View.VISIBLE);
        }else{
            payTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrderInfo.getPayNum())) {
            payNum.setText("付款编号：" + mOrderInfo.getPayNum());
            payNum.setVisibility(View.VISIBLE);
        }else{
            payNum.setVisibility(View.GONE);
        }

        // The pay-ways row is hidden when CommonUtils.getPayWays gives an empty string, e.g. for a
        // null or empty list.
        String strPayWays = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(strPayWays)) {
            paySource.setText("付款方式：" + strPayWays);
            paySource.setVisibility(View.VISIBLE);
        }else{
            paySource.setVisibility(View.GONE);
        }
        
        
        //如果有返券信息
        if(result!= null && result.getReturnCouponList() != null && !result.getReturnCouponList().isEmpty()){
            // The return-coupon block appears only when the response has at least one returned
            // coupon; its status text comes from getReturnCouponstatus.
            returnCouponLay.setVisibility(View.VISIBLE);
            //返券状态  0：已领；1：未领；其他：失效
            String status;
            switch (result.getReturnCouponstatus()){
                case 0:
                    status = "顾客已领取";
                    break;
                case 1:
                    status = "顾客未领取";
                    break;
                default:
                    status = "返券已失效";
                    break;
            }
            returnCouponStatuTv.setText(status);

            // Breaks the coupon text into lines by the view's measured width; before layout it
            // falls back to one line.
            showReturnCoupons(result.getReturnCouponList());
        }else{
            returnCouponLay.setVisibility(View.GONE);
        }



        //底部
        add_member_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });
        // Underline and anti-alias are set on the view's own Paint, so they stay in effect for
        // every later draw of the text.
        add_member_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        add_member_tv.getPaint().setAntiAlias(true);//抗锯齿
        // Trims the phone here, so a phone of only spaces counts as missing for this link, though
        // the customer block above still shows it.
        boolean isHaveTel = mOrderInfo.getUserPhone()!=null && !TextUtils.isEmpty( mOrderInfo.getUserPhone().trim());
        // The link shows for a non-member with a phone while the level request has not answered or
        // has returned levels. Example: levels answered with an empty list leaves mAllMemberLevels
        // null, so the link is hidden.
        add_member_tv.setVisibility(isHaveTel && !mOrderInfo.isMemberUser() && (!isGetLevelInfo || mAllMemberLevels!=null) ? View.VISIBLE: View.GONE );
    }

    /**
     * 初始化右上角更多按钮弹出窗口
     */
    private void initMoreBtnPopupWindow() {
        // The popup is built once, with the order from the first load; later reloads reuse it
        // without rebuilding.
        if(mPopup==null) {
            mPopup = new OrderDetailDealPopupWindow(this, mOrderInfo, null, null, true);
            mPopup.setData(mOrderInfo);
        }
        // isShown is true only if more_img and all its ancestors are visible, so this only hides a
        // button that setInvoiceView has just shown.
        if(more_img.isShown() && mPopup.isAllChildViewGone()){
            more_img.setVisibility(View.GONE);
        }
    }


    //设置返券信息
    private void showReturnCoupons(List<OrderCouponItem> couponItems){

        // getWidth returns 0 until the view has been laid out, which can happen when the first
        // response arrives early.
        int maxWidth = returnCouponTv.getWidth();
        //view 没有测量完成
        if(maxWidth == 0){
            // Single-line fallback: all coupons joined with two spaces and left for the TextView
            // to wrap.
            returnCouponTv.setText(formatCouponsInfo(couponItems));
            return;
        }
            // Finished lines, each ending in "\n" except the last, are collected here; sb holds
            // the line being built.
            List<String> lineSBList = new ArrayList<>();

            StringBuffer sb = new StringBuffer();
            boolean firstItem = true;
            // Example with width W and items A x1, B x2: "Ax1" fits, so sb holds it. Then "Ax1
            // Bx2" is wider than W, so "Ax1\n" is stored and sb restarts as "Bx2". As the last
            // item, "Bx2" is added, giving "Ax1\nBx2".
            for (int i = 0; i < couponItems.size(); i++) {
                String summary = couponItems.get(i)
                        .getContent()
                        + "x"
                        + couponItems.get(i)
                        .getNum();
                // summary is measured as the current line plus the new item, unless this is the
                // first item or the line has just been closed.
                if (i != 0 && !firstItem) {
                    summary = sb.toString() + "  " + summary;
                } else {
                    firstItem = false;
                }

                float summaryWidth = returnCouponTv.getPaint()
                        .measureText(summary);
                // Too wide: a non-empty line is closed and the item starts the next one. An item
                // that is too wide on its own is stored as a line by itself, leaving sb empty.
                if (summaryWidth > maxWidth) {
                    if (sb.length() != 0) {
                        lineSBList.add(sb.toString() + "\n");
                        sb.delete(0, sb.length());
                        sb.append(couponItems.get(i)
                                .getContent()
                                + "x"
                                + couponItems.get(i)
                                .getNum());
                    } else {
                        // firstItem is set so the next item is measured alone rather than joined
                        // to sb.
                        lineSBList.add(summary + "\n");
                        firstItem = true;
                    }
                } else if (summaryWidth == maxWidth) {
                    // Exactly the width: the line is closed with this item added after a single
                    // space, and the next item starts a fresh line.
                    lineSBList.add(sb.toString() + " " + couponItems.get(i)
                            .getContent()
                            + "x"
                            + couponItems.get(i)
                            .getNum() + "\n");
                    sb.delete(0, sb.length());
                    firstItem = true;
                } else {
                    // Fits: the item is added to the current line, with two spaces before it
                    // unless the line is empty.
                    if (sb.length() == 0) {
                        sb.append(couponItems.get(i)
                                .getContent()
                                + "x"
                                + couponItems.get(i)
                                .getNum());
                    } else {
                        sb.append("  " + couponItems.get(i)
                                .getContent()
                                + "x"
                                + couponItems.get(i)
                                .getNum());
                    }
                }
                // After the last item, any half-built line is kept; a line already closed with
                // "\n" was stored earlier.
                if ((i == couponItems.size() - 1) && sb.length() > 0) {
                    lineSBList.add(sb.toString());
                }
            }
            // sb is reused to join all stored lines into the final text.
            sb.delete(0, sb.length());
            for (String str : lineSBList) {
                sb.append(str);
            }
        // Sets the StringBuffer itself as the CharSequence, so the text shown is the joined lines.
        returnCouponTv.setText(sb);
            LogUtils.e("dev","showReturnCoupons->setText:"+sb);
    }

    /**
     * 格式化券信息
     */
    private String formatCouponsInfo(List<OrderCouponItem> orderCouponItems) {
        // Joins each item as content + "x" + count, with two spaces between items. Example:
        // [(A,1),(B,2)] gives "Ax1  Bx2". An empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < orderCouponItems.size(); i++) {
            String summary = orderCouponItems.get(i)
                    .getContent()
                    + "x"
                    + orderCouponItems.get(i)
                    .getNum();
            if (i != 0) {
                summary = "  " + summary;
            }
            sb.append(summary);
        }
        return sb.toString();
    }

    /**
     * Toggles the more popup. initMoreBtnPopupWindow runs first so mPopup exists before isShowing
     * is checked.
     */
    @OnClick(R.id.more_img)
    void moreClick() {
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }


    /**
     * Prints the voucher on any configured local printer, and also always sends a print request to
     * the server for the same order.
     */
    @OnClick(R.id.rl_print_voucher)
    void voucherClick(){
        // A non-empty printer list is taken as a local printer being set up.
        List<PrinterDataToShow> printerDataToShow = QNPrinterSetting.getPrinterDataToShow();
        boolean isLocalPrint = false;
        //如果选择了本地打印机则会打印支付凭证
        if(printerDataToShow!=null && printerDataToShow.size()>0){
            UITools.Toast("支付凭证打印中...");
            PrintData printData = QNPrintManager.parsePrintVoucherByOrder(mOrderInfo);
            printData.setOrderPayWay(payWayInfos);
            QNPrintManager.printLocalForVoucher(printData,1,"");
            isLocalPrint = true;
        }
        // The request names the order and this device. isFullPrint and printWhich are sent as the
        // fixed values "1" and "3".
        Map<String,String> request = new HashMap<>();
        request.put("orderId", mOrderInfo.getOrderId());
        request.put("placeDeviceId", Constant.getDeviceId());
        request.put("isFullPrint", "1");
        request.put("printWhich","3");
        // The anonymous listener may read only effectively final locals, hence this copy of the
        // flag.
        final boolean finalIsLocalPrint = isLocalPrint;
        PrintHttpRequest.orderDetailPrint(request, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                LogUtils.e("",
                        "订单详情点击打印按钮，发送打印请求成功");
                // When the server reports success the printing toast is shown, a second time if
                // local printing already started.
                if(result.isOk()){
                    UITools.Toast("支付凭证打印中...");
                } else {
                    // The connect-printer hint appears only when nothing was printed locally, so a
                    // server refusal does not contradict a local print already under way.
                    if(!finalIsLocalPrint){
                        UITools.Toast("请连接打印机");
                    }
                }
            }
            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action"
                        + "returnCode:" + returnCode);
                if(!finalIsLocalPrint){
                    UITools.Toast("请连接打印机");
                }
            }
        });
    }

    /**
     * Opens the invoice detail page for this invoice's record id; it does nothing when the order
     * has no invoice.
     */
    @OnClick(R.id.invoice_layout)
    public void onClick() {
        if(mOrderInfo.getInvoice() ==null) return;
        InvoiceDetailActivity.newInstance(mOrderInfo.getInvoice().getInvoiceRecordId(), this);
    }

    /**
     * Invoice views; setInvoiceView shows each row only when its value is present.
     */
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoiceTopTv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.invoice_content_layout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoice_content_tv)
    TextView invoiceContentTv;
    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;

    /**
     * Also decides more_img: it is visible when there is no invoice, or the invoice has no record
     * id, or its status is "0". Otherwise it is hidden.
     */
    public void setInvoiceView() {
        //判断能否开具发票
        if(mOrderInfo.getInvoice() ==null){
            more_img.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(mOrderInfo.getInvoice().getInvoiceRecordId())||"0".equals(mOrderInfo.getInvoice().getInvoiceStatus())){
            more_img.setVisibility(View.VISIBLE);
        }else{
            more_img.setVisibility(View.GONE);
        }

        // The whole invoice section is hidden when the order has no invoice; otherwise the header
        // and issue date rows are hidden only when empty.
        if(mOrderInfo.getInvoice() ==null) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
            seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));
            if (TextUtils.isEmpty(mOrderInfo.getInvoice().getInvoiceHeader())) {
                invoiceTopLayout.setVisibility(View.GONE);
            } else {
                invoiceTopLayout.setVisibility(View.VISIBLE);
                invoiceTopTv.setText(mOrderInfo.getInvoice().getInvoiceHeader());
            }

            if (TextUtils.isEmpty(mOrderInfo.getInvoice().getIssueDate())) {
                invoiceTimeLayout.setVisibility(View.GONE);
            } else {
                invoiceTimeLayout.setVisibility(View.VISIBLE);
                invoiceTimeTv.setText(mOrderInfo.getInvoice().getIssueDate());
            }
        }
    }

    /**
     * Runs through the generated dispatcher once CALL_PHONE is granted, and checks the grant again
     * before dialling.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            CommonUtils.Mobil_call(mOrderInfo.getUserPhone(), mContext);
        } else {
            UITools.makeToast("请授权拨打电话权限", mContext);
        }
    }

    /**
     * Runs when the user has chosen not to be asked again; the dialog's buttons are labelled to
     * cancel or go to settings.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true,null, new String[]{
                getString(R.string.phone_permission_warn_again), "取消", "去设置"
        }, "请打开咕咕商家电话相关权限");
    }

    /**
     * Passes the PermissionRequest on so the rationale dialog can let the request go on or cancel
     * it.
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{
                getString(R.string.phone_permission_warn), "取消", "知道了"
        }, "请打开咕咕商家电话相关权限");

    }

    /**
     * Called by the dispatcher when the user denies CALL_PHONE.
     */
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }


    /**
     * Forwards results to the generated dispatcher; without this call the annotated methods above
     * would never run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReceiveMealsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 添加会员
     */
    private void addEntMember(String mobileNum, String levelId) {
        // The map is final and reused: if confirmation is needed, the same map is sent again with
        // isSureChange changed.
        final Map<String, String> request = new HashMap<>();
        request.put("mobile", mobileNum);
        request.put("gender", "2");
        request.put("memberLevelId", levelId);
        // The first attempt sends isSureChange "0"; a return code of "10" leads to a confirm
        // dialog instead of adding.
        request.put("isSureChange", "0");

        MemberHttpRequest.addContact(request, this, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                if (o != null) {
                    GetAddContactResponse bean = (GetAddContactResponse) o;
                    // On "00" the order detail is fetched again so the new member state and level
                    // show in setView.
                    if ("00".equalsIgnoreCase(bean.getReturnCode())) {
                        UITools.Toast("添加成功");
                        showBaseDialog("正在获取，请稍候...");
                        OrderHttpRequest.getOrderDetailById(order_num, listener);
                    } else if ("10".equalsIgnoreCase(bean.getReturnCode())) {

                        // Any code other than "00" or "10", or a null response, ends here with no
                        // message.
                        CommonDialog commonDialog = new CommonDialog(ReceiveMealsActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String choice) {
                                // Only choice "1" resends the request; any other choice drops the
                                // add.
                                if ("1".equals(choice)) {
                                    request.put("isSureChange", "1");
                                    MemberHttpRequest.addContact(request, ReceiveMealsActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object o) {
                                            // The confirmed request counts only return code "00"
                                            // as success.
                                            if (o != null && "00".equalsIgnoreCase(((GetAddContactResponse) o).getReturnCode())) {
                                                UITools.Toast("添加成功");
                                                showBaseDialog("正在获取，请稍候...");
                                                OrderHttpRequest.getOrderDetailById(order_num, listener);
                                            }
                                        }
                                    });
                                }
                            }
                        }, "添加会员", "确定添加会员", "取消", "确定");
                        commonDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 添加会员
     */
    private void addMember() {
        // Guards run in order: no level list, customer already has a level name, no phone; each
        // shows a toast and stops.
        if(mAllMemberLevels == null){
            Toast.makeText(ReceiveMealsActivity.this,"未设置会员等级",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!TextUtils.isEmpty(mOrderInfo.getLevelName())){
            Toast.makeText(ReceiveMealsActivity.this,"用户已是会员",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(mOrderInfo.getUserPhone())){
            Toast.makeText(ReceiveMealsActivity.this,"用户无手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // Past the first guard the list is known to be non-null and, from the level callback,
        // non-empty.
        if(mAllMemberLevels != null && !mAllMemberLevels.isEmpty()) {
            String[] levelNames = new String[mAllMemberLevels.size()];
            String defaultLevelId = null;
            // levelNames keeps the list order, so an index picked in the popup maps straight back
            // to mAllMemberLevels.
            for (int i = 0; i < mAllMemberLevels.size(); i++) {
                levelNames[i] = mAllMemberLevels.get(i).getLevelName();
                // If more than one level has the flag "1", the last one wins. Example: [Silver
                // "0", Gold "1"] adds the customer at Gold without asking.
                if ("1".equals(mAllMemberLevels.get(i).getIsDefaultLevel()))
                    defaultLevelId = mAllMemberLevels.get(i).getLevelId();
            }
            final String mobileNum = mOrderInfo.getUserPhone();
            if (!TextUtils.isEmpty(defaultLevelId)) {
                addEntMember(mobileNum, defaultLevelId);
            } else {
                //没有默认会员等级：只有一个等级时直接添加，否则弹出选择框让用户自己选
                if (mAllMemberLevels.size() == 1) {
                    // With no default and one level, that level is used without showing the
                    // picker.
                    addEntMember(mobileNum, mAllMemberLevels.get(0).getLevelId());
                } else {
                    //选择会员等级列表
                    CommonPW commonPW = new CommonPW(this, "请选择会员类型", levelNames, new CommonPW.CommonPWCallBack() {
                        // index is the row picked in the popup; its level id is sent through
                        // addEntMember.
                        @Override
                        public void select(int index, String orderType) {
                            String levelId = mAllMemberLevels.get(index).getLevelId();
                            addEntMember(mobileNum, levelId);
                        }
                    });
                    commonPW.showPopupWindow(add_member_tv);
                }
            }
        }
    }
}
