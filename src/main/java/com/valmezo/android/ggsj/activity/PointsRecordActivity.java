/*
 * Lists the business's point-redemption records in a pull-to-refresh list, eight per page, under a
 * tappable header that opens SearchPointRecordActivity. onCreate runs initListener, initView and
 * initData in that order, because the first request needs the listener and its response needs the
 * adapter. Pulling down resets page and isLast and reloads page 1. Pulling up requests the next
 * page until an empty response marks the end. The refresh callbacks and the response listener
 * share page, isLast and recordsList.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.PointRecordAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsRecordActivity extends BaseActivity {
    @BindView(R.id.point_records_lv)
    PullToRefreshListView point_records_lv;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    private PointRecordAdapter recordAdapter;
    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;
    private CommonListener<ExchangeRecords> getRecordsListener;
    /**
     * Set when an empty page arrives after rows are already loaded. It blocks further page
     * requests until a pull-down resets it.
     */
    private boolean isLast;
    private int pageSize = 8;
    private int page = 1;

    /**
     * Created with the activity on the main thread. Its only job is to end the pull-up spinner
     * when no request is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            point_records_lv.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_record);
        ButterKnife.bind(this);
        initListener();
        initView();
        initData();
    }

    public void initView() {
        setTitle("兑换记录");
        recordsList = new ArrayList<>();
        recordAdapter = new PointRecordAdapter(this, recordsList);
        point_records_lv.setAdapter(recordAdapter);
        View searchHeader = LayoutInflater.from(this).inflate(R.layout.rl_order_search, null);
        TextView warn_tv = (TextView) searchHeader.findViewById(R.id.warn_tv);
        warn_tv.setText("请输入顾客手机号，查询兑换记录");
        // The header is 55dp converted to pixels for this screen. It uses AbsListView.LayoutParams
        // because it sits inside the list.
        searchHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, ScreenUtils.dip2px(this, 55.0F)));
        searchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PointsRecordActivity.this, SearchPointRecordActivity.class));
            }
        });
        // Added to the inner ListView, so the header scrolls with the rows.
        point_records_lv.getRefreshableView().addHeaderView(searchHeader);

        // BOTH enables pull-down and pull-up. The labels below apply only to the end (pull-up)
        // loading layout, since the proxy is requested with (false, true).
        point_records_lv.setMode(PullToRefreshBase.Mode.BOTH);
        point_records_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        point_records_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        point_records_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        point_records_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied before the request, so the response treats the result as the
                // first page.
                recordsList.clear();
                isLast = false;
                page = 1;
                initData();
                // Restores pull-up, which the listener turns off by switching to PULL_FROM_START
                // once the end is reached.
                point_records_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLast) {
                    // No request is made at the end of the data. This message only completes the
                    // refresh so the spinner stops; handleMessage never reads the 500.
                    handler.sendEmptyMessage(500);
                } else {
                    // For example, page goes from 1 to 2, and the next request sends page "2" and
                    // pageSize "8".
                    page++;
                    initData();
                }
            }
        });
    }

    public void initListener() {
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            @Override
            public void response(ExchangeRecords records) {
                // The refresh is completed and the dialog dismissed before the result is checked,
                // so both end even when no records come back.
                point_records_lv.onRefreshComplete();
                dismissBaseDialog();
                if (records == null || records.getRecord() == null || records.getRecord().size() == 0) {
                    // An empty response with nothing loaded shows the no-data layout. With rows
                    // already loaded, it marks the end of the data and allows only pull-down.
                    if (recordsList.size() == 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        point_records_lv.setVisibility(View.GONE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                        point_records_lv.setVisibility(View.VISIBLE);
                        isLast = true;
                        point_records_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    return;
                }
                if (recordsList.size() == 0) {
                    // The first page takes the response's list as recordsList, and later pages are
                    // appended to it. A pull-down therefore clears that same list.
                    recordsList = records.getRecord();
                    recordAdapter.setExchangeRecords(recordsList);
                } else {
                    recordsList.addAll(records.getRecord());
                    recordAdapter.setExchangeRecords(recordsList);
                }
            }
        };
    }

    public void initData() {
        showBaseDialog("正在加载...");
        // Both paging values are sent as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        params.put("page", "" + page);
        IntegralHttpRequest.getExchangeRecordByEntId(params, getRecordsListener);
    }
}
