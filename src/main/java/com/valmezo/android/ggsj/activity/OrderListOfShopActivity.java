/*
 * Shows a shop's orders as five swipeable tabs, each an OrderShopFragment built with its own
 * status code, and assigns a rider to an order from the visible tab. The right icon in the top bar
 * opens order search and more_img opens order history. When a rider comes back from another
 * screen, the rider details are checked and the current tab's fragment supplies the order id. Once
 * the server accepts the assignment, that fragment clears and reloads its list.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.fragment.OrderShopFragment;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderResultListener;
import com.valmezo.android.ggsj.utils.Lists;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderListOfShopActivity extends BaseActivity {
    @BindView(R.id.slidingTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Indexed the same as the pager's pages and mTitles. arrangeRider depends on this when it
     * reads the fragment at the current item.
     */
    private ArrayList<Fragment> mFragments = Lists.newArrayList();


    private String[] mTitles;
    //指派骑手信息
    private String arrangeRiderId = "";
    private String arrangeRiderName = "";
    private String arrangeRiderPhone = "";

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
        more_img_right.setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchOrderShopActivity.class);
            intent.putExtra("from","3");
            startActivity(intent);
        });
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
    }

    private void initFragment(){
        mTitles = new String[]{"待确认", "待发货", "配送中", "待自提", "未下单"};

        // Status codes in tab order are 1, 2, 5, 6 and then 0, and each lines up with the entry of
        // mTitles at the same index.
        mFragments.add(OrderShopFragment.newInstance(1));
        mFragments.add(OrderShopFragment.newInstance(2));
        mFragments.add(OrderShopFragment.newInstance(5));
        mFragments.add(OrderShopFragment.newInstance(6));
        mFragments.add(OrderShopFragment.newInstance(0));

        // A limit equal to the page count keeps all five fragments attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        slidingTabLayout.setViewPager(viewPager,mTitles,this,mFragments);

        // A launch that carries a data URI selects the first tab.
        if (getIntent().getData() != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.more_img)
    void onClick() {
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result with request code 0x3e8 and result code 0x3e9 is handled, and only when
        // it carries data.
        if (requestCode == 0x3e8 && resultCode == 0x3e9) {
            if (data != null){
                arrangeRiderId = data.getStringExtra("riderId");
                arrangeRiderName = data.getStringExtra("riderName");
                arrangeRiderPhone = data.getStringExtra("riderPhone");
                arrangeRider();
            }
        }
    }

    private void arrangeRider(){
        if (TextUtils.isEmpty(arrangeRiderId) || TextUtils.isEmpty(arrangeRiderName) || TextUtils.isEmpty(arrangeRiderPhone)) {
            UITools.Toast("骑手信息异常，请重新选择骑手");
            return;
        }
        // The cast holds because every entry of mFragments is an OrderShopFragment. The order id
        // comes from whichever tab is visible when the result returns.
        OrderShopFragment currentFragment = (OrderShopFragment) mFragments.get(viewPager.getCurrentItem());
        String arrangeRiderOrderId = currentFragment.getArrangeRiderOrderId();
        if(TextUtils.isEmpty(arrangeRiderOrderId)){
            UITools.Toast("订单信息异常，请刷新列表");
            return;
        }
        // Only the order id, rider name and rider phone are sent; the rider id is checked above
        // but not passed.
        OrderHttpRequest.arrangeRider(arrangeRiderOrderId, arrangeRiderName, arrangeRiderPhone, this, new OrderArrangeRiderResultListener() {
            @Override
            public void arrangeRider(boolean result, String message) {
                // On success the captured fragment is reset and then reloaded. The server message
                // is shown in both cases.
                if(result) {
                    currentFragment.restoreData();
                    currentFragment.initData(true);
                }
                UITools.Toast(message);
            }
        });
    }
}
