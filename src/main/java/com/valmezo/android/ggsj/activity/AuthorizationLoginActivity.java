/*
 * Lets the merchant approve a login request from another device and choose which functions that
 * device gets. newInstance puts the device model, device name, authId and regId into the intent,
 * and onCreate and initView read them back. initView sets up the switch rows using the merchant
 * type, whether this is a shop login, an asynchronous member-level request and the company rights.
 * Each row click flips one boolean field and its check icon. The authorize button sends those
 * booleans to HttpRequestNew.AuthConfirm as "1"/"0" values, and on success the form panel is
 * swapped for a result panel that lists the granted functions.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.AuthConfirmListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新设备登录授权界面
 */
public class AuthorizationLoginActivity extends BaseActivity implements View.OnClickListener {

    private Button btnAuthorization;
    private Button btnEnsure;
    private TextView tvDeviceNum;
    private TextView tvDeviceNum2;
    private LinearLayout rlNewDevice;
    private LinearLayout rlAuthSuccess;
    private LinearLayout ll_return_coupon;
    private LinearLayout ll_function_choosed;
    private LinearLayout ll_title_activity_coupon_ticket;
    private LinearLayout ll_order;
    private ImageView iv_return_coupon;
    private ImageView iv_title_activity_coupon_ticket;
    private ImageView iv_order_auth;
    private EditText et_device_name;
    /**
     * Request identifiers from the launching intent; auth() sends them unchanged with every
     * confirm request.
     */
    private String authId;
    /**
     * The five function flags start true, so every available function is granted unless the user
     * unticks it. initView clears flags for functions the merchant lacks, onClick toggles them,
     * and auth() turns each one into "1" or "0".
     */
    private boolean return_coupon = true;
    private boolean title_activity_coupon_ticket = true;
    private boolean order = true;
    private boolean member = true;
    private boolean invoiced = true;
    /**
     * Chooses which flag a click on member_right_layout flips: member when the server's level
     * result is "1", otherwise invoiced, because that row is relabelled as the invoice switch in
     * that case.
     */
    private boolean isMemberRight = true;
    private String regId;
    private TextView tv_auth_name;
    private TextView tv_function;
    private ImageView ico_member_iv;


    /**
     * The extra keys written here must match the getStringExtra calls in onCreate and initView, or
     * those reads return null.
     */
    public static void newInstance(Context c, String deviceModel, String deviceName, String authId, String regId) {
        Intent intent = new Intent(c, AuthorizationLoginActivity.class);
        intent.putExtra("deviceModel", deviceModel);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("authId", authId);
        intent.putExtra("regId", regId);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);
        setTitle("咕咕商家授权");
        initView();

