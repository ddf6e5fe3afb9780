/*
 * Loads all publishable vouchers from the server and shows them in a list. onCreate binds the
 * views, sets up the adapter over an empty list and shows a loading dialog. It then builds the
 * response listener and starts the request. The listener closes the dialog and either hands the
 * returned list to the adapter or shows a failure toast.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MoneyCouponsAdapter;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择返利代金券
 */
public class ChooseMoneyCouponActivity  extends BaseActivity {

    @BindView(R.id.money_coupons_rv)
    RecyclerView money_coupons_rv;

    private List<PublishWapInfos.WapListBean> wapList;
    private MoneyCouponsAdapter moneyCouponsAdapter;
    private CommonListener<List<PublishWapInfos.WapListBean>> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_coupon);
        ButterKnife.bind(this);
        initView();
        showBaseDialog("正在加载...");
        // The listener must exist before the request starts, because getAllPublishWap receives the
        // field's current value.
        initListener();
        IntegralHttpRequest.getAllPublishWap(listener);
    }

    /**
     * 初始化View
     */
    public void initView() {
        setTitle("选择代金券");
        wapList = new ArrayList<>();
        moneyCouponsAdapter = new MoneyCouponsAdapter(this, wapList);
        // The adapter starts with an empty list so the view can draw before the response arrives.
        money_coupons_rv.setAdapter(moneyCouponsAdapter);
        money_coupons_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化监听
     */
    public void initListener(){
        listener = new CommonListener<List<PublishWapInfos.WapListBean>>() {
            @Override
            public void response(List<PublishWapInfos.WapListBean> wapListBeans) {
                dismissBaseDialog();
                // Only a null result is treated as a failure; an empty list is handed to the
                // adapter like any other result.
                if (wapListBeans != null){
                    wapList = wapListBeans;
                    moneyCouponsAdapter.setWapList(wapList);
                }else{
                    UITools.makeToast("获取失败",ChooseMoneyCouponActivity.this);
                }
            }
        };
    }
}
