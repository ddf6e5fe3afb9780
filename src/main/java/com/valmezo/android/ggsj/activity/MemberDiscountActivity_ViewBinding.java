/*
 * Binds MemberDiscountActivity's discount-detail container, the excluded-dish text and its
 * clickable row through ButterKnife, and later unbinds them. The row is looked up once, cast for
 * its field and given a debouncing click listener that calls setNoDiscountDish. The raw view is
 * kept so that unbind can detach that listener. unbind clears the activity's three fields and
 * throws IllegalStateException if called again.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberDiscountActivity_ViewBinding implements Unbinder {
  private MemberDiscountActivity target;

  private View llNoDiscountDishView;

  @UiThread
  public MemberDiscountActivity_ViewBinding(MemberDiscountActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDiscountActivity_ViewBinding(final MemberDiscountActivity target, View source) {
    this.target = target;

    View view;
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    // A single lookup serves both the field and the click handler, so the description passed for
    // failure messages names both.
    view = Utils.findRequiredView(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish' and method 'setNoDiscountDish'");
    target.llNoDiscountDish = Utils.castView(view, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    llNoDiscountDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoDiscountDish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDiscountDetail = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;

    llNoDiscountDishView.setOnClickListener(null);
    llNoDiscountDishView = null;
  }
}
