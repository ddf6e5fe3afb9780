/*
 * Lets the merchant edit the coupon usage note and an exclusive-use flag, and submits both on
 * leaving. onCreate loads the note from the intent and sets the checkbox from the useLimit extra.
 * Both the title-bar back icon and the hardware back key read the checkbox and text and call
 * updateAndSaveUseLimitDetail, which closes the screen with the new values only after the server
 * confirms.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.lidroid.xutils.http.RequestParams;

/**
 * 返券使用说明
 */
public class ReturnCouponUseBondsActivity extends BaseActivity {
    private CheckBox checkBox;
    private String content;
    private EditText editText;
    private String useLimit;
    private String useLimitDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupon_use_bonds);
        setTitle("返券使用说明");

        checkBox= (CheckBox) findViewById(R.id.use_limit_checkbox);
        editText=(EditText)findViewById(R.id.et_use_limit);
        content=getIntent().getExtras().getString("content", "");
        // A useLimit of "0" unchecks the box and strips the exclusive-use line from the note; any
        // other value checks it.
        if (getIntent().getStringExtra("useLimit").equals("0")){
            content=content.replace("*使用本券不再同时享受本店其他优惠\n","");
            checkBox.setChecked(false);
        }else{
            checkBox.setChecked(true);
        }
        editText.setText(content);
        back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    useLimit="1";
                }else{
                    useLimit="0";
                }
                useLimitDetail=editText.getText().toString();
                updateAndSaveUseLimitDetail(useLimit,useLimitDetail);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; checked maps to "1" and unchecked to "0", the same as in the
        // back icon handler.
        if (keyCode==4) {
            if (checkBox.isChecked()){
                useLimit="1";
            }else{
                useLimit="0";
            }
            useLimitDetail=editText.getText().toString();
            updateAndSaveUseLimitDetail(useLimit,useLimitDetail);
        }
        return false;
    }

    /**
     * 提交返券使用说明
     */
    private void updateAndSaveUseLimitDetail(final String useLimit, final String useLimitDetail){
        // The request body is encoded as GBK, so Chinese text is sent in that charset.
        RequestParams params=new RequestParams("GBK");//设置编码格式
        params.addBodyParameter("useLimitDetail",useLimitDetail);
        params.addBodyParameter("useLimit",useLimit);
        NewHttpReguest.updateReturnCouponActivityInfo(ReturnCouponUseBondsActivity.this, params, new LoginListener() {

            @Override
            public void onLoginOkListener(boolean isOK) {
                // The screen closes only on success, returning result code 10 with the submitted
                // values; on failure it stays open so the user can retry.
                if(isOK){
                    Intent intent=new Intent();
                    intent.putExtra("useLimitDetail",useLimitDetail);
                    intent.putExtra("useLimit",useLimit);
                    setResult(10, intent);
                    finish();
                }else{
                    UITools.Toast("返券使用说明更新失败，请重试");
                }
            }
        });
    }
}
