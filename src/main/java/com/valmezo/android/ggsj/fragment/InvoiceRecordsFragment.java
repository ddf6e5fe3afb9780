/*
 * Lists invoice records page by page, with their count and total amount for the chosen cycle. The
 * lazy-loading base calls lazyLoad, which runs only when the view is prepared and the fragment is
 * visible, resets paging and calls initData. initData sends a records request and a statistics
 * request together and handles both in one callback, which fills the totals and then merges or
 * replaces the records. Pull-down starts again from page 1, and pull-up asks for the next page
 * until an empty page sets isLast.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceRecordsAdapter;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.bean.InvoiceStatisticsResponse;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.http.MultiRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceRecordsFragment extends LazyFragment {


    @BindView(R.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_invoice_money_decimal)
    TextView tvInvoiceMoneyDecimal;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.pull_scroll)
    PullToRefreshListView pullScroll;

    private Dialog dialog;
    private List<InvoiceRecord> records;
    private InvoiceRecordsAdapter invoiceRecordsAdapter;

    /**
     * Sent as the cycle parameter of both requests; a new value takes effect on the next load.
     */
    private int selectCycle = 0;
    /**
     * True only between onCreateView and onDestroyView, so lazyLoad never touches views that are
     * not bound.
     */
    public boolean isPrepared;
    /**
     * Set once a page comes back empty; while it is true, pull-up sends no request.
     */
    private boolean isLast = false;
    /**
     * One-based page number sent as the page parameter; showRecords rolls it back when a later
     * page fails.
     */
    private int currentOrderPage = 1;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pullScroll.onRefreshComplete();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        View view = inflater.inflate(R.layout.fragment_invoice_record, container, false);
        ButterKnife.bind(this, view);
        invoiceRecordsAdapter = new InvoiceRecordsAdapter(getActivity(), new ArrayList<InvoiceRecord>());
        // initView needs the bound views, and isPrepared must be true before lazyLoad, or the
        // first visible load would be skipped.
        initView();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    public void setSelectCycle(int selectCycle) {
        this.selectCycle = selectCycle;
    }

    private void initView() {
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScroll.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullScroll.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullScroll.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 without the dialog, since the pull indicator already
                // shows progress.
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLast) {
                    currentOrderPage++;
                    initData(true);
                } else {
                    // With no request to finish it, the handler calls onRefreshComplete 500 ms
                    // later to close the pull-up indicator.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        pullScroll.setAdapter(invoiceRecordsAdapter);
    }

    /**
     * Nulling records makes showRecords replace the list instead of appending to it.
     */
    private void restoreData() {
        isLast = false;
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        currentOrderPage = 1;
        if (records != null) {
            records = null;
        }
    }

    public void initData(boolean isOnLoad) {
        // isOnLoad only decides whether the dialog is shown; the requests are the same either way.
        if (dialog != null && isOnLoad && !dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cycle", selectCycle + "");
        params.put("page", currentOrderPage + "");
        RequestCallParams p = new RequestCallParams<InvoiceRecordResponse>("/invoice/getRecordsByEntId.action", params) {
        };
        p.get(new InvoiceRecordResponse());

        Map<String, String> params2 = new HashMap<>();
        params2.put("cycle", selectCycle + "");
        RequestCallParams p2 = new RequestCallParams<InvoiceStatisticsResponse>("/invoice/getRecordStatisticsByEntId.action", params2) {
        };
        // The 2 matches the two doPost calls chained below. The listener gets one map keyed by
        // each request's path, so the keys read from it must match the paths given to
        // RequestCallParams.
        new MultiRequest(2, new CommonListener<Object>() {
            @Override
            public void response(Object response) {
                if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                Map<String, Object> map = (Map<String, Object>) response;
                InvoiceRecordResponse recordResponse = (InvoiceRecordResponse) map.get("/invoice/getRecordsByEntId.action");
                InvoiceStatisticsResponse statisticsResponse = (InvoiceStatisticsResponse) map.get("/invoice/getRecordStatisticsByEntId.action");
                showRecordsStatistics(statisticsResponse);
                showRecords(recordResponse);
                // Ends whichever pull indicator started this load, also after a failed response.
                pullScroll.onRefreshComplete();
            }
        }).doPost(p).doPost(p2);
    }

    /**
     * A successful response with a record list replaces the data on page 1 or when no records are
     * held, and appends otherwise. An empty page ends paging and leaves only pull-down; if nothing
     * is held at all, the no-data view shows. A failed later page rolls currentOrderPage back:
     * after page 3 fails it is 2 again, and the next pull-up asks for page 3.
     */
    private void showRecords(InvoiceRecordResponse response) {
        if (response != null && "00".equals(response.getReturnCode()) && response.getRecords() != null) {
            pullScroll.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            if (records != null && currentOrderPage != 1) {
                records.addAll(response.getRecords());
                invoiceRecordsAdapter.notifyDataSetChanged();
            } else {
                records = response.getRecords();
                invoiceRecordsAdapter.setData(records);
                invoiceRecordsAdapter.notifyDataSetChanged();
            }
            if (response.getRecords().size() == 0) {
                if (records.size() == 0) {
                    pullScroll.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                isLast = true;
                pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (records != null && currentOrderPage != 1) {
            currentOrderPage--;
        } else {
            pullScroll.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

    }

    private void showRecordsStatistics(InvoiceStatisticsResponse statisticsResponse) {
        if (statisticsResponse != null) {
            tvInvoiceNum.setText(statisticsResponse.getTotalCount() + "");

            String totalMoney = OrderHelpUtils.formatTotal(statisticsResponse.getTotalAmount());
            // Splits the formatted total at its first '.': for "1234.50" the first view gets
            // "1234." and the second gets "50". Without a '.', indexOf gives -1, so the first view
            // gets an empty string and the second gets the whole text.
            tvInvoiceMoney.setText(totalMoney.substring(0, totalMoney.indexOf(".")+1));
            tvInvoiceMoneyDecimal.setText(totalMoney.substring(totalMoney.indexOf(".")+1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The response callback checks for a null dialog, so a load that finishes after this skips
        // the dismiss.
        dialog = null;
        isPrepared = false;
    }


    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        isLast = false;
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        currentOrderPage = 1;
        // Unlike restoreData, this clears the held list as well, then loads with the dialog shown.
        if (records != null) {
            records.clear();
            records = null;
        }
        initData(true);
    }
}
