/*
 * Activates the cash register for the current enterprise. It receives regId and authId as extras
 * and sends both to authCashRegister when the activate button is tapped. A reply with return code
 * "00" opens ActivateCashSuccessActivity with the default user's login name and password, then
 * finishes this screen. Any other reply, including null, shows a failure toast and leaves the
 * screen open.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivateRegisterActivity extends BaseActivity {
    @BindView(R.id.ent_name)
    TextView ent_name;
    private String authId;
    private String regId;
    private String userName;
    private String loginPassword;
    private CommonListener<DefaultUser> listener;

    public static void newInstance(Context mContext, String regId, String authId) {
        Intent mIntent = new Intent(mContext, ActivateRegisterActivity.class);
        mIntent.putExtra("regId", regId);
        mIntent.putExtra("authId", authId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_register);
        ButterKnife.bind(this);
        setTitle("激活收银系统");
        ent_name.setText( new LoginValueUtils().getEntShortName());
        // The listener is built here, so it already exists when a click sends the request.
        initListener();
        initView();
    }

    public void initListener() {
        listener = new CommonListener<DefaultUser>() {
            @Override
            public void response(DefaultUser response) {
                dismissBaseDialog();
                // Success needs a non-null reply with code "00". A success without a default user
                // still opens the success screen, but with empty credentials, so that screen hides
                // its account section.
                if (response != null && "00".equals(response.getReturnCode())) {
                    if (response.getDefaultUser() != null) {
                        userName = response.getDefaultUser().getLoginName();
                        loginPassword = response.getDefaultUser().getPassword();
                    } else {
                        userName = "";
                        loginPassword = "";
                    }
                    ActivateCashSuccessActivity.newInstance(ActivateRegisterActivity.this, userName, loginPassword);
                    // Finished after starting the success screen, so going back from there does
                    // not return here.
                    finish();
                }else{
                    UITools.Toast("激活失败");
                }
            }
        };
    }

    public void initView() {

        // A missing extra becomes an empty string and is sent as is.
        authId = getIntent().hasExtra("authId")? getIntent().getStringExtra("authId"):"";
        regId = getIntent().hasExtra("regId")? getIntent().getStringExtra("regId"):"";
    }

    @OnClick(R.id.activate_tv)
    public void onClick() {
        // The dialog shown here is dismissed at the start of the response callback, whatever the
        // result.
        showBaseDialog("正在激活...");
        Map<String, String> params = new HashMap<>();
        params.put("authId", authId);
        params.put("regId", regId);
        CashRegistersHttpRequest.authCashRegister(params, listener);
    }
}
