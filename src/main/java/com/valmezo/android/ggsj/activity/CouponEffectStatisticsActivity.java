/*
 * Shows coupon effect statistics. On creation it requests the statistics once and joins the normal
 * entries and the expired entries into one list, with normal entries first. It hands that list and
 * the number of normal entries to the adapter. When the combined list is empty it swaps the list
 * view for the no-data layout, and a null response only shows a failure toast.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponEffectStatisticsAdapter;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;
import com.valmezo.android.ggsj.bean.GetCouponEffectStatistics;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponEffectStatisticsActivity extends BaseActivity
{
    private PullToRefreshListView listView;
    private List<CouponEffectStatisticsListItem> mList;
    private CouponEffectStatisticsAdapter adapter;
    private LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("效果统计");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is switched off, so the single request from initData is the only load
        // this screen makes.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//设置listview的滑动方式
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }

    private void initData()
    {
        HttpRequestNew.GetCouponEffectStatistics(CouponEffectStatisticsActivity.this, new CommonRequestListener() {
            @Override
            public void response(Object result)
            {
                // The callback gets null on failure; any other result is cast to
                // GetCouponEffectStatistics.
                if (result != null)
                {
                    GetCouponEffectStatistics request = (GetCouponEffectStatistics) result;
                    List<CouponEffectStatisticsListItem> nomalList = request.getNomalList();
                    // nomalNum stays 0 when the normal list is null, so every shown entry then
                    // comes from the expired list.
                    int nomalNum = 0;
                    if(nomalList == null)
                    {
                        mList = new ArrayList<>();
                    }
                    else
                    {
                        nomalNum = nomalList.size();
                        // mList is the same list object the response returned, so the addAll below
                        // appends the expired entries into that list rather than into a copy.
                        mList = nomalList;
                    }
                    List<CouponEffectStatisticsListItem> expiredList = request.getExpiredList();
                    if(expiredList != null)
                    {
                        mList.addAll(expiredList);
                    }
                    if (mList != null && mList.size() != 0)
                    {
                        // nomalNum marks where the normal entries end: with 3 normal and 2 expired
                        // items the list holds 5 entries, positions 0 to 2 normal and 3 to 4
                        // expired.
                        adapter = new CouponEffectStatisticsAdapter(CouponEffectStatisticsActivity.this, nomalNum, mList);
                        listView.setAdapter(adapter);
                    } else
                    {
                        // Reached when both lists are null or empty.
                        llNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else
                {
                    UITools.Toast("获取优惠券效果统计数据失败！");
                }
            }
        });
    }
}
