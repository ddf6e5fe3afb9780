/*
 * Wires BeachPaymentOrderActivity's view fields and click handling to its layout using ButterKnife
 * helpers. The constructor looks up each required view under the source view and stores it in the
 * activity's matching field. For seven clickable views it attaches a debouncing listener that
 * forwards to the activity's single onViewClicked method, so that method has to tell clicks apart
 * by the view it receives. Those seven views are also kept in this object's own fields so unbind
 * can detach their listeners. unbind clears every activity field and listener, and it may run only
 * once.
 */
package com.valmezo.android.ggsj.beach;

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

public class BeachPaymentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private BeachPaymentOrderActivity target;

  /**
   * Keeps the bank-card row so unbind can remove its click listener; the six view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view7f090086;

  private View view7f0900e6;

  private View view7f090242;

  private View view7f0901d8;

  private View view7f090243;

  private View view7f090244;

  private View view7f090065;

  @UiThread
  public BeachPaymentOrderActivity_ViewBinding(BeachPaymentOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeachPaymentOrderActivity_ViewBinding(final BeachPaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type; the quoted text only
    // names the field in that error message.
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.deskNo = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'deskNo'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.payCustomer = Utils.findRequiredViewAsType(source, R.id.pay_customer, "field 'payCustomer'", TextView.class);
    // Lookup and cast are separate steps because the same view is needed both for the field and
    // for the listener, and the description mentions both in any error.
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onViewClicked'");
    target.llBankcard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    view7f090086 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on a payment
    // row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views only receive field assignments; no listener is attached, so unbind just nulls
    // them.
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onViewClicked'");
    target.txtPayeeBtn = Utils.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_pay, "field 'rlQrPay' and method 'onViewClicked'");
    target.rlQrPay = Utils.castView(view, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne' and method 'onViewClicked'");
    target.txtCashPayeeBtnOne = Utils.castView(view, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne'", TextView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTxtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_txt_payee_btn, "field 'llTxtPayeeBtn'", LinearLayout.class);
    // The last clickable view; after this point all seven listener fields are non-null, which
    // unbind relies on when it dereferences them.
    view = Utils.findRequiredView(source, R.id.ll_cash_payee, "field 'llCashPayee' and method 'onViewClicked'");
    target.llCashPayee = Utils.castView(view, R.id.ll_cash_payee, "field 'llCashPayee'", LinearLayout.class);
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so the fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BeachPaymentOrderActivity target = this.target;
    // A second unbind throws instead of silently dereferencing the view fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the object counts as unbound as soon as the check has
    // passed.
    this.target = null;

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

    // Listeners are detached before the references are dropped, so later clicks on views that
    // still exist no longer reach the activity.
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
