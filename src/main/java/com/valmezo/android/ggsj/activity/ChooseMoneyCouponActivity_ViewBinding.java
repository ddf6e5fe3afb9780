/*
 * Binds the voucher RecyclerView of ChooseMoneyCouponActivity into its money_coupons_rv field,
 * searching the window decor view when built from the activity alone. The lookup throws if the id
 * is missing or the view is not a RecyclerView. unbind nulls the field and throws if called twice.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseMoneyCouponActivity_ViewBinding implements Unbinder {
  private ChooseMoneyCouponActivity target;

  @UiThread
  public ChooseMoneyCouponActivity_ViewBinding(ChooseMoneyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMoneyCouponActivity_ViewBinding(ChooseMoneyCouponActivity target, View source) {
    this.target = target;

    target.money_coupons_rv = Utils.findRequiredViewAsType(source, R.id.money_coupons_rv, "field 'money_coupons_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled after this.target is cleared.
    ChooseMoneyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money_coupons_rv = null;
  }
}
