/*
 * ButterKnife binding for GiveTicketActivity. The constructor looks up each required view by id in
 * a root view and assigns it to the activity's fields. It attaches debouncing click listeners that
 * call selectCashCoupon, selectDisCountTicket, setTermOfValidity, setUseCondition and next.
 * unbind() nulls those fields and detaches the listeners, and it may run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class GiveTicketActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null marks the bindings as already cleared.
   */
  private GiveTicketActivity target;

  /**
   * The clickable views are kept so that unbind() can remove their listeners.
   */
  private View llCashCouponView;
  private View llDiscountTicketView;
  private View llTermOfValidityView;
  private View llUseConditionView;
  private View tvEnsureView;

  @UiThread
  public GiveTicketActivity_ViewBinding(GiveTicketActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveTicketActivity_ViewBinding(final GiveTicketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted
    // description names the field in that error.
    target.tvOpenCardNotice = Utils.findRequiredViewAsType(source, R.id.tv_open_card_notice, "field 'tvOpenCardNotice'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    View view;
    // A view that has both a field and a click handler is found once, cast for the field and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_cash_coupon, "field 'llCashCoupon' and method 'selectCashCoupon'");
    target.llCashCoupon = Utils.castView(view, R.id.ll_cash_coupon, "field 'llCashCoupon'", LinearLayout.class);
    llCashCouponView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCashCoupon();
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_discount_ticket, "field 'llDiscountTicket' and method 'selectDisCountTicket'");
    target.llDiscountTicket = Utils.castView(view, R.id.ll_discount_ticket, "field 'llDiscountTicket'", LinearLayout.class);
    llDiscountTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDisCountTicket();
      }
    });
    target.etCashCoupon = Utils.findRequiredViewAsType(source, R.id.et_cash_coupon, "field 'etCashCoupon'", MoneyEditText.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", MoneyEditText.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tvTermOfValidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_term_of_validity, "field 'llTermOfValidity' and method 'setTermOfValidity'");
    target.llTermOfValidity = Utils.castView(view, R.id.ll_term_of_validity, "field 'llTermOfValidity'", LinearLayout.class);
    llTermOfValidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTermOfValidity();
      }
    });
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_use_condition, "field 'llUseCondition' and method 'setUseCondition'");
    target.llUseCondition = Utils.castView(view, R.id.ll_use_condition, "field 'llUseCondition'", LinearLayout.class);
    llUseConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUseCondition();
      }
    });
    target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
    target.tvCouponWay = Utils.findRequiredViewAsType(source, R.id.tv_coupon_way, "field 'tvCouponWay'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvCouponLimit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_limit, "field 'tvCouponLimit'", TextView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    // tv_ensure has no field here; it is looked up only to route its clicks to next().
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'next'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveTicketActivity target = this.target;
    // A second unbind() fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenCardNotice = null;
    target.iv1 = null;
    target.llCashCoupon = null;
    target.iv2 = null;
    target.llDiscountTicket = null;
    target.etCashCoupon = null;
    target.tvPay = null;
    target.etPay = null;
    target.tvTermOfValidity = null;
    target.llTermOfValidity = null;
    target.tvUseCondition = null;
    target.llUseCondition = null;
    target.tvCouponInfo = null;
    target.tvCouponWay = null;
    target.tvCoupon = null;
    target.tvCouponLimit = null;
    target.svRoot = null;

    // Clearing the listeners drops the views' references to the listeners, which call into the
    // activity.
    llCashCouponView.setOnClickListener(null);
    llCashCouponView = null;
    llDiscountTicketView.setOnClickListener(null);
    llDiscountTicketView = null;
    llTermOfValidityView.setOnClickListener(null);
    llTermOfValidityView = null;
    llUseConditionView.setOnClickListener(null);
    llUseConditionView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
