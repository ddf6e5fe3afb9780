/*
 * Edits a device's name and five feature rights in a dialog, then submits them. The constructor
 * turns the five "1"/other string arguments into boolean flags and paints each row's check image
 * from them. It then shows, hides or disables rows based on login values and, for non-shop
 * accounts, an asynchronous isHaveLevel request. Row clicks in onClick flip one flag and its image
 * together. The ensure button sends every flag as "1"/"0" through HttpRequestNew.ChangeAuth and
 * reports the result through ChangeAuthDeviceClickListener.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeAuthDeviceDialog extends Dialog implements OnClickListener {
    /**
     * Created only when a non-null Context is passed, so every use checks it for null first.
     */
    private Dialog loading;
    private TextView tvEnsure,tvCancel;
    private EditText et_device_name;
    private ImageView iv_return_coupon;
    private ImageView iv_title_activity_coupon_ticket;
    private ImageView iv_order_auth;
    private ImageView invoice_iv, invoice2_iv;
    private ImageView ico_member_manager_iv;
    private LinearLayout show_permission_lay;
    private LinearLayout ll_return_coupon, ll_title_activity_coupon_ticket, ll_order, member_manager_layout,invoiced_layout,invoice2_layout;
    private LinearLayout bottom_layout;
    private TextView permission_tv;
    private TextView member_label_tv,no_member_label_tv,invoice_tv, invoice2_tv;
    private TextView order_label_tv;
    private ChangeAuthDeviceClickListener mListener;
    private LoginValueUtils mLoginValueUtils;
    /**
     * These flags default to true, so a null argument leaves that right granted. A non-null
     * argument is true only when it equals "1". For example, "0" or "" both give false.
     */
    private boolean return_coupon = true;
    private boolean title_activity_coupon_ticket = true;
    private boolean order = true;
    private boolean member = true;
    private boolean invoiced = true;

    /**
     * authId and context are final because the ensure click handler and the isHaveLevel callback
     * read them after the constructor returns.
     */
    public ChangeAuthDeviceDialog(final Context context, final String authId, String authorizeName,
                                  String returnCoupon, String verifyCoupon, String order,
                                  String isMemberController, String invoiceRight,
                                  ChangeAuthDeviceClickListener listener) {
        super(context);
        this.mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_auth_device);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        mLoginValueUtils = new LoginValueUtils();
        if (returnCoupon != null) {
            this.return_coupon = returnCoupon.equals("1");
        }
        if (verifyCoupon != null) {
            this.title_activity_coupon_ticket = verifyCoupon.equals("1");
        }
        if (order != null) {
            this.order = order.equals("1");
        }
        if (isMemberController != null) {
            this.member = isMemberController.equals("1");
        }
        // Unlike the other four rights, the invoice right also keeps its default true when given
        // an empty string, not just null.
        if (!TextUtils.isEmpty(invoiceRight)) {
            this.invoiced = "1".equals(invoiceRight);
        }
        ll_return_coupon = (LinearLayout) findViewById(R.id.ll_return_coupon);
        ll_return_coupon.setOnClickListener(this);
        ll_title_activity_coupon_ticket = (LinearLayout) findViewById(R.id.ll_title_activity_coupon_ticket);
        ll_title_activity_coupon_ticket.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        member_manager_layout = (LinearLayout) findViewById(R.id.member_manager_layout);
        member_manager_layout.setOnClickListener(this);

        bottom_layout=(LinearLayout)findViewById(R.id.bottom_layout);
        ico_member_manager_iv=(ImageView)findViewById(R.id.ico_member_manager_iv);
        iv_return_coupon = (ImageView) findViewById(R.id.iv_return_coupon);
        member_label_tv=(TextView)findViewById(R.id.member_label_tv);
        no_member_label_tv=(TextView)findViewById(R.id.no_member_label_tv);
        order_label_tv = (TextView) findViewById(R.id.order_label_tv);
        invoice_iv = findViewById(R.id.invoice_iv);
        invoice2_iv = findViewById(R.id.invoice2_iv);
        invoiced_layout = findViewById(R.id.invoice_layout);
        invoiced_layout.setOnClickListener(this);
        invoice2_layout = findViewById(R.id.invoice2_layout);
        invoice2_layout.setOnClickListener(this);
        invoice_tv = findViewById(R.id.invoice_tv);
        invoice2_tv = findViewById(R.id.invoice2_tv);

        // The loading dialog is shown further down only for accounts that are not type 10 or
        // version 3.
        if (context != null) {
            loading = UITools.createLoadingDialog(context, "正在加载数据...", false);
        }
        // Images are painted from the parsed arguments here. The login-dependent block below may
        // still change the flags afterwards.
        if(!return_coupon){
            iv_return_coupon.setImageResource(R.mipmap.check_false);
        }else{
            iv_return_coupon.setImageResource(R.mipmap.check_true);
        }


        iv_title_activity_coupon_ticket = (ImageView) findViewById(R.id.iv_title_activity_coupon_ticket);
        if(!title_activity_coupon_ticket){
            iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
        }else{
            iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_true);
        }

        iv_order_auth = (ImageView) findViewById(R.id.iv_order_auth);
        if(!this.order){
            iv_order_auth.setImageResource(R.mipmap.check_false);
        }else{
            iv_order_auth.setImageResource(R.mipmap.check_true);
        }

        if(!member){
            ico_member_manager_iv.setImageResource(R.mipmap.check_false);
        }else{
            ico_member_manager_iv.setImageResource(R.mipmap.check_true);
        }
        // One flag drives two invoice rows. The isHaveLevel callback shows at most one of them, so
        // both images are kept in step.
        if(!invoiced){
            invoice_iv.setImageResource(R.mipmap.check_false);
            invoice2_iv.setImageResource(R.mipmap.check_false);
        }else{
            invoice_iv.setImageResource(R.mipmap.check_true);
            invoice2_iv.setImageResource(R.mipmap.check_true);
        }

        et_device_name = (EditText) findViewById(R.id.et_device_name);
        et_device_name.setText(authorizeName);
        // Moves the cursor to the end of the prefilled name. This is skipped for null because
        // length() would throw.
        if (authorizeName != null) {
            et_device_name.setSelection(authorizeName.length());
        }

        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rejects a submit where every flag is false, showing a toast and sending no
                // request. Flags of hidden or disabled rows still count here.
                if (!return_coupon && !title_activity_coupon_ticket && !ChangeAuthDeviceDialog.this.order
                        && !member && !invoiced) {
                    UITools.Toast("请至少授权一个功能！");
                    return;
                }
                // Builds the request body: the device id and the edited name, plus each right
                // encoded as "1" or "0".
                Map<String, String> values = new HashMap<String, String>();
                values.put("authId",authId);
                values.put("deviceName",et_device_name.getText().toString());
                values.put("returnCouponRight",return_coupon?"1":"0");
                values.put("verifyCouponRight",title_activity_coupon_ticket?"1":"0");
                values.put("orderRight",ChangeAuthDeviceDialog.this.order?"1":"0");
                values.put("memberController",member?"1":"0");
                values.put("invoiceRight",invoiced?"1":"0");
                HttpRequestNew.ChangeAuth(values, new CommonRequestListener(){

                    @Override
                    public void response(Object response) {
                        // The response is read as an int code. For 1, the listener receives the
                        // name as it reads now and the five flags, then clickSure(1), and the
                        // dialog closes. For -2, the name is taken, so a toast is shown and the
                        // dialog stays open for renaming. Any other code reports clickSure(-1) and
                        // closes.
                        int res = (int)response;
                        if(res == 1){
                            if(mListener != null){
                                // The argument order matches
                                // ChangeAuthDeviceClickListener.success: name, returnCoupon,
                                // verifyCoupon, order, memberController, invoiceRight.
                                mListener.success(et_device_name.getText().toString(), return_coupon?"1":"0",title_activity_coupon_ticket?"1":"0",ChangeAuthDeviceDialog.this.order?"1":"0",member?"1":"0",invoiced?"1":"0");
                                mListener.clickSure(1);
                            }
                            dismiss();
                        }else if(res == -2){
                            UITools.Toast("名称已存在，请重新命名！");
                        }else{
                            if(mListener != null){
                                mListener.clickSure(-1);
                            }
                            dismiss();
                        }


                    }});
            }
        });


        show_permission_lay = (LinearLayout) findViewById(R.id.show_permission_lay);
        permission_tv = (TextView) findViewById(R.id.permission_tv);
        // Merchant type "10" or product version "3" hides all permission rows and forces the
        // flags. Example: merchant type "10" with CompanyRightUtils.openFuc() true sends
        // orderRight "1" and all other rights "0".
        if ((!TextUtils.isEmpty(mLoginValueUtils.getMerchantType()) && "10".equals(mLoginValueUtils.getMerchantType()))
                || "3".equals(new LoginValueUtils().getProductVersionId())) {//商户类型为10或产品版本为3时，不显示权限分配
            show_permission_lay.setVisibility(View.GONE);
            permission_tv.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            // Because the rows are hidden, these forced values are what a submit sends, whatever
            // the constructor arguments were.
            this.order = true;//设备授权默认是选中的
            member = false;
            return_coupon = false;
            title_activity_coupon_ticket = false;
            invoiced = false;
        } else {//普通公司，要分配权限
            show_permission_lay.setVisibility(View.VISIBLE);
            permission_tv.setVisibility(View.VISIBLE);
            // Shown before either branch. The shop branch closes it at once, while the other
            // branch closes it when isHaveLevel answers.
            if (loading != null && !loading.isShowing()) loading.show();
            // Shop accounts get no bottom layout and lose the member right. The first invoice row
            // stays enabled if CompanyRightUtils.openInvoice() is true, and is hidden otherwise.
            if (mLoginValueUtils.isShop()) {
                if (loading != null && loading.isShowing()) loading.dismiss();
                bottom_layout.setVisibility(View.GONE);
                member = false;
                if(CompanyRightUtils.openInvoice()) {
                    invoiced_layout.setEnabled(true);
                    invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                } else {
                    invoiced_layout.setVisibility(View.GONE);
                }
            } else {
                // Runs asynchronously, so its changes to flags and rows land after the dialog may
                // already be visible. The response is cast to String.
                MemberHttpRequest.isHaveLevel(null, new CommonRequestListener() {
                    @Override
                    public void response(Object response) {
                        if (loading != null && loading.isShowing()) loading.dismiss();
                        String isHaveLevel = (String) response;
                        // An empty response and "0" are handled the same way. The member row is
                        // greyed out, disabled and its flag cleared, and the first invoice row is
                        // used instead of the second.
                        if (TextUtils.isEmpty(isHaveLevel)) {
                            ico_member_manager_iv.setImageResource(R.mipmap.can_not_choose);
                            no_member_label_tv.setVisibility(View.VISIBLE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
                            member_manager_layout.setEnabled(false);
                            member = false;
                            invoice2_layout.setVisibility(View.GONE);
                            invoiced_layout.setVisibility(View.VISIBLE);
                            invoice2_layout.setEnabled(false);
                            if(CompanyRightUtils.openInvoice()) {
                                invoiced_layout.setEnabled(true);
                                invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoiced_layout.setVisibility(View.GONE);
                            }
                        } else if ("1".equals(isHaveLevel)) {
                            no_member_label_tv.setVisibility(View.GONE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            member_manager_layout.setEnabled(true);
                            invoice2_layout.setVisibility(View.VISIBLE);
                            invoiced_layout.setVisibility(View.GONE);
                            invoice2_layout.setEnabled(true);
                            if(CompanyRightUtils.openInvoice()) {
                                invoice2_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoice2_layout.setVisibility(View.GONE);
                            }
                        } else if("0".equals(isHaveLevel)) {
                            ico_member_manager_iv.setImageResource(R.mipmap.can_not_choose);
                            no_member_label_tv.setVisibility(View.VISIBLE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
                            member_manager_layout.setEnabled(false);
                            member = false;
                            invoice2_layout.setVisibility(View.GONE);
                            invoiced_layout.setVisibility(View.VISIBLE);
                            invoice2_layout.setEnabled(false);
                            if(CompanyRightUtils.openInvoice()) {
                                invoiced_layout.setEnabled(true);
                                invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoiced_layout.setVisibility(View.GONE);
                            }
                        }
                        // Runs 10 ms later so the views have been laid out and getLeft() returns a
                        // real position. It indents the member icon to line up with the
                        // return-coupon icon, then reveals the bottom layout. This happens for any
                        // response, including values other than "", "0" and "1".
                        member_label_tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ico_member_manager_iv.getLayoutParams();
                                params.setMargins(iv_return_coupon.getLeft(),0,0,0);
                                ico_member_manager_iv.setLayoutParams(params);
                                bottom_layout.setVisibility(View.VISIBLE);
                            }
                        },10);
                    }
                });
            }

        }

        // Checked after both branches, so when CompanyRightUtils.openFuc() is false the order row
        // is disabled and its flag cleared. This also overrides the forced true set for type 10 or
        // version 3 accounts.
        if(!CompanyRightUtils.openFuc()){
            iv_order_auth.setImageResource(R.mipmap.can_not_choose);
            order_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
            ll_order.setEnabled(false);
            this.order = false;
        }

    }


    /**
     * Row clicks flip one flag and its image. Each case picks the image from the old value, then
     * negates the flag, so image and flag end up in step.
     */
    @Override
    public void onClick(View view) {
        // Product version "3" ignores every row click, so the forced flags cannot be changed. A
        // fresh LoginValueUtils is read on each click.
        if ("3".equals(new LoginValueUtils().getProductVersionId()))
            return;
        switch (view.getId()){
            case R.id.ll_return_coupon://退券
                if(return_coupon){
                    iv_return_coupon.setImageResource(R.mipmap.check_false);
                }else{
                    iv_return_coupon.setImageResource(R.mipmap.check_true);
                }
                return_coupon = !return_coupon;
                break;
            case R.id.ll_title_activity_coupon_ticket://核销
                if(title_activity_coupon_ticket){
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
                }else{
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_true);
                }
                title_activity_coupon_ticket = !title_activity_coupon_ticket;
                break;
            case R.id.ll_order:
                if(order){
                    iv_order_auth.setImageResource(R.mipmap.check_false);
                }else{
                    iv_order_auth.setImageResource(R.mipmap.check_true);
                }
                order = !order;
                break;
            case R.id.invoice_layout:
            // Both invoice rows share the single invoiced flag, and both images are updated so
            // whichever row is visible shows the current value.
            case R.id.invoice2_layout:
                if (invoiced) {
                    invoice_iv.setImageResource(R.mipmap.check_false);
                    invoice2_iv.setImageResource(R.mipmap.check_false);
                } else {
                    invoice_iv.setImageResource(R.mipmap.check_true);
                    invoice2_iv.setImageResource(R.mipmap.check_true);
                }
                invoiced = !invoiced;
                break;
            case R.id.member_manager_layout:
                if(member){
                    ico_member_manager_iv.setImageResource(R.mipmap.check_false);
                }else{
                    ico_member_manager_iv.setImageResource(R.mipmap.check_true);
                }
                member = !member;
                break;
            default:
                break;

        }
    }


    /**
     * Callbacks for the submit. success receives the saved name and five "1"/"0" right strings.
     * clickSure receives 1 after success and -1 after any failure other than a duplicate name.
     */
    public interface ChangeAuthDeviceClickListener {
        void success(String authorizeName,String returnCoupon,String verifyCoupon,String order,String memberController,String invoiceRight);
        void clickSure(int res);
    }

}
