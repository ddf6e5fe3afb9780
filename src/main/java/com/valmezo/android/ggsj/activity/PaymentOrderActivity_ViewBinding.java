/*
 * Connects PaymentOrderActivity's view fields to views in its layout and sends clicks on seven of
 * them to the activity's onViewClicked, then undoes all of it on unbind. The one-argument
 * constructor uses the window's decor view as the root and delegates to the two-argument
 * constructor. That constructor looks up each view by id, checks it against the field's declared
 * type and stores it on the activity. Clickable views are also kept in this object's own fields,
 * so unbind can detach their listeners after it clears the activity's fields. A second unbind on
 * the same binding throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PaymentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is nulled on the first unbind and serves there as the
   * marker that the bindings are already cleared.
   */
  private PaymentOrderActivity target;

  /**
   * Keeps the clickable bank-card row so unbind can remove its listener. Each of the other six
   * View fields below does the same for one clickable view.
   */
  private View view2131297620;

  private View view2131297756;

  private View view2131299307;

  private View view2131298384;

  private View view2131299268;

  private View view2131299269;

  private View view2131297635;

  @UiThread
  public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
    // The decor view covers the whole window, so the lookups reach every view in the content
    // layout. It must run after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // description names the field in that error.
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.deskNo = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'deskNo'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.payCustomer = Utils.findRequiredViewAsType(source, R.id.pay_customer, "field 'payCustomer'", TextView.class);
    // For clickable views, lookup and cast are split. findRequiredView fetches the plain View, and
    // its description names both the field and the method. castView then checks the type, and the
    // same View receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onViewClicked'");
    target.llBankcard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    view2131297620 = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a rapid double tap reaches onViewClicked once. All seven listeners
    // call the same method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onViewClicked'");
    target.txtPayeeBtn = Utils.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    view2131299307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_pay, "field 'rlQrPay' and method 'onViewClicked'");
    target.rlQrPay = Utils.castView(view, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    view2131298384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
    target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    target.llPayCustomer = Utils.findRequiredViewAsType(source, R.id.ll_pay_customer, "field 'llPayCustomer'", LinearLayout.class);
    target.llDesk = Utils.findRequiredViewAsType(source, R.id.ll_desk, "field 'llDesk'", LinearLayout.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn' and method 'onViewClicked'");
    target.txtCashPayeeBtn = Utils.castView(view, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn'", TextView.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne' and method 'onViewClicked'");
    target.txtCashPayeeBtnOne = Utils.castView(view, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne'", TextView.class);
    view2131299269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTxtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_txt_payee_btn, "field 'llTxtPayeeBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cash_payee, "field 'llCashPayee' and method 'onViewClicked'");
    target.llCashPayee = Utils.castView(view, R.id.ll_cash_payee, "field 'llCashPayee'", LinearLayout.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    // The target is read into a local and cleared before any other work, so a repeated unbind
    // fails here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference on the activity. Code that reads these fields after unbinding
    // sees null.
    target.paymentAmount = null;
    target.deskNo = null;
    target.orderId = null;
    target.totalAmount = null;
    target.payCustomer = null;
    target.llBankcard = null;
    target.llQrCode = null;
    target.tvBankcard = null;
    target.tvCScanBPay = null;
    target.llMiddle = null;
    target.txtPayeeBtn = null;
    target.rlQrPay = null;
    target.llOrderId = null;
    target.llTotalAmount = null;
    target.llPayCustomer = null;
    target.llDesk = null;
    target.deliveryAddress = null;
    target.llDelivery = null;
    target.txtCashPayeeBtn = null;
    target.txtCashPayeeBtnOne = null;
    target.llTxtPayeeBtn = null;
    target.llCashPayee = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would keep the activity reachable from its view.
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
    view2131299307.setOnClickListener(null);
    view2131299307 = null;
    view2131298384.setOnClickListener(null);
    view2131298384 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
    view2131299269.setOnClickListener(null);
    view2131299269 = null;
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
  }
}
