/*
 * Lets the user switch the self-service ordering checkout mode between pay-before-eating ("0") and
 * pay-after-eating ("1"). The screen opens on the mode held in LoginValueUtils. A tap on the other
 * mode sends it to the server through OrderHttpRequest.setCheckOutMode. Only a "00" reply stores
 * it locally, moves the ticks and posts to a Handler that refreshes company function rights. Any
 * other reply leaves the stored mode as it was and puts the ticks back.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class ChoosePayModeActivity extends BaseActivity {
    @BindView(R.id.pay_before_eating_iv)
    ImageView pay_before_eating_iv;
    @BindView(R.id.pay_after_eating_iv)
    ImageView pay_after_eating_iv;

    private LoginValueUtils loginValueUtils;
    private String checkOutMode; // 0餐前付款模式；1餐后付款模式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_mode);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because setSelectView inside initView writes to the
        // bound ImageViews, which are null until then.
        initView();
    }
    public void initView(){
        setTitle("自助点餐结账模式");
        loginValueUtils = new LoginValueUtils();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the stored mode to the caller with RESULT_OK, which holds only modes the
                // server accepted.
                intent.putExtra("check_out_mode",loginValueUtils.getCheckOutMode());
                ChoosePayModeActivity.this.setResult(RESULT_OK,intent);
                ChoosePayModeActivity.this.finish();
            }
        });
        setSelectView(loginValueUtils.getCheckOutMode());
        checkOutMode = loginValueUtils.getCheckOutMode();
    }
    /**
     * The tapped mode is compared with the stored mode, not with the previous tap. Tapping the
     * current mode sends nothing. A mode whose save failed is sent again on the next tap, because
     * storage still holds the old one.
     */
    @OnClick({R.id.pay_before_eating_layout,R.id.pay_after_eating_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.pay_before_eating_layout:
                checkOutMode = "0";
                break;
            case R.id.pay_after_eating_layout:
                checkOutMode = "1";
                break;
        }
        if(checkOutMode.equals(loginValueUtils.getCheckOutMode()))
            return;
        saveCheckOutMode(checkOutMode);
    }
    public void setSelectView(String selectValue){
        // A null or empty value counts as pay-before-eating, and any value other than "0" shows
        // pay-after-eating.
        if(TextUtils.isEmpty(selectValue) || "0".equals(selectValue)){
            pay_before_eating_iv.setImageResource(R.mipmap.category_selected);
            pay_after_eating_iv.setImageResource(R.mipmap.category_unselected);
        }else{
            pay_before_eating_iv.setImageResource(R.mipmap.category_unselected);
            pay_after_eating_iv.setImageResource(R.mipmap.category_selected);
        }

    }
    /**
     * Built without a Looper argument, so handleMessage runs on the thread that constructs the
     * activity. The message content is ignored, and each message triggers one function-rights
     * refresh.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            CompanyRightUtils.getCompanyFuncRightWhenSwitchModelSuccess();
        }
    };
    //设置结账模式
    public void saveCheckOutMode(final String checkOutMode){
        // The final parameter shadows the field, so the callback works with the exact mode this
        // request sent, even if the field changes before the reply arrives.
        OrderHttpRequest.setCheckOutMode(this, checkOutMode, new CommonListener<String>() {
            @Override
            public void response(String resultCode) {
                if(resultCode.equals("00")){//成功
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("check_out_mode",checkOutMode);
                    loginValueUtils.saveInfosByMap(map);
                    setSelectView(checkOutMode);
                    //更新
                    handler.sendEmptyMessage(0);
                }else if(resultCode.equals("-2")){
                    // This reply shows a dialog and always displays pay-after-eating, whichever
                    // mode was requested. Storage is left unchanged.
                    DialogUtils.ChangePayModeDialog(ChoosePayModeActivity.this,null).show();
                    setSelectView("1");
                }else
                {
                    UITools.Toast("设置结账模式失败");
                    // Puts the ticks on the opposite of the requested mode. With only two modes,
                    // that is the one shown before the tap.
                    if("0".equals(checkOutMode)){
                        setSelectView("1");
                    }else{
                        setSelectView("0");
                    }
                }

            }
        });
    }
}
