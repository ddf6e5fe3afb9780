/*
 * Lets the user choose which dish types a kitchen printer handles and returns the list to the
 * caller. The list comes from the launching intent under DATA or, when that extra is absent, from
 * a server query by device id. The adapter displays the list, and the ensure label switches every
 * item between selected and unselected. The label text doubles as the toggle state, so it is
 * recomputed whenever the list changes. Leaving through the back key or the back image finishes
 * with RESULT_OK and the current list, which may be null if the query never succeeded.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.adapter.KitchenPrintDishTypeAdapter;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KitchenPrintTypeSelectActivity extends BaseActivity{


    @BindView(R.id.rv_dish_type)
    RecyclerView dishTypeRv;

    @BindView(R.id.tv_ensure)
    TextView ensureTv;

    private KitchenPrintDishTypeAdapter dishTypeAdapter = null;

    /**
     * Shared with the adapter and returned to the caller; selection changes are made on these
     * objects in place.
     */
    private ArrayList<DishTypePrintConfig> mDishTypePrintConfigs;

    public static final String DATA = "data";

    /**
     * The configs travel under DATA, the same key that onBackClick uses for the result.
     */
    public static Intent newIntent(ArrayList<DishTypePrintConfig> dishTypePrintConfigs){
        Intent intent = new Intent(GlobalContext.getInstance(),KitchenPrintTypeSelectActivity.class);
        intent.putParcelableArrayListExtra(DATA,dishTypePrintConfigs);
        return intent;
    }

    /**
     * Does nothing on a null or empty list. Otherwise the label sets the direction: with three
     * configs and one unselected, isAllSelect is false and the label reads select all, so a tap
     * selects all three and switches the label to select none.
     */
    @OnClick(R.id.tv_ensure)
    void onSelectAllCkicked(){
        if(mDishTypePrintConfigs == null || mDishTypePrintConfigs.size() == 0){
            return;
        }
        if(ensureTv.getText().toString().equals("全选")){
            for(DishTypePrintConfig config :mDishTypePrintConfigs){
                config.setSelected(true);
            }
            ensureTv.setText("全不选");
        }else{
            for(DishTypePrintConfig config :mDishTypePrintConfigs){
                config.setSelected(false);
            }
            ensureTv.setText("全选");
        }
        dishTypeAdapter.setData(mDishTypePrintConfigs);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_type_kitchen);
        ButterKnife.bind(this);
        // Cancelled is the default result until onBackClick replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        getIntentData();
        initView();
        loadData();

    }

    private void getIntentData() {
        if(getIntent().hasExtra(DATA)){
            mDishTypePrintConfigs = getIntent().getParcelableArrayListExtra(DATA);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The label is set before any fetch; the success path in loadData recomputes it for server
        // data.
        if(isAllSelect()){
            ensureTv.setText("全不选");
        }else{
            ensureTv.setText("全选");
        }
        setTitle(CartingToDeliveryUtils.getInstance(null).dish + "类型");
        ensureTv.setVisibility(View.VISIBLE);
        dishTypeAdapter = new KitchenPrintDishTypeAdapter(this);
        dishTypeRv.setAdapter(dishTypeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dishTypeRv.setLayoutManager(layoutManager);
    }

    /**
     * Returns false for a null or empty list, so the label then offers select all.
     */
    private boolean isAllSelect() {
        if(mDishTypePrintConfigs == null || mDishTypePrintConfigs.size() == 0){
            return false;
        }
        for(DishTypePrintConfig config:mDishTypePrintConfigs){
            if(!config.isSelected()){
                return false;
            }
        }
        return true;
    }

    private void loadData() {
        // Configs supplied by the caller skip the network query entirely.
        if(mDishTypePrintConfigs != null){
            dishTypeAdapter.setData(mDishTypePrintConfigs);
            return;
        }
        Map<String,String> params =new HashMap<>();
        params.put("deviceId", Constant.getDeviceId());
        PrintHttpRequest.queryAllDishTypePrintConfig(params, new GetInfoListener<DishTypePrintConfigResult>() {
            @Override
            public void onSuccess(DishTypePrintConfigResult result) {
                // The label is recomputed here because initView ran before this list existed.
                mDishTypePrintConfigs = result.getDishTypePrintConfig();
                dishTypeAdapter.setData(mDishTypePrintConfigs);
                if(isAllSelect()){
                    ensureTv.setText("全不选");
                }else{
                    ensureTv.setText("全选");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                UITools.Toast(String.format("获取%s类型异常",CartingToDeliveryUtils.getInstance(null).dish));

            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.back_img)
    void onBackClick(){
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data",mDishTypePrintConfigs);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
