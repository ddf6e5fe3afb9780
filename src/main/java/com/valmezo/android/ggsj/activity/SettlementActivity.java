/*
 * Shows an order's settlement and submits it. The header shows rental times, the footer shows
 * prices and the refund, and the items sit in an expandable list between them. onCreate reads
 * orderId and an optional goodsId, builds the views and listeners, then queries the settlement.
 * The response fills the list, and initView fills the header and footer either for the single item
 * matching goodsId or for the whole order. The refund amount comes from that data, can be
 * overridden through EditDepositDialog, and is sent with confirmRent; a successful confirm closes
 * the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SettlementAdapter;
import com.valmezo.android.ggsj.beach.BeachRequest;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.dialog.EditDepositDialog;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class SettlementActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private TextView tv_start_time, tv_end_time, tv_total_time;
    private TextView tv_totalPrice, tv_payPrice, tv_outTime_money, tv_deposit, tv_refund, tv_confirm;
    private Dialog dialog;
    private SettlementAdapter adapter;
    /**
     * Receives querySettlement results, both on first load and on pull-to-refresh.
     */
    private CommonRequestListener listener;
    private String orderId;
    /**
     * Stays null when the extra is absent; an empty or null value selects whole-order mode in
     * initView.
     */
    private String goodsId;
    /**
     * Last settlement received; null until the first non-null response.
     */
    private SettlementInfo settlement;
    private CommonRequestListener confirmListener;
    private RelativeLayout rl_totalPrice, rl_payPrice, rl_deposit;
    /**
     * Refund to submit, in fen, the integer unit formatTotal formats; it stays 0 until initView or
     * the edit dialog sets it.
     */
    private int returnPrice;
    private ImageView edit_refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        setTitle("结算");
        orderId = getIntent().getStringExtra("orderId");
        if (getIntent().hasExtra("goodsId")) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // init must run first because it creates the dialog and adapter, and initListener must run
        // before initData because the query is handed `listener`.
        init();
        initListener();
        initData(true);
    }

    private void init() {
        // Starts with no items; setNewData fills it when the settlement arrives.
        adapter = new SettlementAdapter(null);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);
        View headView = LayoutInflater.from(this).inflate(R.layout.head_settlement, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_settlement, null);
        tv_start_time = headView.findViewById(R.id.tv_start_time);
        tv_end_time = headView.findViewById(R.id.tv_end_time);
        tv_total_time = headView.findViewById(R.id.tv_total_time);

        tv_totalPrice = footView.findViewById(R.id.tv_totalPrice);
        tv_deposit = footView.findViewById(R.id.tv_deposit);
        rl_totalPrice=footView.findViewById(R.id.rl_totalPrice);
        rl_payPrice=footView.findViewById(R.id.rl_payPrice);
        rl_deposit=footView.findViewById(R.id.rl_deposit);
        tv_payPrice = footView.findViewById(R.id.tv_payPrice);
        tv_outTime_money = footView.findViewById(R.id.tv_outTime_money);
        tv_refund = footView.findViewById(R.id.tv_refund);
        tv_confirm = footView.findViewById(R.id.tv_confirm);
        edit_refund = footView.findViewById(R.id.edit_refund);
        // These two views live in the footer inflated here, after ButterKnife.bind ran, so their
        // clicks go through this class's onClick.
        tv_confirm.setOnClickListener(this);
        edit_refund.setOnClickListener(this);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);

        rv_order.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_order.setAdapter(adapter);
    }

    private void initListener() {
        listener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // The refresh spinner stops on every response, including a null one.
                mRefreshLayout.setRefreshing(false);
                // A null response leaves the previous list, header and footer unchanged.
                if (object != null) {
                    settlement = (SettlementInfo) object;

                    List<SettlementInfo.DishList.DishListBean> dishList = OrderHelpUtils.parseSettlement(settlement, goodsId);
                    adapter.setNewData(dishList);
                    adapter.expandAll();
                    adapter.notifyDataSetChanged();
                    // Must come after settlement is assigned, since initView reads it directly.
                    initView();
                }
                // isFinishing guards against dismissing the dialog on an activity that is closing.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
        confirmListener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // The dialog is closed first, so a null result ends with no dialog and no toast.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (object != null) {
                    boolean resultOK = (Boolean) object;
                    if (resultOK) {
                        UITools.Toast("结算成功");
                        finish();
                    } else {
                        UITools.Toast("结算失败");
                    }

                }
            }
        };
    }

    /**
     * Fills the header and footer from settlement. With goodsId set it shows only the matching
     * item's times and refund; otherwise it shows order-level times and all price rows. It also
     * sets returnPrice, overwriting any amount entered in the edit dialog.
     */
    private void initView() {
        if (!TextUtils.isEmpty(goodsId)) {
            // Only the first item whose dishId equals goodsId is used; if none matches, the
            // header, footer and returnPrice keep their earlier values.
            for (int i = 0; i < settlement.getDishList().getDishList().size(); i++) {
                SettlementInfo.DishList.DishListBean dishListBean = settlement.getDishList().getDishList().get(i);
                if (goodsId.equals(dishListBean.getDishId())) {
                    tv_start_time.setText(dishListBean.getRentStartTime());
                    tv_end_time.setText(settlement.getDishList().getQueryTime());
                    if (!TextUtils.isEmpty(dishListBean.getRentStartTime()) && !TextUtils.isEmpty(settlement.getDishList().getQueryTime())) {
                        // The time difference is divided by 1000 before secondToHour, so 5,400,000
                        // becomes 5400. The int cast limits the difference to about 24.8 days of
                        // milliseconds.
                        int time = (int) (DateUtils.stringToLong(settlement.getDishList().getQueryTime()) - DateUtils.stringToLong(dishListBean.getRentStartTime()));
                        tv_total_time.setText(DateUtils.secondToHour(time / 1000));
                    }

                    // In single-item mode only the timeout charge and the refund rows stay
                    // visible.
                    rl_totalPrice.setVisibility(View.GONE);
                    rl_deposit.setVisibility(View.GONE);
                    rl_payPrice.setVisibility(View.GONE);
                    tv_outTime_money.setText("¥" + OrderHelpUtils.formatTotal(dishListBean.getTimeoutAmount()));
                    // Refund is deposit minus timeout charge; a deposit of 5000 and a charge of
                    // 1200 give 3800, and a charge larger than the deposit gives a negative
                    // amount.
                    tv_refund.setText("¥" + OrderHelpUtils.formatTotal(dishListBean.getDeposit() - dishListBean.getTimeoutAmount()));
                    // The refund can be edited only when the item carries a deposit.
                    if (dishListBean.getDeposit() > 0) {
                        edit_refund.setVisibility(View.VISIBLE);
                    } else {
                        edit_refund.setVisibility(View.GONE);
                    }

                    // Matches the amount shown in tv_refund just above.
                    returnPrice = dishListBean.getDeposit() - dishListBean.getTimeoutAmount();
                    break;
                }
            }
        } else {
            rl_totalPrice.setVisibility(View.VISIBLE);
            rl_payPrice.setVisibility(View.VISIBLE);
            rl_deposit.setVisibility(View.VISIBLE);
            // Whole-order mode measures from the order's creation time rather than an item's rent
            // start.
            tv_start_time.setText(settlement.getDishList().getCreateTime());
            tv_end_time.setText(settlement.getDishList().getQueryTime());
            if (!TextUtils.isEmpty(settlement.getDishList().getQueryTime()) && !TextUtils.isEmpty(settlement.getDishList().getCreateTime())) {
                int time = (int) (DateUtils.stringToLong(settlement.getDishList().getQueryTime()) - DateUtils.stringToLong(settlement.getDishList().getCreateTime()));
                tv_total_time.setText(DateUtils.secondToHour(time / 1000));
            }
            tv_totalPrice.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getSummaryPriceByFen()));
            tv_payPrice.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getCustTotalPayed()));
            tv_outTime_money.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getTimeoutAmount()));
            tv_refund.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getRefundPrice()));
            if (settlement.getDishList().getCustDepositPayed() > 0) {
                edit_refund.setVisibility(View.VISIBLE);
            } else {
                edit_refund.setVisibility(View.GONE);
            }
            tv_deposit.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getCustDepositPayed()));
            // Here the refund to submit is the server's refundPrice, not derived locally.
            returnPrice = settlement.getDishList().getRefundPrice();
        }

    }

    private void initData(boolean showDialog) {
        // showDialog is false on pull-to-refresh, where SwipeRefreshLayout shows its own spinner.
        if (dialog != null && !dialog.isShowing() && !isFinishing() && showDialog) {
            dialog.show();
        }
        // goodsId may be null here; the same orderId and goodsId pair is later sent by
        // confirmRent.
        BeachRequest.querySettlement(orderId, goodsId, listener);
    }


    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction and then nulled, so the listeners' null checks skip it if a
        // response arrives afterwards.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (dialog != null && !dialog.isShowing() && !isFinishing()) {
                    dialog.show();
                }
                // Sends the current returnPrice, which may be the server value or an amount typed
                // in the edit dialog.
                BeachRequest.confirmRent(orderId, goodsId, returnPrice, confirmListener);
                break;
            case R.id.edit_refund:
                // The dialog is prefilled with the order-level deposit price formatted as an
                // amount, even in single-item mode.
                EditDepositDialog editDepositDialog = new EditDepositDialog(this, "", OrderHelpUtils.formatTotal(settlement.getDishList().getDepositPrice()), new OnDialogClickListener() {
                    @Override
                    public void OnClick(boolean isPositiveButton, String value) {
                        if (isPositiveButton) {
                            // The entered amount is multiplied by 100 into the unit returnPrice
                            // uses and rounded to whole fen, so "12.5" gives 1250 and "19.99"
                            // gives 1999. The dialog passes only an amount it has parsed.
                            returnPrice = (int) Math.round(Double.parseDouble(value) * 100);
                            // Only the display and returnPrice change; nothing is sent until
                            // confirm is pressed.
                            tv_refund.setText("¥" + OrderHelpUtils.formatTotal(returnPrice));
                        }
                    }
                });

                editDepositDialog.show();
                break;

        }
    }


    @Override
    public void onRefresh() {
        // Queries again without the loading dialog; initView then resets returnPrice, so an edited
        // refund is replaced.
        initData(false);
    }
}
