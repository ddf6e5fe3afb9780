/*
 * Shows the in-shop order screen: three tabs in a SlidingTabLayout, each backed by an
 * OrderFragment, plus a search icon that opens SearchOrderActivity and a record icon that opens
 * OrderHistoryActivity. onCreate binds the views before calling initView() and initFragment(),
 * because both use the bound fields.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.OrderFragment;
import com.valmezo.android.ggsj.utils.Lists;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

//店内订单
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    private ArrayList<Fragment> mFragments = Lists.newArrayList();
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_shop);

        ButterKnife.bind(this);
        initView();
        initFragment();
    }


    public void initView() {
        setTitle("订单");


        more_img_right.setImageResource(R.mipmap.img_search);
        more_img_right.setVisibility(View.VISIBLE);
        more_img_right.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchOrderActivity.class);
            intent.putExtra("from", "3");
            startActivity(intent);
        });

        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        // Titles and fragments are paired by position, but the fragment argument differs from the
        // tab index: tab 0 gets 1, tab 1 gets 2 and tab 2 gets 0.
        mTitles = new String[]{"待确认", "就餐中", "未下单"};
        mFragments.add(OrderFragment.newInstance(1));
        mFragments.add(OrderFragment.newInstance(2));
        mFragments.add(OrderFragment.newInstance(0));


        // Keeps one page on each side of the current page alive; with three tabs, the middle tab
        // keeps both others.
        viewPager.setOffscreenPageLimit(1);

        slidingTabLayout.setViewPager(viewPager, mTitles,
                this,
                mFragments);

        // When the launching intent carries a data URI, the first tab is selected.
        if (getIntent().getData() != null) {
            viewPager.setCurrentItem(0);
        }

    }

    @OnClick(R.id.more_img)
    void onClick() {
        //点击记录查询
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }
}
