/*
 * Attaches the activity's @BindView fields to views found by id and detaches them again. The
 * constructors look up each view under a root view, by default the window's decor view, and assign
 * it to the matching field; unbind clears every field. Unbind can run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.WordWrapView;

public class OnlineOrderDiscountActivity_ViewBinding implements Unbinder {
  private OnlineOrderDiscountActivity target;

  @UiThread
  public OnlineOrderDiscountActivity_ViewBinding(OnlineOrderDiscountActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineOrderDiscountActivity_ViewBinding(OnlineOrderDiscountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.wordWrapView = Utils.findRequiredViewAsType(source, R.id.word_wrap_view, "field 'wordWrapView'", WordWrapView.class);
    target.llDiscountRule = Utils.findRequiredViewAsType(source, R.id.ll_discount_rule, "field 'llDiscountRule'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    target.llNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    target.tvWhichNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_which_no_discount, "field 'tvWhichNoDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineOrderDiscountActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordWrapView = null;
    target.llDiscountRule = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;
    target.tvWhichNoDiscount = null;
  }
}
