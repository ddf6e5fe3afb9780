/*
 * Lets the user enter a delivery address and saves it to the server. The save only proceeds when
 * the field is not empty and the device has a network connection. On a true reply, launch mode "1"
 * also stores delivery mode "1" locally, and the caller receives result code 1 with hasAddress set
 * to true. The screen closes after any reply.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class AddDeliveryAddressActivity extends BaseActivity {
    @BindView(R.id.et_addAddress)
    EditText etAddAddress;
    @BindView(R.id.btn_save_deliveryAddress)
    Button btnSave;
    private LoginValueUtils mloginValueUtils;
    /**
     * Launch mode from the "from" extra; only "1" triggers storing the delivery mode after a
     * successful save.
     */
    private String from;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_adress);
        ButterKnife.bind(this);
        mloginValueUtils=new LoginValueUtils();
        from=getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        setTitle("添加配送地址");

    }

    @OnClick({R.id.btn_save_deliveryAddress,  R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_deliveryAddress:
                // An empty entry and a missing network connection each stop the save with a toast,
                // and the screen stays open.
                if (TextUtils.isEmpty(etAddAddress.getText().toString())){
                    UITools.Toast("请输入地址");
                    return;
                }
                if (!CommonUtils.netIsConnect(AddDeliveryAddressActivity.this)) {
                    UITools.Toast("网络不可用");
                    return;
                }

                saveRange();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * 保存配送地址
     */
    private void saveRange() {
        Map<String, String> map = new HashMap<>();
        map.put("deliveryAddress",etAddAddress.getText().toString());
        GGSJHttpRequest.addDeliveryAddress(map, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                // The request reports success as a Boolean, which is unboxed here.
                if((Boolean)result){
                    if ("1".equals(from)) {
                        Map<String, String> deliveryMap=new HashMap<>();
                        deliveryMap.put("deliveryMode","1");
                        mloginValueUtils.saveInfosByMap(deliveryMap);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("hasAddress",true);
                    // Result code 1 equals RESULT_FIRST_USER rather than RESULT_OK, so callers
                    // must check for 1; a false reply sets no result and the caller sees
                    // RESULT_CANCELED.
                    setResult(1, intent);
                }
                finish();
            }
        });
    }

}
