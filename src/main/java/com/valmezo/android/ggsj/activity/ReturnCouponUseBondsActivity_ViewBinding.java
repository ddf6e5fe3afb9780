/*
 * ButterKnife binder for ReturnCouponUseBondsActivity: the constructors look up et_use_limit and
 * discount_limit_lay under a root view and assign them to the activity's fields, and unbind clears
 * them again.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ReturnCouponUseBondsActivity_ViewBinding implements Unbinder {
  private ReturnCouponUseBondsActivity target;

  @UiThread
  public ReturnCouponUseBondsActivity_ViewBinding(ReturnCouponUseBondsActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCouponUseBondsActivity_ViewBinding(ReturnCouponUseBondsActivity target, View source) {
    this.target = target;

    target.etUseLimit = Utils.findRequiredViewAsType(source, R.id.et_use_limit, "field 'etUseLimit'", EditText.class);
    target.discountLimitLay = Utils.findRequiredViewAsType(source, R.id.discount_limit_lay, "field 'discountLimitLay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCouponUseBondsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUseLimit = null;
    target.discountLimitLay = null;
  }
}
