/*
 * Shows a member price-change request for one order and lets staff accept a preset or custom
 * price, or decline it, before a countdown runs out. Details come either from a server call by
 * order id or from a parcel in the intent. getData records which path it took in from, and
 * initData fills the views once details exist. The buttons and the countdown all end in
 * requestSuccess, either through myListener or through the countdown listener; it broadcasts a
 * list refresh and closes the screen. onCreate must bind the views and build the loading dialog
 * before getData, since initData and the handlers use both.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.EntMemberPrivilegeAdapter;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * Description：会员改价
 */

public class EntMemberPrivilegeActivity extends BaseActivity {

    @BindView(R.id.tv_guke)
    TextView tvGuke;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_before_privilege)
    TextView tvBeforePrivilege;// 优惠前金额
    @BindView(R.id.tv_block)
    TextView tvBlock;// 菜品数量
    @BindView(R.id.order_lay)
    LinearLayout orderLay;// 菜品大布局
    @BindView(R.id.list_privilege)
    NoScrollListView listPrivilege;// 优惠列表
    @BindView(R.id.order_details_dish_list)
    NoScrollListView order_details_dish_list;// 列表
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    CountDownTimerTextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.btn_lay)
    LinearLayout btnLay;


    /**
     * Order and privilege details, null until getData fills them; sureChangePrice takes a non-null
     * adapter as proof that this is set.
     */
    private EntMemberPrivilegeInfo info;
    /**
     * Created only in initData, so null means the details were never shown.
     */
    private EntMemberPrivilegeAdapter entMemberPrivilegeAdapter;

    /**
     * Loading dialog shown while an update request runs; myListener dismisses it after every
     * response.
     */
    private Dialog dialog;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Stays -1 until getData picks a source; requestSuccess starts the notification service only
     * when it is 2.
     */
    private int from = -1;// 1:按订单号请求详情；2：直接传入详情


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_member_privilege);
        ButterKnife.bind(this);
        setTitle("会员改价");
        dialog = UITools.createLoadingDialog(this, "请稍候...", true);
        getData();
    }

    private void getData() {

        Intent intent = getIntent();
        // An order id wins over a passed-in info parcel when both extras are present.
        if (intent.hasExtra("orderId")) {
            from = 1;
            OrderHttpRequest.getEntMemberPrivilege(this, intent.getStringExtra("orderId"), new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    info = (EntMemberPrivilegeInfo) result;
                    if (info != null) {
                        // "00" fills the screen, and "-2" means the order was already handled, so
                        // the list is refreshed and the screen closed; any other code leaves the
                        // screen unfilled.
                        if ("00".equals(info.getReturnCode())) {
                            initData();
                        } else if ("-2".equals(info.getReturnCode())) {
                            UITools.Toast("订单已被处理");
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            finish();
                        }
                    } else {
                        UITools.Toast("获取详情失败");
                        finish();
                    }
                }
            });
        } else if (intent.hasExtra("info")) {
            from = 2;
            // No request is made on this path, so initData runs synchronously inside onCreate.
            info = intent.getParcelableExtra("info");
            if (info != null) {
                initData();
            }
        }

    }

    private void initData() {
        // Details that arrive after the user left the screen fill nothing, so the flag cleared in
        // onDestroy stays cleared and no countdown starts.
        if (isFinishing()) {
            return;
        }
        GlobalContext.isShow = true;

        // The countdown is in seconds and the creation time is in milliseconds. Example: a
        // countdown of 60 allows 60000 ms, so a request created 61000 ms ago closes the screen
        // without showing anything.
        if ((System.currentTimeMillis() - info.getOrderInfo().getCreateBeanTime()) > info.getOrderInfo().getMembersCountDown() * 1000L) {
            finish();
            UITools.Toast("操作失败，请求已被处理！");
            return;
        }

        // 桌号
        String deskStr = OrderHelpUtils.getDesk(info.getOrderInfo().getDeskType(), info.getOrderInfo().getDeskNo());
        // 当没有桌号时，显示电话，有桌号时，显示桌号
        deskStr = TextUtils.isEmpty(deskStr) ? info.getOrderInfo().getUserPhone() : deskStr;
        tvGuke.setText(deskStr);

        // 优惠前
        tvBeforePrivilege.setText("优惠前，合计￥" + OrderHelpUtils.formatTotal(info.getOrderInfo().getSummaryPriceByFen()));
        // 点单详情
        tvBlock.setText("已点" + OrderHelpUtils.getShowDishNumStr(info.getOrderInfo()));

        // The dish adapter is set only when there are dishes; a null or empty list leaves the list
        // without an adapter.
        if (info.getOrderInfo().getDishList() != null && info.getOrderInfo().getDishList().size() > 0) {
            orderDetailAdapter = new OrderDetailAdapter(this);
            orderDetailAdapter.setData(info.getOrderInfo().getDishList());
            // Keeping the list unfocusable and focusing tvBeforePrivilege at the end leaves focus
            // on the header text rather than on the list.
            order_details_dish_list.setFocusable(false);
            order_details_dish_list.setAdapter(orderDetailAdapter);
        }

        entMemberPrivilegeAdapter = new EntMemberPrivilegeAdapter(this);
        entMemberPrivilegeAdapter.setDetails(info.getPrivilegeDetail());
        // Tells the adapter whether the order carries a phone number.
        entMemberPrivilegeAdapter.setIsHasUserPhone(!TextUtils.isEmpty(info.getOrderInfo().getUserPhone()));
        listPrivilege.setAdapter(entMemberPrivilegeAdapter);

        // When the countdown ends, the screen closes as if a request had succeeded, without
        // sending any update.
        tvCancel.setCountDownListener(new CommonListener<String>() {
            @Override
            public void response(String result) {
                requestSuccess();
            }
        });
        tvCancel.startCountDown(info.getOrderInfo());

        // The buttons are made visible only here, after all the details are filled.
        btnLay.setVisibility(View.VISIBLE);
        tvBeforePrivilege.setFocusable(true);
        tvBeforePrivilege.setFocusableInTouchMode(true);
        tvBeforePrivilege.requestFocus();
    }

    @OnClick(R.id.tv_sure)
    public void sureChangePrice() {

        // A null adapter means initData never ran, so there are no details to act on.
        if (entMemberPrivilegeAdapter == null) {
            return;
        }
        // -1 means no option is checked.
        if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() != -1) {
            // The last privilege entry is treated as the custom-price row, whose value comes from
            // the adapter's input instead of from the entry.
            if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() == info.getPrivilegeDetail().size() - 1) {
                // 自定义
                if (entMemberPrivilegeAdapter.getInputPrice() == -1) {
                    UITools.Toast("请输入自定义价格");
                } else {
                    // Converts yuan to fen with rounding; for example, 12.5 becomes 1250.
                    int newPrice = (int) Math.round(entMemberPrivilegeAdapter.getInputPrice() * 100);
                    if (dialog != null && (!dialog.isShowing())) {
                        dialog.show();
                    }
                    // Status "2" accepts the change with the price in fen as a string and no
                    // privilege id; the do-not-confirm flag is sent as "true" or "false".
                    OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2",
                            newPrice + "",
                            null,
                            // 原总价格和点餐手机号
                            info.getOrderInfo().getSummaryPriceByFen(),
                            info.getOrderInfo().getUserPhone(),
                            entMemberPrivilegeAdapter.isDoNotConfirm() + "",
                            myListener);
                }
            } else {
                // A preset option sends the entry's own new total and id instead of an entered
                // price.
                PrivilegeDetail detail = info.getPrivilegeDetail().get(entMemberPrivilegeAdapter.getCurrentCheckedPisition());
                if (dialog != null && (!dialog.isShowing())) {
                    dialog.show();
                }
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2",
                        detail.getNew_total_price(),
                        detail.getId(),
                        // 原总价格和点餐手机号
                        info.getOrderInfo().getSummaryPriceByFen(),
                        info.getOrderInfo().getUserPhone(),
                        entMemberPrivilegeAdapter.isDoNotConfirm() + "",
                        myListener);
            }
        } else {
            UITools.Toast("请选择一项优惠金额或自定义金额");
        }

    }

    /**
     * Declines the change with status "3", sending only the order id and original total, with
     * price, id, phone and confirm flag all null.
     */
    @OnClick(R.id.tv_cancel)
    public void notChangePrice() {
        if (dialog != null && (!dialog.isShowing())) {
            dialog.show();
        }

        if (info != null && info.getOrderInfo() != null) {
            OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "3",
                    null,
                    null,
                    // 原总价格
                    info.getOrderInfo().getSummaryPriceByFen(),
                    null,
                    null,
                    myListener);
        }


    }

    /**
     * Shared end of every finished action: it refreshes the order list through a broadcast, then
     * closes. When the details were passed in directly, it also asks NotificationService for its
     * dialog of type "2", with an empty weighable flag and empty data.
     */
    private void requestSuccess() {
        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));

        if (from == 2) {
            Intent mIntent = new Intent(EntMemberPrivilegeActivity.this, NotificationService.class);
            mIntent.putExtra("action", "dialog");
            mIntent.putExtra("type", "2");
            mIntent.putExtra("weighableFlag", "");
            mIntent.putExtra("data", "");
            startService(mIntent);
        }
        finish();
    }


    /**
     * Handles the responses to both accept and decline. "00" and the order-state failures "03",
     * "04" and "05" close the screen, since the order can no longer be changed; other codes or a
     * null result only show a toast and keep the screen open for another try.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object result) {
            if (result != null) {
                BaseInfo info = (BaseInfo) result;
                if ("00".equals(info.getReturnCode())) {
                    UITools.Toast("操作成功");
                    requestSuccess();
                } else if ("03".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单状态异常");
                    requestSuccess();
                } else if ("04".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    requestSuccess();
                } else if ("05".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    requestSuccess();
                } else {
                    UITools.Toast("操作失败");
                }
            } else {
                UITools.Toast("操作失败");
            }

            // Runs after every branch, including those that have just called finish.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // The flag set in initData is cleared, and closeCountDown ends the countdown together with
        // the screen; the null check covers a destroy that happens before binding.
        GlobalContext.isShow = false;
        if (tvCancel != null) {
            tvCancel.closeCountDown();
        }
        super.onDestroy();
    }
}
