/*
 * Shows the staff cash log as a paged pull-to-refresh list. onCreateView binds the views, creates
 * the response listener and adapter, marks the view prepared and calls lazyLoad. lazyLoad requests
 * page 1 only when the view is prepared and isVisible is set. initData sends the request for
 * pageCount, and the listener replaces or extends staffCashList. Pulling down restarts from page
 * 1, and pulling up requests the next page until the last one is reached.
 */
package com.valmezo.android.ggsj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.StaffCashAdapter;
import com.valmezo.android.ggsj.bean.StaffCashData;
import com.valmezo.android.ggsj.bean.StaffCashLogBean;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HandOverFragment  extends LazyFragment {
    private CommonListener<StaffCashData> queryCashLogLisener;
    @BindView(R.id.transaction_lv)
    PullToRefreshListView transaction_lv;
    private List<StaffCashLogBean> staffCashList;
    private StaffCashAdapter staffCashAdapter;
    /**
     * The one-based page being requested. It is incremented before a pull-up request and
     * decremented again if the response is null.
     */
    private int pageCount = 1;
    /**
     * Set from the last response. When true, a pull-up makes no request.
     */
    private boolean isLast;
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_over,null);
        ButterKnife.bind(this,view);
        // The listener and the adapter must exist before lazyLoad, because the response handler
        // uses staffCashList and staffCashAdapter.
        initListener();
        initView();
        // isPrepared is set before lazyLoad so that a fragment which is already visible loads at
        // once.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    public void initListener() {
        queryCashLogLisener = new CommonListener<StaffCashData>() {
            @Override
            public void response(StaffCashData responseParams) {
                // Stops the refresh indicator first, so it also stops when the response is null.
                transaction_lv.onRefreshComplete();
                if (responseParams != null) {
                    // A count equal to the current page marks the last page. For example, a count
                    // of 3 on page 3 sets isLast.
                    if (responseParams.getCount() == pageCount) {
                        isLast = true;
                    } else {
                        isLast = false;
                    }
                    if (responseParams.getData() != null) {
                        // Page 1 replaces the list contents, and any later page is appended.
                        if (pageCount == 1) {
                            staffCashList.clear();
                            staffCashList.addAll(responseParams.getData());
                        } else {
                            staffCashList.addAll(responseParams.getData());
                        }
                        staffCashAdapter.notifyDataSetChanged();
                    }
                } else if (pageCount > 1) {
                    // After a null response on a later page, the page number is rolled back so the
                    // next pull-up asks for the same page again.
                    pageCount--;
                }
            }
        };
    }

    public void initData() {
        CashRegistersHttpRequest.queryCashLog( pageCount, queryCashLogLisener);
    }

    public void initView() {
        transaction_lv.setMode(PullToRefreshBase.Mode.BOTH);
        transaction_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        transaction_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        transaction_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        transaction_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageCount = 1;
                // Restores BOTH mode, which turns pull-up back on after the last page switched it
                // off.
                transaction_lv.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page, the indicator is stopped and the list changes to
                // PULL_FROM_START so no more pull-ups happen.
                if (isLast) {
                    transaction_lv.onRefreshComplete();
                    transaction_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pageCount++;
                    initData();
                }
            }
        });
        staffCashList = new ArrayList<StaffCashLogBean>();
        staffCashAdapter = new StaffCashAdapter(getContext(), staffCashList);
        transaction_lv.setAdapter(staffCashAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Each call that passes both checks restarts from page 1. A call missing either condition
        // does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }else{

            pageCount = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that lazyLoad makes no request until onCreateView runs again.
        isPrepared = false;
    }
}
