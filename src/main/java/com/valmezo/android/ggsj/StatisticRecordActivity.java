/*
 * Fetches coupon usage statistics through HttpRequest and shows them in a grid inside a
 * pull-to-refresh scroll view, opening a detail screen when an entry is tapped. onCreate must
 * build the listener before the request is sent, and the views before the response arrives,
 * because the callback uses pull_scroll, load_view and the adapter. Until the first response, a
 * loading view takes the scroll view's place and pulling is disabled. Each response swaps the
 * scroll view back, enables pull-from-start, and then either feeds the adapter or shows the empty
 * view. Every pull repeats the same request with the same listener.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.NoScrollGridView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.StatisticRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.StatisticRecordInfo;
import com.valmezo.android.ggsj.bean.StatisticRecordUseCouponInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetStatisticRecordListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

/**
 * 统计记录界面
 */
public class StatisticRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private NoScrollGridView statistic_record_grid;
    /**
     * Stays null until the first successful response, and onItemClick reads positions from it.
     */
    private List<StatisticRecordUseCouponInfo> list;
    private StatisticRecordAdapter adapter;
    private GetStatisticRecordListener getStatisticRecordListener;
    private View load_view;
    private View empty_view;
    private PullToRefreshScrollView pull_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_record);
        setTitle("验券汇总");
        initListener();
        initView();
        initData();
    }

    private void initData() {
        HttpRequest.getStatisticRecord(getStatisticRecordListener);
    }

    private void initListener() {
        getStatisticRecordListener = new GetStatisticRecordListener() {

            @Override
            public void getStatisticRecordListener(boolean flag,
                                                   StatisticRecordInfo info) {
                reloadRefreshView();
                pull_scroll.onRefreshComplete();
                pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (flag) {
                    // General-coupon entries come first, and use-coupon entries are appended to
                    // that same returned list, giving [general..., use...]. When only the use list
                    // exists, it is taken as is.
                    if (info.getData().getUseGeneralCouponInfo() == null) {
                        list = info.getData().getUseCouponInfo();
                    } else {
                        list = info.getData().getUseGeneralCouponInfo();
                        if (info.getData().getUseCouponInfo() != null) {
                            list.addAll(info.getData().getUseCouponInfo());
                        }
                    }
                    if (list == null || list.size() == 0) {
                        // setNotify keeps the old items for an empty list, so a new adapter is set.
                        adapter = new StatisticRecordAdapter(StatisticRecordActivity.this, list);
                        statistic_record_grid.setAdapter(adapter);
                        statistic_record_grid.setEmptyView(empty_view);
                    } else {
                        adapter.setNotify(list);
                    }
                } else {
                    // The grid keeps its current adapter here, and the empty view appears only
                    // when that adapter has no items.
                    statistic_record_grid.setEmptyView(empty_view);
                    UITools.Toast("获取统计信息失败");
                }
            }
        };
    }

    private void initView() {
        load_view = getLayoutInflater().inflate(R.layout.view_data_load, null);
        empty_view = getLayoutInflater().inflate(R.layout.view_data_empty, null);
        pull_scroll = (PullToRefreshScrollView) this.findViewById(R.id.pull_scroll);
        statistic_record_grid = (NoScrollGridView) findViewById(R.id.statistic_record_grid);
        setLoadView();
        // Pulling stays disabled until the first response re-enables it.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                HttpRequest.getStatisticRecord(getStatisticRecordListener);
            }
        });
        // The adapter is created while list is still null, before any data arrives.
        adapter = new StatisticRecordAdapter(this, list);
        statistic_record_grid.setAdapter(adapter);
        statistic_record_grid.setOnItemClickListener(this);
    }

    /**
     * 设置进度界面
     */
    private void setLoadView() {
        if (load_view != null) {
            // Swaps the scroll view out for load_view in the same parent. addView appends, so
            // load_view becomes the last child, and the cast assumes the parent is a LinearLayout.
            ViewParent parent = pull_scroll.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(pull_scroll);
                ((ViewGroup) parent).addView(load_view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) load_view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * 设置刷新界面
     */
    private void reloadRefreshView() {
        if (pull_scroll != null) {
            // Undoes setLoadView. After the first call load_view has no parent, so later responses
            // skip the swap and pull_scroll stays where it is.
            ViewParent parent = load_view.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(load_view);
                ((ViewGroup) parent).addView(pull_scroll);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pull_scroll.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    public static Intent newIntent() {
        // Built with the application-wide context, so callers need no activity to create it.
        Intent intent = new Intent(GlobalContext.getInstance(),
                StatisticRecordActivity.class);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        StatisticRecordUseCouponInfo couponInfo = list.get(position);
        String couponDetail = "";
        int typeid = 0;
        // typeid is 1 for a returned coupon. For a non-returned coupon it is 2 when prizeFlag is 0
        // and 3 when prizeFlag is 1, and it is 0 in every other case. For example, isReturnCoupon
        // 0 with prizeFlag 1 gives 3.
        if (couponInfo.getIsReturnCoupon() == 1) {
            //返券
            typeid = 1;
        } else if (couponInfo.getIsReturnCoupon() == 0) {
            if (couponInfo.getPrizeFlag() == 0) {
                typeid = 2;
            } else if (couponInfo.getPrizeFlag() == 1) {
                typeid = 3;
            }
        }
        String prizelevel = couponInfo.getPrizeLevel();
        // Entries with no generalActivityId open the first detail screen by coupon id, with type
        // and prize level. All others open the second detail screen by that activity id.
        if (list.get(position).getGeneralActivityId() == null || "".equals(list.get(position).getGeneralActivityId())) {
            // 活动券详情
            if (!TextUtils.isEmpty(couponInfo.getCouponTitle())) {
                couponDetail = couponInfo.getCouponTitle();
            } else if (!TextUtils.isEmpty(couponInfo.getTitle())) {
                couponDetail = couponInfo.getTitle();
            } else if (!TextUtils.isEmpty(couponInfo.getCouponContent())) {
                couponDetail = couponInfo.getCouponContent();
            } else if (!TextUtils.isEmpty(couponInfo.getCouponDetail())) {
                couponDetail = couponInfo.getCouponDetail();
            } else if (!TextUtils.isEmpty(couponInfo.getCouponInfo())) {
                couponDetail = couponInfo.getCouponInfo();
            }
            startActivity(StatisticRecordDetailActivity1.newIntent(list.get(position).getCouponId(), couponDetail, typeid, prizelevel));
        } else {
            StatisticRecordUseCouponInfo couponInfo2 = list.get(position);
            if (!TextUtils.isEmpty(couponInfo2.getCouponTitle())) {
                couponDetail = couponInfo2.getCouponTitle();
            } else if (!TextUtils.isEmpty(couponInfo2.getTitle())) {
                couponDetail = couponInfo2.getTitle();
            } else if (!TextUtils.isEmpty(couponInfo2.getCouponContent())) {
                couponDetail = couponInfo2.getCouponContent();
            } else if (!TextUtils.isEmpty(couponInfo2.getCouponDetail())) {
                couponDetail = couponInfo2.getCouponDetail();
            } else if (!TextUtils.isEmpty(couponInfo2.getCouponInfo())) {
                couponDetail = couponInfo2.getCouponInfo();
            }
            //活动详情
            startActivity(StatisticRecordDetailActivity2.newIntent(list.get(position).getGeneralActivityId(), couponDetail));
        }
    }

}
