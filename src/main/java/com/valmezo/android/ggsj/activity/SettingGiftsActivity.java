/*
 * Shows the points-mall gift list in a RecyclerView and opens ChooseGiftTypeActivity to add a
 * gift. onCreate builds the two listeners once. onResume then builds a fresh list and adapter and
 * requests the gifts, so each return to the screen reloads them. The fetch listener puts the
 * returned list into the adapter. The delete listener is handed to the adapter: on success it
 * fetches the list again, and on failure it shows a toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SettingGiftAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置积分商场礼品的界面
 */
public class SettingGiftsActivity extends BaseActivity {
    @BindView(R.id.show_gifts_rv)
    RecyclerView show_gifts_rv;
    private SettingGiftAdapter giftsAdapter;
    private List<IntegralPointGifts.GiftsBean> gifts;
    private CommonListener<IntegralPointGifts> getGiftsListener;
    private CommonListener<Boolean> deleteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gifts);
        ButterKnife.bind(this);
        setTitle("设置礼品");
        // Must run before onResume calls initView, which passes deleteListener and
        // getGiftsListener on; both would still be null otherwise.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new empty list and adapter replace the previous ones before
        // the request is sent.
        initView();
    }

    /***
     * 初始化列表
     */
    public void initView() {
        gifts = new ArrayList<>();
        giftsAdapter = new SettingGiftAdapter(this, gifts);
        giftsAdapter.setDeleteListener(deleteListener);
        show_gifts_rv.setAdapter(giftsAdapter);
        show_gifts_rv.setLayoutManager(new LinearLayoutManager(this));
        showBaseDialog("正在加载...");
        // The loading dialog is closed in getGiftsListener, including when the response is null.
        IntegralHttpRequest.getPointGifts(getGiftsListener);
    }

    /***
     * 初始化监听器
     */
    private void initListener() {
        getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts pointGifts) {
                dismissBaseDialog();
                // With a null result or a null gift list, the dialog still closes but the adapter
                // keeps its current list, which is empty on a fresh load.
                if (pointGifts != null && pointGifts.getGifts() != null) {
                    gifts = pointGifts.getGifts();
                    giftsAdapter.setGifts(gifts);
                }

            }
        };
        deleteListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                if (result) {
                    // After a successful delete the whole list is fetched again rather than one
                    // row being removed locally.
                    IntegralHttpRequest.getPointGifts(getGiftsListener);
                } else {
                    UITools.makeToast("删除失败", SettingGiftsActivity.this);
                }
            }
        };
    }

    @OnClick(R.id.add_gift_btn)
    void addGift() {
        Intent intent = new Intent(this, ChooseGiftTypeActivity.class);
        startActivity(intent);
    }


}
