/*
 * Shows a read-only overview of which devices print customer receipts and how dish types map to
 * kitchen printing, fetched once on creation. loadData shows a loading dialog, queries the server
 * by device id, and dismisses the dialog on either outcome. On success it sets the visibility of
 * the no-data layout, the scroll view, the customer section and the kitchen section from the two
 * parts of the result. The dish-type list goes to configAdapter, while the customer part is a
 * single string shown in customerTv.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.adapter.GlobalPrinterConfigAdapter;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.GetDevicePrinterConfigResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantAllPrintInfoActivity extends BaseActivity {


    /**
     * 无数据布局
     */
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLay;

    /**
     * 滚动控件
     */
    @BindView(R.id.sv_data)
    ScrollView dataSv;

    /**
     * 顾客回执区域
     */
    @BindView(R.id.ll_customer)
    LinearLayout customerLay;

    /**
     * 顾客回执可打印的设备
     */
    @BindView(R.id.tv_customer)
    TextView customerTv;

    /**
     * 订单标签
     */
    @BindView(R.id.kitchen_label)
    TextView kitchen_label;

    /**
     * 厨房小票
     */
    @BindView(R.id.ll_kitchen)
    LinearLayout kitchenLay;

    /**
     * 厨房显示区域
     */
    @BindView(R.id.lv_printer_config)
    NoScrollListView printerConfigLv;

    /**
     * Created in initView, so loadData must run after initView.
     */
    private GlobalPrinterConfigAdapter configAdapter;


    /**
     * Created on first use and reused, so repeated loads share one dialog.
     */
    private Dialog dialog = null;


    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),MerchantAllPrintInfoActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_all_print);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        setTitle(getString(R.string.merchant_all_printer));
        kitchen_label.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder);
        configAdapter = new GlobalPrinterConfigAdapter(this);
        printerConfigLv.setAdapter(configAdapter);
    }

    private void showDialog(){
        if(dialog == null){
            dialog = UITools.createLoadingDialog(this,"正在加载数据，请稍后...",true);
        }
        dialog.show();
    }

    private void dismissDialog(){
        // Checks isShowing, so a callback arriving after the dialog is already dismissed does
        // nothing.
        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void loadData() {
        showDialog();
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",Constant.getDeviceId());
        PrintHttpRequest.queryGlobalDevicePrinterConfig(params, new GetInfoListener<GetDevicePrinterConfigResult>() {
            @Override
            public void onSuccess(GetDevicePrinterConfigResult result) {
                dismissDialog();
                // Either part may be empty on its own, and each section below is hidden
                // independently.
                String customerConfig = result.getReceiptCoupletPrinterConfigs();
                List<DishTypePrintConfig> dishTypePrintConfigList = result.getResult();
                /**
                 * 两个配置都是空，直接显示无数据
                 */
                if(TextUtils.isEmpty(customerConfig) && (dishTypePrintConfigList==null || dishTypePrintConfigList.size() ==0)){
                    noDataLay.setVisibility(View.VISIBLE);
                    dataSv.setVisibility(View.GONE);
                }else{
                    noDataLay.setVisibility(View.GONE);
                    dataSv.setVisibility(View.VISIBLE);
                }
                // For example, an empty customer string with two dish-type configs shows the
                // scroll view, hides the customer section and shows the kitchen section.
                if(TextUtils.isEmpty(customerConfig)){
                    customerLay.setVisibility(View.GONE);
                }else{
                    customerLay.setVisibility(View.VISIBLE);
                    // Prefixed with a label meaning printable devices; the string is shown exactly
                    // as the server sends it.
                    customerTv.setText("可打印的设备："+customerConfig);
                }

                if(dishTypePrintConfigList == null || dishTypePrintConfigList.size() == 0){
                    kitchenLay.setVisibility(View.GONE);
                }else{
                    kitchenLay.setVisibility(View.VISIBLE);
                }
                // The adapter receives the list even when it is null or empty, after kitchenLay
                // has already been hidden.
                configAdapter.setData(dishTypePrintConfigList);
            }

            @Override
            public void onFailure(String errorMsg) {
                // No visibility changes on failure; only a toast is shown.
                dismissDialog();
                UITools.Toast("获取打印机配置总览异常");
            }
        });
    }
}
