/*
 * Shows a pull-to-refresh list of orders that have no invoice yet, loaded page by page through
 * InvoiceHttpRequest.queryNoInvoiceOrder. onCreate binds views, then builds the response listener,
 * then sets up the list, header and adapter; onResume resets to page 1 and loads, so every return
 * to the screen refreshes the list. Pull gestures only change page and isShowdialog before calling
 * initData, and the one shared listener decides from the current page whether to replace or append
 * into noInvoicedOrders, the list the adapter reads.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.InvoiceAdapter;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * setTitle, more_img and the base dialog helpers are not declared here and come from BaseActivity.
 */
public class InvoiceListActivity extends BaseActivity {


    @BindView(R.id.invoice_lv)
    PullToRefreshPinnedHeaderListView invoice_lv;

    /**
     * 开发票按钮
     */
    @BindView(R.id.customize_money_btn)
    Button customize_money_btn;
    /**
     * 未开票订单列表
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    /**
     * Reads noInvoicedOrders directly, so the listener changes that list in place and then calls
     * notifyDataSetChanged instead of replacing the adapter.
     */
    private InvoiceAdapter invoiceAdapter;

    private CommonListener<List<InvoicedOrder.DataBean>> queryNoInvoiceListener;
    /**
     * One-based page number of the latest request; onResume and pull-down reset it to 1, and
     * pull-up increments it before requesting.
     */
    private int page = 1;
    /**
     * True only for loads started by onResume, which show the blocking dialog; pull gestures set
     * it false because the list shows its own loading indicator.
     */
    private boolean isShowdialog = true;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries page 1 again every time the activity comes back to the foreground.
        page = 1;
        isShowdialog = true;
        initData();
    }

    public void initView() {
        setTitle("开发票");
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InvoiceListActivity.this, InvoiceRecordsActivity.class));
            }
        });

        // Inflated with no parent, so it gets AbsListView.LayoutParams explicitly, 55 dp converted
        // to pixels, as a ListView header requires.
        View invoiceSearch = LayoutInflater.from(this).inflate(R.layout.rl_order_search, null);
        TextView warnTv = (TextView) invoiceSearch.findViewById(R.id.warn_tv);
        warnTv.setText("请输入手机号码或者手机号搜索发票");
        invoiceSearch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 55f)));
        invoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//跳转到发票搜索界面
                Intent intent = new Intent(InvoiceListActivity.this, SearchOrderActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
            }
        });

        // Added before setAdapter below, which older ListView versions require for headers.
        invoice_lv.getRefreshableView().addHeaderView(invoiceSearch);
        // BOTH allows pull-down refresh and pull-up paging; the listener narrows it to
        // PULL_FROM_START when a page brings nothing, and pull-down restores BOTH.
        invoice_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // (false, true) selects only the bottom loading layout, so these labels apply to the
        // pull-up paging indicator.
        invoice_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        invoice_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        invoice_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        invoice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page = 1;
                isShowdialog = false;
                invoice_lv.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page++;
                isShowdialog = false;
                initData();
            }
        });

        noInvoicedOrders = new ArrayList<>();
        invoiceAdapter = new InvoiceAdapter(this, noInvoicedOrders);
        invoice_lv.setAdapter(invoiceAdapter);
    }

    public void initListener() {
        queryNoInvoiceListener = new CommonListener<List<InvoicedOrder.DataBean>>() {
            @Override
            public void response(List<InvoicedOrder.DataBean> result) {
                // Dismisses whether or not a dialog was shown, and ends the pull indicator, before
                // handling the data.
                dismissBaseDialog();
                invoice_lv.onRefreshComplete();
                // Page 1 replaces the list, clearing it even for an empty result; later pages
                // append. Example: page 3 returns an empty list or null, so nothing is appended
                // and pull-up stays disabled until the next pull-down. A null result on page 1
                // also lands in the last branch.
                if (result != null && page == 1) {//如果页数等于一说明刷新
                    //返回的数据长度为零的时候如果不清空原列表将还显示之前的未开发票订单
                    noInvoicedOrders.clear();
                    if (!result.isEmpty()) {
                        noInvoicedOrders.addAll(result);
                    }
                } else if (result != null && !result.isEmpty()) {
                    noInvoicedOrders.addAll(result);
                } else {
                    invoice_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                invoiceAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * 获取未开发票的订单。
     */
    public void initData() {
        if (isShowdialog) {
            showBaseDialog("正在加载...");
        }
        // The page is sent as text, e.g. "2" for the second page, with an empty first argument;
        // the result arrives in queryNoInvoiceListener.
        InvoiceHttpRequest.queryNoInvoiceOrder("", page + "", queryNoInvoiceListener);
    }

    /**
     * Bound to customize_money_btn through ButterKnife, which calls this no-argument method.
     */
    @OnClick(R.id.customize_money_btn)
    public void onClick() {
        InvoicingActivity.newInstance(this);
    }
}