        // Read after initView, which does not use these two values; only auth() needs them.
        authId = getIntent().getStringExtra("authId");
        regId = getIntent().getStringExtra("regId");

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the entry just before the last one in ActivityHelper's list, then this
                // screen. With fewer than two entries, or a null entry there, only this screen
                // closes.
                List<Activity> activityList = ActivityHelper.getInstance().getActivityList();
                if (activityList != null && activityList.size() >= 2
                        && activityList.get(activityList.size() - 2) != null) {
                    activityList.get(activityList.size() - 2).finish();
                }
                finish();
            }
        });
    }

    private TextView warn_no_init_member_tv;
    private TextView order_label_tv;
    private TextView memberLabelTv;
    private LinearLayout member_layout;
    private LinearLayout invoiced_layout;

    private ImageView right_invoiced_iv;
    private TextView invoice_tv;
    private LinearLayout funcListLayout;
    private LinearLayout funcList2Layout;
    private LinearLayout ll_choose_function;

    private void initView() {
        rlNewDevice = (LinearLayout) findViewById(R.id.rl_new_device);
        rlAuthSuccess = (LinearLayout) findViewById(R.id.rl_auth_success);
        // The form panel starts visible; the auth() callback hides it and shows rlAuthSuccess.
        rlNewDevice.setVisibility(View.VISIBLE);

        btnAuthorization = (Button) findViewById(R.id.btn_authorization);
        btnAuthorization.setOnClickListener(this);

        btnEnsure = (Button) findViewById(R.id.btn_ensure);

        tvDeviceNum = (TextView) findViewById(R.id.tv_device_num);
        tvDeviceNum2 = (TextView) findViewById(R.id.tv_device_num_2);

        ll_return_coupon = (LinearLayout) findViewById(R.id.ll_return_coupon);
        ll_function_choosed = (LinearLayout) findViewById(R.id.ll_function_choosed);
        ll_return_coupon.setOnClickListener(this);
        ll_title_activity_coupon_ticket = (LinearLayout) findViewById(R.id.ll_title_activity_coupon_ticket);
        ll_title_activity_coupon_ticket.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        iv_return_coupon = (ImageView) findViewById(R.id.iv_return_coupon);
        iv_title_activity_coupon_ticket = (ImageView) findViewById(R.id.iv_title_activity_coupon_ticket);
        iv_order_auth = (ImageView) findViewById(R.id.iv_order_auth);

        et_device_name = (EditText) findViewById(R.id.et_device_name);
        member_layout = (LinearLayout) findViewById(R.id.member_right_layout);
        ico_member_iv = (ImageView) findViewById(R.id.ico_member_iv);
        member_layout.setOnClickListener(this);
        funcListLayout = (LinearLayout) findViewById(R.id.func_list_layout);
        funcList2Layout = (LinearLayout) findViewById(R.id.func_list2_layout);
        warn_no_init_member_tv = (TextView) findViewById(R.id.warn_no_init_member_tv);
        order_label_tv = (TextView) findViewById(R.id.order_label_tv);
        memberLabelTv = (TextView)findViewById(R.id.member_label_tv);
        tv_auth_name = (TextView) findViewById(R.id.tv_auth_name);

        invoiced_layout = (LinearLayout) findViewById(R.id.ll_right_invoiced);
        right_invoiced_iv = (ImageView) findViewById(R.id.iv_right_invoiced);
        invoice_tv = (TextView) findViewById(R.id.invoice_tv);

        tv_function = (TextView) findViewById(R.id.tv_function);
        ll_choose_function = (LinearLayout) findViewById(R.id.ll_choose_function);

        // Must be assigned before any click, because onClick reads mLoginValueUtils for the
        // merchant-type test.
        mLoginValueUtils = new LoginValueUtils();

        // Merchant type "10" hides the function chooser; onClick checks the same condition to call
        // auth(true), which grants orders only.
        if (!TextUtils.isEmpty(mLoginValueUtils.getMerchantType())
                && "10".equals(mLoginValueUtils.getMerchantType())) {
            ll_choose_function.setVisibility(View.GONE);
        } else {
            ll_choose_function.setVisibility(View.VISIBLE);
        }
        // 是否商户端登录
        if (mLoginValueUtils.isShop()) {
            // In a shop login the member row is hidden and member is cleared, so member management
            // is never sent as "1" unless the row is shown again.
            member_layout.setVisibility(View.GONE);
            warn_no_init_member_tv.setVisibility(View.GONE);
            member = false;
        } else {
            // The response is a string. Empty is handled exactly like "0". With "1" the member row
            // stays member management. Any other non-empty value changes no views or flags but
            // still schedules the alignment runnable below. Both this callback and the openInvoice
            // block below set member_layout's visibility, so whichever runs last decides it.
            MemberHttpRequest.isHaveLevel(null, new CommonRequestListener() {
                @Override
                public void response(Object o) {
                    String result = (String) o;
                    // In the empty or "0" case the two rows swap roles. invoice_tv is relabelled
                    // 会员管理 and greyed out, with its row disabled. memberLabelTv reads 开发票, and
                    // because isMemberRight becomes false, clicking member_layout toggles
                    // invoiced. Without the invoice right that row is hidden and invoiced is
                    // cleared.
                    if (TextUtils.isEmpty(result)) {
                        right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                        invoiced_layout.setEnabled(false);
                        invoice_tv.setText("会员管理");
                        invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                        warn_no_init_member_tv.setVisibility(View.VISIBLE);
                        memberLabelTv.setText("开发票");
                        if (CompanyRightUtils.openInvoice()) {
                            ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                            memberLabelTv.setTextColor(getResources().getColor(R.color.bg_95));
                            member_layout.setEnabled(true);
                            member_layout.setVisibility(View.VISIBLE);
                        } else {
                            ico_member_iv.setImageResource(R.mipmap.can_not_choose);
                            memberLabelTv.setTextColor(getResources().getColor(R.color.bg_56));
                            member_layout.setEnabled(false);
                            member_layout.setVisibility(View.GONE);
                            invoiced = false;
                        }
                        member = false;
                        isMemberRight = false;
                    } else {
                        // Member level present: the member row keeps its member role and member
                        // stays true. The invoice row is shown only if the company has the invoice
                        // right; otherwise it is hidden and invoiced is cleared.
                        if ("1".equals(result)) {
                            right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                            member_layout.setEnabled(true);
                            invoice_tv.setTextColor(getResources().getColor(R.color.bg_95));
                            warn_no_init_member_tv.setVisibility(View.GONE);
                            invoiced_layout.setEnabled(true);
                            memberLabelTv.setText("会员管理");
                            invoice_tv.setText("开发票");
                            if (CompanyRightUtils.openInvoice()) {
                                right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                                invoice_tv.setTextColor(getResources().getColor(R.color.bg_95));
                                invoiced_layout.setEnabled(true);
                                member_layout.setVisibility(View.VISIBLE);
                            } else {
                                right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                                invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                                invoiced_layout.setEnabled(false);
                                invoiced_layout.setVisibility(View.GONE);
                                invoiced = false;
                            }
                            member = true;
                            isMemberRight = true;
                        } else if ("0".equals(result)) {
                            right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                            invoiced_layout.setEnabled(false);
                            invoice_tv.setText("会员管理");
                            invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                            warn_no_init_member_tv.setVisibility(View.VISIBLE);
                            memberLabelTv.setText("开发票");
                            if (CompanyRightUtils.openInvoice()) {
                                ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                                memberLabelTv.setTextColor(getResources().getColor(R.color.bg_95));
                                member_layout.setEnabled(true);
                                member_layout.setVisibility(View.VISIBLE);
                            } else {
                                ico_member_iv.setImageResource(R.mipmap.can_not_choose);
                                memberLabelTv.setTextColor(getResources().getColor(R.color.bg_56));
                                member_layout.setEnabled(false);
                                member_layout.setVisibility(View.GONE);
                                invoiced = false;
                            }
                            member = false;
                            isMemberRight = false;
                        }
                        // Posted with a 10 ms delay so getLeft/getRight are read after initView
                        // has returned and the views have been placed, instead of the zero a view
                        // reports before layout.
                        funcList2Layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Indents the member icon so it lines up with the coupon-ticket
                                // icon in the first list.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ico_member_iv.getLayoutParams();
                                layoutParams.setMargins(iv_title_activity_coupon_ticket.getLeft(), 0, 0, 0);
                                ico_member_iv.setLayoutParams(layoutParams);
                                if (invoiced) {
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                                    // Puts the gap between member_layout's right edge and
                                    // ll_return_coupon's left edge in front of the invoice row.
                                    // For example, left 300 and right 200 give a 100 px left
                                    // margin, so the invoice row starts under the return-coupon
                                    // column.
                                    layoutParams2.setMargins(ll_return_coupon.getLeft() - member_layout.getRight(), 0, 0, 0);
                                    invoiced_layout.setLayoutParams(layoutParams2);
                                    funcList2Layout.setVisibility(View.VISIBLE);
                                } else {
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                                    // When invoicing is off, the invoice row is aligned with the
                                    // ticket icon instead.
                                    layoutParams2.setMargins(iv_title_activity_coupon_ticket.getLeft(), 0, 0, 0);
                                    invoiced_layout.setLayoutParams(layoutParams2);
                                    funcList2Layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 10);
                    }
                }
            });
        }
        // 商家是否支持点餐 功能
        if (CompanyRightUtils.openFuc()) {
            // Without the ordering right the order row is greyed, disabled and cleared, so
            // orderRight is sent as "0" unless the version-"3" rule below sets it back.
            iv_order_auth.setImageResource(R.mipmap.coupon_checked);
            order_label_tv.setTextColor(getResources().getColor(R.color.bg_95));
            ll_order.setEnabled(true);
        } else {
            iv_order_auth.setImageResource(R.mipmap.can_not_choose);
            order_label_tv.setTextColor(getResources().getColor(R.color.bg_56));
            ll_order.setEnabled(false);
            order = false;
        }
        // 是否支持开发票 功能
        if (CompanyRightUtils.openInvoice()) {
            // Hides member_layout here; the isHaveLevel callback may show it again.
            // invoiced_layout gets its click listener only in this branch, so without the invoice
            // right that row never toggles.
            invoiced_layout.setVisibility(View.VISIBLE);
            member_layout.setVisibility(View.GONE);
            right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
            invoiced_layout.setOnClickListener(this);
            funcList2Layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                    layoutParams.setMargins(iv_title_activity_coupon_ticket.getLeft(), 0, 0, 0);
                    invoiced_layout.setLayoutParams(layoutParams);
                }
            }, 10);
        } else {
            // Without the invoice right the whole second function list is hidden and invoiced is
            // cleared. The isHaveLevel callback can later make this list visible again.
            funcList2Layout.setVisibility(View.GONE);
            invoiced_layout.setVisibility(View.GONE);
            invoiced = false;
        }
        tvDeviceNum.setText("来自设备：" + getIntent().getStringExtra("deviceModel"));
        et_device_name.setText(getIntent().getStringExtra("deviceName"));
        // Places the cursor after the prefilled device name so the user can edit it straight away.
        et_device_name.setSelection(et_device_name.getText().toString().length());

        // Product version "3" hides the chooser and forces order on. onClick tests the same
        // version to call auth(true).
        if("3".equals(new LoginValueUtils().getProductVersionId())) {
            ll_choose_function.setVisibility(View.GONE);
            order = true;
        }
    }

    private LoginValueUtils mLoginValueUtils;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authorization:
                // If every flag is false, no request is sent and the user is asked to pick at
                // least one function. This also guarantees that auth() always has at least one
                // flag set.
                if (!return_coupon && !title_activity_coupon_ticket && !order && !member && !invoiced) {
                    UITools.Toast("请至少授权一个功能！");
                    return;
                }
                else if (!TextUtils.isEmpty(mLoginValueUtils.getMerchantType())
                        && "10".equals(mLoginValueUtils.getMerchantType())
                            || "3".equals(new LoginValueUtils().getProductVersionId())) {
                    auth(true);
                } else {
                    auth(false);
                }
                break;
            case R.id.ll_return_coupon:
                // The icon shows the state after the flip: a true flag gets check_false and then
                // becomes false.
                if (return_coupon) {
                    iv_return_coupon.setImageResource(R.mipmap.check_false);
                } else {
                    iv_return_coupon.setImageResource(R.mipmap.coupon_checked);
                }
                return_coupon = !return_coupon;
                break;
            case R.id.ll_title_activity_coupon_ticket:
                if (title_activity_coupon_ticket) {
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
                } else {
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.coupon_checked);
                }
                title_activity_coupon_ticket = !title_activity_coupon_ticket;
                break;
            case R.id.ll_order:
                if (order) {
                    iv_order_auth.setImageResource(R.mipmap.check_false);
                } else {
                    iv_order_auth.setImageResource(R.mipmap.coupon_checked);
                }
                order = !order;
                break;
            case R.id.member_right_layout:
                // With isMemberRight false this row acts as the invoice switch, so it flips
                // invoiced while still showing the state on ico_member_iv.
                if (isMemberRight) {
                    if (member) {
                        ico_member_iv.setImageResource(R.mipmap.check_false);
                    } else {
                        ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                    }
                    member = !member;
                } else {
                    if (invoiced) {
                        ico_member_iv.setImageResource(R.mipmap.check_false);
                    } else {
                        ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                    }
                    invoiced = !invoiced;
                }
                break;
            case R.id.ll_right_invoiced:
                // Reachable only when the invoice right set this listener in initView.
                if (invoiced) {
                    right_invoiced_iv.setImageResource(R.mipmap.check_false);
                } else {
                    right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                }
                invoiced = !invoiced;
                break;
            default:
                break;
        }
    }


    /**
     * @param justGGSJ 为 true 时只授权订单功能
     */
    private void auth(boolean justGGSJ) {

        // Overwrites the fields themselves, not just the request, so the flags stay order-only
        // after this call, including on a retry after a failed request.
        if (justGGSJ) {
            return_coupon = false;
            title_activity_coupon_ticket = false;
            member = false;
            order = true;
            invoiced = false;
        }
        // Final so the callback can read the sent values back. The success summary is built from
        // these params, so it matches exactly what was sent.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("authId", authId);
        params.put("regId", regId);
        // The current text of the name field is sent. An errcode of -2 means this name is already
        // used.
        params.put("deviceName", et_device_name.getText().toString());

        params.put("returnCouponRight", return_coupon ? "1" : "0");
        params.put("verifyCouponRight", title_activity_coupon_ticket ? "1" : "0");
        params.put("orderRight", order ? "1" : "0");
        params.put("memberController", member ? "1" : "0");
        params.put("invoiceRight", invoiced ? "1" : "0");

        HttpRequestNew.AuthConfirm(this, params, new AuthConfirmListener() {
            @Override
            public void result(int errcode) {
                // An errcode of 1 means success. On -2 or any other code the form stays on screen,
                // so the user can rename the device and press authorize again.
                if (errcode == 1) {
                    // Version "3" grants orders only, so the list of chosen functions is not
                    // shown.
                    if("3".equals(new LoginValueUtils().getProductVersionId())) {
                        ll_function_choosed.setVisibility(View.GONE);
                    } else {
                        ll_function_choosed.setVisibility(View.VISIBLE);
                    }

                    rlAuthSuccess.setVisibility(View.VISIBLE);
                    rlNewDevice.setVisibility(View.GONE);
                    tv_auth_name.setText("授权 \"" + et_device_name.getText().toString() + "\"");
                    // Each granted function adds its label and a "、" separator, in the order
                    // verify, return, order, member, invoice. For example, verify and order give
                    // "验券、订单、", and the substring drops the trailing separator to give "验券、订单". At
                    // least one flag is always "1" here, so sbf is never empty and the substring
                    // end is never -1.
                    StringBuffer sbf = new StringBuffer();
                    if ("1".equals(params.get("verifyCouponRight"))) {
                        sbf.append("验券、");
                    }
                    if ("1".equals(params.get("returnCouponRight"))) {
                        sbf.append("返券、");
                    }
                    if ("1".equals(params.get("orderRight"))) {
                        sbf.append("订单、");
                    }
                    if ("1".equals(params.get("memberController"))) {
                        sbf.append("会员管理、");
                    }
                    if ("1".equals(params.get("invoiceRight"))) {
                        sbf.append("开发票、");
                    }
                    tv_function.setText(sbf.substring(0, sbf.length() - 1));
                } else if (errcode == -2) {
                    UITools.Toast("名称已存在，请重新命名！");
                } else {
                    UITools.Toast("授权失败！");
                }
            }
        });
    }
}
