/*
 * Lets the user confirm authorization for a new device, identified by the authId and regId passed
 * in the launching intent. onCreate first fetches the device model and nickname to fill the form.
 * Three toggle rows then choose which functions to grant, and a rule keeps at least one of them
 * selected. The authorize button sends the name and the three flags through AuthConfirm. On
 * success the form is swapped for a result panel that lists the granted functions.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.AuthConfirmListener;
import com.valmezo.android.ggsj.listener.GetAuthDeviceInfoListener;

public class AuthorizationLoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The three check images mirror the booleans return_coupon, title_activity_coupon_ticket and
     * order, and are swapped in onClick whenever a flag flips.
     */
    private ImageView iv_return_coupon, iv_title_activity_coupon_ticket, iv_order_auth;
    private Button btnAuthorization, btnEnsure;
    private LinearLayout rlNewDevice, rlAuthSuccess;
    private TextView tvDeviceNum, tvDeviceNum2, tv_auth_name, tv_function;

    //  1 选中 0 未选中
    private boolean return_coupon = true, title_activity_coupon_ticket = true, order = true;
    private LinearLayout ll_return_coupon, ll_title_activity_coupon_ticket, ll_order;
    /**
     * Both ids come from intent extras and are passed unchanged to GetAuthDeviceInfo and to
     * AuthConfirm.
     */
    private String regId, authId;
    private EditText et_device_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);
        setTitle("咕咕商家授权");
        // Must run before the request below, because its callback writes into tvDeviceNum and
        // et_device_name.
        initView();

        authId = getIntent().getStringExtra("authId");
        regId = getIntent().getStringExtra("regId");
        HttpRequestNew.GetAuthDeviceInfo(this, authId, regId, new GetAuthDeviceInfoListener() {
            @Override
            public void AuthDeviceInfo(String model_device, String nickname_device) {
                // Without a model string the nickname is ignored as well, and only a toast is
                // shown.
                if (!TextUtils.isEmpty(model_device)) {
                    tvDeviceNum.setText("来自设备：" + model_device);
                    if (!TextUtils.isEmpty(nickname_device)) {
                        et_device_name.setText(nickname_device);
                        // Places the cursor after the pre-filled nickname so the user can edit it
                        // at the end.
                        et_device_name.setSelection(et_device_name.getText().toString().length());
                    }
                } else {
                    UITools.Toast("获取设备型号失败！");
                }
            }
        });
        // btnEnsure lies on the success panel, so it closes the screen once authorization is done.
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        rlNewDevice = (LinearLayout) findViewById(R.id.rl_new_device);
        rlAuthSuccess = (LinearLayout) findViewById(R.id.rl_auth_success);
        // The form panel starts visible; the success panel is only shown by auth() after a
        // confirmed result.
        rlNewDevice.setVisibility(View.VISIBLE);
        btnAuthorization = (Button) findViewById(R.id.btn_authorization);
        btnAuthorization.setOnClickListener(this);
        btnEnsure = (Button) findViewById(R.id.btn_ensure);
        tvDeviceNum = (TextView) findViewById(R.id.tv_device_num);
        tvDeviceNum2 = (TextView) findViewById(R.id.tv_device_num_2);

        ll_return_coupon = (LinearLayout) findViewById(R.id.ll_return_coupon);
        ll_return_coupon.setOnClickListener(this);
        ll_title_activity_coupon_ticket = (LinearLayout) findViewById(R.id.ll_title_activity_coupon_ticket);
        ll_title_activity_coupon_ticket.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);

        iv_return_coupon = (ImageView) findViewById(R.id.iv_return_coupon);
        iv_title_activity_coupon_ticket = (ImageView) findViewById(R.id.iv_title_activity_coupon_ticket);
        iv_order_auth = (ImageView) findViewById(R.id.iv_order_auth);

        et_device_name = (EditText) findViewById(R.id.et_device_name);
        tv_auth_name = (TextView) findViewById(R.id.tv_auth_name);
        tv_function = (TextView) findViewById(R.id.tv_function);
    }

    /**
     * Each toggle case first refuses to turn off the last selected function. It then swaps the
     * image to the opposite state and flips the flag. Example: with only return_coupon true,
     * tapping its row shows the toast and leaves it true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_coupon:
                if (return_coupon && !title_activity_coupon_ticket && !order) {
                    UITools.Toast("请至少授权一个功能！");
                } else {
                    if (return_coupon) {
                        iv_return_coupon.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_return_coupon.setImageResource(R.mipmap.check_true);
                    }
                    // The image was set from the old value just above, so it already shows the new
                    // state once this flip happens.
                    return_coupon = return_coupon ? false : true;
                }
                break;
            case R.id.ll_title_activity_coupon_ticket:
                if (!return_coupon && title_activity_coupon_ticket && !order) {
                    UITools.Toast("请至少授权一个功能！");
                } else {
                    if (title_activity_coupon_ticket) {
                        iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_true);
                    }
                    title_activity_coupon_ticket = title_activity_coupon_ticket ? false : true;
                }
                break;

            case R.id.ll_order:
                if (!return_coupon && !title_activity_coupon_ticket && order) {
                    UITools.Toast("请至少授权一个功能！");
                } else {
                    if (order) {
                        iv_order_auth.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_order_auth.setImageResource(R.mipmap.check_true);
                    }
                    order = order ? false : true;
                }
                break;
            // The same button can be tapped again while a request is in flight; each tap sends its
            // own AuthConfirm.
            case R.id.btn_authorization:
              auth();
                break;
        }
    }

    private void auth() {

        // The flags are copied before the request, so the success text lists what was actually
        // sent, even if the toggles change before the callback runs.
        final boolean sentVerify = title_activity_coupon_ticket, sentReturn = return_coupon, sentOrder = order;
        // The flags are sent as "1"/"0" strings in the order return, verify and order. This
        // differs from the order verify, return and order used in the summary below.
        HttpRequestNew.AuthConfirm(this, authId, regId, et_device_name.getText().toString(),
                return_coupon ? "1" : "0",
                title_activity_coupon_ticket ? "1" : "0",
                order ? "1" : "0", new AuthConfirmListener() {
                    @Override
                    public void result(int result) {
                        // 1 means success and -2 means the name is already taken; any other code
                        // is shown as a general failure.
                        if (result == 1) {
                            rlAuthSuccess.setVisibility(View.VISIBLE);
                            rlNewDevice.setVisibility(View.GONE);
                            tv_auth_name.setText("授权 \"" + et_device_name.getText().toString() + "\"");
                            StringBuffer sb = new StringBuffer();
                            if (sentVerify) {
                                sb.append("验券、");
                            }
                            if (sentReturn) {
                                sb.append("返券、");
                            }
                            if (sentOrder) {
                                sb.append("订单、");
                            }
                            // Drops the trailing separator. Example: verify and order selected
                            // gives "验券、订单、", which is cut to "验券、订单". The at-least-one rule in
                            // onClick keeps the buffer from being empty.
                            tv_function.setText(sb.substring(0, sb.length() - 1));
                        } else if (result == -2) {
                            UITools.Toast("名称已存在，请重新命名！");
                        } else {
                            UITools.Toast("授权失败！");
                        }
                    }
                });
    }
}
